package unnamed;

import com.google.android.gms.tasks.Tasks;

/**
 * One Firestore instance's engine for a user: the sync engine (components) over the local store
 * (queryComponents) on one AsyncQueue, and the open transaction that streams on a channel to the
 * backend.
 */
public final class FirestoreContext {
    public final EngineComponents components;
    public final EngineComponents queryComponents;
    public final Transaction transaction = new Transaction();

    public FirestoreContext(TargetKey user, FirestoreBackend backend) {
        AsyncQueue queue = new AsyncQueue();
        queryComponents = new EngineComponents(queue);
        components = new EngineComponents(queryComponents);
        components.key = user;
        components.transaction = transaction;
        CallProvider calls = new CallProvider(Tasks.forResult(backend), new ExecutorHolder(queue.executor));
        transaction.stream = new StreamHolder(new StreamChannel(calls, queue));
        transaction.syncEngine = components;
        transaction.open = true;
    }
}
