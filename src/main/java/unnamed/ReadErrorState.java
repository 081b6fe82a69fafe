package unnamed;

/**
 * Reading the data failed with error; a later state may replace it.
 */
public final class ReadErrorState extends DataState {
    public final Throwable error;

    public ReadErrorState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
