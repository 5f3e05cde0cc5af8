/*
 * Shows an artist's info text, taken from the widget title and parsed as HTML; it returns no click
 * map and ignores clicks.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicChannelArtistPageInfoViewHolder extends BaseDynamicViewHolder {

    private TextView artistInfo;

    public DynamicChannelArtistPageInfoViewHolder(View itemView) {
        super(itemView);
        artistInfo = (TextView) itemView.findViewById(R.id.artist_info);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        // With a null title no call is made, so the view keeps whatever text it already had.
        if (artistInfo != null && widget.getTitle() != null) {
            artistInfo.setText(Utility.fromHtml(widget.getTitle()));
        }
    }

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
