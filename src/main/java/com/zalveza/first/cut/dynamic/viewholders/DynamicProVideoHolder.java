package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;

/**
 * Pro (pay-per-view) video card: banner, title, two subtitles and badge. A tap opens the video;
 * the buy button ("buyContent") starts the purchase.
 */
public class DynamicProVideoHolder extends DynamicFieldsViewHolder {

    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_buy, "buyContent");
    }

    public DynamicProVideoHolder(View view, ImageRequestManager imageRequestManager) {
        super(view, imageRequestManager.getImageLoader());
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
