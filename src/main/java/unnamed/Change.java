package unnamed;

/**
 * One child event of a view: its type (REMOVED, ADDED or CHANGED), the child's node, its key,
 * the previous sibling's key, and for a change the node it replaced.
 */
public final class Change {
    public static final int REMOVED = 1;
    public static final int ADDED = 2;
    public static final int CHANGED = 4;

    public final int type;
    public final IndexedNode indexedNode;
    public final ChildKey childKey;
    public final ChildKey prevName;
    public final IndexedNode oldIndexedNode;

    public Change(int type, IndexedNode indexedNode, ChildKey childKey, ChildKey prevName, IndexedNode oldIndexedNode) {
        this.type = type;
        this.indexedNode = indexedNode;
        this.childKey = childKey;
        this.prevName = prevName;
        this.oldIndexedNode = oldIndexedNode;
    }
}
