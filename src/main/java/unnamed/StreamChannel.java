package unnamed;

/**
 * The channel to the backend: the call provider and the queue its calls report on.
 */
public final class StreamChannel {
    public final CallProvider callProvider;
    public final AsyncQueue queue;

    public StreamChannel(CallProvider callProvider, AsyncQueue queue) {
        this.callProvider = callProvider;
        this.queue = queue;
    }
}
