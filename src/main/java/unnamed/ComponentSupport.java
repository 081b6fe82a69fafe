package unnamed;

/**
 * The version of the component support that chains are built against.
 */
public final class ComponentSupport {
    public static final int version = 1;
}
