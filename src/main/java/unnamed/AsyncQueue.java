package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the local store's work in order on one worker thread. runSync waits for its task and
 * answers the task's result (a task already on the worker runs at once); enqueue does not wait.
 * Every task gets the next id, which current() shows while the task runs.
 */
public final class AsyncQueue {
    /** The task the worker is running: its id, in queue order, and its name. */
    public record Running(long id, String name) {}

    public final Executor executor = task -> enqueue(task, "Executor task");
    private final ExecutorService worker;
    private volatile Thread thread;
    private long lastId;
    private Running running;

    public AsyncQueue() {
        worker = Executors.newSingleThreadExecutor(task -> {
            Thread created = new Thread(task, "AsyncQueue");
            created.setDaemon(true);
            thread = created;
            return created;
        });
    }

    /** The running task, when called from it; null off the worker thread. */
    public Running current() {
        return Thread.currentThread() == thread ? running : null;
    }

    public Object runSync(String name, Callable<?> task) {
        try {
            return Thread.currentThread() == thread ? task.call() : worker.submit(named(name, task)).get();
        } catch (ExecutionException e) {
            throw rethrow(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(name + " interrupted", e);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    /** Queues the task; a failure is logged, as nobody waits for it. */
    public void enqueue(Runnable task, String name) {
        Callable<Object> named = named(name, Executors.callable(task));
        worker.execute(() -> {
            try {
                named.call();
            } catch (Exception e) {
                Logger.log(3, "AsyncQueue", "%s failed: %s", name, e);
            }
        });
    }

    private Callable<Object> named(String name, Callable<?> task) {
        return () -> {
            running = new Running(++lastId, name);
            try {
                return task.call();
            } finally {
                running = null;
            }
        };
    }

    private static RuntimeException rethrow(Throwable failure) {
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        return failure instanceof RuntimeException ? (RuntimeException) failure : new IllegalStateException(failure);
    }
}
