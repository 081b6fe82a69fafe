package unnamed;

/**
 * Builds a log tag by appending the level's name to the given prefix.
 */
public final class LogFormatter {
    public static String format(LogLevel level, StringBuilder prefix) {
        return prefix.append(level.name()).toString();
    }
}
