package unnamed;

/**
 * The policy a fragment's enter transition callback starts with.
 */
public final class TransitionRegistry {
    public static final TransitionPolicy defaultPolicy = new TransitionPolicy(true);
}
