/*
 * Runs tasks one at a time on an executor that may be concurrent. Each enqueued task is wrapped so
 * that, when it finishes, the next queued task goes to the executor. enqueue schedules directly
 * only when nothing is active. Both methods lock the same instance.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks on an executor one at a time, in the order they were enqueued.
 */
public final class SerialExecutor {
    private final Executor executor;
    private final ArrayDeque tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public static void enqueue(SerialExecutor serial, Runnable task) {
        synchronized (serial) {
            serial.tasks.addLast((Runnable) () -> {
                try {
                    task.run();
                } finally {
                    // This runs in finally, so a task that throws still hands the executor the
                    // next task instead of stalling the queue.
                    serial.scheduleNext();
                }
            });
            if (serial.active == null) {
                serial.scheduleNext();
            }
        }
    }

    private synchronized void scheduleNext() {
        active = (Runnable) tasks.pollFirst();
        if (active != null) {
            executor.execute(active);
        }
    }
}
