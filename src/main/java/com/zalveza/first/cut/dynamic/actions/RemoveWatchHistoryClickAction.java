/*
 * Posts the user's token and the content id, from getTokenAndContentId, to REMOVE_WATCH_HISTORY
 * and turns the JSON reply into a result or a failure message. On success it completes with the
 * server's message, so the result does not identify the removed video.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;

/**
 * Removes the video from the user's watch history on the server; on completion the row holding it
 * is taken off the list.
 */
public class RemoveWatchHistoryClickAction extends BaseAction<String, String, String> {

    /**
     * Request code for this removal; the other actions here use 2005 and 2006.
     */
    private static final int ID_REMOVE_WATCH_HISTORY = 2004;

    public static class Builder extends BaseAction.Builder {

        RemoveWatchHistoryClickAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new RemoveWatchHistoryClickAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public RemoveWatchHistoryClickAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        publishProgress(context.getString(R.string.loading));
        sendRequest(ID_REMOVE_WATCH_HISTORY, AppSettings.SERVICE_URL.REMOVE_WATCH_HISTORY, Request.Method.POST,
                getTokenAndContentId());
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        // A reply without "success" counts as a failure; on success, a missing message gives an
        // empty result.
        if (response.optBoolean("success", false)) {
            publishResult(response.optString("message", ""));
        } else {
            publishFailure(response.optString("message", getContext().getString(R.string.server_error)));
        }
    }

    @Override
    protected void onReplyError(VolleyError error) {
        publishFailure(getContext().getString(R.string.server_error));
    }
}
