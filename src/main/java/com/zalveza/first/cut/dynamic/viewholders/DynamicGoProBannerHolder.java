package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * Go-pro banner on the pack page: the same banner as the pro-ad banner, click key "goProBanner"
 * (its layout is an alias of the pro-ad one).
 */
public class DynamicGoProBannerHolder extends DynamicBannerViewHolderProAd {

    public DynamicGoProBannerHolder(View view) {
        super(view, ImageRequestManager.getInstance(view.getContext()));
    }
}
