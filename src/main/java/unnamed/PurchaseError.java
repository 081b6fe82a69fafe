package unnamed;

/**
 * Why a purchase request failed: the failure type and a message.
 */
public final class PurchaseError {
    public final BillingFailureType type;
    public final String message;

    public PurchaseError(BillingFailureType type, String message) {
        this.type = type;
        this.message = message;
    }
}
