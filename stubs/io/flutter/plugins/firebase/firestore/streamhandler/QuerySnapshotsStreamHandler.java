// Stand-in for the FlutterFire query snapshots stream handler (not served): it sends one
// snapshot event, or an error that ends the stream, to the Dart side.
package io.flutter.plugins.firebase.firestore.streamhandler;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public class QuerySnapshotsStreamHandler {
    /** The error, with its code as details, ends the stream; otherwise the snapshot map is sent. */
    public static void sendSnapshot(EventChannel.EventSink sink, FirebaseFirestoreException error, Map snapshot) {
        if (error != null) {
            sink.error("firebase_firestore", error.getMessage(), String.valueOf(error.getCode()));
            sink.endOfStream();
        } else {
            sink.success(snapshot);
        }
    }
}
