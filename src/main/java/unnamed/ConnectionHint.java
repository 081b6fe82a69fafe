package unnamed;

/**
 * The status a BillingClientWrapper is given after handing off work; NONE means nothing pending.
 */
public enum ConnectionHint {
    NONE
}
