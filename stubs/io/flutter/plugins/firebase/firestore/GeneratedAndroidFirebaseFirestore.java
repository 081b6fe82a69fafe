// Stand-in for FlutterFire's generated Firestore message classes (not served): the app a call is
// for (holding that app's in-memory Firestore state, standing in for the backend), the request
// types and the two result callbacks.
package io.flutter.plugins.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeneratedAndroidFirebaseFirestore {
    public static final class FirestorePigeonFirebaseApp {
        public final Map<String, Map<String, Object>> documents = new HashMap<>();
        public JSONObject indexConfiguration;
        public boolean indexAutoCreation;
    }

    /** A document path and, for a write, its data (null deletes the document). */
    public static final class DocumentReferenceRequest {
        public final String path;
        public final Map<String, Object> data;

        public DocumentReferenceRequest(String path, Map<String, Object> data) {
            this.path = path;
            this.data = data;
        }
    }

    public enum PersistenceCacheIndexManagerRequest {
        ENABLE_INDEX_AUTO_CREATION,
        DISABLE_INDEX_AUTO_CREATION,
        DELETE_ALL_INDEXES
    }

    public interface Result<T> {
        void success(T result);
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }
}
