package unnamed;

/**
 * The channel to one database: the call provider, the queue its calls report on, and the database
 * path each call names.
 */
public final class StreamChannel {
    public final CallProvider callProvider;
    public final AsyncQueue queue;
    public final String database;

    public StreamChannel(CallProvider callProvider, AsyncQueue queue, String database) {
        this.callProvider = callProvider;
        this.queue = queue;
        this.database = database;
    }
}
