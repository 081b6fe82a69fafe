// Stand-in for the FlutterFire Crashlytics plugin (not served): it keeps whether crash
// collection is enabled.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessengerHolder;

public class FlutterFirebaseCrashlyticsPlugin {
    public boolean collectionEnabled = true;

    /** Takes the call's "enabled" and answers {isCrashlyticsCollectionEnabled}. */
    public static void setCrashlyticsCollectionEnabled(MessengerHolder call, FlutterFirebaseCrashlyticsPlugin plugin, TaskCompletionSource source) {
        Object enabled = call.arguments.get("enabled");
        plugin.collectionEnabled = (Boolean) enabled;
        Map<String, Object> answer = new HashMap<>();
        answer.put("isCrashlyticsCollectionEnabled", enabled);
        source.setResult(answer);
    }
}
