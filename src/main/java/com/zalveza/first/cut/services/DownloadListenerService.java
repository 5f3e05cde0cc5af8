/*
 * Handles a finished system download by posting a notification that opens the video in
 * DynamicVideoPlayerActivity. onHandleIntent reads the download id and finds the matching
 * DynamicOfflineVideoRecord. It parses the listData object of the record's stored JSON into a
 * DynamicWidget and passes the widget's title and Target to showCompleteNotification. That method
 * builds the player intent from the target's stream parameters, preferring DASH over MP4, and
 * posts the notification. Any exception on this path is caught in onHandleIntent and printed, so a
 * bad record produces no notification.
 */
package com.zalveza.first.cut.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Target;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListenerService extends IntentService
{

    public DownloadListenerService() {
        super("DownloadListenerService");
    }

    public DownloadListenerService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            handleCompletedDownload(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleCompletedDownload(Intent intent) throws JSONException, IOException {

        // When the extra is absent the id is -1, and that value is still used in the query.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        List<DynamicOfflineVideoRecord> records = DynamicOfflineVideoRecord.find(DynamicOfflineVideoRecord.class, "download_id = ?", "" + downloadId);
        // Only an exact single match is acted on; no record, or several records with the same
        // download id, posts nothing.
        if(records != null && records.size() == 1){
            DynamicOfflineVideoRecord offlineVideoRecord = records.get(0);
            String json = offlineVideoRecord.getJson();
            // optJSONObject yields null when listData is missing, and the following toString then
            // throws, which onHandleIntent catches.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("listData");
            DynamicWidget widget = new ObjectMapper().readValue(jsonObject.toString(), DynamicWidget.class);
            showCompleteNotification(widget);
        }
    }

    private void showCompleteNotification(DynamicWidget widget) {
        showCompleteNotification(widget.getTitle(), "Offline video completed click to watch", widget.getTarget());
    }

    private Intent getIntent(Target target)
    {
        // Param values are cast to String, so a non-string videoDash or videoMp4 throws
        // ClassCastException, which is caught upstream.
        final HashMap<String, Object> params = target.getParams();

        final String mp4 = (String) params.get("videoMp4");
        final String dash = (String) params.get("videoDash");

        // DASH wins when both are present: videoDash "a.mpd" and videoMp4 "a.mp4" yield a DASH
        // intent for a.mpd, and a target with neither yields null.
        if (dash != null && !dash.isEmpty()){
            return getIntent(target.getContentId(), "ONLINE", (String) params.get("videoDash"), "DASH", "inHouse", "");
        } else if(mp4 != null && !mp4.isEmpty()) {
            return getIntent(target.getContentId(), "ONLINE", (String) params.get("videoMp4"), "MP4", "inHouse", "");
        }else{
            return null;
        }
    }

    /**
     * Packs the playback fields into a Bundle, plus a PlayerType extra, for
     * DynamicVideoPlayerActivity. It returns null only for an empty player type, which the
     * target-based overload never passes because it always uses inHouse.
     */
    @Nullable
    private Intent getIntent(String contentId, String title, String contentUrl, String contentType, String playerType, String youtubeContentId) {
        Bundle bundle;
        Intent intent;
        if (playerType == null || playerType.isEmpty()) {
            return null;
        }
        bundle = new Bundle();
        intent = new Intent(this, DynamicVideoPlayerActivity.class);
        intent.putExtra("PlayerType", playerType);
        bundle.putString("ContentId", contentId);
        bundle.putString("Title", title);
        bundle.putString("ContentUrl", contentUrl);
        bundle.putString("ContentType", contentType);
        bundle.putString("YoutubeContentId", youtubeContentId);
        intent.putExtras(bundle);
        return intent;
    }

    private void showCompleteNotification(String title, String message, Target target){
        // The PendingIntent request code comes from the current time truncated to int, so each
        // notification's PendingIntent stays distinct and keeps its own extras.
        Intent intent = getIntent(target);
        // A target with neither stream still gets its notification, with nothing to open.
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(this, (int)System.currentTimeMillis(), intent, 0);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_app_launcher_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_launcher_icon));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(message);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        notificationBuilder.setStyle(bigStyle);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 means each new completion notification replaces the previous one instead
        // of stacking.
        notificationManager.notify(1, notification);
    }

    private String getPosterUri() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
