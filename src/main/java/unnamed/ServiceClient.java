package unnamed;

import android.os.IBinder;

/**
 * A client bound to the remote Play service's binder.
 */
public final class ServiceClient extends BaseClient {
    public final IBinder binder;

    public ServiceClient(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public Object getService() {
        return new RemoteServiceProxy(binder);
    }
}
