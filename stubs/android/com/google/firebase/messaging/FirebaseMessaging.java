// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging),
// because Firebase push cannot be had here: there is no Google services project or push server.
// Topic subscription therefore does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // no push service here: nothing to subscribe to
    }
}
