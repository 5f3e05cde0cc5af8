package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * One feature of a pack: its icon (categoryIconUrl) and text (title).
 */
public class DynamicPackDetailsRowHolder extends DynamicFieldsViewHolder {

    public DynamicPackDetailsRowHolder(View view, ImageRequestManager imageRequestManager) {
        super(view, imageRequestManager.getImageLoader());
    }
}
