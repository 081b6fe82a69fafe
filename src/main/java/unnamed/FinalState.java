package unnamed;

/**
 * The data store is closed for good, for the reason error; no state replaces it.
 */
public final class FinalState extends DataState {
    public final Throwable error;

    public FinalState(Throwable error) {
        super(Integer.MAX_VALUE);
        this.error = error;
    }
}
