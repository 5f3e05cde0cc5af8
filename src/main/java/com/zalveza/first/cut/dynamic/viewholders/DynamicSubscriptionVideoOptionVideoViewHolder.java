package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;

/**
 * Player-page offer for a video the user may not watch yet: icon (bannerUrl), title and message
 * (subTitle1), with a button to buy the video ("buyContent") and one to buy a pack
 * ("buyPackClick").
 */
public class DynamicSubscriptionVideoOptionVideoViewHolder extends DynamicFieldsViewHolder {

    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_buy, "buyContent");
        dynamicOnClick.put(R.id.btn_buy_pack, "buyPackClick");
    }

    public DynamicSubscriptionVideoOptionVideoViewHolder(View view, ImageRequestManager imageRequestManager) {
        super(view, imageRequestManager.getImageLoader());
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
