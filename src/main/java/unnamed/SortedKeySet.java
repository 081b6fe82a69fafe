package unnamed;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * An immutable set of document keys in key order; insert answers a new set.
 */
public final class SortedKeySet implements Iterable<Object> {
    public final TreeMap<Object, Boolean> map;

    public SortedKeySet(TreeMap<Object, Boolean> map) {
        this.map = map;
    }

    public SortedKeySet insert(Object key) {
        if (map.containsKey(key)) {
            return this;
        }
        TreeMap<Object, Boolean> copy = new TreeMap<>(map);
        copy.put(key, Boolean.TRUE);
        return new SortedKeySet(copy);
    }

    @Override
    public Iterator<Object> iterator() {
        return new WrappingIterator(map.entrySet().iterator());
    }
}
