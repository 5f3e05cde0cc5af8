/*
 * Stand-in for Google Mobile Ads. Asked for: com.google.android.gms:play-services-ads:19.0.1. Not
 * used: under Robolectric its ad request ends in an internal NullPointerException and no listener
 * callback ever comes; it also needs AndroidX, whose resources clash with support library 28's.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * An empty banner view: a load reports, on the main looper as the SDK does, that no ad was loaded
 * (ERROR_CODE_NO_FILL) to the listener set at that time.
 */
public class BaseAdView extends FrameLayout {
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
