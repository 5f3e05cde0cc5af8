package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * Row for a widget type this app does not know: an empty, zero-height view.
 */
public class DynamicEmptyViewHolder extends DynamicSpaceViewHolder {

    public DynamicEmptyViewHolder(View view, ImageRequestManager imageRequestManager) {
        super(view);
    }
}
