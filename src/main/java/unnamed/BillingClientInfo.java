package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed versions of the Play Store and Play services; null when a package is missing.
 */
public final class BillingClientInfo {
    public String playStoreVersion;
    public String playServicesVersion;

    public BillingClientInfo(Context context) {
        playStoreVersion = versionOf(context, "com.android.vending");
        playServicesVersion = versionOf(context, "com.google.android.gms");
    }

    private static String versionOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
