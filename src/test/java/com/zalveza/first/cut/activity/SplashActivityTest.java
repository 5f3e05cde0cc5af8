/*
 * Starts SplashActivity under Robolectric and checks which screen it opens next, reading it
 * through nextScreen from the application's queue of started activities. The tests cover a new
 * device reaching the tour with its session, login-method setting and topic subscription. They
 * also cover the installed versionCode choosing between an upgrade dialog that offers to remind
 * later and one that only opens the store. The last test covers a refused permission with no
 * network still reaching MainActivity. upgradeDialog waits for the AppUpgradeFragment under its
 * class-name tag and returns its view.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.dialog.PermissionDialog;
import com.zalveza.first.cut.fragment.AppUpgradeFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** The app's start and its upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Waits because the next screen is started asynchronously. The intent is then taken off the
     * queue, so a later call sees the screen started after it.
     */
    static Intent nextScreen(Application app) {
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newDeviceGetsItsSettingsAndGoesOnToTheTour() {
        Application app = TestSupport.device();
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = nextScreen(app);
        assertEquals(TourActivity.class.getName(), next.getComponent().getClassName());
        // The session id saved on the device must be a session the backend knows.
        assertTrue(State.sessions.containsKey(SharedPrefrence.getSessionId()));
        assertTrue(SharedPrefrence.retrieveIsTourScreenShowing(app));
        assertTrue(SharedPrefrence.getIsFirebaseLogin(app));
        assertTrue(FirebaseMessaging.SUBSCRIBED_TOPICS.contains("news"));
    }

    @Test
    public void oldVersionsAreAskedToUpgradeSoftOrHard() {
        Application app = TestSupport.device();
        // Changing versionCode in the mutable PackageInfo before each build of the splash controls
        // what the upgrade check sees.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());

        // At versionCode 84 the dialog offers remind later, and pressing it continues to the tour.
        info.versionCode = 84;
        View soft = upgradeDialog(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(View.VISIBLE, soft.findViewById(R.id.remind_later_button).getVisibility());
        soft.findViewById(R.id.remind_later_button).performClick();
        assertEquals(TourActivity.class.getName(), nextScreen(app).getComponent().getClassName());

        // At versionCode 79 the remind-later button is INVISIBLE rather than GONE, leaving update
        // as the only way on.
        info.versionCode = 79;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View hard = upgradeDialog(splash);
        assertEquals(View.INVISIBLE, hard.findViewById(R.id.remind_later_button).getVisibility());
        hard.findViewById(R.id.update_button).performClick();
        // The update button opens a VIEW intent whose data names the app's package, and the splash
        // finishes.
        Intent store = nextScreen(app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.zalveza.first.cut"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionAndNoNetworkStillOpenTheApp() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // A null active network means the device reports no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper lets the permission dialog fragment be added before the list of
        // fragments is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The permission dialog is expected to be the first fragment and is cast as such.
        PermissionDialog ask = (PermissionDialog) splash.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(splash.getString(R.string.perm_msg_denied), ShadowToast.getTextOfLatestToast());
        // With no network, no session is created and the stored session id stays empty.
        assertTrue(SharedPrefrence.getSessionId().isEmpty());
    }

    private static View upgradeDialog(SplashActivity splash) {
        String tag = AppUpgradeFragment.class.getName();
        TestSupport.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return splash.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
