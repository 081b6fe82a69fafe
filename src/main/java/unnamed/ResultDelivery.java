package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.concurrent.Executor;

/**
 * Hands results to a listener on its executor, through DispatchRunnable kind 1, which drops them
 * once cancelled is set.
 */
public final class ResultDelivery implements ListenCallback {
    public final Executor executor;
    public final ListenCallback listener;
    public volatile boolean cancelled;

    public ResultDelivery(Executor executor, ListenCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void deliver(Object result, FirebaseFirestoreException error) {
        executor.execute(new DispatchRunnable(this, result, error, 1));
    }
}
