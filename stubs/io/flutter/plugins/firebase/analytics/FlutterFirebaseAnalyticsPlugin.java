// Stand-in for the FlutterFire analytics plugin (not served): it keeps the user id that
// Analytics would attach to later events.
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAnalyticsPlugin {
    public String userId;

    /** Sets (or, with null, clears) the user id, then completes the source. */
    public static void setUserId(FlutterFirebaseAnalyticsPlugin plugin, String userId, TaskCompletionSource source) {
        plugin.userId = userId;
        source.setResult(null);
    }
}
