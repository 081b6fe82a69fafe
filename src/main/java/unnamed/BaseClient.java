package unnamed;

/**
 * A client of a remote service; getService gives the interface to call it through.
 */
public abstract class BaseClient {
    public abstract Object getService();
}
