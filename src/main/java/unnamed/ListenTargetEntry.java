package unnamed;

/**
 * A registered listen target: its callback, target id, the id of the queue task that registered
 * it, and why it is listened to.
 */
public final class ListenTargetEntry {
    public final ListenCallback callback;
    public final int targetId;
    public final long sequenceNumber;
    public final ListenSource source;

    public ListenTargetEntry(ListenCallback callback, int targetId, long sequenceNumber, ListenSource source) {
        this.callback = callback;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.source = source;
    }
}
