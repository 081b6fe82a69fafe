package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor a call provider creates calls on.
 */
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
