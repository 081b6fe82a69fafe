package unnamed;

import java.util.ArrayList;

/**
 * A fragment's transition side: its transition callbacks and the view transitions it still waits
 * for.
 */
public final class FragmentHolder {
    public final TransitionCallback transitionCallback = new TransitionCallback();
    public final ArrayList pendingTransitions = new ArrayList<>();

    public void completeTransition(ViewTransitionHolder holder) {
        pendingTransitions.remove(holder);
    }
}
