/*
 * Runs the FCM token-refresh service and the FCM messaging service under Robolectric against the
 * test backend, then checks what the shadows recorded. A refreshed token must be stored in
 * preferences and handed to PromoNetworkHitService as its "cId" extra. Four messages then go, in
 * order, to one messaging service instance: a full notification with picture and deep link, a
 * plain one, a promotion that only stores its key, and a title-only tagged one. The notification
 * count is checked after each message, so the order matters: the expected counts are 1, 2, 2 and
 * 3.
 */
package com.zalveza.first.cut.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.activity.DeepLinkActivity;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The FCM token is kept and reported, and messages become notifications that open their link. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void tokenIsKeptAndMessagesBecomeNotificationsThatOpenTheirLink() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // create() only runs onCreate, so onTokenRefresh is called directly to trigger the
        // refresh.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SharedPrefrence.getFcmToken());
        // getNextStartedService removes and returns the earliest started intent not yet taken, so
        // this must be the first service the refresh started.
        Intent click = shadowOf(app).getNextStartedService();
        assertEquals(PromoNetworkHitService.class.getName(), click.getComponent().getClassName());
        assertEquals(SharedPrefrence.getFcmToken(), click.getStringExtra("cId"));

        // One controller is kept so that every later message reaches the same service instance;
        // each startCommand gives the next start id, from 1 to 4.
        ServiceController<MyFirebaseMessagingService> fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        fcm.withIntent(new Intent().putExtra("gcm.notification.title", "New episode")
                .putExtra("gcm.notification.body", "Watch it now")
                .putExtra("image_link", "http://127.0.0.1/images/video-101.png")
                .putExtra("deep_link", "http://127.0.0.1/video/101")).startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification may be posted after startCommand returns, so the test waits for it
        // instead of asserting at once.
        TestSupport.waitFor(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // EXTRA_PICTURE is filled by the big-picture style, so the image at image_link must have
        // been fetched and decoded.
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // getSavedIntent gives the Intent wrapped in the PendingIntent that a tap would fire.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1/video/101"), tap.getData());

        // a later message without picture or link shows neither of the one before
        fcm.withIntent(new Intent().putExtra("message", "Hello")).startCommand(0, 2);
        TestSupport.waitFor(() -> shadowOf(manager).size() == 2);
        Notification plain = shadowOf(manager).getAllNotifications().get(1);
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        assertNull(shadowOf(plain.contentIntent).getSavedIntent().getData());

        // a promotion message keeps its key and shows nothing
        fcm.withIntent(new Intent().putExtra("deep_link", "http://www.video-app.example/promotion/7")
                .putExtra("Key", "K42")).startCommand(0, 3);
        // The value of the "Key" extra must be readable back from preferences, and the count
        // staying at 2 shows that no notification was added.
        assertEquals("K42", SharedPrefrence.retrievePromovalidationKey(app));
        assertEquals(2, shadowOf(manager).size());

        // a tagged message with a title alone
        fcm.withIntent(new Intent().putExtra("gcm.notification.title", "Tonight").putExtra("tag", "evening")).startCommand(0, 4);
        // A title with no body still produces a notification, which raises the count to 3.
        assertEquals(3, shadowOf(manager).size());
    }
}
