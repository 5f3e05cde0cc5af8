/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth is not served, nor the
 * firebase-auth it needs). Its sign-in flow is SignInActivity: a screen that takes a phone number
 * and signs its owner in with the Firebase Auth stand-in, without sending or checking any code.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** The screen shows phone sign-in whatever the options; they are accepted. */
    public static class SignInIntentBuilder {
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            return this;
        }

        public Intent build() {
            return new Intent(SignInActivity.ACTION_SIGN_IN);
        }
    }

    public static class IdpConfig {
        private IdpConfig() {
        }

        public static class Builder {
            public Builder(String providerId) {
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
