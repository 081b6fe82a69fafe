package unnamed;

/**
 * Marks a class that the application hands itself to while it starts.
 */
public interface ApplicationHook {
}
