/*
 * Stand-in for Google Mobile Ads. Asked for: com.google.android.gms:play-services-ads:19.0.1. Not
 * used: under Robolectric its ad request ends in an internal NullPointerException and no listener
 * callback ever comes; it also needs AndroidX, whose resources clash with support library 28's.
 */
package com.google.android.gms.ads;

/** The callbacks an ad reports to; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
