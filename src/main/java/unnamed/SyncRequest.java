package unnamed;

/**
 * A payload to write at a path.
 */
public final class SyncRequest {
    public final String path;
    public final Object payload;

    public SyncRequest(String path, Object payload) {
        this.path = path;
        this.payload = payload;
    }
}
