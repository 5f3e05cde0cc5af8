/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit;

public class AccessToken {
    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
