/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit;

public class PhoneNumber {
    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber, String countryIso) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    /** The country code followed by the number, as typed. */
    @Override
    public String toString() {
        return countryCode + phoneNumber;
    }
}
