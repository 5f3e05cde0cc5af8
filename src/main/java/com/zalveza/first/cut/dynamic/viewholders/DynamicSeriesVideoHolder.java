/*
 * Binds a series video card from a DynamicWidget: the title and two subtitles go through
 * Utility.fromHtml, a badge text shows inside its container, and the banner loads through the
 * ImageRequestManager passed to the constructor. The rating bar is tinted once in the constructor
 * and set to a fixed value on each bind. A tap on the card container is named "seriesVideoClick"
 * by the static map. onDynamicClick then runs every action for the widget, first attaching a
 * toast-showing listener to OpenSeriesAction instances.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenSeriesAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

/**
 * The series video ViewHolder that displays a video's title, subtitles, badge, rating and banner
 * Uses {@link NetworkImageViewPlus} for the banner
 **/
public class DynamicSeriesVideoHolder extends BaseDynamicViewHolder {

    /**
     * Maps R.id.ll_cat_video to the click name compared in onDynamicClick. One map is shared by
     * all instances.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {

        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.ll_cat_video, "seriesVideoClick");

    }

    private final ImageRequestManager imageRequestManager;
    private TextView title, badge, subTitle1, subTitle2;
    private NetworkImageViewPlus videoBanner;
    private LinearLayout badgeContainer;
    private RatingBar ratingBar;


    /**
     * Progress, completion and failure messages each appear as a long toast on the item view's
     * context. onStart shows nothing.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onActionProgress(String progressDescription) {
                    Toast.makeText(view.getContext(),progressDescription, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionCompleted(String status) {
                    Toast.makeText(view.getContext(),status, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionFailed(String error) {
                    Toast.makeText(view.getContext(),error, Toast.LENGTH_LONG).show();
                }
            };

    public DynamicSeriesVideoHolder(View view, final ImageRequestManager imageRequestManager) {
        super(view);

        title = (TextView) view.findViewById(R.id.tv_title);
        subTitle1 = (TextView) view.findViewById(R.id.tv_sub_title_1);
        subTitle2 = (TextView) view.findViewById(R.id.tv_sub_title_2);
        videoBanner = (NetworkImageViewPlus) view.findViewById(R.id.iv_video_banner);
        badge = (TextView) view.findViewById(R.id.tv_badge);
        badgeContainer = (LinearLayout) view.findViewById(R.id.ll_duration_view);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);


        // The cast and the indices assume a LayerDrawable with at least three layers. In the
        // standard RatingBar drawable, index 2 is the filled-star layer, which gets
        // statusBar_color, while the background and secondary layers 0 and 1 get
        // rating_bar_primary.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        //set star colors
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(view.getContext(), R.color.statusBar_color), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(ContextCompat.getColor(view.getContext(), R.color.rating_bar_primary), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(view.getContext(), R.color.rating_bar_primary), PorterDuff.Mode.SRC_ATOP);


        this.imageRequestManager = imageRequestManager;

    }

    @Override
    public void doBinding(final DynamicWidget data) {

        // The rating is not read from the widget: every bind shows 3.5 stars.
        ratingBar.setRating(3.5f);

        // The title goes through Utility.fromHtml so markup in it is rendered. A null title shows
        // as empty text.
        if (title != null)
            this.title.setText(Utility.fromHtml(data.getTitle()));
        // Holders are reused, so an empty subtitle is hidden with GONE rather than left showing
        // text from an earlier widget. GONE also frees the space the subtitle would take.
        if (subTitle1 != null && !TextUtils.isEmpty(data.getSubTitle1())) {
            this.subTitle1.setText(Utility.fromHtml(data.getSubTitle1()));
            subTitle1.setVisibility(View.VISIBLE);
        }else{
            subTitle1.setVisibility(View.GONE);
        }

        if (subTitle2 != null&& !TextUtils.isEmpty(data.getSubTitle2())) {
            this.subTitle2.setText(Utility.fromHtml(data.getSubTitle2()));
            subTitle2.setVisibility(View.VISIBLE);
        }else{
            subTitle2.setVisibility(View.GONE);
        }

        // The badge text goes on badge, but visibility is switched on its container
        // ll_duration_view, so an empty badge hides the whole container.
        if (badge != null && !TextUtils.isEmpty(data.getBadge())) {
            this.badge.setText(data.getBadge());
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }

        // With no URL the banner drops the earlier image and shows the placeholder of an earlier
        // bind, if any.
        if (videoBanner!= null) {
            videoBanner.setImageUrl(data.getVideoBanner(), imageRequestManager.getImageLoader());
            videoBanner.setDefaultImageResId(R.drawable.loading_image_cat);
            videoBanner.setErrorImageResId(R.drawable.loading_image_cat);
        }

    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {

        if (dynamicOnClickName.equals("seriesVideoClick")) {
            // Every action in the list runs, whatever its type. Only OpenSeriesAction gets the
            // toast listener, and it is added before performAction so its callbacks are heard.
            for (BaseAction action : availableActions) {

                if (action instanceof OpenSeriesAction) {

                    ((OpenSeriesAction) action).addActionListener(openActionListener);

                }
                action.performAction(view.getContext());

            }
        }

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
