// Stand-in for the Play billing service on the device, which these machines lack. Setup answers
// BILLING_UNAVAILABLE (3), feature checks answer FEATURE_NOT_SUPPORTED (-2) and nobody owns a
// purchase, unless a caller sets other answers on its own instance.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayBillingService {
    public int setupCode = 3;
    public String setupMessage = "Billing service unavailable on device";
    public int featureCode = -2;
    public String featureMessage = "Feature not supported.";
    public final Map purchases = new HashMap();

    public BillingResult startSetup(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        return new BillingResult(setupCode, setupMessage);
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(featureCode, featureMessage);
    }

    public Map queryPurchases(List productIds) {
        Map owned = new HashMap();
        for (Object id : productIds) {
            if (purchases.containsKey(id)) {
                owned.put(id, purchases.get(id));
            }
        }
        return owned;
    }
}
