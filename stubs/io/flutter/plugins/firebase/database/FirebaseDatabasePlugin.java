// Stand-in for the FlutterFire Realtime Database plugin (not served): it turns a listener event,
// once the task reading its snapshot value completes, into a message on the holder's sink.
package io.flutter.plugins.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseEvent;
import unnamed.DatabaseHolder;

public class FirebaseDatabasePlugin {
    /**
     * Sends {eventType, key, value} with the task's result as value, or the task's failure as a
     * "firebase_database" error.
     */
    public static void sendEvent(DatabaseHolder holder, DatabaseEvent event, Task snapshot) {
        snapshot.addOnCompleteListener(Runnable::run, done -> {
            if (done.isSuccessful()) {
                Map<String, Object> message = new HashMap<>();
                message.put("eventType", event.type);
                message.put("key", event.key);
                message.put("value", done.getResult());
                holder.sink.success(message);
            } else {
                Exception e = done.getException();
                holder.sink.error("firebase_database", e != null ? e.getMessage() : "Task was cancelled.", null);
            }
        });
    }
}
