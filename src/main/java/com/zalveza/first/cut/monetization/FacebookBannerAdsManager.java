/*
 * Creates a Facebook Audience Network banner at the height-50 banner size, adds it to the given
 * container and starts its load, all in the constructor. It then attaches a listener that only
 * logs load errors. onDestroyAll releases this instance's banner along with anything in the static
 * list.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class FacebookBannerAdsManager {
    private static final String TAG = "FacebookBannerAds";
    private static List<AdView> bannerAdList = new ArrayList<>();
    private FrameLayout bannerAdcontainer;
    private AdView adView;
    private Context mContext;

    public FacebookBannerAdsManager(FrameLayout bannerAdcontainer, String id) {

        // Any exception during creation, adding or loading is swallowed here; a banner that was
        // never built gets no listener.
        try {
            mContext = bannerAdcontainer.getContext();
            this.bannerAdcontainer = bannerAdcontainer;

            // The id is the placement id handed to the SDK; the banner is added before loadAd, so
            // it sits in the layout while it loads.
            adView = new AdView(mContext, id, AdSize.BANNER_HEIGHT_50);


            // Add the ad view to your activity layout
            this.bannerAdcontainer.addView(adView);

            // Request an ad
            adView.loadAd();
        } catch (Exception e) {
        }

        if (adView != null) adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Banner failed to load
                Log.d("Error Message", error.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void onPauseAll() {
        Log.d(TAG, "onPauseAll() called");
        // An exception ends the loop at the ad that threw it and is swallowed.
        try {
            for (AdView ad : bannerAdList) {
                ad.destroy();
            }
        } catch (Exception e) {
        }

    }

    public void onDestroyAll() {
        try {
            Log.d(TAG, "onDestroyAll() called");
            for (AdView ad : bannerAdList) {
                ad.destroy();
            }
            // This instance's banner is destroyed after the shared list; a null adView, left when
            // construction failed, is skipped.
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }

    }
}
