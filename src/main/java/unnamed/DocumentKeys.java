package unnamed;

import java.util.TreeMap;

/**
 * The empty document key set that key sets grow from.
 */
public final class DocumentKeys {
    public static final SortedKeySet EMPTY = new SortedKeySet(new TreeMap<>());
}
