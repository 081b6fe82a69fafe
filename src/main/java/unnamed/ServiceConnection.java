package unnamed;

/**
 * A connection to a service. Closing it marks it closed and has its closer, when there is one,
 * close everything the connection holds.
 */
public class ServiceConnection {
    public Object closer;
    public volatile boolean closed;

    public void close() {
        closed = true;
        if (closer instanceof ServiceWriter) {
            ((ServiceWriter) closer).closeAll();
        }
    }
}
