/*
 * Checks that each banner container on a page gets the ad view class of the network chosen for it:
 * PublisherAdView, the Facebook AdView or the MobFox Banner. Each choice is put into the backend's
 * State.settings and mirrored into SharedPrefrence, along with an ad unit. The home feed is then
 * paged once. Each banner container must still hold a single view, and banner and native ad rows
 * must have their ads. tearDown clears State.settings so one test's choices do not reach another.
 */
package com.zalveza.first.cut.dynamic.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mobfox.sdk.bannerads.Banner;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.activity.MainActivity;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.monetization.NativeAdManager;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

/** A page whose server settings ask for banners shows each on the network chosen for it; a feed's ad rows ask for theirs. */
@RunWith(RobolectricTestRunner.class)
public class PageBannersTest {

    @After
    public void tearDown() {
        // Runs even when the test fails, so settings never outlive the test.
        State.settings.clear();
    }

    @Test
    public void topAndBottomBannersFollowTheirChoices() {
        TestSupport.startBackend();
        State.settings.put("topBannerChoice", "dfp_banner");
        State.settings.put("bottomBannerChoice", "facebook_banner");
        // as the splash stores the settings
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefrence.saveTopBannerAdChoice("dfp_banner", app);
        SharedPrefrence.saveTopBannerAdUnitDfp("/1234/top", app);
        SharedPrefrence.saveBottomBannerAdChoice("facebook_banner", app);
        SharedPrefrence.saveBottomBannerAdUnitFacebook("1234_bottom", app);

        SubscriptionPackActivity activity = Robolectric.buildActivity(SubscriptionPackActivity.class).setup().get();
        ViewGroup top = activity.findViewById(R.id.banner_container_rv_top);
        ViewGroup bottom = activity.findViewById(R.id.banner_container_rv);
        // Ad views are added after setup, so both containers are polled until each has a child.
        TestSupport.waitFor(() -> top.getChildCount() > 0 && bottom.getChildCount() > 0);

        assertTrue(top.getChildAt(0) instanceof PublisherAdView);
        assertTrue(bottom.getChildAt(0) instanceof com.facebook.ads.AdView);

        // the home feed keeps one banner a container over its two pages; its ad rows ask for their ads
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The feed's fragment and its view are created after setup, so both are waited for.
        TestSupport.waitFor(() -> home.getTopFragment() != null && home.getTopFragment().getView() != null);
        RecyclerView feed = home.getTopFragment().getView().findViewById(R.id.rvDynamic);
        TestSupport.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // Scrolling to the last row of the first page makes the feed load more, which the wait
        // detects as a larger item count.
        int firstPage = feed.getAdapter().getItemCount();
        feed.scrollToPosition(firstPage - 1);
        TestSupport.waitFor(() -> feed.getAdapter().getItemCount() > firstPage);
        ViewGroup page = (ViewGroup) feed.getParent();
        // After the second page each container still holds exactly one banner, not one per page.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.banner_container_rv_top)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.banner_container_rv)).getChildCount());
        // A banner ad row must hold a PublisherAdView, and a native ad row must carry its
        // NativeAdManager as the view's tag.
        assertTrue(((ViewGroup) row(feed, R.layout.dynamic_banner_ad_view)).getChildAt(0) instanceof PublisherAdView);
        assertTrue(row(feed, R.layout.dynamic_native_ad).getTag() instanceof NativeAdManager);

        // the third choice, MobFox, on another page
        State.settings.put("topBannerChoice", "mobfox_banner");
        // Only the top choice changes, and a fresh SubscriptionPackActivity picks it up.
        SharedPrefrence.saveTopBannerAdChoice("mobfox_banner", app);
        SharedPrefrence.saveTopBannerAdUnitMobFox("top-hash", app);
        ViewGroup mobFoxTop = Robolectric.buildActivity(SubscriptionPackActivity.class).setup().get().findViewById(R.id.banner_container_rv_top);
        TestSupport.waitFor(() -> mobFoxTop.getChildCount() > 0);
        assertTrue(mobFoxTop.getChildAt(0) instanceof Banner);
    }

    /** The first row of the feed with this layout, scrolled to the top (a row with no ad has no height). */
    private static View row(RecyclerView feed, int layout) {
        int first = 0;
        // The adapter's view types are layout ids, so the scan stops at the first position whose
        // type equals the layout.
        while (feed.getAdapter().getItemViewType(first) != layout) {
            first++;
        }
        // A final copy of the position, so the lambda below can use it.
        int position = first;
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        TestSupport.waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }
}
