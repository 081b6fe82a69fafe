package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a TaskCompletionSource: directly through setResult, or as a Continuation that
 * forwards a task's outcome (result or exception) to it.
 */
public final class ResultCallback implements Continuation {
    public final TaskCompletionSource source;
    public final int kind;

    public ResultCallback(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public void setResult(Object value) {
        source.setResult(value);
    }

    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            source.setException(task.getException());
        }
        return null;
    }
}
