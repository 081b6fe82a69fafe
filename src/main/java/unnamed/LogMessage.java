package unnamed;

/**
 * An advertising-id log message, built only when logged: 22 the id is all zeros, 23 Play
 * services lacks a method the lookup needs.
 */
public final class LogMessage {
    public final BillingErrorCategory category;
    public final int kind;

    public LogMessage(BillingErrorCategory category, int kind) {
        this.category = category;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 22:
                return "The advertising id is all zeros, so it is not used.";
            case 23:
                return "Could not get the advertising id: Google Play services lacks a method the lookup needs.";
            default:
                return category + " message " + kind;
        }
    }
}
