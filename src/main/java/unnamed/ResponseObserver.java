package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;

/**
 * Listens to one call and moves what it hears onto the stream's queue: each message's document
 * joins the holder's results; the close completes the holder with them, or fails it with the
 * close's code.
 */
public final class ResponseObserver {
    public final StreamHolder stream;
    public final ResponseHolder holder;

    public ResponseObserver(StreamHolder stream, ResponseHolder holder) {
        this.stream = stream;
        this.holder = holder;
    }

    public void onMessage(Object message) {
        stream.channel.queue.enqueue(() -> holder.results.add(((StreamResponse) message).document), "Call message");
    }

    public void onClose(FirestoreErrorCode code, String description) {
        stream.channel.queue.enqueue(() -> {
            TaskCompletionSource completion = (TaskCompletionSource) holder.completion;
            if (code == FirestoreErrorCode.OK) {
                completion.setResult(new ArrayList<>(holder.results));
            } else {
                completion.setException(new FirebaseFirestoreException(description, code));
            }
        }, "Call close");
    }
}
