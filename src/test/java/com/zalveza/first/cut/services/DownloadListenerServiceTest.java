package com.zalveza.first.cut.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadListenerServiceTest {

    @Test
    public void savedVideoIsDownloadedAndItsCompletionNotified() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", app);
        TestSupport.signIn("9000000401");
        DynamicVideoPlayerActivity player = DynamicVideoPlayerActivityTest.open("102");

        DynamicVideoPlayerActivityTest.inList(player, R.id.ll_offline).performClick();
        TestSupport.waitFor(() -> OfflineVideoAction.getDownloadRecord("102") != null);
        DynamicOfflineVideoRecord record = OfflineVideoAction.getDownloadRecord("102");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1/media/102.mp4",
                shadowOf(shadowOf(downloads).getRequest(record.getDownloadId())).getUri().toString());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, record.getDownloadId()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadListenerService.class, started).create().handleIntent();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("The Long Summer: The Letter", shadowOf(notification).getContentTitle().toString());
        assertEquals("Offline video completed click to watch", shadowOf(notification).getContentText().toString());
        assertEquals("102", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("ContentId"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DynamicOfflineActivity list = Robolectric.buildActivity(DynamicOfflineActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvDynamic);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("The Long Summer: The Letter", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent watch = shadowOf(list).getNextStartedActivity();
        DynamicVideoPlayerActivity offline = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, watch).setup().get();
        assertEquals(record.getLocalUrl(), shadowOf((VideoView) offline.findViewById(R.id.video_view)).getVideoPath());
    }
}
