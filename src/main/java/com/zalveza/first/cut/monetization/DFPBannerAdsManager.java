/*
 * Each manager creates one banner view in its constructor, adds it to the given container and
 * requests an ad at once. The three lifecycle methods pass pause, resume and destroy on to that
 * same view. Only load failures are logged.
 */
package com.zalveza.first.cut.monetization;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Adds a DFP banner of banner size to the container and loads it.
 */
public class DFPBannerAdsManager {
    private static final String TAG = "DFPBannerAds";
    private PublisherAdView adView;

    public DFPBannerAdsManager(FrameLayout bannerAdcontainer, String adUnitId) {
        adView = new PublisherAdView(bannerAdcontainer.getContext());
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad() called with: errorCode = [" + errorCode + "]");
            }
        });
        bannerAdcontainer.addView(adView);
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    public void onPauseAll() {
        Log.d(TAG, "onPauseAll() called");
        adView.pause();
    }

    public void onResumeAll() {
        adView.resume();
    }

    /**
     * Nothing here recreates the view, so once this has been called the manager cannot show
     * another ad.
     */
    public void onDestroyAll() {
        Log.d(TAG, "onDestroyAll() called");
        adView.destroy();
    }
}
