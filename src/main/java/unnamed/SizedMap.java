package unnamed;

import java.util.LinkedHashMap;

/**
 * A LinkedHashMap made with the given initial capacity, load factor and ordering (insertion
 * order, or access order when asked).
 */
public final class SizedMap extends LinkedHashMap<Object, Object> {
    public SizedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
