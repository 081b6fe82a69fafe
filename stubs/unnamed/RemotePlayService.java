// Stand-in for the remote Play service that PurchasesSingleton.accept transacts with, which these
// machines lack: a local Binder that reads the request (its parameters, then the callback binder)
// and answers through the callback, with the request's name and version, or a failure status
// for a request without parameters.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemotePlayService extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(RemoteService.DESCRIPTOR);
        RequestParams params = data.readInt() != 0 ? RequestParams.CREATOR.createFromParcel(data) : null;
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(ResultCallbackStub.DESCRIPTOR);
            answer.writeInt(params == null ? 8 : 0);
            answer.writeString(params == null ? "No request parameters" : "call " + code + ": " + params.name + " v" + params.version);
            callback.transact(FIRST_CALL_TRANSACTION, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
