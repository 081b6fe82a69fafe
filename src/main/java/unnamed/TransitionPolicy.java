package unnamed;

/**
 * How shared elements are handed over when a fragment enters.
 */
public final class TransitionPolicy {
    public final boolean mapSharedElements;

    public TransitionPolicy(boolean mapSharedElements) {
        this.mapSharedElements = mapSharedElements;
    }
}
