package unnamed;

/**
 * Data read or written, at a version.
 */
public final class VersionedState extends DataState {
    public final Object value;

    public VersionedState(Object value, int version) {
        super(version);
        this.value = value;
    }
}
