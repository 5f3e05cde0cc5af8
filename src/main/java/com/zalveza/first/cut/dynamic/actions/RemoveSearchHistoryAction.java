/*
 * Sends the removal as a GET. The URL is built by AppSettings.removeSearchHistoryUrl from the
 * content id plus the token, session, version, language and country. The JSON reply is handled in
 * onReply and errors in onReplyError. searchKey is never sent to the server; it is only passed
 * back as the result.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONObject;

/**
 * Removes a keyword (id = content id, text = searchKey) from the user's search history on the
 * server; on completion the search row takes it off the list.
 */
public class RemoveSearchHistoryAction extends BaseAction<String, String, String> {

    /**
     * Request code for this removal; the other actions here use 2004 and 2006.
     */
    private static final int ID_REMOVE_SEARCH = 2005;
    /**
     * Null unless it is set through the Builder, in which case a successful removal publishes
     * null.
     */
    String searchKey;

    public static class Builder extends BaseAction.Builder {

        RemoveSearchHistoryAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new RemoveSearchHistoryAction(this);
        }

        public Builder searchKey(String searchKey) {
            action.searchKey = searchKey;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public RemoveSearchHistoryAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        publishProgress(context.getString(R.string.loading));
        String url = AppSettings.removeSearchHistoryUrl(context, AppSettings.SERVICE_URL.GET_REMOVE_SEARCH_HISTORY,
                SharedPrefrence.getTokenID(), SharedPrefrence.getSessionId(), Utility.getVersionCode(context), getContentId(),
                SharedPrefrence.getPreferLanguage(context), context.getString(R.string.contry_code));
        sendRequest(ID_REMOVE_SEARCH, url, Request.Method.GET, null);
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        // Success depends only on the "success" flag. A reply without it counts as a failure and
        // shows the server's message, or the generic server error when there is no message.
        if (response.optBoolean("success", false)) {
            publishResult(searchKey);
        } else {
            publishFailure(response.optString("message", getContext().getString(R.string.server_error)));
        }
    }

    @Override
    protected void onReplyError(VolleyError error) {
        // Every network or server error becomes the same generic message; the VolleyError itself
        // is not looked at.
        publishFailure(getContext().getString(R.string.server_error));
    }
}
