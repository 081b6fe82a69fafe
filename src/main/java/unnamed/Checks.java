package unnamed;

/**
 * Throws the standard exceptions for failed argument and state checks.
 */
public final class Checks {
    public final int kind;

    public Checks(int kind) {
        this.kind = kind;
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
