package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a streaming call's result documents; completion gets them all when the call closes
 * OK, or the call's error.
 */
public final class ResponseHolder {
    public final Object completion;
    public final List<Mutation> results = new ArrayList<>();

    public ResponseHolder(TaskCompletionSource<List<Mutation>> completion) {
        this.completion = completion;
    }
}
