/*
 * Stand-in for Google Mobile Ads. Asked for: com.google.android.gms:play-services-ads:19.0.1. Not
 * used: under Robolectric its ad request ends in an internal NullPointerException and no listener
 * callback ever comes; it also needs AndroidX, whose resources clash with support library 28's.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** The error codes take the SDK's documented values. */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** No test devices are registered on this host. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
