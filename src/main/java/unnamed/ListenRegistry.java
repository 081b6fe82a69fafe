/*
 * Keeps listen targets by target id in registration order. Registering an id that is already
 * present replaces that entry but keeps its original place in the order.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local store's registered listen targets by target id; applied changes go to each callback.
 */
public final class ListenRegistry {
    public final Map<Integer, ListenTargetEntry> entries = new LinkedHashMap<>();

    public synchronized void register(ListenTargetEntry entry) {
        entries.put(entry.targetId, entry);
    }

    public void deliver(Object changes, FirebaseFirestoreException error) {
        ArrayList<ListenTargetEntry> targets;
        // Callbacks run on a copy taken under the lock, so a callback can register targets without
        // disturbing this loop and without holding the lock.
        synchronized (this) {
            targets = new ArrayList<>(entries.values());
        }
        for (ListenTargetEntry target : targets) {
            target.callback.deliver(changes, error);
        }
    }
}
