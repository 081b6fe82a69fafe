/*
 * Adapts an iterator of map entries so that it yields only their keys. hasNext and next delegate
 * to the wrapped iterator, and remove keeps Iterator's default, which throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the keys of a map's entries.
 */
public final class WrappingIterator implements Iterator<Object> {
    public final Iterator<? extends Map.Entry<?, ?>> inner;

    public WrappingIterator(Iterator<? extends Map.Entry<?, ?>> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next().getKey();
    }
}
