/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.accountkit.PhoneNumber;

/** The login screen's settings; it reads only the number to start with. */
public class AccountKitConfiguration implements Parcelable {
    private final String initialPhoneNumber;

    private AccountKitConfiguration(String initialPhoneNumber) {
        this.initialPhoneNumber = initialPhoneNumber;
    }

    String getInitialPhoneNumber() {
        return initialPhoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initialPhoneNumber);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(in.readString());
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    public static class AccountKitConfigurationBuilder {
        private PhoneNumber initialPhoneNumber;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public AccountKitConfigurationBuilder setReadPhoneStateEnabled(boolean enabled) {
            return this;
        }

        public AccountKitConfigurationBuilder setReceiveSMS(boolean enabled) {
            return this;
        }

        public AccountKitConfigurationBuilder setInitialPhoneNumber(PhoneNumber initialPhoneNumber) {
            this.initialPhoneNumber = initialPhoneNumber;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(initialPhoneNumber != null ? initialPhoneNumber.toString() : null);
        }
    }
}
