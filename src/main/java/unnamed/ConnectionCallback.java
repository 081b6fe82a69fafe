package unnamed;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Receives a purchase query's outcome for a BillingClientWrapper: kind 1 takes the owned
 * purchases found (a map by product id) into the cache; kind 0 takes a PurchaseError and fails
 * every pending request with it.
 */
public final class ConnectionCallback implements Consumer {
    public final BillingClientWrapper wrapper;
    public final int kind;

    public ConnectionCallback(BillingClientWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void accept(Object outcome) {
        if (kind == 1) {
            wrapper.cache.putAll((Map) outcome);
        } else {
            new PurchasesSingleton(wrapper).dispatchToAll((PurchaseError) outcome);
        }
    }
}
