package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps written payloads by path. A merge write of a map into a map adds its entries to those
 * already there; any other write replaces the value.
 */
public final class SyncSink {
    public final HashMap data = new HashMap<>();

    public synchronized void write(String path, Object payload, SyncOptions options) {
        Object old = data.get(path);
        if (options.merge && old instanceof Map && payload instanceof Map) {
            LinkedHashMap merged = new LinkedHashMap<>((Map) old);
            merged.putAll((Map) payload);
            payload = merged;
        }
        data.put(path, payload);
    }
}
