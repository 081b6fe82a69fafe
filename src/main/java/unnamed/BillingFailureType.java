package unnamed;

/**
 * The kinds of billing failure, derived from a billing response code.
 */
public enum BillingFailureType {
    StoreProblemError,
    PurchaseNotAllowedError,
    PurchaseCancelledError,
    ProductNotAvailableError,
    ProductAlreadyOwnedError,
    InvalidRequestError,
    NetworkError,
    UnknownError
}
