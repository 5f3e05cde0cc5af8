/*
 * Stand-in for Facebook Audience Network. Asked for:
 * com.facebook.android:audience-network-sdk:4.99.0, whose dependencies are not served. Ads are not
 * rebuilt: every load reports, on the main looper as the SDK does, that no ad was loaded
 * (AdError.NO_FILL) to the listener set at that time.
 */
package com.facebook.ads;

import android.content.Context;

/** Never loaded, so show has nothing to show. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.postNoFill(this, () -> adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
