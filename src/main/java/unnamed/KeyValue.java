package unnamed;

/**
 * A MapEntry under the name the logging code uses.
 */
public final class KeyValue extends MapEntry {
    public KeyValue(Object key, Object value) {
        super(key, value);
    }
}
