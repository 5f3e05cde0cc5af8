/*
 * Stand-in for Firebase Cloud Messaging and Instance ID, one unit. Asked for:
 * com.google.firebase:firebase-messaging:20.0.1 with firebase-iid:20.0.1. Not used: that
 * firebase-iid has no FirebaseInstanceIdService any more, and without a google-services
 * configuration FirebaseMessaging.getInstance() and FirebaseInstanceId.getInstance() throw
 * "Default FirebaseApp is not initialized".
 */
package com.google.firebase.iid;

import java.util.UUID;

/** The token is made at random on this device the first time it is asked for, then kept. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
