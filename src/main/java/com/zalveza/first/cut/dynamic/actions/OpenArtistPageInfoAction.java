package com.zalveza.first.cut.dynamic.actions;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Opens the page of the artist whose cast id is the content id. An artist page is a channel page
 * (the channel header is the artist's meta, ChannelHeaderMeta by castId), so it opens as
 * OpenChannelAction opens a channel.
 */
public class OpenArtistPageInfoAction extends OpenChannelAction {

    public static class Builder extends OpenChannelAction.Builder {

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenArtistPageInfoAction(this);
        }
    }

    public OpenArtistPageInfoAction(Builder builder) {
        super(builder);
    }
}
