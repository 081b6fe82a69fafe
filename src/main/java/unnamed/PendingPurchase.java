package unnamed;

/**
 * A purchase flow that was started: its request, its state and the products it is for.
 */
public final class PendingPurchase {
    public final PendingRequest request;
    public final PurchaseState state;
    public final ProductGroup flowData;

    public PendingPurchase(PendingRequest request, PurchaseState state, ProductGroup flowData) {
        this.request = request;
        this.state = state;
        this.flowData = flowData;
    }
}
