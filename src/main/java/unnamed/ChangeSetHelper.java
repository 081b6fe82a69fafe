package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Lists a change record's field changes.
 */
public final class ChangeSetHelper {
    /**
     * One map per field that differs, in field order: {field, type (added, removed or modified),
     * value (the new value, null when removed)}.
     */
    public static List buildChanges(ChangeRecord record) {
        Map<String, Object> before = record.before == null ? null : record.before.fields;
        Map<String, Object> after = record.after.fields;
        TreeSet<String> names = new TreeSet<>();
        if (before != null) {
            names.addAll(before.keySet());
        }
        if (after != null) {
            names.addAll(after.keySet());
        }
        List<Map<String, Object>> changes = new ArrayList<>();
        for (String name : names) {
            boolean had = before != null && before.containsKey(name);
            boolean has = after != null && after.containsKey(name);
            Object value = has ? after.get(name) : null;
            if (!had || !has || !Objects.equals(before.get(name), value)) {
                changes.add(MapUtils.mapOf(new MapEntry[] {new MapEntry("field", name),
                        new MapEntry("type", !had ? "added" : !has ? "removed" : "modified"), new MapEntry("value", value)}));
            }
        }
        return changes;
    }
}
