package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Hears a bundle load's progress, its completion or its failure.
 */
public interface BundleProgressCallback {
    void onProgress(BundleProgress progress);

    void onComplete(BundleProgress progress);

    void onError(FirebaseFirestoreException error);
}
