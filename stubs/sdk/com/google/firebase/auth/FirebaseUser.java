/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served). The
 * signed-in user is the one the FirebaseUI stand-in screen signed in, kept for this process.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
