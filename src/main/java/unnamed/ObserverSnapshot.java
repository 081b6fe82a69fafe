package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An unchangeable copy of an observer list, so later registrations don't change a dispatch.
 */
public final class ObserverSnapshot {
    public final List items;

    private ObserverSnapshot(List items) {
        this.items = items;
    }

    public static ObserverSnapshot from(ObserverList observers) {
        return new ObserverSnapshot(Collections.unmodifiableList(new ArrayList<>(observers)));
    }
}
