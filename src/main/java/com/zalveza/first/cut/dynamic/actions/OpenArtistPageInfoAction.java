package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.ChannelActivity;

/**
 * Opens the page of the artist whose cast id is the content id. An artist page is a channel page
 * (the channel header is the artist's meta, ChannelHeaderMeta by castId), so it opens in
 * ChannelActivity.
 */
public class OpenArtistPageInfoAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        OpenArtistPageInfoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenArtistPageInfoAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenArtistPageInfoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("ContentId", getContentId());
        startActivity(context, intent);
        performTrack();
    }
}
