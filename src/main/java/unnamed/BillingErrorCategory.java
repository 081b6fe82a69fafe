package unnamed;

/**
 * What a billing log message is about. BillingLogSwitchMap turns each category into the logging
 * branch that decides its level.
 */
public enum BillingErrorCategory {
    DEBUG,
    GOOGLE_ERROR,
    GOOGLE_WARNING,
    INFO,
    PURCHASE,
    STORE_ERROR,
    PURCHASE_SUCCESS,
    STORE_SUCCESS,
    USER,
    WARNING,
    STORE_WARNING,
    PURCHASE_ERROR,
    CACHE_WARNING,
    VALIDATION_ERROR
}
