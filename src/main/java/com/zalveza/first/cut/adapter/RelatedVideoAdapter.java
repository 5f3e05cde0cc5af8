/*
 * Shows videos related to a category in a RecyclerView, with an optional header row for the
 * category name and logo. getItemViewType makes position 0 a header only when categoryName is
 * usable, and getItemCount then adds one slot. onBindViewHolder shifts item positions back by one
 * so they index the list. Thumbnails and the logo load through the ImageLoader of a shared
 * ImageRequestManager, which is fetched lazily on first bind. One click listener serves the row,
 * its inner layout and the overflow icon, and each is tagged with a list index.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.SubCategoryContentModel;

import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<SubCategoryContentModel> subCategoryContentModelArrayList;

    private Context context;

    private View.OnClickListener listener;

    /**
     * Filled on the first bind of either row kind, then reused by both kinds.
     */
    private ImageRequestManager mImageRequestManager;
    private ImageLoader imageLoader;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * Set only by the constructor, and it alone decides whether a header row exists.
     */
    private String categoryName = "";
    private String logoUrl = "";

    /**
     * The list is held by reference, so later changes to it need a notify call before the rows
     * reflect them.
     */
    public RelatedVideoAdapter(ArrayList<SubCategoryContentModel> subCategoryContentModels, Context context, View.OnClickListener listener, String logoUrl, String categoryName) {
        subCategoryContentModelArrayList = subCategoryContentModels;
        this.context = context;
        this.listener = listener;
        this.logoUrl = logoUrl;
        this.categoryName = categoryName;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        RecyclerView.ViewHolder viewHolder;

        // Types follow getItemViewType: item rows use category_list_row and the header uses
        // related_video_header.
        if (viewType == TYPE_ITEM) {
            View row = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.category_list_row, viewGroup, false);
            viewHolder = new VHItem(row);
        } else if (viewType == TYPE_HEADER) {
            View row = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.related_video_header, viewGroup, false);
            viewHolder = new VHHeader(row);
        } else {
            // getItemViewType returns only 0 or 1, so this line is reached only if that method
            // changes.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHItem) {
            // Below a header, the row at a position shows the entry one place back.
            if (getItemViewType(0) == TYPE_HEADER) position--;
            holder.itemView.findViewById(R.id.ll_row_doc_video).setOnClickListener(listener);
            // The tag is taken after the shift, so it holds the list index, not the adapter
            // position; with a header, row 3 carries tag 2.
            holder.itemView.findViewById(R.id.ll_row_doc_video).setTag(position);

            ((VHItem) holder).titleText.setText(subCategoryContentModelArrayList.get(position).getContentTitle() + "| By " + subCategoryContentModelArrayList.get(position).getContentDirectorName());
            ((VHItem) holder).durationText.setText(subCategoryContentModelArrayList.get(position).getContentDuration());
            if (TextUtils.isEmpty(subCategoryContentModelArrayList.get(position).getProductionHouse())) {
                ((VHItem) holder).productionHouseText.setVisibility(View.GONE);
            } else {
                ((VHItem) holder).productionHouseText.setVisibility(View.VISIBLE);
                ((VHItem) holder).productionHouseText.setText(subCategoryContentModelArrayList.get(position).getProductionHouse());
            }
            ((VHItem) holder).publishedDateText.setText(subCategoryContentModelArrayList.get(position).getContentPublishedDate());
            ((VHItem) holder).viewsText.setText(subCategoryContentModelArrayList.get(position).getContentView());

            // Read from the entry at the shifted index.
            String posterUrl = subCategoryContentModelArrayList.get(position).getContentPoster();
            try {
                // The singleton is looked up once per adapter and kept for every later bind.
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }
                imageLoader = mImageRequestManager.getImageLoader();

                // The loading drawable is both the placeholder and the error image; the view's own
                // request, which a later bind cancels, shows them.
                ((VHItem) holder).thumbnailImage.setDefaultImageResId(R.drawable.loading_image_cat);
                ((VHItem) holder).thumbnailImage.setErrorImageResId(R.drawable.loading_image_cat);

                ((VHItem) holder).thumbnailImage.setImageUrl(posterUrl, imageLoader);
                ((VHItem) holder).thumbnailImage.setImageUrl(posterUrl, imageLoader);

            } catch (Exception e) {
                // Image setup failures are printed, and the bind goes on to set the click tags.
                e.printStackTrace();
            }

            ((VHItem) holder).overflowImage.setOnClickListener(listener);
            ((VHItem) holder).overflowImage.setTag(position);
            ((VHItem) holder).row.setOnClickListener(listener);
            ((VHItem) holder).row.setTag(position);

        } else if (holder instanceof VHHeader) {

            // Same test as getItemViewType, which makes a header only when the test passes.
            if (!TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("null") && !categoryName.equalsIgnoreCase("NA")) {
                ((VHHeader) holder).headerContainer.setVisibility(View.VISIBLE);
                ((VHHeader) holder).categoryNameText.setText(categoryName);
            } else {
                ((VHHeader) holder).headerContainer.setVisibility(View.GONE);
            }

            // A header bind loads this URL twice, once through imageLoader.get and once through
            // the view's own setImageUrl.
            String logoImageUrl = logoUrl;
            try {
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }
                imageLoader = mImageRequestManager.getImageLoader();

                // The listener from getImageListener puts ic_default_cat_icon in the logo while
                // the image loads and when the request fails.
                imageLoader.get(logoImageUrl, ImageLoader.getImageListener(((VHHeader) holder).logoImage,
                        R.drawable.ic_default_cat_icon, R.drawable.ic_default_cat_icon));

                ((VHHeader) holder).logoImage.setImageUrl(logoImageUrl, imageLoader);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // One slot more than the list when the header shows, so every entry gets a row.
        return subCategoryContentModelArrayList.size() + (getItemViewType(0) == TYPE_HEADER ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the header only when the name is usable. Item rows then show the
        // entry one place back, so with 5 entries and a header, rows 1 to 5 show entries 0 to 4.
        if (isPositionHeader(position)) {
            // A name that is empty, or equals null or NA ignoring case, counts as unusable, so
            // NULL and na also give an item row at 0.
            if (!TextUtils.isEmpty(categoryName) && !categoryName.equalsIgnoreCase("null") && !categoryName.equalsIgnoreCase("NA")) {
                return TYPE_HEADER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Only position 0 can be the header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Views of a video row, found once per inflated row; the thumbnail is a NetworkImageViewPlus
     * so it can load by URL.
     */
    class VHItem extends RecyclerView.ViewHolder {
        protected TextView durationText;
        protected TextView viewsText;
        protected TextView titleText;
        protected TextView publishedDateText;
        protected NetworkImageViewPlus thumbnailImage;
        protected TextView productionHouseText;
        protected ImageView overflowImage;
        protected View row;


        public VHItem(View itemView) {
            super(itemView);

            durationText = (TextView) itemView.findViewById(R.id.tv_duration_documentary_video);
            viewsText = (TextView) itemView.findViewById(R.id.tv_views_video);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_documentary_video);
            publishedDateText = (TextView) itemView.findViewById(R.id.tv_published_date);
            thumbnailImage = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_documentary_video_image);
            productionHouseText = (TextView) itemView.findViewById(R.id.tv_production_house_cat);
            overflowImage = (ImageView) itemView.findViewById(R.id.iv_overflowImageView_cat);
            row = itemView;
        }
    }

    /**
     * Views of the header row: the logo, the category name, and the container that hides when no
     * name shows.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        protected NetworkImageViewPlus logoImage;
        protected TextView categoryNameText;
        protected LinearLayout headerContainer;

        public VHHeader(View itemView) {
            super(itemView);
            this.logoImage = (NetworkImageViewPlus) itemView.findViewById(R.id.niv_category_logo);
            this.categoryNameText = (TextView) itemView.findViewById(R.id.tv_category_name_production_name);
            this.headerContainer = (LinearLayout) itemView.findViewById(R.id.ll_relatedVideo_view_header);
        }
    }

}
