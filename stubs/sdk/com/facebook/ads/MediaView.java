/*
 * Stand-in for Facebook Audience Network. Asked for:
 * com.facebook.android:audience-network-sdk:4.99.0, whose dependencies are not served. Ads are not
 * rebuilt: every load reports, on the main looper as the SDK does, that no ad was loaded
 * (AdError.NO_FILL) to the listener set at that time.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's image or video goes; empty, as no ad loads. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
