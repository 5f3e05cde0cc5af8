/*
 * Builds the home screen pager. In onViewCreated it takes the MainActivity navigation list, keeps
 * the first entry plus every later dynamic entry as pages, and wires an adapter, a tab strip and a
 * page-change listener around them. currentItemSelected holds the shown page; it starts from the
 * constructor argument and changes on each selection and through updatePageSelection. Selecting a
 * page sets the host title, calls updateUi on that page's fragment and records a swipe event. Any
 * failure during setup finishes the host activity.
 */
package com.zalveza.first.cut.fragment;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.MainActivity;
import com.zalveza.first.cut.adapter.HomePagerAdapter;
import com.zalveza.first.cut.model.NavDrawerItem;
import com.zalveza.first.cut.pager.MyViewPager;
import com.zalveza.first.cut.pager.ZoomOutPageTransformer;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;

import java.util.ArrayList;

/**
 *
 * Home page: a view pager with tabs over the first navigation item and the dynamic ones.
 */
public class HomeMainFragment extends BaseFragment {

    private MyViewPager pager;
    private TabLayout tabLayout;
    private HomePagerAdapter adapter;
    ArrayList<NavDrawerItem> navigationItems;
    ArrayList<NavDrawerItem> dynamicItems;
    private int currentItemSelected;
    private View rootView;
    private int currentTestPosition;

    public HomeMainFragment() {

    }

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    @SuppressLint("ValidFragment")
    public HomeMainFragment(int positionOfItemSelect) {
        this.currentItemSelected = positionOfItemSelect;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_pager_layout_root_container, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (MyViewPager) rootView.findViewById(R.id.pager_home);
        pager.setActivity(getActivity());

        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        navigationItems = new ArrayList<>();
        try {
            navigationItems = ((MainActivity) getActivity()).getNavigationList();
            dynamicItems = new ArrayList<>();

            // Entry 0 is always a page, and later entries are pages only when dynamic. For
            // example, items A, B (dynamic), C and D (dynamic) give pages A, B and D. Page indices
            // and drawer indices therefore differ after the first skipped entry.
            for (int i = 0; i < navigationItems.size(); i++) {
                if (i == 0) {
                    dynamicItems.add(navigationItems.get(i));
                } else if (navigationItems.get(i).isDynamic()) {
                    dynamicItems.add(navigationItems.get(i));
                }
            }

            // The adapter gets the page count and the filtered list. Title and tracking lookups
            // below index into dynamicItems by page position, not into navigationItems.
            adapter = new HomePagerAdapter(getChildFragmentManager(), (dynamicItems != null ? dynamicItems.size() : 0)
                    , (MainActivity) getActivity(), dynamicItems);
            pager.setAdapter(adapter);
            pager.setCurrentItem(this.currentItemSelected);

            tabLayout = (TabLayout) rootView.findViewById(R.id.indicator);
            // setupWithViewPager creates one tab per adapter page, so the loop below visits each
            // page's tab once.
            tabLayout.setupWithViewPager(pager, true);

            // Setting the limit to the page count keeps every page's view alive instead of
            // destroying off-screen pages.
            pager.setOffscreenPageLimit(dynamicItems.size());

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                // Tab 0 gets its view from getTabSAndUSView, and every other tab from getTabView.
                if (i == 0) {
                    tab.setCustomView(adapter.getTabSAndUSView(i));
                } else {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }

            /**
             * Tab Icon changes on Tab click,for selected,unselected
             */
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The adapter switches the tab's server and local icons to their selected
                    // look; onTabUnselected restores the plain look.
                    if (tab != null && tab.isSelected()) {
                        adapter.setTabIconLocalAndServerSelected(tab.getPosition(),
                                (NetworkImageViewPlus) tab.getCustomView().findViewById(R.id.tab_icon),
                                (ImageView) tab.getCustomView().findViewById(R.id.tab_icon_local));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        adapter.setTabIconLocalAndServer(tab.getPosition(),
                                (NetworkImageViewPlus) tab.getCustomView().findViewById(R.id.tab_icon),
                                (ImageView) tab.getCustomView().findViewById(R.id.tab_icon_local));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            /* on page change: update title, refresh the page and track the swipe */
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (rootView != null) {
                        // To change main title
                        ((MainActivity) getActivity()).setMainTitle(dynamicItems.get(position).getTitle());

                        // Errors from fetching or refreshing the page fragment, or from tracking,
                        // are swallowed so paging continues. currentItemSelected is already
                        // updated when they occur.
                        try {
                            currentItemSelected = position;
                            BaseFragment pagerFragment = (BaseFragment) adapter.getItem(position);
                            pagerFragment.updateUi();
                            // Tracking reads the page's own item. There are fewer pages than drawer
                            // entries, so every page, the last one too, is tracked.
                            if (position == 0) {
                                // Page 0 reads navigationItems, whose first entry is also the
                                // first page.
                                EventTrackerHelper.getInstance().eventSwipeScreen(navigationItems.get(position).getTitle(),
                                        navigationItems.get(position).getContentId(), position, Event.swipeCategory);
                            } else {
                                // A later page is tracked only when its index differs from
                                // navigationItems.size() - 1. With four drawer entries that are
                                // all dynamic there are four pages, and page 3 is not tracked.
                                // With five entries giving four pages, page 3 is tracked.
                                if (position != (navigationItems.size() - 1)) {
                                    EventTrackerHelper.getInstance().eventSwipeScreen(dynamicItems.get(position).getTitle(),
                                            dynamicItems.get(position).getContentId(), position, Event.swipeCategory);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The starting page was selected before the listener was added, so its title is set here.
            ((MainActivity) getActivity()).setMainTitle(dynamicItems.get(currentItemSelected).getTitle());
            ((BaseFragment) adapter.getItem(currentItemSelected)).updateUi();

        } catch (Exception e) {
            // A setup failure prints the trace and finishes the activity if it is still attached.
            // Examples are a host that is not a MainActivity, or an empty navigation list, where
            // reading dynamicItems.get(0) throws.
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    public void gotoLastPage() {
        // With N pages this selects page N - 1.
        updatePageSelection(pager.getAdapter().getCount() - 1);
    }

    public void selectContentPage(String contentId) {
        // getPositionByContentId returns -1 when no page matches, and then the selection is left
        // unchanged.
        int index = adapter.getPositionByContentId(contentId);
        if (index != -1) {
            updatePageSelection(index);
        }
    }

    public void updatePageSelection(int position) {
        pager.setCurrentItem(position);
        // Assigning here covers reselecting the current page, for which ViewPager fires no
        // onPageSelected.
        currentItemSelected = position;
    }

    @Override
    public void onNetworkChange(NetworkInfo.State state, BaseFragment fragment) {

    }

}
