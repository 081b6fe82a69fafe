package unnamed;

/**
 * A key and its value, to be put into a map.
 */
public class MapEntry {
    public final Object key;
    public final Object value;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
