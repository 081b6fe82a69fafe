package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Starts a created call with the observer as its listener, then sends the request; kind 1 (server
 * streaming) half-closes after that one request. A call that could not be created closes the
 * observer UNAVAILABLE.
 */
public final class CallCompleteListener implements OnCompleteListener<Object> {
    public final StreamChannel channel;
    public final ResponseObserver observer;
    public final StreamRequest request;
    public final int kind;

    public CallCompleteListener(StreamChannel channel, ResponseObserver observer, StreamRequest request, int kind) {
        this.channel = channel;
        this.observer = observer;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> created) {
        if (!created.isSuccessful()) {
            observer.onClose(FirestoreErrorCode.UNAVAILABLE, String.valueOf(created.getException()));
            return;
        }
        FirestoreBackend.Call call = (FirestoreBackend.Call) created.getResult();
        call.start(observer);
        call.sendMessage(request);
        if (kind == 1) {
            call.halfClose();
        }
    }
}
