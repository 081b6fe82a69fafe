package unnamed;

/**
 * How a write lands: merged into a map already at the path, or replacing it.
 */
public final class SyncOptions {
    public final boolean merge;

    public SyncOptions(boolean merge) {
        this.merge = merge;
    }
}
