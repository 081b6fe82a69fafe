package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder a remote service answers through: status 0 and a result complete the source with
 * the result; any other status fails it with the message.
 */
public final class ResultCallbackStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IResultCallback";
    public final int kind;
    public final TaskCompletionSource source;

    public ResultCallbackStub(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        String value = data.readString();
        if (status == 0) {
            source.setResult(value);
        } else {
            source.setException(new Exception("Remote call failed with status " + status + ": " + value));
        }
        return true;
    }
}
