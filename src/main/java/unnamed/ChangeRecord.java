package unnamed;

/**
 * One document's change: the document before it (null when it did not exist) and after it.
 */
public final class ChangeRecord {
    public final Mutation before;
    public final Mutation after;

    public ChangeRecord(Mutation before, Mutation after) {
        this.before = before;
        this.after = after;
    }

    public Mutation document() {
        return after;
    }
}
