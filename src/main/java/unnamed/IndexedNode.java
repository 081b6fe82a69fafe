package unnamed;

import java.util.TreeSet;

/**
 * A node with the index a view sorts it by, and its children in that order.
 */
public final class IndexedNode {
    public final Node node;
    public final NodeIndex index;
    public final TreeSet<NamedNode> indexedEntries;

    public IndexedNode(Node node, NodeIndex index, TreeSet<NamedNode> indexedEntries) {
        this.node = node;
        this.index = index;
        this.indexedEntries = indexedEntries;
    }

    /** Indexed by priority, the default order. */
    public static IndexedNode from(Node node) {
        return from(node, NodeIndex.PRIORITY);
    }

    public static IndexedNode from(Node node, NodeIndex index) {
        TreeSet<NamedNode> entries = new TreeSet<>(index);
        for (NamedNode child : node) {
            entries.add(child);
        }
        return new IndexedNode(node, index, entries);
    }

    public IndexedNode updateChild(ChildKey key, Node child) {
        return from(node.updateChild(key, child), index);
    }
}
