package unnamed;

/**
 * A call to a remote service: the client to call through, and the completion to answer.
 */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
