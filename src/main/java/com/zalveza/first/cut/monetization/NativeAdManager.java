package com.zalveza.first.cut.monetization;

import android.util.Log;
import android.view.View;

import com.zalveza.first.cut.dynamic.models.DynamicWidget;

/**
 * Native-ad counterpart of BannerAdManager: loads the native ad of a feed row into the row's
 * dynamic_native_ad_container (through FaceBookNativeAdsManager) and is told when the row leaves
 * the screen.
 */
public class NativeAdManager {
    private static final String TAG = NativeAdManager.class.getSimpleName();

    public NativeAdManager(View itemView, DynamicWidget dynamicWidget) {
        new FaceBookNativeAdsManager(itemView, dynamicWidget);
    }

    /**
     * Unlike a banner, a native ad has nothing to pause: its view stays in the row for when the
     * row comes back.
     */
    public void onViewDetached() {
        Log.d(TAG, "onViewDetached() called");
    }
}
