package unnamed;

/**
 * One view transition of a fragment; ownerRef names the fragment that waits for it.
 */
public final class ViewTransitionHolder {
    public final FragmentState ownerRef;

    public ViewTransitionHolder(FragmentState ownerRef) {
        this.ownerRef = ownerRef;
    }
}
