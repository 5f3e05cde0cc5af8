/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth is not served, nor the
 * firebase-auth it needs). Its sign-in flow is SignInActivity: a screen that takes a phone number
 * and signs its owner in with the Firebase Auth stand-in, without sending or checking any code.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private IdpResponse() {
    }

    /** Null when the screen was left without signing in. */
    public static IdpResponse fromResultIntent(Intent data) {
        return data != null && data.hasExtra(EXTRA_IDP_RESPONSE) ? new IdpResponse() : null;
    }

    /** Only a failed sign-in has an error code (10 no network, 20 unknown); the screen never fails. */
    public int getErrorCode() {
        return 0;
    }
}
