/*
 * Covers the offline download path from start to end. With a paid pack, tapping offline in the
 * player's list creates a download record and enqueues a DownloadManager request for the stream
 * URL carrying the token. A download-complete broadcast starts DownloadListenerService, whose
 * handling posts a notification that reopens the player on the content. After the pack is
 * cancelled, both the player and the offline list, with no active network, play the saved local
 * file. A second test stores a record whose JSON has no row data and expects an empty offline
 * list.
 */
package com.zalveza.first.cut.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.actions.OfflineVideoAction;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivityTest;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BillingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DownloadListenerServiceTest {

    /** A premium video saved while the pack ran still plays, online and offline, after the pack ended. */
    @Test
    public void savedVideoIsDownloadedAndItsCompletionNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", app);
        String token = TestSupport.signIn("9000000401").getString("tokenId");
        // The paid pack lets the premium content 103 open rather than send the user to the packs.
        BillingEndpoints.setPaid(token, "pack", "51");
        DynamicVideoPlayerActivity player = DynamicVideoPlayerActivityTest.open("103");

        DynamicVideoPlayerActivityTest.inList(player, R.id.ll_offline).performClick();
        // The record is written after the click, so it is polled for.
        TestSupport.waitFor(() -> OfflineVideoAction.getDownloadRecord("103") != null);
        DynamicOfflineVideoRecord record = OfflineVideoAction.getDownloadRecord("103");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request URI is the media URL with the user's token as a query parameter.
        assertEquals("http://127.0.0.1/media/103.mp4?tokenId=" + token,
                shadowOf(shadowOf(downloads).getRequest(record.getDownloadId())).getUri().toString());

        // Idling the main looper lets the receiver handle the broadcast and start the service.
        // Robolectric records a started service instead of running it, so the test builds the
        // service from that intent and handles it directly.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.getDownloadId()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadListenerService.class, started).create().handleIntent();

        // The first notification posted must name the content and open the player on ContentId
        // 103.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("The Long Summer: Monsoon", shadowOf(notification).getContentTitle().toString());
        assertEquals("Offline video completed click to watch", shadowOf(notification).getContentText().toString());
        assertEquals("103", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("ContentId"));

        // Once the subscription is cancelled, opening 103 again must not finish the screen. It
        // must play the saved local file instead of streaming.
        TestSupport.post("dynamic_cancel_subscribe.php", new JSONObject().put("tokenId", token));
        DynamicVideoPlayerActivity online = DynamicVideoPlayerActivityTest.open("103");
        assertFalse(online.isFinishing());
        assertEquals(record.getLocalUrl(), shadowOf((VideoView) online.findViewById(R.id.video_view)).getVideoPath());

        // A null active network makes the device offline. The offline list must then show the
        // single saved title, and its row must start a player on the local file.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DynamicOfflineActivity list = Robolectric.buildActivity(DynamicOfflineActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvDynamic);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("The Long Summer: Monsoon", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent watch = shadowOf(list).getNextStartedActivity();
        DynamicVideoPlayerActivity offline = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, watch).setup().get();
        assertEquals(record.getLocalUrl(), shadowOf((VideoView) offline.findViewById(R.id.video_view)).getVideoPath());
    }

    /** A finished download whose record holds no list row is left out, and the offline list still opens. */
    @Test
    public void offlineListLeavesOutARecordWithoutItsRow() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The record is built by hand with a real enqueued download id, but its offlineData holds
        // no row fields.
        DynamicOfflineVideoRecord record = new DynamicOfflineVideoRecord();
        record.setId(104L);
        record.setDownloadId(downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/media/104.mp4"))));
        record.setJson("{\"offlineData\": {}}");
        record.save();

        DynamicOfflineActivity list = Robolectric.buildActivity(DynamicOfflineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // That record yields no item, so the adapter's count is zero and the list still opens.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvDynamic)).getAdapter().getItemCount());
    }
}
