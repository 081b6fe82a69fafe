package unnamed;

/**
 * Options for the item a store creates: its name.
 */
public final class ObserverOptions {
    public final String label;

    public ObserverOptions(String label) {
        this.label = label;
    }
}
