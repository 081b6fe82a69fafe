package unnamed;

import android.os.IInterface;

/**
 * The remote Play service's interface.
 */
public interface RemoteService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.service.IRemoteService";
}
