/*
 * Picks the player from videoType at tap time and passes the content id, stream URL and player
 * kind to Utility.openDynamicVideoActivity, then sends tracks.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.net.Uri;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.Utility;

/**
 * Opens the player for the content id with the given stream: the in-house player for DASH, MP4 and
 * HLS, the YouTube player for a YouTube link, whose video id is its "youtube" query parameter.
 */
public class OpenVideoAction extends BaseAction<String, String, String> {

    /**
     * Has to be set through the Builder before the action runs, because the non-YouTube branch
     * calls name() on it.
     */
    VideoType videoType;
    String videoUrl;

    public static class Builder extends BaseAction.Builder {

        OpenVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenVideoAction(this);
        }

        public Builder videoType(VideoType videoType) {
            action.videoType = videoType;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            action.videoUrl = videoUrl;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        if (videoType == VideoType.YOUTUBE) {
            // For a YouTube link the video id is taken from the query: a URL ending in
            // ?youtube=abc gives abc. Without that parameter nothing opens, but tracks are still
            // sent.
            String youtubeContentId = Uri.parse(videoUrl).getQueryParameter("youtube");
            if (youtubeContentId != null) {
                Utility.openDynamicVideoActivity(context, getContentId(), "ONLINE", videoUrl, "YOUTUBE", "youTube",
                        youtubeContentId);
            }
        } else {
            // Every other type passes its enum name as the stream type (for example "HLS"),
            // together with the inHouse player and an empty YouTube id.
            Utility.openDynamicVideoActivity(context, getContentId(), "ONLINE", videoUrl, videoType.name(), "inHouse", "");
        }
        performTrack();
    }

    public enum VideoType {
        DASH, MP4, HLS, YOUTUBE
    }
}
