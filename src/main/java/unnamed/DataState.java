package unnamed;

/**
 * The state of a data store's cached data. A higher version is newer data.
 */
public abstract class DataState {
    public final int version;

    protected DataState(int version) {
        this.version = version;
    }
}
