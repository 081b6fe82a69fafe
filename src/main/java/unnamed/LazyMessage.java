package unnamed;

/**
 * A log message for a connect attempt whose answer was already given, built only when logged:
 * 15 returned normally, 16 failed to connect, 17 threw.
 */
public final class LazyMessage {
    public final BillingErrorCategory category;
    public final int kind;

    public LazyMessage(BillingErrorCategory category, int kind) {
        this.category = category;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 15:
                return "Billing client started connecting, but the connection was already answered.";
            case 16:
                return "Billing client failed to connect, but the connection was already answered.";
            case 17:
                return "Billing client threw while connecting, but the connection was already answered.";
            default:
                return category + " message " + kind;
        }
    }
}
