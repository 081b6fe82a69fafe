package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An open piece of work on a connection: whether it is open, the stream it talks on, the store it
 * writes to, the connection whose writer closes it, and the sync engine whose writes it sends.
 * flush sends what is pending.
 */
public final class Transaction {
    public volatile boolean open;
    public Object stream;
    public Object writer;
    public Object serviceConnection;
    public Object syncEngine;

    /**
     * While open, on the queue: commits each mutation batch the local store has not sent yet to
     * the backend behind the stream's channel, in batch order, and has the sync engine acknowledge
     * it. Batches stay pending while closed.
     */
    public void flush() {
        if (!open) {
            return;
        }
        EngineComponents engine = (EngineComponents) syncEngine;
        EngineComponents localStore = (EngineComponents) engine.delegate;
        CallProvider calls = ((StreamHolder) stream).channel.callProvider;
        ((Task<?>) calls.channelTask).addOnSuccessListener(((AsyncQueue) localStore.delegate).executor, backend -> {
            Iterator<Map.Entry<Integer, List<Mutation>>> batches = localStore.batches.entrySet().iterator();
            while (open && batches.hasNext()) {
                Map.Entry<Integer, List<Mutation>> batch = batches.next();
                ((FirestoreBackend) backend).commit(batch.getValue());
                batches.remove();
                engine.acknowledge(batch.getKey());
            }
        });
    }
}
