package unnamed;

/**
 * A child node together with its key, as nodes are iterated.
 */
public final class NamedNode {
    public final ChildKey name;
    public final Node node;

    public NamedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}
