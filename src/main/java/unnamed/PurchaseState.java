package unnamed;

/**
 * The state of a pending purchase.
 */
public enum PurchaseState {
    PURCHASE_INITIATED
}
