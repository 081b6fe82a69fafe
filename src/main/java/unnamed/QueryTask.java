package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kind 8: refreshes the owned purchases of the given product groups. When every group is already
 * cached it answers from the cache; otherwise it asks the billing service through the store's
 * current client, and a recorded failure or a missing client goes to the error callback. The
 * callbacks are the (result, error) pair in callbacks.value.
 */
public final class QueryTask implements Runnable {
    public final BillingClientWrapper client;
    public final List groups;
    public final DatabaseHolder allCached;
    public final ValueRef callbacks;
    public final int kind;

    public QueryTask(BillingClientWrapper client, List groups, DatabaseHolder allCached, ValueRef callbacks, int kind) {
        this.client = client;
        this.groups = groups;
        this.allCached = allCached;
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void run() {
        Pair pair = (Pair) callbacks.value;
        ConnectionCallback onResult = (ConnectionCallback) pair.first;
        ConnectionCallback onError = (ConnectionCallback) pair.second;
        ArrayList ids = new ArrayList();
        for (Object group : groups) {
            ids.addAll(((ProductGroup) group).productIds);
        }
        if (allCached.flag) {
            Map cached = new HashMap(client.cache.snapshot().entries);
            cached.keySet().retainAll(ids);
            onResult.accept(cached);
            return;
        }
        BillingFailure failure = client.store.failure;
        BillingClientHolder holder = client.store.currentClient;
        if (failure != null) {
            onError.accept(new PurchaseError(failure.type, failure.message));
        } else if (holder == null) {
            onError.accept(new PurchaseError(BillingFailureType.StoreProblemError, "Billing service is not connected."));
        } else {
            onResult.accept(holder.queryPurchases(ids));
        }
    }
}
