package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * An in-app notification target carries nothing but its content id and tracks; running it sends
 * its tracks.
 */
public class InAppNotificationAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        InAppNotificationAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new InAppNotificationAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public InAppNotificationAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        performTrack();
    }
}
