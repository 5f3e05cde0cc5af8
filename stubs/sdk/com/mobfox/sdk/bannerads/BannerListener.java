/*
 * Stand-in for the MobFox SDK (not served). Ads are not rebuilt: a banner load reports, on the main
 * looper as the SDK does, that there was no fill, to the listener set at that time.
 */
package com.mobfox.sdk.bannerads;

import android.view.View;

public interface BannerListener {
    void onBannerError(View banner, Exception e);

    void onBannerLoaded(View banner);

    void onBannerClosed(View banner);

    void onBannerFinished();

    void onBannerClicked(View banner);

    void onNoFill(View banner);
}
