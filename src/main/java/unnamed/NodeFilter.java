package unnamed;

/**
 * Applies a view's filter to database nodes, recording the child changes it makes.
 */
public interface NodeFilter {
    IndexedNode filterNode(IndexedNode indexed, Node priority);

    NodeFilter getThis();

    NodeIndex getIndex();

    boolean isEnabled();

    IndexedNode updateChild(IndexedNode indexed, ChildKey key, Node newChild, Path affectedPath, ChildSource source, ChangeAccumulator accumulator);

    IndexedNode updateChildren(IndexedNode oldSnap, IndexedNode newSnap, ChangeAccumulator accumulator);
}
