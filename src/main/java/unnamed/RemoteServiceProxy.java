package unnamed;

import android.os.IBinder;

/**
 * The client side of the remote Play service.
 */
public final class RemoteServiceProxy extends ServiceProxy implements RemoteService {
    public RemoteServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
