package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A queue task of the local store (kind 4: write a batch locally): stores the mutations as the
 * next batch, each stamped with the batch's one write time, applies them to the documents, and
 * answers the batch id with one change record per written key.
 */
public final class MutationWriteTask implements Callable<MutationResult> {
    public final EngineComponents localStore;
    public final Set<String> keys;
    public final List<Mutation> mutations;
    public final Timestamp localWriteTime;
    public final int kind;

    public MutationWriteTask(EngineComponents localStore, Set<String> keys, List<Mutation> mutations, Timestamp localWriteTime, int kind) {
        this.localStore = localStore;
        this.keys = keys;
        this.mutations = mutations;
        this.localWriteTime = localWriteTime;
        this.kind = kind;
    }

    @Override
    public MutationResult call() {
        Map<String, Mutation> before = new HashMap<>();
        for (String key : keys) {
            before.put(key, localStore.documents.get(key));
        }
        List<Mutation> batch = new ArrayList<>();
        for (Mutation mutation : mutations) {
            Mutation written = new Mutation(mutation.key, mutation.fields, localWriteTime);
            batch.add(written);
            localStore.documents.put(written.key, written);
        }
        int batchId = localStore.nextBatchId++;
        localStore.batches.put(batchId, batch);
        List<ChangeRecord> changes = new ArrayList<>();
        for (String key : keys) {
            changes.add(new ChangeRecord(before.get(key), localStore.documents.get(key)));
        }
        return new MutationResult(batchId, changes);
    }
}
