package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;

/**
 * The purchase buttons under a pack's details: the same payment choices as the go-pro page.
 */
public class DynamicPackDetailPurchaseHolder extends DynamicGoProOperatorViewHolder {

    public DynamicPackDetailPurchaseHolder(View view, ImageRequestManager imageRequestManager) {
        super(view);
    }
}
