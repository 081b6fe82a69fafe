package unnamed;

import android.util.Log;

/**
 * The logger that billing messages go to, and the small comparisons its callers use. The logger
 * starts as one that writes to android.util.Log under the "Purchases" tag.
 */
public final class PurchasesLogging {
    public static BillingLogger logger = new BillingLogger() {
        @Override
        public void debug(String tag, String message) {
            Log.d("Purchases", tag + " " + message);
        }

        @Override
        public void info(String tag, String message) {
            Log.i("Purchases", tag + " " + message);
        }

        @Override
        public void warning(String tag, String message) {
            Log.w("Purchases", tag + " " + message);
        }

        @Override
        public void verbose(String tag, String message) {
            Log.v("Purchases", tag + " " + message);
        }

        @Override
        public void error(String message, Throwable throwable) {
            Log.e("Purchases", message, throwable);
        }
    };

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A null text contains nothing. */
    public static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
