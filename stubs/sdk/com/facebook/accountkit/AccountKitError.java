/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit;

/** What a failed login reports; the stand-in's login never fails. */
public interface AccountKitError {
    Type getErrorType();

    interface Type {
        String getMessage();
    }
}
