package unnamed;

/**
 * A part that a ComponentChain is made of.
 */
public interface Component {}
