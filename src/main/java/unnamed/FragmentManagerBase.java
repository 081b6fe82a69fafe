package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The fragments a manager holds, by who, and its launched permission requests, oldest first.
 * The manager is its own fragment store.
 */
public final class FragmentManagerBase {
    public final ArrayDeque launchedFragments = new ArrayDeque<>();
    public final FragmentManagerBase fragmentStore = this;
    private final HashMap fragments = new HashMap<>();

    public void addFragment(BaseFragment fragment) {
        fragments.put(fragment.who, fragment);
    }

    /** Records a permission request launched for the fragment. */
    public void requestPermissions(BaseFragment fragment, int requestCode) {
        launchedFragments.addLast(new LaunchedFragmentInfo(fragment.who, requestCode));
    }

    public BaseFragment findFragmentByWho(String who) {
        return (BaseFragment) fragments.get(who);
    }
}
