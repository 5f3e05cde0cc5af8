/*
 * Fills a category tile with a poster image, a title and a subtitle from the widget. It looks up
 * each view inside doBinding on every bind rather than keeping references. It returns no click
 * map, and its onDynamicClick has an empty body.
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

public class DynamicCategoriesViewHolders extends BaseDynamicViewHolder {
    public DynamicCategoriesViewHolders(View itemView) {
        super(itemView);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        // The image request manager is fetched from the item view's context on each bind, rather
        // than passed to the constructor.
        ImageRequestManager imageRequestManager = ImageRequestManager.getInstance(itemView.getContext());

        NetworkImageViewPlus categoryPoster = (NetworkImageViewPlus) itemView.findViewById(R.id.category_poster);
        categoryPoster.setImageUrl(widget.getBannerUrl(), imageRequestManager.getImageLoader());

        TextView title = (TextView) itemView.findViewById(R.id.title);
        // Title and subtitle are set as plain text, without HTML parsing, and null values are
        // passed straight to setText.
        title.setText(widget.getTitle());

        TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        subtitle.setText(widget.getSubTitle1());
    }

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
