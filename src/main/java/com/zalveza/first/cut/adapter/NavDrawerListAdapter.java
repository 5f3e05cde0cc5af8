/*
 * Fills the navigation drawer list with one row per navigation item: an icon, a title and an
 * optional section header above it. Rows are recycled through a ViewHolder kept in the row's tag,
 * so every bind resets visibility, background and text. Every row container shares one click
 * listener and carries its position as a tag, and lastSelectedItem marks which row is highlighted.
 * Remote icons go through ImageRequestManager's loader, which is fetched on first use.
 */
package com.zalveza.first.cut.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.model.NavDrawerItem;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private LayoutInflater mInflater;
    private View.OnClickListener mListener;
    /**
     * -1 means no row is highlighted until lastSelectedItem is called.
     */
    private int lastSelectedItem = -1;
    private ImageRequestManager mImageRequestManager;
    private ImageLoader imageLoader;
    private ImageLoader mImageLoader;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems, View.OnClickListener mListener) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.mListener = mListener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Changing the highlight redraws the whole list, since only getView applies the background.
     */
    public void lastSelectedItem(int pos) {
        lastSelectedItem = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return navDrawerItems == null ? 0 : navDrawerItems.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {

        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        NavDrawerItem navDrawerItem = getItem(position);

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.navigation_drawer_row, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_nav_image);
            viewHolder.navigationTitle = (TextView) convertView.findViewById(R.id.tv_navigation_title);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.headerLayout = convertView.findViewById(R.id.ll_header_view);
            viewHolder.itemContainer = convertView.findViewById(R.id.ll_mainItem_container);
            // The click listener is attached once per inflated row; the tag set on each bind tells
            // it which position was clicked.
            viewHolder.itemContainer.setOnClickListener(mListener);
            viewHolder.networkImage = (NetworkImageViewPlus) convertView.findViewById(R.id.networkImageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled container would otherwise still report the
        // position it was first shown at.
        viewHolder.itemContainer.setTag(position);
        // Reset to the local-icon state first, since a recycled row may still show the network
        // view from an earlier item.
        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.networkImage.setVisibility(View.GONE);
        if (navDrawerItem.isIconUrl()) {
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.networkImage.setVisibility(View.VISIBLE);
            String iconUrl = navDrawerItem.getIconUrl();
            try {
                if (mImageRequestManager == null) {
                    mImageRequestManager = ImageRequestManager.getInstance(context);
                }

                imageLoader = mImageRequestManager.getImageLoader();

                // The remote icon shows ic_default_cat_icon while loading and on error, through the
                // view's own request, which a later bind cancels. A failed request is caught so the
                // row still binds.
                viewHolder.networkImage.setDefaultImageResId(R.drawable.ic_default_cat_icon);
                viewHolder.networkImage.setErrorImageResId(R.drawable.ic_default_cat_icon);
                viewHolder.networkImage.setImageUrl(iconUrl, imageLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.icon.setImageResource(navDrawerItem.getIcon());
        }
        viewHolder.navigationTitle.setText(navDrawerItem.getTitle());

        // Both branches set the background so that a recycled row does not keep another row's
        // highlight.
        if (position == lastSelectedItem) {
            viewHolder.itemContainer.setBackgroundResource(R.color.category_bg);
        } else {
            viewHolder.itemContainer.setBackgroundResource(R.color.primary_white);
        }

        if (navDrawerItems.get(position).getCounterVisibility()) {
        }

        // A header row shows its section title above the item in the colour #fa2f2f; other rows
        // hide the header block.
        if (navDrawerItem.isHeader()) {

            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText(navDrawerItem.getHeaderTitle());
            viewHolder.itemTitle.setTextColor(Color.parseColor("#fa2f2f"));
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }

        // The title and the local icon are set again for every row; in remote-icon rows the local
        // ImageView stays hidden.
        viewHolder.navigationTitle.setText(navDrawerItem.getTitle());
        viewHolder.icon.setImageResource(navDrawerItem.getIcon());

        return convertView;
    }

    public void updateNavigationData(ArrayList<NavDrawerItem> navigationItems) {
        // The new list replaces the old reference and the drawer redraws; a null list shows no
        // rows.
        this.navDrawerItems = navigationItems;
        notifyDataSetChanged();
    }

    class ViewHolder {

        ImageView icon;
        TextView navigationTitle;
        TextView itemTitle;
        NetworkImageViewPlus networkImage;
        View itemContainer;
        View headerLayout;
    }
}
