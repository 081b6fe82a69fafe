/*
 * Turns billing response codes into text and into failures. codeName gives each known code its
 * constant name, formatMessage joins a result's debug message with that name, and createFailure
 * sorts codes into failure types. The two switches are separate, so a code added to one is unknown
 * to the other.
 */
package unnamed;

/**
 * Turns billing response codes into readable text and into BillingFailures.
 */
public final class BillingErrorUtil {
    /** "DebugMessage: ... ErrorCode: NAME." for a billing answer. */
    public static String formatMessage(BillingResult result) {
        // For example, code 7 with debug message "owned" gives "DebugMessage: owned. ErrorCode:
        // ITEM_ALREADY_OWNED.".
        return "DebugMessage: " + result.debugMessage + ". ErrorCode: " + codeName(result.responseCode) + ".";
    }

    /** A failure whose type follows from the response code. */
    public static BillingFailure createFailure(int responseCode, String message) {
        BillingFailureType type;
        // Several codes share one type; -3, -1, 2 and 6 all become StoreProblemError. Code 0 is
        // not listed, so an OK code falls through to UnknownError.
        switch (responseCode) {
            case -3:
            case -1:
            case 2:
            case 6:
                type = BillingFailureType.StoreProblemError;
                break;
            case -2:
            case 3:
                type = BillingFailureType.PurchaseNotAllowedError;
                break;
            case 1:
                type = BillingFailureType.PurchaseCancelledError;
                break;
            case 4:
                type = BillingFailureType.ProductNotAvailableError;
                break;
            case 5:
            case 8:
                type = BillingFailureType.InvalidRequestError;
                break;
            case 7:
                type = BillingFailureType.ProductAlreadyOwnedError;
                break;
            case 12:
                type = BillingFailureType.NetworkError;
                break;
            default:
                type = BillingFailureType.UnknownError;
        }
        return new BillingFailure(type, message);
    }

    /**
     * Codes without a name keep their number, so 9 gives "UNKNOWN(9)" and the raw value still
     * shows in formatMessage's text.
     */
    public static String codeName(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "UNKNOWN(" + responseCode + ")";
        }
    }
}
