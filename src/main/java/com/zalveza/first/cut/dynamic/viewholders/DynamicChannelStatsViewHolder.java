package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.zalveza.first.cut.R;

/**
 * Channel page row with the channel's stats (title and two subtitles) and a share button
 * ("shareChannel").
 */
public class DynamicChannelStatsViewHolder extends DynamicFieldsViewHolder {

    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_share_channel, "shareChannel");
    }

    public DynamicChannelStatsViewHolder(View view) {
        super(view);
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
