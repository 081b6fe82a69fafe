package unnamed;

/**
 * An observer store with the context whose state it dispatches.
 */
public final class ObserverState {
    public final ObserverStore store;
    public final ObserverContext context;

    public ObserverState(ObserverStore store, ObserverContext context) {
        this.store = store;
        this.context = context;
    }
}
