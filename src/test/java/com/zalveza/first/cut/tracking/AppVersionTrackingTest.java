/*
 * Launches SplashActivity under Robolectric and checks that app version 1.8.2 reached both
 * analytics recorders and that AppsFlyer holds the app's dev key. The setup happens first: the
 * phone-state permission is granted, an advertising id is stored, and both recorders are cleared
 * so that only hits from this launch count.
 */
package com.zalveza.first.cut.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.appsflyer.AppsFlyerProperties;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.activity.SplashActivity;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash reports the app version to Google Analytics and to Firebase Analytics; the app has started AppsFlyer. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionTrackingTest {

    @Test
    public void splashReportsTheAppVersion() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SharedPrefrence.storeAdvertisingId("test-advertising-id", app);
        Tracker.SENT.clear();
        FirebaseAnalytics.LOGGED.clear();

        // setup() runs create, start, postCreate, resume and visible in turn, so work done in any
        // of those steps is recorded before the asserts.
        Robolectric.buildActivity(SplashActivity.class).setup();

        // an event hit carries its action, and its arguments in the label
        assertTrue(String.valueOf(Tracker.SENT), Tracker.SENT.stream().anyMatch(hit -> "appVersion".equals(hit.get("&ec"))
                && hit.get("&ea") != null && String.valueOf(hit.get("&el")).contains("1.8.2")));
        // The list is passed as the failure message, so a miss prints every logged event.
        assertTrue(String.valueOf(FirebaseAnalytics.LOGGED), FirebaseAnalytics.LOGGED.stream()
                .anyMatch(event -> event.startsWith("appVersion") && event.contains("1.8.2")));
        // The expected value is read from the string resource, so the check holds whatever dev key
        // the build supplies.
        assertEquals(app.getString(R.string.appsflyer_dev_key),
                AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
    }
}
