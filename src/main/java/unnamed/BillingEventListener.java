package unnamed;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Hears billing connection errors, with the device's billing client info, and hands each error
 * and its details map on to the caller's callback.
 */
public final class BillingEventListener {
    public final BillingClientInfo clientInfo;
    public final BiConsumer<BillingError, Map> callback;

    public BillingEventListener(BillingClientInfo clientInfo, BiConsumer<BillingError, Map> callback) {
        this.clientInfo = clientInfo;
        this.callback = callback;
    }

    public void onError(BillingError error, Map details) {
        callback.accept(error, details);
    }
}
