package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.Utility;

/**
 * Sends the user to the facebook bot named by title, type and url.
 */
public class FacebookNotificationAction extends BaseAction<String, String, String> {

    String url;
    String type;
    String title;

    public static class Builder extends BaseAction.Builder {

        FacebookNotificationAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new FacebookNotificationAction(this);
        }

        public Builder setUrl(String url) {
            action.url = url;
            return this;
        }

        public Builder setType(String type) {
            action.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            action.title = title;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public FacebookNotificationAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        Utility.facebookBotRedirection(context, title, type, url);
        performTrack();
    }
}
