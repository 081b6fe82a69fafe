package unnamed;

import java.io.Serializable;

/**
 * An ExecutePipeline request: the collection whose documents the pipeline reads.
 */
public final class StreamRequest implements Serializable {
    private static final StreamRequest DEFAULT = new StreamRequest("");
    public final String collection;

    public StreamRequest(String collection) {
        this.collection = collection;
    }

    public static StreamRequest defaultInstance() {
        return DEFAULT;
    }
}
