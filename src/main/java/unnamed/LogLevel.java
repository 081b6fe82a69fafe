package unnamed;

/**
 * Log levels in rising order of severity; a message logs when LogConfig.level is at or below its
 * level.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
