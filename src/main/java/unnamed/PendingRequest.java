package unnamed;

import java.util.Date;
import java.util.function.Consumer;

/**
 * A purchase request waiting on the billing connection: when it was made, and who hears of its
 * failure. A request fails at most once.
 */
public final class PendingRequest {
    public final Date date;
    public final Consumer onFailure;
    public PurchaseError error;

    public PendingRequest(Date date, Consumer onFailure) {
        this.date = date;
        this.onFailure = onFailure;
    }

    public synchronized void fail(PurchaseError failure) {
        if (error != null) {
            return;
        }
        error = failure;
        if (onFailure != null) {
            onFailure.accept(failure);
        }
    }
}
