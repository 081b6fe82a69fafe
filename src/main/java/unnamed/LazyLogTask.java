package unnamed;

/**
 * A log message built only when logged: 10 a reconnect is already scheduled.
 */
public final class LazyLogTask {
    public final BillingErrorCategory category;
    public final int kind;

    public LazyLogTask(BillingErrorCategory category, int kind) {
        this.category = category;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 10:
                return "Billing service disconnected; a reconnect is already scheduled.";
            default:
                return category + " message " + kind;
        }
    }
}
