// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId),
// because Firebase push cannot be had here; the token is a fixed local string.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    /** The token this stand-in hands out; no push server knows it. */
    public static final String LOCAL_TOKEN = "local-fcm-token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return LOCAL_TOKEN;
    }
}
