package unnamed;

/**
 * Receives billing log messages. The tag carries the level; errors take an optional throwable.
 */
public interface BillingLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warning(String tag, String message);

    void verbose(String tag, String message);

    void error(String message, Throwable throwable);
}
