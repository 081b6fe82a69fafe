package unnamed;

/**
 * A warning about a billing setup answer, built only when logged: 1 the setup failed and is
 * retried, 2 the setup gave an answer that is not retried.
 */
public final class LazyWarningMessage {
    public final BillingErrorCategory category;
    public final BillingResult result;
    public final int kind;

    public LazyWarningMessage(BillingErrorCategory category, BillingResult result, int kind) {
        this.category = category;
        this.result = result;
        this.kind = kind;
    }

    public String invoke() {
        String details = BillingErrorUtil.formatMessage(result);
        switch (kind) {
            case 1:
                return "Billing setup failed and will be retried. " + details;
            case 2:
                return "Billing setup finished with an unexpected answer. " + details;
            default:
                return category + " warning " + kind + ". " + details;
        }
    }
}
