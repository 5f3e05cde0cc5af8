/*
 * Fills a channel card with an icon, a poster, a name and a language from the widget, finding each
 * view on every bind. It returns no click map, and its onDynamicClick has an empty body.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

public class DynamicChannelHomeViewHolder extends BaseDynamicViewHolder {
    public DynamicChannelHomeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        // The image loader comes from ImageRequestManager.getInstance on each bind. The icon uses
        // the widget's category icon URL, and the poster uses its banner URL.
        ImageRequestManager imageRequestManager = ImageRequestManager.getInstance(itemView.getContext());

        NetworkImageViewPlus channelIcon = (NetworkImageViewPlus) itemView.findViewById(R.id.channel_icon);
        channelIcon.setImageUrl(widget.getCategoryIconUrl(), imageRequestManager.getImageLoader());

        NetworkImageViewPlus channelPoster = (NetworkImageViewPlus) itemView.findViewById(R.id.channel_poster);
        channelPoster.setImageUrl(widget.getBannerUrl(), imageRequestManager.getImageLoader());

        // The name comes from the widget title and the language from its first subtitle. Both are
        // set as plain text, with no HTML parsing and no null checks.
        TextView channelName = (TextView) itemView.findViewById(R.id.channel_name);
        channelName.setText(widget.getTitle());

        TextView language = (TextView) itemView.findViewById(R.id.channel_language);
        language.setText(widget.getSubTitle1());
    }

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
