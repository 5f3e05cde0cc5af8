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
 * Dislikes the video, or takes the dislike back (the server toggles it), for the logged-in user;
 * asks for login first. Completes with "dislike", on which the options row toggles its dislike
 * state.
 */
public class DislikeVideoAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        DislikeVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new DislikeVideoAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public DislikeVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        if (SharedPrefrence.getTokenID().isEmpty()) {
            showLoginPrompt(context);
        } else {
            publishProgress(context.getString(R.string.loading));
            sendRequest(AppSettings.SERVICE_URL.dislikeVideoReqCode, AppSettings.SERVICE_URL.DISLIKE_URL, Request.Method.POST,
                    getTokenAndContentId());
        }
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        if (response.optBoolean("success", false)) {
            publishResult(AppSettings.SERVICE_URL.DISLIKE);
        } else {
            publishFailure(response.optString("message", getContext().getString(R.string.server_error)));
        }
    }

    @Override
    protected void onReplyError(VolleyError error) {
        publishFailure(getContext().getString(R.string.server_error));
    }
}
