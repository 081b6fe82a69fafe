package unnamed;

import java.util.LinkedHashMap;

/**
 * Collects child changes by key, in the order first seen, merging a later change of a key
 * into the earlier one (added then removed cancels out, removed then added is a change).
 */
public final class ChangeAccumulator {
    public final LinkedHashMap<ChildKey, Change> changes = new LinkedHashMap<>();

    public void add(Change change) {
        int type = change.type;
        ChildKey key = change.childKey;
        Assertions.check("Only child changes supported for tracking", type == Change.ADDED || type == Change.CHANGED || type == Change.REMOVED);
        Assertions.check("Can't track a priority change", !key.equals(ChildKey.PRIORITY));
        Change old = changes.get(key);
        if (old == null) {
            changes.put(key, change);
            return;
        }
        int was = old.type;
        if (type == Change.ADDED && was == Change.REMOVED) {
            changes.put(key, new Change(Change.CHANGED, change.indexedNode, key, null, old.indexedNode));
        } else if (type == Change.REMOVED && was == Change.ADDED) {
            changes.remove(key);
        } else if (type == Change.REMOVED && was == Change.CHANGED) {
            changes.put(key, new Change(Change.REMOVED, old.oldIndexedNode, key, null, null));
        } else if (type == Change.CHANGED && was != Change.REMOVED) {
            changes.put(key, new Change(was, change.indexedNode, key, null, old.oldIndexedNode));
        } else {
            throw new IllegalStateException("Illegal combination of changes: " + type + " occurred after " + was + " for " + key);
        }
    }
}
