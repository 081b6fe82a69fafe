package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * A task on a context, picked by kind. As a queue task: 18 answers whether the local store holds
 * the bundle (same id) created no earlier than the given metadata; 19 answers the local store's
 * named query of the given name, or null. As a continuation of a channel task: 14 creates the
 * call of the given method on the channel, for the call provider.
 */
public final class ContextRunnable implements Callable<Object>, Continuation<Object, Task<Object>> {
    public final int kind;
    public final Object context;
    public final Object argument;

    public ContextRunnable(int kind, Object context, Object argument) {
        this.kind = kind;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public Object call() {
        EngineComponents localStore = (EngineComponents) context;
        switch (kind) {
            case 18: {
                BundleMetadata metadata = (BundleMetadata) argument;
                BundleMetadata held = localStore.bundles.get(metadata.id);
                return held != null && held.createTime.compareTo(metadata.createTime) >= 0;
            }
            default:
                return localStore.namedQueries.get((String) argument);
        }
    }

    @Override
    public Task<Object> then(Task<Object> channel) {
        return Tasks.forResult(((FirestoreBackend) channel.getResult()).newCall((RpcMethod) argument));
    }
}
