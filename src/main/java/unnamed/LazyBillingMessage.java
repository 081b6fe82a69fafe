/*
 * Turns a kind code into a billing connection log line on demand. It reads the store's retryDelay
 * when invoke runs, not when this object is made.
 */
package unnamed;

/**
 * A billing connection log message built only when logged: 1 connected, 2 reconnect scheduled.
 */
public final class LazyBillingMessage {
    public final BillingErrorCategory category;
    public final BillingStore store;
    public final int kind;

    public LazyBillingMessage(BillingErrorCategory category, BillingStore store, int kind) {
        this.category = category;
        this.store = store;
        this.kind = kind;
    }

    public String invoke() {
        switch (kind) {
            case 1:
                return "Billing service connected; the reconnect delay was " + store.retryDelay + " ms.";
            case 2:
                return "Billing service disconnected; reconnecting in " + store.retryDelay + " ms.";
            // Any other kind falls back to the category and the number, so kind 3 gives the
            // category followed by " billing message 3".
            default:
                return category + " billing message " + kind;
        }
    }
}
