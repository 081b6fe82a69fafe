package unnamed;

import java.util.LinkedHashMap;

/**
 * Collects child changes by key, in the order seen.
 */
public final class ChangeAccumulator {
    public final LinkedHashMap<ChildKey, Change> changes = new LinkedHashMap<>();

    public void add(Change change) {
        changes.put(change.childKey, change);
    }
}
