/*
 * Builds an action that shares a video. The Builder creates the action at once, and videoTitle
 * fills in that same instance, which build then returns. When the action runs, performActionImpl
 * shares the title with a share link that carries the content id and the stored referral. It then
 * logs a shareVideo event and calls performTrack.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

/**
 * Shares the video's link (with the user's referral) and title through the share chooser.
 */
public class ShareVideoAction extends BaseAction<String, String, String> {

    String videoTitle;

    public static class Builder extends BaseAction.Builder {

        ShareVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new ShareVideoAction(this);
        }

        public Builder videoTitle(String videoTitle) {
            action.videoTitle = videoTitle;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public ShareVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        // The title is passed on its own and again as the first line of the message, with the link
        // after a newline; a null title would appear as the text "null".
        share(context, videoTitle, videoTitle + "\n"
                + AppSettings.makeUrlForShare(context, "playvideo", getContentId(), SharedPrefrence.getReferral()));
        EventTrackerHelper.getInstance().eventArgumentVideoId(getContentId(), Event.shareVideo);
        performTrack();
    }
}
