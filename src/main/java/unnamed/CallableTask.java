package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Work that starts asynchronously and answers with the Task that will carry its outcome.
 */
public interface CallableTask {
    Task call() throws Exception;
}
