// Stand-in for the Firestore SDK's exception class (not served by any registry): a message, an
// error code and an optional cause.
package com.google.firebase.firestore;

import unnamed.FirestoreErrorCode;

public class FirebaseFirestoreException extends Exception {
    private final FirestoreErrorCode code;

    public FirebaseFirestoreException(String message, FirestoreErrorCode code) {
        this(message, code, null);
    }

    public FirebaseFirestoreException(String message, FirestoreErrorCode code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public FirestoreErrorCode getCode() {
        return code;
    }
}
