package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A shared mutable reference: value holds what one side hands to another, and entries holds
 * values by key (a wrapper's cache). snapshot() copies the entries, so a reader never sees later
 * changes.
 */
public final class ValueRef {
    public volatile Object value;
    public final Map entries;

    public ValueRef() {
        this(new HashMap<>());
    }

    private ValueRef(Map entries) {
        this.entries = entries;
    }

    public synchronized ValueRef snapshot() {
        ValueRef copy = new ValueRef(new HashMap<>(entries));
        copy.value = value;
        return copy;
    }

    public synchronized void putAll(Map more) {
        entries.putAll(more);
    }
}
