package unnamed;

/**
 * The state that observers are told about.
 */
public final class ObserverContext {
    public volatile Object state;

    public Object getState() {
        return state;
    }
}
