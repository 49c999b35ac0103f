package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId: no token service can be reached here, so the
 * device has no token yet, which the real service also answers with null.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
