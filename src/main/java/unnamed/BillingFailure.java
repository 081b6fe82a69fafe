package unnamed;

/**
 * A billing failure: its type and message. Built with a kind (17 to 21), a category and a cause,
 * it is a lazy log message for a failed advertising-id lookup, whose text invoke() builds.
 */
public final class BillingFailure {
    public final BillingFailureType type;
    public final String message;
    public final int kind;
    public final BillingErrorCategory category;
    public final Throwable cause;

    public BillingFailure(BillingFailureType type, String message) {
        this(type, message, 0, BillingErrorCategory.STORE_ERROR, null);
    }

    public BillingFailure(int kind, BillingErrorCategory category, Throwable cause) {
        this(BillingFailureType.StoreProblemError, null, kind, category, cause);
    }

    private BillingFailure(BillingFailureType type, String message, int kind, BillingErrorCategory category, Throwable cause) {
        this.type = type;
        this.message = message;
        this.kind = kind;
        this.category = category;
        this.cause = cause;
    }

    public String invoke() {
        String what;
        switch (kind) {
            case 17: what = "Google Play services are not available"; break;
            case 18: what = "Google Play services need a repair"; break;
            case 19: what = "the lookup timed out"; break;
            case 20: what = "the connection to Google Play services failed"; break;
            case 21: what = "the lookup returned no answer"; break;
            default: return message;
        }
        return "Could not get the advertising id: " + what + ". Cause: " + cause;
    }

    @Override
    public String toString() {
        return type + ": " + invoke();
    }
}
