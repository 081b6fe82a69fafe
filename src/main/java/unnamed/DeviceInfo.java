package unnamed;

import android.os.Build;

/**
 * Facts about the device, read once from the platform.
 */
public final class DeviceInfo {
    /** The platform's SDK level (Build.VERSION.SDK_INT). */
    public static int SDK_INT = Build.VERSION.SDK_INT;
}
