/*
 * Opens TourActivity with a deep link as its intent data. It checks that the pager has three pages
 * and stays on the last one once set there. Sign up must then start RegisterActivity with that
 * same link, store "tc" as true in the default preferences and finish the tour.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tour's pages swipe, and Sign up opens the registration with the link that opened the app. */
@RunWith(RobolectricTestRunner.class)
public class TourActivityTest {

    @Test
    public void pagesSwipeAndSignUpOpensTheRegistration() {
        Application app = TestSupport.device();
        // The link passes through to the registration unchanged, which is checked later by Uri
        // equality.
        Uri link = Uri.parse("http://127.0.0.1/video/101");
        TourActivity tour = Robolectric.buildActivity(TourActivity.class,
                new Intent(app, TourActivity.class).setData(link)).setup().get();

        ViewPager pager = (ViewPager) tour.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        tour.findViewById(R.id.btn_signUp).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        // "tc" is read with a default of false, so true shows that the click wrote it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tc", false));
        assertTrue(tour.isFinishing());
    }
}
