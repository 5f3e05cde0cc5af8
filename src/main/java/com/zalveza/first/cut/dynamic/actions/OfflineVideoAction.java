/*
 * Turns a tap into an offline copy in two steps. performActionImpl either completes at once when a
 * record for the content id already exists, or it requests the player page. onReply then handles
 * the reply to that request: it queues the downloads and saves the record. onReply reads params
 * without a null check, so the action needs the four-argument Builder before a reply comes in. The
 * two static helpers let other code find a saved record by content id, and check its download by
 * download id.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.fragments.BaseDynamicFragment;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.Track;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Saves the video for offline viewing. The target's params are the row shown in the offline list
 * (title, videoBanner, target, ...). The player page of the content is loaded; its stream
 * (pageInfo.contentUrl) and the row's banner are downloaded by the DownloadManager, and a record
 * keyed by the content id keeps the download id, both local files and {"listData": row,
 * "offlineData": player page}. Completes with "Offline", also when the video was already saved.
 */
public class OfflineVideoAction extends BaseAction<String, String, String> {

    /**
     * The row for this video in the offline list. Only "title" and "videoBanner" are read here,
     * and the whole map is stored as the record's listData.
     */
    HashMap<String, Object> params;

    /**
     * The action is created in the constructor, so every setter writes straight into it and
     * build() only hands it back.
     */
    public static class Builder extends BaseAction.Builder {

        OfflineVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OfflineVideoAction(this);
        }

        /**
         * Chains to the two-argument constructor first, so that action exists before params is
         * stored into it and before tracks are added through the base builder.
         */
        public Builder(String contentId, ActionManager actionManager, HashMap<String, Object> params, Track[] tracks) {
            this(contentId, actionManager);
            action.params = params;
            tracks(tracks);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OfflineVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        // An existing record means the video was queued before, so it completes with the same
        // "Offline" result and sends no request; tracks are still sent below on both branches.
        if (getDownloadRecord(getContentId()) != null) {
            publishResult(AppSettings.SERVICE_URL.OFFLINE);
        } else {
            publishProgress(context.getString(R.string.loading));
            // Builds the player-page URL for this content id from the app version, token,
            // advertising id, preferred language and country code, passed in the order
            // AppSettings.dynamicVideoPlayer takes them.
            String url = AppSettings.dynamicVideoPlayer(context.getString(R.string.scheme), context.getString(R.string.AUTHORITY),
                    AppSettings.SERVICE_URL.DYNAMIC_VIDEO_PLAYER, Utility.getVersionCode(context) + "", SharedPrefrence.getTokenID(),
                    SharedPrefrence.retrieveAdvertisingId(context), "1", null, SharedPrefrence.getPreferLanguage(context), "",
                    getContentId(), context.getString(R.string.contry_code), "");
            sendRequest(AppSettings.SERVICE_URL.offlineVideoReqCode, url, Request.Method.GET, null);
        }
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        JSONObject pageInfo = response.optJSONObject("pageInfo");
        String videoUrl = pageInfo != null ? pageInfo.optString("contentUrl", "") : "";
        // A missing pageInfo or an empty contentUrl leaves nothing to download, so it fails with
        // the server error and saves no record.
        if (videoUrl.isEmpty()) {
            publishFailure(getContext().getString(R.string.server_error));
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Both files go in the app's external files directory and are named after the content id:
        // content 42 saves to Movies/42.mp4, and its banner to Pictures/42 with no extension.
        Uri video = Uri.fromFile(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                getContentId() + ".mp4"));
        Uri banner = Uri.fromFile(new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                getContentId()));
        DynamicOfflineVideoRecord record = new DynamicOfflineVideoRecord();
        // The record id is the content id parsed as a long, so a content id that is not numeric
        // throws NumberFormatException here, before anything is queued.
        record.setId(Long.parseLong(getContentId()));
        // Only the video's download id is kept. The id returned for the banner download is
        // dropped, so getDownloadStatus can follow the video only.
        record.setDownloadId(downloadManager.enqueue(new DownloadManager.Request(Uri.parse(videoUrl))
                .setTitle((String) params.get("title")).setDestinationUri(video)));
        record.setLocalUrl(video.toString());
        // The banner is queued and its path stored only when videoBanner holds a String; otherwise
        // bannerLocalUrl stays unset.
        if (params.get("videoBanner") instanceof String) {
            downloadManager.enqueue(new DownloadManager.Request(Uri.parse((String) params.get("videoBanner")))
                    .setDestinationUri(banner));
            record.setBannerLocalUrl(banner.toString());
        }
        // If building the JSON throws, the exception is printed and the record is still saved,
        // only without its json.
        try {
            record.setJson(new JSONObject().put("listData", new JSONObject(params)).put("offlineData", response)
                    .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        record.save();
        publishResult(AppSettings.SERVICE_URL.OFFLINE);
    }

    @Override
    protected void onReplyError(VolleyError error) {
        publishFailure(getContext().getString(R.string.server_error));
    }

    /**
     * Uses the same lookup as the check in performActionImpl, so a non-null result here means a
     * new tap will not queue a second download.
     */
    public static DynamicOfflineVideoRecord getDownloadRecord(String contentId) {
        return BaseDynamicFragment.getDownloadRecord(contentId);
    }

    /**
     * The DownloadManager status of the download (DownloadManager.STATUS_*), 0 when it is unknown.
     */
    public static int getDownloadStatus(Context context, long downloadId) {
        int status = 0;
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query().setFilterById(downloadId));
        // A null cursor, or no row for the id, leaves status at 0; a cursor that was returned is
        // closed after it is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        return status;
    }
}
