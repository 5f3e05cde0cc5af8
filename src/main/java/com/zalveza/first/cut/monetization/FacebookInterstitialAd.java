/*
 * Owns one Facebook Audience Network interstitial and acts as its own listener. The constructor
 * reads the ad unit from shared preferences and starts loading, and each dismissal starts loading
 * the next ad. Callers check isAdLoaded or call showAd, which shows only a fully loaded ad, and
 * call destroy to release the SDK object.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

public class FacebookInterstitialAd implements InterstitialAdListener {
    protected static final String TAG = "FAN_InterstitialAd";
    private InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Context context) {
        log("FacebookInterstitialAd() called with: context = [" + context + "]");
        if (context == null) {
            throw new RuntimeException("Context is empty for Facebook Interstitial Ad");
        }
        // The ad unit id is read from app preferences each time an instance is built, so a changed
        // value applies only to new instances.
        interstitialAd = new InterstitialAd(context, SharedPrefrence.getBackInterstitialAdUnitFacebook(context));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

    }


    protected void log(String s) {
    }


    public boolean isAdLoaded() {
        boolean isLoaded = false;
        if (interstitialAd != null) {
            isLoaded = interstitialAd.isAdLoaded();
        } else {
            log("isAdLoaded() returned: " + isLoaded);
        }
        return isLoaded;
    }

    public void showAd() {
        log("showAd() called");
        // Calls made before the first load finishes do nothing; nothing is queued to show later.
        if (interstitialAd != null && isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void destroy() {
        log("destroy() called");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        log("onError() called with: ad = [" + ad + "], adError = [" + adError + "]");
        log("getErrorCode: " + adError.getErrorCode());
        log("getErrorMessage: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        log("onAdLoaded() called with: ad = [" + ad + "]");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        log("onInterstitialDisplayed() called with: ad = [" + ad + "]");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        log("onInterstitialDismissed() called with: ad = [" + ad + "]");
        // Reloading right after dismissal keeps one ad ready for the next showAd.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        log("onAdClicked() called with: ad = [" + ad + "]");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        log("onLoggingImpression() called with: ad = [" + ad + "]");

    }
}
