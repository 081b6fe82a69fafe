package unnamed;

/**
 * A database listener event: its type (such as "childAdded" or "value") and the child key it is
 * about.
 */
public final class DatabaseEvent {
    public final String type;
    public final String key;

    public DatabaseEvent(String type, String key) {
        this.type = type;
        this.key = key;
    }
}
