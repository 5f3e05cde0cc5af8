/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served). The
 * signed-in user is the one the FirebaseUI stand-in screen signed in, kept for this process.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in the owner of a phone number that the sign-in screen took. The uid is "phone:" and
     * the number, so a backend can map it back to the number.
     */
    public synchronized FirebaseUser signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser("phone:" + phoneNumber);
        return currentUser;
    }
}
