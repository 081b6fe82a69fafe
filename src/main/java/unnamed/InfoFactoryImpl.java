package unnamed;

/**
 * The built-in message description factories: GENERATED (kind 0) reads generated messages,
 * kind 1 is the fallback used where the descriptor-based factory is absent.
 */
public final class InfoFactoryImpl implements InfoFactory {
    public static final InfoFactoryImpl GENERATED = new InfoFactoryImpl(0);

    public final int kind;

    public InfoFactoryImpl(int kind) {
        this.kind = kind;
    }
}
