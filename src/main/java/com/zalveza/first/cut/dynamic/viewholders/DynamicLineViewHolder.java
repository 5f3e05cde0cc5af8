/*
 * Adds nothing to DynamicSpaceViewHolder; the constructor hands only the view to the parent.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * Divider line between rows.
 */
public class DynamicLineViewHolder extends DynamicSpaceViewHolder {

    public DynamicLineViewHolder(View view, ImageRequestManager imageRequestManager) {
        super(view);
    }
}
