package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small list helpers.
 */
public final class ListUtils {
    /** An unmodifiable copy, so later changes to the source do not show through. */
    public static List copyOf(List items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
