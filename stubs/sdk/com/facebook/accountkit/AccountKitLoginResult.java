/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A login's outcome. For a logged-in number the account id is "ak:" and the number, the access
 * token "ak-token:" and the number, the authorization code "ak-code:" and the number, so that a
 * backend can map each back to the number.
 */
public class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;
    private final String authorizationCode;

    private AccountKitLoginResult(AccessToken accessToken, String authorizationCode) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }

    public static AccountKitLoginResult loggedIn(String phoneNumber) {
        return new AccountKitLoginResult(new AccessToken("ak-token:" + phoneNumber, "ak:" + phoneNumber),
                "ak-code:" + phoneNumber);
    }

    public static AccountKitLoginResult cancelled() {
        return new AccountKitLoginResult(null, null);
    }

    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return accessToken == null && authorizationCode == null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken != null ? accessToken.getToken() : null);
        dest.writeString(accessToken != null ? accessToken.getAccountId() : null);
        dest.writeString(authorizationCode);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            String accountId = in.readString();
            return new AccountKitLoginResult(token != null ? new AccessToken(token, accountId) : null,
                    in.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
