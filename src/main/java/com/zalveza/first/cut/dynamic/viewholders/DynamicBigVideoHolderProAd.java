/*
 * Binds the same large video card as the non-ad video holder and routes taps on its container to
 * go-pro actions. A static initializer maps the container id to "goProBanner" once, when the class
 * loads, and getAvailableOnClickActions hands that map out. onDynamicClick runs the given actions
 * for that event and attaches the toast listener to each OpenGoProBigVideoBannerAction. The
 * constructor finds the views and sizes the banner and container from the screen width. doBinding
 * fills the text, the images and the premium or trial label from the DynamicWidget.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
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
import com.zalveza.first.cut.dynamic.actions.OpenGoProBigVideoBannerAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicBigVideoHolderProAd extends BaseDynamicViewHolder {

    /**
     * Built once in the static block and shared by all instances; it holds a single entry, keyed
     * by the same container id the constructor looks up.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.big_video_container1, "goProBanner");
    }

    private Context context;
    private ImageRequestManager imageRequestManager;
    private TextView title;
    private TextView subTitle1;
    private NetworkImageViewPlus categoryIcon;
    private NetworkImageViewPlus videoBanner;
    private TextView badge;
    private FrameLayout bigVideoContainer;
    /**
     * Shows progress, failure and completion messages as long toasts through the holder's view
     * context. onDynamicClick attaches it only to OpenGoProBigVideoBannerAction instances.
     */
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
     * Final and assigned once; later binds change only its drawable and visibility.
     */
    private final ImageView premiumOrTrialLabel;

    public DynamicBigVideoHolderProAd(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        this.context = itemView.getContext();
        this.imageRequestManager = imageRequestManager;
        title = (TextView) itemView.findViewById(R.id.tv_title);
        subTitle1 = (TextView) itemView.findViewById(R.id.tv_sub_title_1);
        categoryIcon = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_category_icon);
        videoBanner = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_video_banner);
        badge = (TextView) itemView.findViewById(R.id.tv_badge);
        // Looks up big_video_container1, the id keyed in the static click map, not
        // big_video_container.
        bigVideoContainer = (FrameLayout) itemView.findViewById(R.id.big_video_container1);
        // Sized once here from the screen width; doBinding never changes these heights.
        videoBanner.setMinimumHeight(getHeightOfBanner());
        bigVideoContainer.getLayoutParams().height = getHeightOfBanner();
        premiumOrTrialLabel = (ImageView) itemView.findViewById(R.id.iv_pro_or_trial_badge);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {

        // A null title or subtitle hides its view with GONE. Otherwise the text is parsed as HTML
        // by Utility.fromHtml.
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

        // TextUtils.isEmpty treats null and "" alike, so an empty badge string hides the badge
        // rather than showing a blank one.
        if (badge != null && !TextUtils.isEmpty(dynamicWidget.getBadge())) {
            badge.setText(dynamicWidget.getBadge());
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        // The loading drawable is both the default and the error image. With a null URL no call is
        // made, and the view keeps its current image.
        if (videoBanner != null && dynamicWidget.getVideoBanner() != null) {
            videoBanner.setDefaultImageResId(R.drawable.loading_image_home);
            videoBanner.setImageUrl(dynamicWidget.getVideoBanner(), imageRequestManager.getImageLoader());
            videoBanner.setErrorImageResId(R.drawable.loading_image_home);
        }

        // The category icon loads only when a URL is given; otherwise it keeps what it showed
        // before.
        if (categoryIcon != null && dynamicWidget.getCategoryIconUrl() != null) {
            categoryIcon.setImageUrl(dynamicWidget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        }

        /**
         * Check the params and set the label
         */
        if(dynamicWidget.getParams() != null && dynamicWidget.getParams().get("contentType") != null) {
            // Only "premium", "premiumTrial" and "free" change the label. Another non-null
            // contentType leaves the visibility and drawable set by the previous bind.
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
     * Returns (screen width − 2 × dynamic_margin_l_r) × 0.5625, truncated to an int. Example: a
     * 720 px screen and 12 px margins give 696 px, and 696 × 0.5625 = 391.5, which becomes 391.
     * The item view's context must be an Activity.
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

        // Any event name other than "goProBanner" is ignored. Every action runs in list order, and go-pro
        // actions get the toast listener first.
        if (eventName.equals("goProBanner")) {
            // The listener is added before performAction, so it is registered before that action
            // starts.
            for (BaseAction baseAction : actions) {
                if (baseAction instanceof OpenGoProBigVideoBannerAction) {
                    ((OpenGoProBigVideoBannerAction) baseAction).addActionListener(openActionListener);
                }
                baseAction.performAction(view.getContext());
            }
        }
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
