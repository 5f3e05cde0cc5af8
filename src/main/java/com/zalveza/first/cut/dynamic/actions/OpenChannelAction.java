/*
 * Turns the tap into a ChannelActivity launch. performActionImpl puts the content id and the
 * optional title from the Builder into the intent, starts it and then sends tracks.
 * OpenArtistPageInfoAction uses this same path by only replacing the action its Builder creates.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.ChannelActivity;

/**
 * Opens the channel page of the content id, titled with the channel title.
 */
public class OpenChannelAction extends BaseAction<String, String, String> {

    /**
     * Sent as the TITLE extra; it is null when channelSubscriptionTitle(...) was never called.
     */
    String channelSubscriptionTitle;

    public static class Builder extends BaseAction.Builder {

        OpenChannelAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenChannelAction(this);
        }

        public Builder channelSubscriptionTitle(String channelSubscriptionTitle) {
            action.channelSubscriptionTitle = channelSubscriptionTitle;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenChannelAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("ContentId", getContentId());
        intent.putExtra("TITLE", channelSubscriptionTitle);
        startActivity(context, intent);
        performTrack();
    }
}
