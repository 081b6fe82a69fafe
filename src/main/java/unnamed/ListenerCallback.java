package unnamed;

import java.util.Map;

/**
 * Receives the map of document paths to their field changes.
 */
public interface ListenerCallback {
    void invoke(Map changes);
}
