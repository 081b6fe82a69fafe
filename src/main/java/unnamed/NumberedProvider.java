package unnamed;

/**
 * A provider a handler is built with; its kind says which one it is.
 */
public final class NumberedProvider {
    public final int kind;

    public NumberedProvider(int kind) {
        this.kind = kind;
    }
}
