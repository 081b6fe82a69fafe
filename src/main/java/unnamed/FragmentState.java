package unnamed;

/**
 * A fragment's place in a running transition: the fragment, and whether it is being popped.
 */
public final class FragmentState {
    public Object fragment;
    public boolean popping;
}
