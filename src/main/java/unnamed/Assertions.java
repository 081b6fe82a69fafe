package unnamed;

/**
 * Hard assertions of the database view code: a failed check is a bug, not a user error.
 */
public final class Assertions {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
