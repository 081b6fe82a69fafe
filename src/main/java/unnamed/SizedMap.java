package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that keeps at most its initial capacity of entries, dropping the eldest
 * (in insertion order, or access order when asked) when a put goes past it.
 */
public final class SizedMap extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public SizedMap(int maxSize, float loadFactor, boolean accessOrder) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
