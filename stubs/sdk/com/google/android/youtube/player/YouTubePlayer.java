/*
 * Stand-in for the YouTube Android Player API (not served). The player is not rebuilt: it plays
 * nothing, and records what it was told.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void addFullscreenControlFlag(int controlFlag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    boolean isPlaying();

    int getCurrentTimeMillis();

    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
