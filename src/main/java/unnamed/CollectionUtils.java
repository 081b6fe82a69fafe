package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Small collection helpers.
 */
public final class CollectionUtils {
    /** The size of a collection, or the default for any other iterable. */
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    /** True when both lists hold the same elements, in any order. */
    public static boolean matches(List first, List second) {
        if (first == null || second == null) {
            return first == second;
        }
        return new HashSet<>(first).equals(new HashSet<>(second));
    }
}
