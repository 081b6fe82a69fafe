package unnamed;

/**
 * Errors the billing connection reports to its BillingEventListener.
 */
public enum BillingError {
    PRODUCT_DETAILS_NOT_SUPPORTED
}
