/*
 * Places one AdMob banner into a list item's view group and tracks every banner in static lists,
 * so a host can pause or destroy them together. The constructor builds, loads and adds the banner
 * at once. The listener hides the item when a load fails and calls render when it succeeds; render
 * makes the item visible and marks the banner active. onViewDetached removes the active mark,
 * while onPauseAll and onDestroyAll act on every banner created so far.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalveza.first.cut.activity.AdBaseActivity;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BannerAdManager {
    private static final String TAG = BannerAdManager.class.getSimpleName();
    /**
     * These lists are static, so they are shared by every instance and last for the whole process.
     * bannerAdList holds every banner made until onDestroyAll.
     */
    private static List<AdView> bannerAdList = new ArrayList<>();
    /**
     * Banners that have loaded and have not yet been detached: render adds to this list and
     * onViewDetached removes from it.
     */
    private static List<AdView> activeBannerAdList = new ArrayList<>();
    private final Context context;
    private ViewGroup itemView;
    private DynamicWidget dynamicWidget;
    private AdView mAdView;
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(TAG, "onAdClosed() called");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.d(TAG, "onAdFailedToLoad() called");
            // The item stays hidden after any failure; only the four listed error codes get an
            // extra log line.
            itemView.setVisibility(View.GONE);
            if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                Log.d(TAG, "onAdFailedToLoad() ERROR_CODE_INTERNAL_ERROR");
            } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                Log.d(TAG, "onAdFailedToLoad() ERROR_CODE_INVALID_REQUEST");
            } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                Log.d(TAG, "onAdFailedToLoad() ERROR_CODE_NETWORK_ERROR");
            } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                Log.d(TAG, "onAdFailedToLoad() ERROR_CODE_NO_FILL");
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Log.d(TAG, "onAdLeftApplication() called");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d(TAG, "onAdOpened() called");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(TAG, "onAdLoaded() called");
            render();
        }
    };

    public BannerAdManager(ViewGroup itemView, DynamicWidget dynamicWidget) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        this.dynamicWidget = dynamicWidget;
        initialize();
    }

    private void initialize() {
        Log.d(TAG, "initialize() called");
        mAdView = new AdView(itemView.getContext());
        bannerAdList.add(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        // The widget's title field carries the ad unit id.
        mAdView.setAdUnitId(dynamicWidget.getTitle());

        mAdView.setAdListener(adListener);
        // AdBaseActivity builds the request from the item's context. The listener is set before
        // the load so that the load result reaches it.
        mAdView.loadAd(AdBaseActivity.getAdRequest(itemView.getContext()));
        mAdView.resume();
        itemView.addView(mAdView);
    }

    public static void onDestroyAll() {
        Log.d(TAG, "onDestroyAll() called");
        for (AdView adView : bannerAdList) {
            adView.destroy();
        }
        // Clearing after destroy drops the references, so destroyed views are not paused or
        // destroyed again.
        bannerAdList.clear();
    }

    public static void onPauseAll() {
        Log.d(TAG, "onPauseAll() called");
        for (AdView adView : bannerAdList) {
            adView.pause();
        }
    }

    public void onViewDetached() {
        Log.d(TAG, "onViewDetached() called");
        mAdView.pause();
        activeBannerAdList.remove(mAdView);
    }

    public void render() {
        Log.d(TAG, "render() called");
        // A banner that loads again is added again, so this list can hold duplicates.
        activeBannerAdList.add(mAdView);
        mAdView.resume();
        itemView.setVisibility(View.VISIBLE);
    }
}
