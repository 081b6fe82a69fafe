package unnamed;

import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Receives a listen target's results: the changes, or the error that ended them.
 */
public interface ListenCallback {
    void deliver(Object result, FirebaseFirestoreException error);
}
