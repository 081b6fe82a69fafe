package unnamed;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter method call on the thread it is posted to: kind 7 sends the exception it
 * holds as the call's error, any other kind sends the value as the call's success.
 */
public final class PostResultRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Object value;

    public PostResultRunnable(int kind, MethodChannel.Result result, Object value) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 7) {
            result.error("error", ((Exception) value).getMessage(), null);
        } else {
            result.success(value);
        }
    }
}
