package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A part of the Firestore engine. As the local store its delegate is the AsyncQueue its data is
 * used on: saved bundles, named queries, documents, unsent mutation batches and listen targets.
 * As the sync engine its delegate is the local store; it keeps the user's write callbacks by
 * batch id, emits applied changes to the listen targets, and has a transaction to the backend.
 */
public final class EngineComponents implements SyncHost {
    public final Object delegate;
    public Object key;
    public Object transaction;
    public final HashMap<Object, Map<Integer, TaskCompletionSource<Object>>> pendingWrites = new HashMap<>();
    public final TargetIdGenerator generator = new TargetIdGenerator(2);
    public final Object listenRegistry = new ListenRegistry();
    public final Map<String, BundleMetadata> bundles = new HashMap<>();
    public final Map<String, NamedQueryHolder> namedQueries = new HashMap<>();
    public final TreeMap<String, Mutation> documents = new TreeMap<>();
    public final LinkedHashMap<Integer, List<Mutation>> batches = new LinkedHashMap<>();
    public int nextBatchId = 1;
    public final SyncState state = new SyncState();

    public EngineComponents(Object delegate) {
        this.delegate = delegate;
    }

    public SyncState state() {
        return state;
    }

    public void beginTrace(String operation) {
        Logger.log(1, "SyncEngine", "Begin %s", operation);
    }

    /** Hands the changes (or an error) to every listen target of the local store. */
    public void applyChanges(Object changes, FirebaseFirestoreException error) {
        ((ListenRegistry) ((EngineComponents) delegate).listenRegistry).deliver(changes, error);
    }

    /** Runs on the queue: the local store keeps the bundle's metadata as held. */
    public void saveBundle(BundleMetadata metadata) {
        bundles.put(metadata.id, metadata);
    }

    /** The backend committed the batch: its user callback completes. */
    public void acknowledge(int batchId) {
        Map<Integer, TaskCompletionSource<Object>> callbacks = pendingWrites.get(key);
        TaskCompletionSource<Object> callback = callbacks == null ? null : callbacks.remove(batchId);
        if (callback != null) {
            callback.setResult(null);
        }
    }
}
