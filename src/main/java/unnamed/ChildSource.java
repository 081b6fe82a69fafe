package unnamed;

/**
 * Where a node filter may look up complete children of the cached view. The indexed filter
 * needs none, so it declares no lookups.
 */
public interface ChildSource {}
