/*
 * Builds DeepLinkActivity with a view intent for a link and checks the intent returned by
 * SplashActivityTest.nextScreen, first with nobody signed in and then after TestSupport.signIn.
 * Both opens use the same device application, so the second open sees the sign-in that was stored
 * between them.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An app link opens its screen once the start-up is done; a signed-out user goes by the tour first. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * setup runs the activity from create through resume and visible before the next screen is
     * read.
     */
    private static Intent open(Application app, String link) {
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, DeepLinkActivity.class)).setup();
        return SplashActivityTest.nextScreen(app);
    }

    @Test
    public void videoLinkOpensThePlayerAfterSignIn() {
        Application app = TestSupport.device();
        Intent tour = open(app, "http://127.0.0.1/video/101");
        assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
        // The tour intent carries the link unchanged as its data.
        assertEquals(Uri.parse("http://127.0.0.1/video/101"), tour.getData());

        // This stores the token through SharedPrefrence, and the same link then leads to the
        // player instead of the tour.
        TestSupport.signIn("9876500001");
        Intent player = open(app, "http://127.0.0.1/video/101");
        assertEquals(DynamicVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The 101 at the end of the link's path arrives as the ContentId extra.
        assertEquals("101", player.getStringExtra("ContentId"));
        assertEquals("Yes", player.getStringExtra("isDeepLink"));
    }
}
