package unnamed;

/**
 * A state the data store never expects to hold; meeting it is a bug.
 */
public final class UnexpectedState extends DataState {
    public UnexpectedState(int version) {
        super(version);
    }
}
