/*
 * Stand-in for Firebase Cloud Messaging and Instance ID, one unit. Asked for:
 * com.google.firebase:firebase-messaging:20.0.1 with firebase-iid:20.0.1. Not used: that
 * firebase-iid has no FirebaseInstanceIdService any more, and without a google-services
 * configuration FirebaseMessaging.getInstance() and FirebaseInstanceId.getInstance() throw
 * "Default FirebaseApp is not initialized".
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Every topic subscribed to, in order; tests read and clear it. */
    public static final List<String> SUBSCRIBED_TOPICS = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        SUBSCRIBED_TOPICS.add(topic);
    }
}
