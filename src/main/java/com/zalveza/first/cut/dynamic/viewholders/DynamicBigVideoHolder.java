/*
 * Binds a large video card from a DynamicWidget: title, subtitle, badge, video banner, category
 * icon and a premium or trial label. The constructor finds every child view and sets the banner's
 * minimum height and the container's height once from the screen width. It then passes the
 * container id to setDefaultActionListener. doBinding shows only the text and images the widget
 * supplies, and it hides the text views whose values are null. This holder's own click map is
 * null, and its onDynamicClick has an empty body.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicBigVideoHolder extends BaseDynamicViewHolder {

    /**
     * Always null, so this holder declares no view-id-to-event-name entries of its own.
     */
    private static final SparseArray<String> dynamicOnClick = null;
    private Context context;
    private ImageRequestManager imageRequestManager;
    private TextView title;
    private TextView subTitle1;
    private NetworkImageViewPlus categoryIcon;
    private NetworkImageViewPlus videoBanner;
    private TextView badge;
    private FrameLayout bigVideoContainer;
    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onActionProgress(String status) {
            Toast.makeText(view.getContext(), status, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionFailed(String message) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionCompleted(String message) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Final and assigned once in the constructor; doBinding resets its drawable and visibility on
     * binds that carry a known contentType.
     */
    private final ImageView premiumOrTrialLabel;

    public DynamicBigVideoHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        this.context = itemView.getContext();
        this.imageRequestManager = imageRequestManager;
        title = (TextView) itemView.findViewById(R.id.tv_title);
        subTitle1 = (TextView) itemView.findViewById(R.id.tv_sub_title_1);
        categoryIcon = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_category_icon);
        videoBanner = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_video_banner);
        badge = (TextView) itemView.findViewById(R.id.tv_badge);
        bigVideoContainer = (FrameLayout) itemView.findViewById(R.id.big_video_container);
        // Heights are fixed at construction, not per bind. getHeightOfBanner is called twice and
        // gives the same value both times as long as the display width does not change between the
        // calls.
        videoBanner.setMinimumHeight(getHeightOfBanner());
        bigVideoContainer.getLayoutParams().height = getHeightOfBanner();
        premiumOrTrialLabel = (ImageView) itemView.findViewById(R.id.iv_pro_or_trial_badge);
        setDefaultActionListener(R.id.big_video_container);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {

        // Title and subtitle are parsed as HTML by Utility.fromHtml. A null value hides the view
        // with GONE, so it takes no space in the layout.
        if (title != null && dynamicWidget.getTitle() != null) {
            title.setText(Utility.fromHtml(dynamicWidget.getTitle()));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (subTitle1 != null && dynamicWidget.getSubTitle1() != null) {
            subTitle1.setText(Utility.fromHtml(dynamicWidget.getSubTitle1()));
            subTitle1.setVisibility(View.VISIBLE);
        } else {
            subTitle1.setVisibility(View.GONE);
        }

        // Any non-null badge string counts as present here, so an empty string still makes the
        // badge visible, with no text.
        if (badge != null && dynamicWidget.getBadge() != null) {
            badge.setText(dynamicWidget.getBadge());
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        // The same loading drawable serves as both the default and the error image. With a null
        // URL no call is made, and the view keeps its current image.
        if (videoBanner != null && dynamicWidget.getVideoBanner() != null) {
            videoBanner.setDefaultImageResId(R.drawable.loading_image_home);
            videoBanner.setImageUrl(dynamicWidget.getVideoBanner(), imageRequestManager.getImageLoader());
            videoBanner.setErrorImageResId(R.drawable.loading_image_home);
        }

        if (categoryIcon != null && dynamicWidget.getCategoryIconUrl() != null) {
            categoryIcon.setImageUrl(dynamicWidget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        }

        /**
         * Check the params and set the label
         */
        if(dynamicWidget.getParams() != null && dynamicWidget.getParams().get("contentType") != null) {
            // Chooses the label from the "contentType" param: "premium" shows the pro label,
            // "premiumTrial" shows the trial icon, and "free" hides it. Any other non-null value
            // changes nothing, so the label keeps the state set by the previous bind.
            if (dynamicWidget.getParams().get("contentType").equals("premium")) {
                premiumOrTrialLabel.setVisibility(View.VISIBLE);
                premiumOrTrialLabel.setImageDrawable(context.getResources().getDrawable(R.drawable.pro_video_label));
            } else if (dynamicWidget.getParams().get("contentType").equals("premiumTrial")) {
                premiumOrTrialLabel.setVisibility(View.VISIBLE);
                premiumOrTrialLabel.setImageDrawable(context.getResources().getDrawable(R.drawable.trial_video_icon));
            } else if (dynamicWidget.getParams().get("contentType").equals("free")) {
                premiumOrTrialLabel.setVisibility(View.GONE);
            }
        } else {
            premiumOrTrialLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same width-minus-margins computation as the banner holder, but times 0.5625.
     * Example: a 1080 px width and 16 px margins give 1048 px, and 1048 × 0.5625 = 589.5, which
     * becomes 589. The context must be an Activity for the cast to succeed.
     */
    private int getHeightOfBanner() {
        Activity act = (Activity) itemView.getContext();
        WindowManager manager = act.getWindowManager();
        Display display = manager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;

        float padding_l_r = itemView.getContext().getResources().getDimension(R.dimen.dynamic_margin_l_r);
        float paddings = padding_l_r * 2;

        float image_width = width - paddings;
        return (int) (image_width * 0.5625);
    }

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
