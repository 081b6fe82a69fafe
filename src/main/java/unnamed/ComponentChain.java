package unnamed;

/**
 * An ordered chain of components; its kind says what the chain is for.
 */
public final class ComponentChain {
    public final Component[] components;
    public final int kind;

    public ComponentChain(Component[] components, int kind) {
        this.components = components;
        this.kind = kind;
    }
}
