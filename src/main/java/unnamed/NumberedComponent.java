package unnamed;

/**
 * A component that chains and handlers are built from; its kind says which one it is.
 */
public final class NumberedComponent implements Component {
    public final int kind;

    public NumberedComponent(int kind) {
        this.kind = kind;
    }
}
