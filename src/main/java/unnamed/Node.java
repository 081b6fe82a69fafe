package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An immutable database node: EMPTY, a leaf value, or children by ChildKey in key order. A
 * non-empty node may carry a priority node, read as its ".priority" child.
 */
public final class Node implements Iterable<NamedNode> {
    public static final Node EMPTY = new Node(null, new TreeMap<>(), null);

    /** The leaf value; null on EMPTY and on nodes with children. */
    public final Object value;
    private final TreeMap<ChildKey, Node> children;
    private final Node priority;

    private Node(Object value, TreeMap<ChildKey, Node> children, Node priority) {
        this.value = value;
        this.children = children;
        this.priority = priority == null || priority.isEmpty() ? null : priority;
    }

    public static Node leaf(Object value) {
        return new Node(Objects.requireNonNull(value), new TreeMap<>(), null);
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public boolean isLeafNode() {
        return value != null;
    }

    public Node getImmediateChild(ChildKey key) {
        Node child = key.equals(ChildKey.PRIORITY) ? priority : children.get(key);
        return child == null ? EMPTY : child;
    }

    public boolean hasChild(ChildKey key) {
        return value == null && !getImmediateChild(key).isEmpty();
    }

    public Node getChildAt(Path path) {
        Node node = this;
        for (ChildKey key : path.keys) {
            node = node.getImmediateChild(key);
        }
        return node;
    }

    /** EMPTY keeps no priority. */
    public Node updatePriority(Node newPriority) {
        return isEmpty() ? this : new Node(value, children, newPriority);
    }

    /** An empty child removes the key; a leaf turns into a children node when one is added. */
    public Node updateChild(ChildKey key, Node child) {
        if (key.equals(ChildKey.PRIORITY)) {
            return updatePriority(child);
        }
        if (value != null && child.isEmpty()) {
            return this;
        }
        TreeMap<ChildKey, Node> map = new TreeMap<>(value != null ? Map.of() : children);
        if (child.isEmpty()) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? EMPTY : new Node(null, map, priority);
    }

    @Override
    public Iterator<NamedNode> iterator() {
        ArrayList<NamedNode> list = new ArrayList<>();
        for (Map.Entry<ChildKey, Node> entry : children.entrySet()) {
            list.add(new NamedNode(entry.getKey(), entry.getValue()));
        }
        return list.iterator();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Node)) {
            return false;
        }
        Node node = (Node) other;
        return Objects.equals(value, node.value) && children.equals(node.children) && Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children, priority);
    }
}
