package unnamed;

/**
 * An error log message about a throwable, built only when logged: 1 connecting was refused.
 */
public final class LazyErrorMessage {
    public final BillingErrorCategory category;
    public final Throwable error;
    public final int kind;

    public LazyErrorMessage(BillingErrorCategory category, Throwable error, int kind) {
        this.category = category;
        this.error = error;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 1:
                return "Billing client could not start connecting: " + error.getMessage();
            default:
                return category + " error " + kind + ": " + error;
        }
    }
}
