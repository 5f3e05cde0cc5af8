package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Shares a channel: its share message and link through the share chooser.
 */
public class ChannelShareAction extends BaseAction<String, String, String> {

    String title;
    String url;
    String shareMsg;

    public static class Builder extends BaseAction.Builder {

        ChannelShareAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new ChannelShareAction(this);
        }

        public Builder channelTitle(String title, String url, String shareMsg) {
            action.title = title;
            action.url = url;
            action.shareMsg = shareMsg;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public ChannelShareAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        share(context, title, shareMsg + "\n" + url);
        performTrack();
    }
}
