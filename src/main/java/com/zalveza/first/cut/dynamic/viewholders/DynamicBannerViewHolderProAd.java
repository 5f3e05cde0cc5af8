/*
 * Shows one banner image loaded from the network, sizes it from the screen width, and turns taps
 * on its container into go-pro actions. The constructor fills the static click map with the
 * container id mapped to "goProBanner", finds the image and container views, and keeps the image
 * request manager. doBinding loads the widget's banner URL and sets both heights from
 * getHeightOfBanner. onDynamicClick runs the given actions for that event and first attaches the
 * toast listener to any OpenGoProBigVideoBannerAction.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenGoProBigVideoBannerAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

public class DynamicBannerViewHolderProAd extends BaseDynamicViewHolder {

    private static SparseArray<String> dynamicOnClick;
    private ImageRequestManager imageRequestManager;
    private NetworkImageViewPlus banner;
    private FrameLayout bannerContainer;
    /**
     * Shows each progress, failure and completion message as a long toast, using the context of
     * the holder's view; onStart does nothing.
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

    public DynamicBannerViewHolderProAd(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        SparseArray<String> clickMap = new SparseArray<>();
        clickMap.put(R.id.banner_container, "goProBanner");
        // The field is static, so each construction replaces the map that all instances of this
        // class share; every new map holds the same single entry.
        dynamicOnClick = clickMap;
        banner = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_banner);
        this.imageRequestManager = imageRequestManager;
        bannerContainer = (FrameLayout) itemView.findViewById(R.id.banner_container);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {
        // With a null banner URL no load is started, and the image view keeps whatever it showed
        // before.
        if (banner != null && dynamicWidget.getBannerUrl() != null) {
            banner.setImageUrl(dynamicWidget.getBannerUrl(), imageRequestManager.getImageLoader());
        }
        banner.setMaxHeight(getHeightOfBanner());
        // Both heights are recomputed on every bind, and the container's existing layout params
        // object is changed in place.
        bannerContainer.getLayoutParams().height = getHeightOfBanner();
    }

    /**
     * Returns the banner height in pixels: screen width minus the left and right margins, times
     * 0.2923076923076923, cut toward zero by the int cast. Example: a 1080 px width and 16 px
     * margins give 1048 px, and 1048 × 0.2923076923076923 ≈ 306.3, which becomes 306. The item
     * view's context must be an Activity, or the cast throws ClassCastException.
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
        return (int) (image_width * 0.2923076923076923);
    }

    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

        // Only "goProBanner" runs actions, and they run in list order. A null eventName would
        // throw NullPointerException from equals.
        if (eventName.equals("goProBanner")) {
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
