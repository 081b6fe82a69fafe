// Stand-in for the FlutterFire Firestore plugin (not served): its calls work on the app's
// in-memory documents and index settings and answer through the given result.
package io.flutter.plugins.firebase.firestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.DocumentReferenceRequest;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.PersistenceCacheIndexManagerRequest;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.Result;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.VoidResult;

public class FlutterFirebaseFirestorePlugin {
    /** Parses the JSON configuration; bad JSON is an error. */
    public static void setIndexConfiguration(FirestorePigeonFirebaseApp app, String indexConfiguration, VoidResult result) {
        try {
            app.indexConfiguration = new JSONObject(indexConfiguration);
            result.success();
        } catch (JSONException | RuntimeException e) {
            result.error(e);
        }
    }

    /** A copy of the document's data, or null when there is none. */
    public static void documentReferenceGet(DocumentReferenceRequest request, FirestorePigeonFirebaseApp app, Result result) {
        Map<String, Object> data = app.documents.get(request.path);
        result.success(data == null ? null : new HashMap<>(data));
    }

    /** The persistence cache index manager: turns index auto-creation on or off, or drops all indexes. */
    public static void persistenceCacheIndexManagerRequest(FirestorePigeonFirebaseApp app, PersistenceCacheIndexManagerRequest request, VoidResult result) {
        if (request == PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES) {
            app.indexConfiguration = null;
        } else {
            app.indexAutoCreation = request == PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION;
        }
        result.success();
    }

    /** Sets each write's document, or deletes it when the write has no data. */
    public static void writeBatchCommit(FirestorePigeonFirebaseApp app, List<DocumentReferenceRequest> writes, VoidResult result) {
        for (DocumentReferenceRequest write : writes) {
            if (write.data == null) {
                app.documents.remove(write.path);
            } else {
                app.documents.put(write.path, new HashMap<>(write.data));
            }
        }
        result.success();
    }
}
