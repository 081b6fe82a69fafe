package unnamed;

import java.util.Map;

/**
 * Receives a map, such as a {logLevel, message} log entry.
 */
public interface MapCallback {
    void invoke(Map map);
}
