/*
 * Stand-in for Facebook Audience Network. Asked for:
 * com.facebook.android:audience-network-sdk:4.99.0, whose dependencies are not served. Ads are not
 * rebuilt: every load reports, on the main looper as the SDK does, that no ad was loaded
 * (AdError.NO_FILL) to the listener set at that time.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
