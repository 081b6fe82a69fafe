package unnamed;

import java.util.List;

/**
 * A local write's outcome: the batch id the local store gave it and the document changes it made
 * (as change records).
 */
public final class MutationResult {
    public final int batchId;
    public final List<ChangeRecord> commitVersion;

    public MutationResult(int batchId, List<ChangeRecord> commitVersion) {
        this.batchId = batchId;
        this.commitVersion = commitVersion;
    }
}
