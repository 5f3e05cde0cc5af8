/*
 * Wraps a Google Mobile Ads publisher (doubleclick) interstitial that loads as soon as it is built
 * and reloads whenever the user closes it, so a fresh ad is usually ready for the next showAd
 * call. Callers can poll isAdLoaded or call showAd directly; showAd does nothing until the current
 * load has finished.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * This class is responsible for displaying Interstitial ad
 */
public class DFPInterstitialAd {
    protected static final String TAG = "DFP_InterstitialAd";
    private PublisherInterstitialAd mPublisherInterstitialAd;

    public DFPInterstitialAd(Context context, String adUnit) {
        log("DFP interstitial  called with: context = [" + context + "]");
        // A null context throws at once, before any ad object exists.
        if (context == null) {
            throw new RuntimeException("Context is empty for DFP Interstitial Ad");
        }
        mPublisherInterstitialAd = new PublisherInterstitialAd(context);
        mPublisherInterstitialAd.setAdUnitId(adUnit);

        // The callbacks write to logcat under the "Ads" tag; a closed ad is replaced by a new one.
        mPublisherInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");

            }

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");

            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");
                // Reloading on close keeps one ad queued; the opened, failed, loaded and
                // left-application callbacks only log.
                loadAd();
            }
        });

        loadAd();
    }

    protected void log(String s) {
    }

    protected void loadAd() {
        // Create ad request.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        // Begin loading your interstitial.
        mPublisherInterstitialAd.loadAd(adRequest);

    }

    public boolean isAdLoaded() {
        boolean isLoaded = false;
        // A missing ad counts as not loaded.
        if (mPublisherInterstitialAd != null) {
            isLoaded = mPublisherInterstitialAd.isLoaded();

        } else {
            log("isAdLoaded() returned: " + isLoaded);
        }
        return isLoaded;
    }

    public void showAd() {
        log("showAd() called");
        // Showing an ad that has not loaded is skipped silently; nothing is queued to show later.
        if (mPublisherInterstitialAd != null && isAdLoaded()) {
            mPublisherInterstitialAd.show();
        }
    }

    public void destroy() {
        log("destroy() called");
    }


}
