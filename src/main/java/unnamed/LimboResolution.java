package unnamed;

/**
 * A document in limbo being resolved by its own target: its key and whether the backend has sent it.
 */
public final class LimboResolution {
    public final String key;
    public boolean receivedDocument;

    public LimboResolution(String key) {
        this.key = key;
    }
}
