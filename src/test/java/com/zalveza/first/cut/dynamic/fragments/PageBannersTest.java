package com.zalveza.first.cut.dynamic.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mobfox.sdk.bannerads.Banner;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

/** J30: a page whose server settings ask for banners shows each on the network chosen for it. */
@RunWith(RobolectricTestRunner.class)
public class PageBannersTest {

    @After
    public void tearDown() {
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
        TestSupport.waitFor(() -> top.getChildCount() > 0 && bottom.getChildCount() > 0);

        assertTrue(top.getChildAt(0) instanceof PublisherAdView);
        assertTrue(bottom.getChildAt(0) instanceof com.facebook.ads.AdView);

        // the third choice, MobFox, on another page
        State.settings.put("topBannerChoice", "mobfox_banner");
        SharedPrefrence.saveTopBannerAdChoice("mobfox_banner", app);
        SharedPrefrence.saveTopBannerAdUnitMobFox("top-hash", app);
        ViewGroup mobFoxTop = Robolectric.buildActivity(SubscriptionPackActivity.class).setup().get().findViewById(R.id.banner_container_rv_top);
        TestSupport.waitFor(() -> mobFoxTop.getChildCount() > 0);
        assertTrue(mobFoxTop.getChildAt(0) instanceof Banner);
    }
}
