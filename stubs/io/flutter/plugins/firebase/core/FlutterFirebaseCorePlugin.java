// Stand-in for the FlutterFire core plugin (not served): it keeps the initialized apps, by name,
// with their options.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessengerHolder;

public class FlutterFirebaseCorePlugin {
    public final Map<Object, Object> apps = new HashMap<>();

    /**
     * Registers the call's "appName" with its "options" and answers the app's
     * {name, options}.
     */
    public static void initializeApp(MessengerHolder call, TaskCompletionSource source, FlutterFirebaseCorePlugin plugin) {
        Object name = call.arguments.get("appName");
        Object options = call.arguments.get("options");
        plugin.apps.put(name, options);
        Map<String, Object> app = new HashMap<>();
        app.put("name", name);
        app.put("options", options);
        source.setResult(app);
    }
}
