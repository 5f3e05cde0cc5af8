package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * A channel's video: the same card as a series video (its layout is an alias of the series one).
 */
public class DynamicChannelVideoHolder extends DynamicSeriesVideoHolder {

    public DynamicChannelVideoHolder(View view, ImageRequestManager imageRequestManager) {
        super(view, imageRequestManager);
    }
}
