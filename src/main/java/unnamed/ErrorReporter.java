package unnamed;

/**
 * Reports billing failures to the billing log. Failures are errors, so they always log.
 */
public final class ErrorReporter {
    public static void report(BillingFailure failure) {
        PurchasesLogging.logger.error(failure.toString(), null);
    }
}
