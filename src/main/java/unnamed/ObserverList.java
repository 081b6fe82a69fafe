package unnamed;

import java.util.ArrayList;

/**
 * The observers registered with a source, in registration order.
 */
public final class ObserverList extends ArrayList {
}
