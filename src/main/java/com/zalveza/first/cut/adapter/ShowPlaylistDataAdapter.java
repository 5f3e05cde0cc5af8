/*
 * Shows the videos of a playlist in a RecyclerView with one row per list entry and no header, so
 * each position is also a list index. When addDivider is non-zero, null entries become ad rows
 * inflated from admob_nativead_layout_medium and are left unbound; all other entries become video
 * rows. Video rows drop the director suffix and hide the duration block when those values are NA
 * or empty. They load the poster through the ImageLoader of a lazily fetched ImageRequestManager.
 * One click listener serves each row, its inner layout and its overflow icon, all tagged with the
 * position.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.CategoryContentModel;

import java.util.ArrayList;

public class ShowPlaylistDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CategoryContentModel> categoryContentModelArrayList;

    /**
     * Zero turns ad slots off, so every entry, null or not, is typed as a video row; any other
     * value turns them on.
     */
    private int addDivider = 0;

    private Context context;

    private View.OnClickListener listener;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BANNER_VDOPIA_BANNER = 2;
    private static final int TYPE_HEADER = 0;

    private ImageRequestManager mImageRequestManager;
    private ImageLoader imageLoader;

    /**
     * The list is held by reference and may contain nulls only when addDivider is non-zero,
     * because a null typed as a video row fails on its first getter.
     */
    public ShowPlaylistDataAdapter(ArrayList<CategoryContentModel> categoryContentModels, Context context, View.OnClickListener listener, int addDivider) {
        categoryContentModelArrayList = categoryContentModels;
        this.context = context;
        this.listener = listener;
        this.addDivider = addDivider;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types come from getItemViewType, which returns only 1 or 2, so the header type never
        // reaches here.
        if (viewType == TYPE_ITEM) {
            View row = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.category_list_row, viewGroup, false);
            viewHolder = new OfflineViewHolder(row);
        }
        else if (viewType == TYPE_BANNER_VDOPIA_BANNER)
        {
            View row = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.admob_nativead_layout_medium, viewGroup, false);
            // Ad rows get their own holder, and the ad container is found once.
            viewHolder = new VHNativeBannerAdMob(row);

        }
        else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, and the casts below rely on it matching the
        // type the holder was created for.
        final int itemViewType = getItemViewType(position);

        if (itemViewType == TYPE_ITEM) {
            holder.itemView.findViewById(R.id.ll_row_doc_video).setOnClickListener(listener);
            // With no header the tag equals the list index, counting ad slots.
            holder.itemView.findViewById(R.id.ll_row_doc_video).setTag(position);

            // The director name must be non-null. A name of NA or empty drops the suffix: title T
            // with director NA shows just T, and with director D it shows T| By D.
            if (categoryContentModelArrayList.get(position).getContentDirectorName().equalsIgnoreCase("NA") || categoryContentModelArrayList.get(position).getContentDirectorName().isEmpty()) {
                ((OfflineViewHolder) holder).titleText.setText(categoryContentModelArrayList.get(position).getContentTitle());
            } else {
                ((OfflineViewHolder) holder).titleText.setText(categoryContentModelArrayList.get(position).getContentTitle() + "| By " + categoryContentModelArrayList.get(position).getContentDirectorName());
            }

            // Hides the whole duration block, not just its text, when the duration is NA or empty;
            // the else branch makes it visible again for recycled rows.
            if (categoryContentModelArrayList.get(position).getContentDuration().equalsIgnoreCase("NA") || categoryContentModelArrayList.get(position).getContentDuration().isEmpty()) {
                ((OfflineViewHolder) holder).durationContainer.setVisibility(View.GONE);
            } else {
                ((OfflineViewHolder) holder).durationContainer.setVisibility(View.VISIBLE);
                ((OfflineViewHolder) holder).durationText.setText(categoryContentModelArrayList.get(position).getContentDuration());
            }

            // Both branches set visibility, so a recycled row does not keep an earlier entry's
            // state.
            if (TextUtils.isEmpty(categoryContentModelArrayList.get(position).getProductionHouse())) {
                ((OfflineViewHolder) holder).productionHouseText.setVisibility(View.GONE);
            } else {
                ((OfflineViewHolder) holder).productionHouseText.setVisibility(View.VISIBLE);
                ((OfflineViewHolder) holder).productionHouseText.setText(categoryContentModelArrayList.get(position).getProductionHouse());
            }
            ((OfflineViewHolder) holder).publishedDateText.setText(categoryContentModelArrayList.get(position).getContentPublishedDate());
            ((OfflineViewHolder) holder).viewsText.setText(categoryContentModelArrayList.get(position).getContentView());

            final String posterUrl = categoryContentModelArrayList.get(position).getContentPoster();
            try {
                // Fetched once per adapter and reused for every later bind.
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }
                imageLoader = mImageRequestManager.getImageLoader();

                // The loading drawable is both the placeholder and the error image; the view's own
                // request, which a later bind cancels, shows them.
                ((OfflineViewHolder) holder).thumbnailImage.setDefaultImageResId(R.drawable.loading_image_cat);
                ((OfflineViewHolder) holder).thumbnailImage.setErrorImageResId(R.drawable.loading_image_cat);

                ((OfflineViewHolder) holder).thumbnailImage.setImageUrl(posterUrl, imageLoader);

            } catch (Exception e) {
                // An image setup failure is printed, and the bind continues to the click tags.
                e.printStackTrace();
            }

            ((OfflineViewHolder) holder).overflowImage.setOnClickListener(listener);
            ((OfflineViewHolder) holder).overflowImage.setTag(position);
            ((OfflineViewHolder) holder).row.setOnClickListener(listener);
            ((OfflineViewHolder) holder).row.setTag(position);
        } else if (itemViewType == TYPE_BANNER_VDOPIA_BANNER) {


        }
    }


    @Override
    public int getItemCount() {
        // Ad slots are counted too, because they are entries in the same list.
        return categoryContentModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // null entries mark ad slots when dividers are enabled
        if (addDivider != 0) {
            // With addDivider 1 and entries [a, null, b], position 1 is an ad row, and positions 0
            // and 2 show a and b.
            if (categoryContentModelArrayList.get(position) == null) {
                return TYPE_BANNER_VDOPIA_BANNER;
            }
        }
        return TYPE_ITEM;
    }


    /**
     * Views of a video row, including durationContainer so the whole duration block can be hidden.
     */
    class OfflineViewHolder extends RecyclerView.ViewHolder {
        protected TextView durationText;
        protected TextView viewsText;
        protected TextView titleText;
        protected TextView publishedDateText;
        protected NetworkImageViewPlus thumbnailImage;
        protected TextView productionHouseText;
        protected ImageView overflowImage;
        protected View row;
        protected LinearLayout durationContainer;


        public OfflineViewHolder(View v) {
            super(v);

            durationText = (TextView) v.findViewById(R.id.tv_duration_documentary_video);
            viewsText = (TextView) v.findViewById(R.id.tv_views_video);
            titleText = (TextView) v.findViewById(R.id.tv_title_documentary_video);
            publishedDateText = (TextView) v.findViewById(R.id.tv_published_date);
            thumbnailImage = (NetworkImageViewPlus) v.findViewById(R.id.iv_documentary_video_image);
            productionHouseText = (TextView) v.findViewById(R.id.tv_production_house_cat);
            overflowImage = (ImageView) v.findViewById(R.id.iv_overflowImageView_cat);
            row = v;
            durationContainer = (LinearLayout) v.findViewById(R.id.ll_duration_view);
        }
    }

    /**
     * Holds the ad_view container; onBindViewHolder puts nothing into it.
     */
    class VHNativeBannerAdMob extends RecyclerView.ViewHolder {
        protected FrameLayout adContainer;

        public VHNativeBannerAdMob(View v) {
            super(v);
            this.adContainer = (FrameLayout) v.findViewById(R.id.ad_view);

        }
    }
}
