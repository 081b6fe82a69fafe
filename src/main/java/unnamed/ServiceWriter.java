package unnamed;

/**
 * Closes everything a connection has open.
 */
public interface ServiceWriter {
    void closeAll();
}
