package unnamed;

/**
 * The observers of the last snapshot, the first and last of them, the options, and the store's
 * own item, which is told every state after the snapshot's observers.
 */
public final class ObserverStore {
    public Object snapshot;
    public Object first;
    public Object last;
    public Object item;
    public Object options;

    public ObserverStore(ObserverOptions options) {
        this.options = options;
    }

    /** The store's own item, named by the options, or after the first observer without them. */
    public static ObserverItem create(ObserverContext context, ObserverSnapshot snapshot, ObserverItem first, ObserverOptions options) {
        String name = options != null ? options.label : first != null ? first.name : "observers";
        return new ObserverItem(name + " (" + snapshot.items.size() + ")");
    }

    public void dispatch(Object state) {
        for (Object observer : ((ObserverSnapshot) snapshot).items) {
            ((ObserverItem) observer).onState(state);
        }
        ((ObserverItem) item).onState(state);
    }
}
