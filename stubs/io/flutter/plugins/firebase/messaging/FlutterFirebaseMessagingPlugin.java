// Stand-in for the FlutterFire messaging plugin (not served): it keeps whether messaging
// auto-initialisation is enabled.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseMessagingPlugin {
    public boolean autoInitEnabled;

    /**
     * Takes "enabled" and answers {isAutoInitEnabled}.
     */
    public static void setAutoInitEnabled(FlutterFirebaseMessagingPlugin plugin, Map arguments, TaskCompletionSource source) {
        Object enabled = arguments.get("enabled");
        plugin.autoInitEnabled = (Boolean) enabled;
        Map<String, Object> answer = new HashMap<>();
        answer.put("isAutoInitEnabled", enabled);
        source.setResult(answer);
    }
}
