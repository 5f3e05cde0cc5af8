/*
 * Stand-in for Google Mobile Ads. Asked for: com.google.android.gms:play-services-ads:19.0.1. Not
 * used: under Robolectric its ad request ends in an internal NullPointerException and no listener
 * callback ever comes; it also needs AndroidX, whose resources clash with support library 28's.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An AdMob banner that never gets an ad (see BaseAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        requestAd();
    }
}
