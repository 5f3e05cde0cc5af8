/*
 * Binds a comment row: the commenter's icon, loaded into a circular network image through the
 * shared ImageRequestManager, plus a title and one subtitle, both parsed as HTML. Clicks are not
 * handled and no click ids are declared.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.views.CircularNetworkImageViewPlus;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicReadCommentViewHolder extends BaseDynamicViewHolder {

    private CircularNetworkImageViewPlus circularImageView;
    private TextView title;
    private TextView subTitle;

    private ImageRequestManager imageRequestManager;

    public DynamicReadCommentViewHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        this.imageRequestManager = imageRequestManager;
        circularImageView = (CircularNetworkImageViewPlus) itemView.findViewById(R.id.iv_user_icon);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
    }

    /**
     * The widget itself is not null-checked, so a null widget throws NullPointerException. A null
     * title, subtitle or icon URL just leaves the previous text or image in place.
     */
    @Override
    protected void doBinding(final DynamicWidget dynamicWidget) {
        if (this.title != null && dynamicWidget.getTitle() != null) {
            this.title.setText(Utility.fromHtml(dynamicWidget.getTitle()));
        }
        if (this.subTitle != null && dynamicWidget.getSubTitle1() != null) {
            this.subTitle.setText(Utility.fromHtml(dynamicWidget.getSubTitle1()));
        }
        // The category icon URL is the value used for the user icon.
        if(this.circularImageView != null && dynamicWidget.getCategoryIconUrl() != null) {

            this.circularImageView.setImageUrl(dynamicWidget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        }
    }

    @Override
    protected void onDynamicClick(int id, String onClickKey, List<BaseAction> actionList) {

    }

    /**
     * Returns null, declaring no click ids for this row.
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
