/*
 * Stand-in for Facebook Audience Network. Asked for:
 * com.facebook.android:audience-network-sdk:4.99.0, whose dependencies are not served. Ads are not
 * rebuilt: every load reports, on the main looper as the SDK does, that no ad was loaded
 * (AdError.NO_FILL) to the listener set at that time.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view. */
public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.postNoFill(this, () -> adListener);
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
