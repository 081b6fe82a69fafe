package unnamed;

/**
 * The configured log level. Debug, info and warning messages below it are dropped; errors always
 * log.
 */
public final class LogConfig {
    public static LogLevel level = LogLevel.INFO;
}
