/*
 * Loads a 320 by 50 MobFox banner for an inventory hash into a container that stays hidden until
 * the banner reports a successful load. The listener mostly logs events; only onBannerLoaded
 * changes the layout, by showing the container. onPauseAll and onResumeAll forward the host's
 * lifecycle to the banner and ignore any errors.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;

public class MobFoxBannerAdsManager {
    private static final String TAG = "MobFoxBannerAds";
    private FrameLayout bannerAdcontainer;
    private Banner banner;
    private Context mContext;
    private AdView adView;

    public MobFoxBannerAdsManager(FrameLayout bannerAdcontainer, String inventoryHash) {

        mContext = bannerAdcontainer.getContext();
        this.bannerAdcontainer = bannerAdcontainer;


        try {
            // Any exception during banner setup is swallowed, so a failed banner leaves the
            // container without an ad and reports no error.
            banner = new Banner(mContext, 320, 50);

            banner.setListener(new BannerListener() {

                @Override
                public void onNoFill(View view) {
                    // With no fill, the container stays hidden, since only a successful load shows
                    // it.
                    Log.d(TAG, "onNoFill");
                }

                @Override
                public void onBannerClosed(View view) {
                    // The user has closed the ad

                    Log.d(TAG, "onBannerClosed");
                }

                @Override
                public void onBannerError(View view, Exception exception) {
                }

                @Override
                public void onBannerLoaded(View view) {
                    // The Ad has been successfully loaded
                    Log.d(TAG, "loaded");
                    // Showing the container undoes the GONE set right after the load starts, so
                    // the banner appears only once it is filled.
                    if (MobFoxBannerAdsManager.this.bannerAdcontainer != null) {
                        MobFoxBannerAdsManager.this.bannerAdcontainer.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onBannerFinished() {
                    Log.d(TAG, "onBannerFinished");
                }

                @Override
                public void onBannerClicked(View view) {
                    // The user has clicked the Ad

                    Log.d(TAG, "onBannerClicked");
                }

            });
            banner.setInventoryHash(inventoryHash);

            banner.load();
            // Keep the container hidden until the banner has loaded
            this.bannerAdcontainer.addView(banner);
            if (this.bannerAdcontainer != null) {
                this.bannerAdcontainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

    }

    public void onPauseAll() {
        Log.d(TAG, "onPauseAll() called");
        try {
            // The banner is null when construction failed, so pausing and resuming are skipped;
            // both lifecycle methods also swallow SDK exceptions.
            if (banner != null) {
                banner.onPause();
            }
        } catch (Exception e) {
        }

    }

    public void onResumeAll() {
        try {
            if (banner != null) {
                banner.onResume();
            }
        } catch (Exception e) {
        }

    }
}
