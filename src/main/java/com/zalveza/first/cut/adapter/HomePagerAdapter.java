/*
 * Supplies the home screen's pages and tab views from a list of navigation items. getItem asks
 * MainActivity for each position's fragment, passing the page title and the item's content id. It
 * caches what it gets by position and also maps the content id back to that position.
 * getPositionByContentId reads that mapping, so it knows only positions that have already been
 * requested. The tab view methods inflate a tab layout and show either a remote icon through a
 * shared image loader or a local drawable, depending on the item.
 */
package com.zalveza.first.cut.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.MainActivity;
import com.zalveza.first.cut.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count fixed at construction; getItem expects navDrawerItems to hold an entry for each
     * position below it.
     */
    private final int count;
    private MainActivity mActivity;
    ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * Created on the first getItem call. Once a position holds a fragment, later calls for that
     * position return the same instance instead of asking MainActivity again.
     */
    HashMap<Integer, Fragment> fragments;
    HashMap<String, Integer> positionByContentId = new HashMap<>();
    private ImageRequestManager mImageRequestManager;
    private ImageLoader imageLoader;

    public HomePagerAdapter(FragmentManager fm, int count, MainActivity mainActivity, ArrayList<NavDrawerItem> navDrawerItems) {
        super(fm);
        this.count = count;
        this.mActivity = mainActivity;
        this.navDrawerItems = navDrawerItems;
        if (mImageRequestManager == null) {
            mImageRequestManager = ImageRequestManager.getInstance(mActivity);
        }

        imageLoader = mImageRequestManager.getImageLoader();
    }

    @Override
    public Fragment getItem(int postion) {
        Fragment fragment = new Fragment();
        if (fragments == null) {
            fragments = new HashMap<>();
        }

        Fragment f;
        // When MainActivity returns null, nothing is cached, so the next call for that position
        // asks again.
        if (fragments.containsKey(postion)) {
            f = fragments.get(postion);
        } else {
            String contentId = navDrawerItems.get(postion).getContentId();
            f = mActivity.getFragmentByPosition(postion, getPageTitle(postion),contentId);
            if (f != null) {
                fragments.put(postion, f);
                positionByContentId.put(contentId,postion);
            }
        }

        // The pager cannot take null: a position without a fragment gets an empty one.
        return f != null ? f : fragment;
    }

    /**
     * Returns -1 for a content id whose page has not been requested yet or never produced a
     * fragment.
     */
    public int getPositionByContentId(String contentId){
        Integer position = positionByContentId.get(contentId);
        return position == null ? -1 : position;
    }

    @Override
    public String getPageTitle(int position) {
        // Falls back to the app name when there is no list or the position is past its end, for
        // example position 5 with four items.
        return navDrawerItems != null && navDrawerItems.size() > position ? navDrawerItems.get(position).getTitle() : mActivity.getString(R.string.app_name);
    }

    @Override
    public int getCount() {
        return count;
    }

    public View getTabView(int position) {
        // Inflated without a parent; each call builds a new view.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_layout, null);
        NetworkImageViewPlus iconImg = (NetworkImageViewPlus) rootView.findViewById(R.id.tab_icon);
        ImageView tabIconL = (ImageView) rootView.findViewById(R.id.tab_icon_local);
        setTabIconLocalAndServer(position, iconImg, tabIconL);
        return rootView;
    }

    /**
     * Uses the same layout as getTabView, but the icons come from
     * setTabIconLocalAndServerSelected.
     */
    public View getTabSAndUSView(int position) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_layout, null);
        NetworkImageViewPlus iconImg = (NetworkImageViewPlus) rootView.findViewById(R.id.tab_icon);
        ImageView tabIconL = (ImageView) rootView.findViewById(R.id.tab_icon_local);
        setTabIconLocalAndServerSelected(position, iconImg, tabIconL);
        return rootView;
    }

    public void setTabIconLocalAndServer(int position, NetworkImageViewPlus iconImg, ImageView tabIconL) {
        // Exactly one of the two image views is made visible. It is the network view with
        // getuSTabIconUrl when the item reports isIconUrl, and otherwise the local view with
        // getuSTabIconUrlL as a drawable resource.
        if (navDrawerItems.get(position).isIconUrl()) {
            tabIconL.setVisibility(View.GONE);
            iconImg.setVisibility(View.VISIBLE);
            iconImg.setImageUrl(navDrawerItems.get(position).getuSTabIconUrl(), imageLoader);
        } else {
            iconImg.setVisibility(View.GONE);
            tabIconL.setVisibility(View.VISIBLE);
            tabIconL.setImageResource(navDrawerItems.get(position).getuSTabIconUrlL());
        }
    }

    public void setTabIconLocalAndServerSelected(int position, NetworkImageViewPlus iconImg, ImageView tabIconL) {
        // Mirrors setTabIconLocalAndServer but reads getsTabIconUrl and getsTabIconUrlL.
        if (navDrawerItems.get(position).isIconUrl()) {
            tabIconL.setVisibility(View.GONE);
            iconImg.setVisibility(View.VISIBLE);
            iconImg.setImageUrl(navDrawerItems.get(position).getsTabIconUrl(), imageLoader);
        } else {
            iconImg.setVisibility(View.GONE);
            tabIconL.setVisibility(View.VISIBLE);
            tabIconL.setImageResource(navDrawerItems.get(position).getsTabIconUrlL());
        }
    }
}
