/*
 * Copies MapEntry keys and values into maps; in mapOf's LinkedHashMap the keys iterate in entry
 * order, and a repeated key keeps its first place but takes the last value.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds maps from entries, keeping the entries' order.
 */
public final class MapUtils {
    public static Map mapOf(MapEntry[] entries) {
        LinkedHashMap map = new LinkedHashMap<>(entries.length * 2);
        for (MapEntry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    public static void putAllEntries(Map map, Iterable entries) {
        for (MapEntry entry : (Iterable<MapEntry>) entries) {
            map.put(entry.key, entry.value);
        }
    }
}
