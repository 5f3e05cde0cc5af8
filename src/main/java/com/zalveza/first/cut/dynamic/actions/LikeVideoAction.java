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
 * Likes the video, or takes the like back (the server toggles it), for the logged-in user; asks
 * for login first. Completes with "like", on which the options row toggles its like state.
 * DislikeVideoAction does the same with the dislike request.
 */
public class LikeVideoAction extends BaseAction<String, String, String> {

    int requestCode = AppSettings.SERVICE_URL.likeVideoReqCode;
    String url = AppSettings.SERVICE_URL.LIKE_URL;
    String result = AppSettings.SERVICE_URL.LIKE;

    public static class Builder extends BaseAction.Builder {

        LikeVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new LikeVideoAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public LikeVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        if (SharedPrefrence.getTokenID().isEmpty()) {
            showLoginPrompt(context);
        } else {
            publishProgress(context.getString(R.string.loading));
            sendRequest(requestCode, url, Request.Method.POST, getTokenAndContentId());
        }
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        if (response.optBoolean("success", false)) {
            publishResult(result);
        } else {
            publishFailure(response.optString("message", getContext().getString(R.string.server_error)));
        }
    }

    @Override
    protected void onReplyError(VolleyError error) {
        publishFailure(getContext().getString(R.string.server_error));
    }
}
