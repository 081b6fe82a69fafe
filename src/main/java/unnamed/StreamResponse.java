/*
 * Wraps one result document for each response; the shared default instance holds a null document.
 */
package unnamed;

import java.io.Serializable;

/**
 * One ExecutePipeline response: a result document.
 */
public final class StreamResponse implements Serializable {
    private static final StreamResponse DEFAULT = new StreamResponse(null);
    public final Mutation document;

    public StreamResponse(Mutation document) {
        this.document = document;
    }

    public static StreamResponse defaultInstance() {
        return DEFAULT;
    }
}
