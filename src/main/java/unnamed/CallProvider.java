package unnamed;

/**
 * Creates calls: the task of the channel to the backend and the executor calls are created on.
 */
public final class CallProvider {
    public final Object channelTask;
    public final Object executorHolder;

    public CallProvider(Object channelTask, Object executorHolder) {
        this.channelTask = channelTask;
        this.executorHolder = executorHolder;
    }
}
