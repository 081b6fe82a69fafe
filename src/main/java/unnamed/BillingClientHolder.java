package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

/**
 * One client of the Play billing service, with its own connection. connect() starts the setup;
 * the answer comes back to the store as DispatchRunnable kind 3 on the main looper.
 */
public final class BillingClientHolder {
    public final Context context;
    public final BillingStore store;
    public final ServiceConnection connection = new ServiceConnection();

    public BillingClientHolder(Context context, BillingStore store) {
        this.context = context;
        this.store = store;
    }

    /** Throws IllegalArgumentException when the service refuses the setup request. */
    public void connect() {
        BillingResult result = store.service.startSetup(context);
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, store, result, 3));
    }

    /** Whether the service supports a feature. */
    public BillingResult fetchResult(String feature) {
        return store.service.isFeatureSupported(feature);
    }

    /** The owned purchases among the product ids, by product id. */
    public Map queryPurchases(List productIds) {
        return store.service.queryPurchases(productIds);
    }
}
