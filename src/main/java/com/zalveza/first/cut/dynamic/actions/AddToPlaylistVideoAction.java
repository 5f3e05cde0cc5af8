package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;

/**
 * Adds the video to a playlist or watch later through the player's playlist menu, anchored to the
 * add-to-playlist icon; the player asks for login first.
 */
public class AddToPlaylistVideoAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        AddToPlaylistVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new AddToPlaylistVideoAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public AddToPlaylistVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        ((DynamicVideoPlayerActivity) context).addContentToPlaylist(getContentId());
        performTrack();
    }
}
