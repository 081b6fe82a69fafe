package unnamed;

/**
 * A query's view: the target it listens through, with the documents synced to it.
 */
public final class QueryView {
    public final ListenTarget view;

    public QueryView(ListenTarget view) {
        this.view = view;
    }
}
