package unnamed;

/**
 * A target a query listens through: its id and registry entry once registered, and the document
 * keys the backend has synced to it (a query's view).
 */
public final class ListenTarget {
    public int targetId;
    public ListenTargetEntry entry;
    public SortedKeySet syncedDocuments = DocumentKeys.EMPTY;
}
