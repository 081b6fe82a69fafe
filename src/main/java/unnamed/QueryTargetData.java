package unnamed;

/**
 * What the local store keeps for a target: its id, snapshot version, resume token, purpose, the
 * version of its documents, the last limbo-free version and the sequence number it was saved at.
 */
public final class QueryTargetData {
    public final int targetId;
    public final Timestamp snapshotVersion;
    public final byte[] resumeToken;
    public final ListenSource purpose;
    public final Timestamp documentsVersion;
    public final Timestamp lastLimboVersion;
    public final long listenSequence;

    public QueryTargetData(int targetId, Timestamp snapshotVersion, byte[] resumeToken, ListenSource purpose,
            Timestamp documentsVersion, Timestamp lastLimboVersion, long listenSequence) {
        this.targetId = targetId;
        this.snapshotVersion = snapshotVersion;
        this.resumeToken = resumeToken;
        this.purpose = purpose;
        this.documentsVersion = documentsVersion;
        this.lastLimboVersion = lastLimboVersion;
        this.listenSequence = listenSequence;
    }
}
