/*
 * A plain value holder whose constructor stores each of its eight arguments unchecked, so a null
 * argument stays null and the caller's resumeToken array is shared, not copied.
 */
package unnamed;

/**
 * A named query as answered to its caller: the bundled target's fields and the query's limit type.
 */
public final class NamedQueryResult {
    public final int targetId;
    public final Timestamp snapshotVersion;
    public final byte[] resumeToken;
    public final ListenSource purpose;
    public final Timestamp documentsVersion;
    /**
     * limitType is the only field QueryTargetData lacks; the other seven match its fields one for
     * one.
     */
    public final String limitType;
    public final Timestamp lastLimboVersion;
    public final long listenSequence;

    public NamedQueryResult(int targetId, Timestamp snapshotVersion, byte[] resumeToken, ListenSource purpose,
            Timestamp documentsVersion, String limitType, Timestamp lastLimboVersion, long listenSequence) {
        this.targetId = targetId;
        this.snapshotVersion = snapshotVersion;
        this.resumeToken = resumeToken;
        this.purpose = purpose;
        this.documentsVersion = documentsVersion;
        this.limitType = limitType;
        this.lastLimboVersion = lastLimboVersion;
        this.listenSequence = listenSequence;
    }
}
