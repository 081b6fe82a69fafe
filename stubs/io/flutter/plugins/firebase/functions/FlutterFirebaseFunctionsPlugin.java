// Stand-in for the FlutterFire Cloud Functions plugin (not served): the deployed functions are a
// map from name to code, standing in for the backend.
package io.flutter.plugins.firebase.functions;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class FlutterFirebaseFunctionsPlugin {
    public final Map<String, Function<Object, Object>> functions = new HashMap<>();

    /**
     * Runs "functionName" on "parameters" and answers its result; an unknown name
     * or a throwing function fails the source.
     */
    public static void httpsCallable(FlutterFirebaseFunctionsPlugin plugin, Map arguments, TaskCompletionSource source) {
        Function<Object, Object> function = plugin.functions.get(arguments.get("functionName"));
        try {
            source.setResult(function.apply(arguments.get("parameters")));
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
