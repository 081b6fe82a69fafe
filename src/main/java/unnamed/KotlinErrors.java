package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * The errors Kotlin's compiled checks raise.
 */
public final class KotlinErrors {
    /** A when expression met a value none of its branches covers. */
    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
