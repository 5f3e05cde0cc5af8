package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * Pack details header: the pack icon (bannerUrl), title, price (subTitle1), plan (subTitle2) and currency (badge).
 */
public class DynamicPackDetailsHolder extends DynamicFieldsViewHolder {

    public DynamicPackDetailsHolder(View view, ImageRequestManager imageRequestManager) {
        super(view, imageRequestManager.getImageLoader());
    }
}
