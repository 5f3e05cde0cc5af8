/*
 * Binds a category screen in a RecyclerView. Position 0 is a header built from the first list
 * entry. Later positions are video rows, or ad rows for null entries when the divider mode is on.
 * getItemViewType picks the row type, onCreateViewHolder inflates the matching layout into one of
 * three holders, and onBindViewHolder fills only the header. The header's banner and logo images
 * come through ImageRequestManager's image loader, which is looked up on the first header bind and
 * kept in fields. The list given to the constructor is the data itself, and its size is the item
 * count.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.CategoryContentModel;
import com.zalveza.first.cut.model.CategoryHeaderModel;

import java.util.ArrayList;
import java.util.Date;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row type codes returned by getItemViewType and checked by onCreateViewHolder; any other code
     * makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BANNER_VDOPIA_BANNER = 2;

    private Context context;
    private ImageRequestManager mImageRequestManager;
    private ArrayList<CategoryContentModel> categoryContentModelArrayList;
    private ArrayList<CategoryHeaderModel> categoryHeaderModelArrayList;
    /**
     * Zero means every row after the header is an item; any other value lets null list entries
     * become ad rows.
     */
    private int addDivider;
    private ImageLoader imageLoader;

    private View.OnClickListener listener;

    public CategoryAdapter(ArrayList<CategoryContentModel> categoryContentModelArrayList, Context context,
                           View.OnClickListener onClickListener, int addDivider) {
        this.categoryContentModelArrayList = categoryContentModelArrayList;
        this.context = context;
        this.listener = onClickListener;
        this.addDivider = addDivider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        if (viewType == TYPE_ITEM) {
            //inflate your layout and pass it to view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_small_video_layout, parent, false);
            vh = new VHItem(v);
        } else if (viewType == TYPE_HEADER) {
            //inflate your layout and pass it to view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_list_header, parent, false);
            vh = new VHHeader(v);
        } else if (viewType == TYPE_BANNER_VDOPIA_BANNER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_nativead_layout_medium, parent, false);
            vh = new VHNativeBannerAdMob(v);
        } else {
            // Only the three type codes above have layouts; an unknown code fails at once with a
            // RuntimeException instead of returning a null holder.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return vh;
    }

    // this init with BANNER, Header , Item
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows only log a timestamp here; nothing from the model is bound to them.
        if (getItemViewType(position) == TYPE_ITEM) {
            Log.d("timestamp", "Randering stop: " + new Date().toString());
        } else if (getItemViewType(position) == TYPE_HEADER) {
            VHHeader headerHolder = (VHHeader) holder;
            // Header text is taken from the list entry at the header position, so the first entry
            // supplies the title and the view count. Both are upper-cased, and the views string is
            // appended to the count.
            headerHolder.titleText.setText(categoryContentModelArrayList.get(position).getCategory_name().toUpperCase());
            headerHolder.viewsText.setText(categoryContentModelArrayList.get(position).getCatCount().toUpperCase() + " " + context.getString(R.string.views));

            // bannerImage
            String url = categoryContentModelArrayList.get(position).getCategoryBanner();
            try {
                // The manager is looked up once and reused across binds, while the loader is read
                // from it again on each bind.
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }
                imageLoader = mImageRequestManager.getImageLoader();

                // The listener from getImageListener uses loading_image_cat as both the default
                // and the error image, and setImageUrl then attaches the same URL to the view. Any
                // exception here is printed, and the logo below is still attempted.
                imageLoader.get(url,
                        ImageLoader.getImageListener(headerHolder.bannerImage, R.drawable.loading_image_cat, R.drawable.loading_image_cat));
                headerHolder.bannerImage.setImageUrl(url, imageLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // image Logo Image
            String logoUrl = categoryContentModelArrayList.get(position).getCatPageIcon();
            try {
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }
                imageLoader = mImageRequestManager.getImageLoader();

                // The logo is loaded the same way as the banner, with ic_default_cat_icon for both
                // the loading and the error state.
                imageLoader.get(logoUrl,
                        ImageLoader.getImageListener(headerHolder.logoImage, R.drawable.ic_default_cat_icon, R.drawable.ic_default_cat_icon));
                headerHolder.logoImage.setImageUrl(logoUrl, imageLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (getItemViewType(position) == TYPE_BANNER_VDOPIA_BANNER) {

        }
    }

    @Override
    public int getItemCount() {
        return categoryContentModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with addDivider 1 and entries [A, B, null, C]: position 0 is the header, 1 and 3
        // are items, and 2 is an ad row. With addDivider 0 the same list gives the header and then
        // three item rows.
        if (addDivider == 0) {
            return (position == 0 ? TYPE_HEADER : TYPE_ITEM);
        } else {
            if (position == 0)
                return TYPE_HEADER;
            if (categoryContentModelArrayList.get(position) == null) {
                return TYPE_BANNER_VDOPIA_BANNER;
            } else
                return TYPE_ITEM;
        }
    }

    class VHItem extends RecyclerView.ViewHolder {

        public VHItem(View itemView) {

            super(itemView);

        }
    }

    // Header Data Description


    class VHHeader extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated header view so that binds do not repeat findViewById.
         */
        protected NetworkImageViewPlus bannerImage;
        protected NetworkImageViewPlus logoImage;
        protected TextView titleText, viewsText;

        public VHHeader(View itemView) {
            super(itemView);
            bannerImage = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_category_banner);
            logoImage = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_category_logo);
            titleText = (TextView) itemView.findViewById(R.id.tv_category_title);
            viewsText = (TextView) itemView.findViewById(R.id.tv_category_views);
        }
    }

    class VHNativeBannerAdMob extends RecyclerView.ViewHolder {
        protected FrameLayout adView;

        public VHNativeBannerAdMob(View itemView) {
            super(itemView);
            adView = (FrameLayout) itemView.findViewById(R.id.ad_view);
        }
    }


}
