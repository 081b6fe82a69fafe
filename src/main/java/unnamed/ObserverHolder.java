package unnamed;

/**
 * Holds the observer state a dispatch works on.
 */
public final class ObserverHolder {
    public final ObserverState state;

    public ObserverHolder(ObserverState state) {
        this.state = state;
    }
}
