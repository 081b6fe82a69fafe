package unnamed;

import java.util.Map;

/**
 * MapUtils.mapOf under the name the logging code uses.
 */
public final class MapBuilders {
    public static Map mapOf(KeyValue[] entries) {
        return MapUtils.mapOf(entries);
    }
}
