package unnamed;

/**
 * A fragment's transition callbacks. The enter transition callback is made on first request,
 * from the registry's default policy.
 */
public final class TransitionCallback {
    public TransitionPolicy enterTransitionCallback;

    public TransitionPolicy getEnterTransitionCallback() {
        if (enterTransitionCallback == null) {
            enterTransitionCallback = TransitionRegistry.defaultPolicy;
        }
        return enterTransitionCallback;
    }
}
