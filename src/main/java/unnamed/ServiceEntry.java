package unnamed;

/**
 * A registered service, by name; closed once its connection closes.
 */
public final class ServiceEntry {
    public final String name;
    public volatile boolean closed;

    public ServiceEntry(String name) {
        this.name = name;
    }
}
