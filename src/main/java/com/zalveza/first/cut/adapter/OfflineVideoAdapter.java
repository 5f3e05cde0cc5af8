/*
 * Shows a list of downloaded videos as RecyclerView rows, and every row is inflated from
 * offline_list_row because no view type is chosen. Each bind reads the entry at the row's
 * position. Text fields come straight from the model, the published date goes through Utility, and
 * the poster is decoded from a local file path. One click listener is shared by the row, its inner
 * ll_row_doc_video layout and the overflow icon, and each of them carries the position as its tag
 * so the listener can look up the entry in the same list.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.plus.ImageLoader;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.OfflineVideoModel;
import com.zalveza.first.cut.utils.Utility;

import java.io.File;
import java.util.ArrayList;

public class OfflineVideoAdapter extends RecyclerView.Adapter<OfflineVideoAdapter.OfflineViewHolder> {
    /**
     * This is the caller's own list, not a copy; rows and the count read it on every bind, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<OfflineVideoModel> offlineVideoModelArrayList;

    private Context context;

    /**
     * Shared by every clickable view in every row; the view handed to it carries an Integer
     * position tag.
     */
    private View.OnClickListener listener;

    private ImageRequestManager mImageRequestManager;
    private ImageLoader imageLoader;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;


    public OfflineVideoAdapter(ArrayList<OfflineVideoModel> offlineVideoModels, Context context, View.OnClickListener listener) {
        offlineVideoModelArrayList = offlineVideoModels;
        this.context = context;
        this.listener = listener;
    }


    /**
     * viewType is ignored because getItemViewType is not overridden; attachToRoot is false because
     * RecyclerView adds the row itself.
     */
    @Override
    public OfflineVideoAdapter.OfflineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view

        View row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.offline_list_row, viewGroup, false);

        return new OfflineViewHolder(row);
    }

    @Override
    public void onBindViewHolder(OfflineVideoAdapter.OfflineViewHolder holder, int position) {

        holder.itemView.findViewById(R.id.ll_row_doc_video).setOnClickListener(listener);
        // The tag is the position at bind time, so it matches the list only until entries shift
        // without a rebind.
        holder.itemView.findViewById(R.id.ll_row_doc_video).setTag(position);


        // With title T and director D the row reads T| By D.
        holder.titleText.setText(offlineVideoModelArrayList.get(position).getContentTitle() + "| By " + offlineVideoModelArrayList.get(position).getContentDirectorName());
        holder.durationText.setText(offlineVideoModelArrayList.get(position).getContentDuration());

        // Visibility is set in both branches because a recycled holder may still carry an earlier
        // entry's state; GONE also frees the row's space.
        if (offlineVideoModelArrayList != null && !TextUtils.isEmpty(offlineVideoModelArrayList.get(position).getProductionHouse())) {
            holder.productionHouseText.setVisibility(View.VISIBLE);
            holder.productionHouseText.setText(offlineVideoModelArrayList.get(position).getProductionHouse());
        } else {
            holder.productionHouseText.setVisibility(View.GONE);
        }

        // The stored date is shown only as the string that Utility.getPublishedDateInDaysAgo
        // returns.
        String convertDate = Utility.getPublishedDateInDaysAgo(offlineVideoModelArrayList.get(position).getContentPublishedDate());
        holder.publishedDateText.setText(convertDate);
        holder.viewsText.setText(offlineVideoModelArrayList.get(position).getContentView());

        String poster = offlineVideoModelArrayList.get(position).getLocalContentPoster();

        // the poster is stored locally; fall back to the launcher icon when it is missing
        File file = new File(  offlineVideoModelArrayList.get(position).getLocalContentPoster());
        // The poster path must be non-null, because the File constructor throws on null before
        // this check runs.
        if (file.exists()) {
            try {
                // Decoded at full size during the bind; BitmapFactory returns null for an
                // unreadable file, and setting null clears the image.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.thumbnailImage.setImageBitmap(bitmap);
            } catch (Exception e) {

            }
        } else {
            holder.thumbnailImage.setImageResource(R.mipmap.ic_app_launcher_icon);
        }

        // The overflow icon and the whole row share the listener with ll_row_doc_video; the
        // listener tells them apart by the clicked view, while all three tags give the same
        // position.
        holder.overflowImage.setOnClickListener(listener);
        holder.overflowImage.setTag(position);
        holder.row.setOnClickListener(listener);
        holder.row.setTag(position);

    }

    // inner class to hold a reference to each item of RecyclerView
    class OfflineViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once when the row is inflated, so binds avoid repeated lookups.
         */
        protected TextView durationText;
        protected TextView viewsText;
        protected TextView titleText;
        protected TextView publishedDateText;
        protected ImageView thumbnailImage;
        protected TextView productionHouseText;
        protected ImageView overflowImage;
        protected View row;


        public OfflineViewHolder(View v) {
            super(v);

            durationText = (TextView) v.findViewById(R.id.tv_duration_documentary_video);
            viewsText = (TextView) v.findViewById(R.id.tv_views_video);
            titleText = (TextView) v.findViewById(R.id.tv_title_documentary_video);
            publishedDateText = (TextView) v.findViewById(R.id.tv_published_date);
            thumbnailImage = (ImageView) v.findViewById(R.id.iv_documentary_video_image);
            productionHouseText = (TextView) v.findViewById(R.id.tv_production_house_cat);
            overflowImage = (ImageView) v.findViewById(R.id.iv_overflowImageView_cat);
            row = v;
        }
    }


    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return offlineVideoModelArrayList.size();
    }


}
