/*
 * Stand-in for the YouTube Android Player API (not served). The player is not rebuilt: it plays
 * nothing, and records what it was told.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A black player area. initialize reports success on the main looper with a player that
 * starts "playing" a video when told to load it: its time is the time since then.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Player player = new Player();

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /** The player this fragment hands out, for a test to read what it was told. */
    public Player getPlayer() {
        return player;
    }

    /** Plays nothing; the fullscreen and style settings are accepted. */
    public static final class Player implements YouTubePlayer {
        private String videoId;
        private long startedAt;

        @Override
        public void addFullscreenControlFlag(int controlFlag) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            startedAt = SystemClock.elapsedRealtime();
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public boolean isPlaying() {
            return videoId != null;
        }

        @Override
        public int getCurrentTimeMillis() {
            return isPlaying() ? (int) (SystemClock.elapsedRealtime() - startedAt) : 0;
        }

        /** The video last loaded, or null. */
        public String getVideoId() {
            return videoId;
        }
    }
}
