package unnamed;

import java.util.ArrayList;

/**
 * A fragment's transition side: its transition callbacks and the view transitions it still waits
 * for. onTransitionsDone, when set, is run once the last of them completes.
 */
public final class FragmentHolder {
    public final TransitionCallback transitionCallback = new TransitionCallback();
    public final ArrayList pendingTransitions = new ArrayList<>();
    public Runnable onTransitionsDone;

    /** Starts waiting for a view transition and returns it. */
    public ViewTransitionHolder startTransition(FragmentState state) {
        ViewTransitionHolder holder = new ViewTransitionHolder(state);
        pendingTransitions.add(holder);
        return holder;
    }

    public void completeTransition(ViewTransitionHolder holder) {
        if (pendingTransitions.remove(holder) && pendingTransitions.isEmpty() && onTransitionsDone != null) {
            onTransitionsDone.run();
        }
    }
}
