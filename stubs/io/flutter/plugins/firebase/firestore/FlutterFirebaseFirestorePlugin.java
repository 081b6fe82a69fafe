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
    /** A document path has an even, non-zero number of non-empty segments. */
    static String documentPath(String path) {
        if (path == null || !path.matches("[^/]+/[^/]+(/[^/]+/[^/]+)*")) {
            throw new IllegalArgumentException("Invalid document path: " + path);
        }
        return path;
    }

    /** setIndexConfiguration: parses the JSON configuration; bad JSON is an error. */
    public static void L(FirestorePigeonFirebaseApp app, String indexConfiguration, VoidResult result) {
        try {
            app.indexConfiguration = new JSONObject(indexConfiguration);
            result.success();
        } catch (JSONException | RuntimeException e) {
            result.error(e);
        }
    }

    /** documentReferenceGet: a copy of the document's data, or null when there is none. */
    public static void R(DocumentReferenceRequest request, FirestorePigeonFirebaseApp app, Result result) {
        try {
            Map<String, Object> data = app.documents.get(documentPath(request.path));
            result.success(data == null ? null : new HashMap<>(data));
        } catch (IllegalArgumentException e) {
            result.error(e);
        }
    }

    /** The persistence cache index manager: turns index auto-creation on or off, or drops all indexes. */
    public static void z(FirestorePigeonFirebaseApp app, PersistenceCacheIndexManagerRequest request, VoidResult result) {
        if (request == PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES) {
            app.indexConfiguration = null;
        } else {
            app.indexAutoCreation = request == PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION;
        }
        result.success();
    }

    /**
     * writeBatchCommit: every write's path is checked before any is applied, so a bad write
     * leaves all documents as they were.
     */
    public static void N(FirestorePigeonFirebaseApp app, List<DocumentReferenceRequest> writes, VoidResult result) {
        try {
            for (DocumentReferenceRequest write : writes) {
                documentPath(write.path);
            }
        } catch (IllegalArgumentException e) {
            result.error(e);
            return;
        }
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
