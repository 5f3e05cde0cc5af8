/*
 * Stand-in for Google Play services' advertising id and its exceptions. Asked for: the
 * play-services-ads-identifier and play-services-basement parts of
 * com.google.android.gms:play-services-ads:19.0.1, which is not used (see com.google.android.gms.ads).
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
