package unnamed;

import java.util.ArrayList;

/**
 * An observer: it keeps every state dispatched to it, in order.
 */
public final class ObserverItem {
    public final String name;
    public final ArrayList states = new ArrayList<>();

    public ObserverItem(String name) {
        this.name = name;
    }

    public void onState(Object state) {
        states.add(state);
    }
}
