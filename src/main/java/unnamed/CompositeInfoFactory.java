package unnamed;

/**
 * Several message description factories, asked in order.
 */
public final class CompositeInfoFactory implements InfoFactory {
    public InfoFactory[] factories;
}
