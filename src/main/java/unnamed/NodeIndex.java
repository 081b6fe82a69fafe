package unnamed;

import java.util.Comparator;

/**
 * The order a view sorts children in: by key, or by priority (none first, then numbers, then
 * strings) with the key breaking ties.
 */
public enum NodeIndex implements Comparator<NamedNode> {
    KEY,
    PRIORITY;

    private static int rank(Node priority) {
        return priority.isEmpty() ? 0 : priority.value instanceof Number ? 1 : 2;
    }

    @Override
    public int compare(NamedNode first, NamedNode second) {
        int order = 0;
        if (this == PRIORITY) {
            Node a = first.node.getImmediateChild(ChildKey.PRIORITY);
            Node b = second.node.getImmediateChild(ChildKey.PRIORITY);
            order = Integer.compare(rank(a), rank(b));
            if (order == 0 && rank(a) == 1) {
                order = Double.compare(((Number) a.value).doubleValue(), ((Number) b.value).doubleValue());
            } else if (order == 0 && rank(a) == 2) {
                order = a.value.toString().compareTo(b.value.toString());
            }
        }
        return order != 0 ? order : first.name.compareTo(second.name);
    }
}
