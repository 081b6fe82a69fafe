package unnamed;

/**
 * A transaction's stream: the channel it talks on.
 */
public final class StreamHolder {
    public final StreamChannel channel;

    public StreamHolder(StreamChannel channel) {
        this.channel = channel;
    }
}
