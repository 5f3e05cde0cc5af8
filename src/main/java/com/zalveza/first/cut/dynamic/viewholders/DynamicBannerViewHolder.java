/*
 * Binds an image banner. The banner URL is loaded through the ImageLoader of the shared
 * ImageRequestManager, and both the image and its container get a height that is a fixed fraction
 * of the screen width less the side margins. The container is the default click view, so a tap on
 * it goes to the base class listeners. Dynamic clicks named "goProBanner" run each action, and
 * OpenGoProBigVideoBannerAction actions first get a listener that shows their results as toasts.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenGoProBigVideoBannerAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

/**
 * Extends BaseDynamicViewHolder and binds views with the data. Also handles the calls to click
 * action listeners
 */
public class DynamicBannerViewHolder extends BaseDynamicViewHolder {

    private NetworkImageViewPlus banner;
    private ImageRequestManager imageRequestManager;

    /**
     * Static, so all instances share one map; getAvailableOnClickActions returns it as it stands.
     */
    private static SparseArray<String> dynamicOnClick;
    private FrameLayout bannerContainer;

    public DynamicBannerViewHolder(View view, ImageRequestManager imageRequestManager) {
        super(view);

        banner = (NetworkImageViewPlus)view.findViewById(R.id.iv_banner);
        this.imageRequestManager = imageRequestManager;
        bannerContainer = (FrameLayout) view.findViewById(R.id.banner_container);
        // Moves the default click view from the root to the container.
        setDefaultActionListener(R.id.banner_container);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {
        // No image request is made when the URL is null.
        if (banner != null && dynamicWidget.getBannerUrl() != null) {
            banner.setImageUrl(dynamicWidget.getBannerUrl(), imageRequestManager.getImageLoader());
        }
        banner.setMaxHeight(getHeightOfBanner());
        // The container is sized to the same height as the image's maximum height.
        bannerContainer.getLayoutParams().height = getHeightOfBanner();
    }

    /**
     * For example, a 1080 px wide screen with 16 px side margins gives (1080 - 32) * 0.2923076923
     * = 306.3, which is truncated to 306 px.
     */
    private int getHeightOfBanner() {
        // The item context must be an Activity, or the cast fails.
        Display display = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // getDimension returns pixels, so it can be subtracted straight from the display width.
        float marginLeftRight = itemView.getContext().getResources().getDimension(R.dimen.dynamic_margin_l_r);

        return (int) ((size.x - 2.0f * marginLeftRight) * 0.2923076923076923);
    }

    /**
     * Calls Actions for dynamic events
     *
     * @param id - id of the view whose click event is to be handled
     *
     * @param eventName - name of the event
     *
     * @param actions - list of actions for the event
     */
    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {
        // Other event names are ignored.
        if(eventName.equals("goProBanner")) {
            for (BaseAction action : actions) {
                // The listener is attached before performAction so the action's callbacks reach
                // the toasts.
                if (action instanceof OpenGoProBigVideoBannerAction) {
                    ((OpenGoProBigVideoBannerAction) action).addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }

    /**
     * Every callback except onStart shows its string in a long toast.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onActionCompleted(String result) {
            Toast.makeText(view.getContext(), result, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionFailed(String error) {
            Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionProgress(String progress) {
            Toast.makeText(view.getContext(), progress, Toast.LENGTH_LONG).show();
        }
    };
}
