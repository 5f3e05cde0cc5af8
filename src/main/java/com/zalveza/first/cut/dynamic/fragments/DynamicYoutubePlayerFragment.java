package com.zalveza.first.cut.dynamic.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.fragment.BaseFragment;

/**
 * Player fragment Class for showing the Youtube player in the
 * VideoPlayer.
 */
public class DynamicYoutubePlayerFragment extends BaseFragment implements YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener {

    /**
     * to (indicate)hold whether the player is in fullscreen mode or not
     */
    private boolean isFullScreen = false;

    /**
     * for the video orientation
     */
    private String orientation;

    /**
     * holds the root view of the player fragment
     */
    private View rootView;

    /**
     * content id of the playable content, to get the current playing video in list.
     */
    private String currentPlayContentId, sharedUserReferralId, playerType; // holds the share user referral id and other content id's

    /**
     * holds for the deep link
     */
    private String isDeepLink;

    private boolean firstLoadLandScapeMode;

    /**
     * variable decleration for new youtube api
     */
    private YouTubePlayer youTubePlayer;
    private String youtubeContentId;
    /**
     * Player position in milliseconds, captured in onPause. It is 0 if the player was not playing
     * at that moment.
     */
    private long timeOnPlayer;

    public long getTimeOnPlayer() {
        return timeOnPlayer;
    }

    public static DynamicYoutubePlayerFragment newInstance(Bundle bundle) {
        DynamicYoutubePlayerFragment dynamicYoutubePlayerFragment = new DynamicYoutubePlayerFragment();
        dynamicYoutubePlayerFragment.setArguments(bundle);
        return dynamicYoutubePlayerFragment;
    }

    /**
     * Called to have the fragment instantiate its user interface.
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return Root view to attach with the pre loader fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_youtube_player, container, false);
        // Arguments are read only on first creation. On recreation the retained instance still
        // holds these fields.
        if (savedInstanceState == null) {
            currentPlayContentId =
                    getArguments().getString("ContentId");
            sharedUserReferralId =
                    getArguments().getString("ReferralId");
            // Stored as an empty string instead of null.
            if (sharedUserReferralId == null) {
                sharedUserReferralId = "";
            }
            playerType = getArguments().getString("PlayerType");
            youtubeContentId = getArguments().getString("YoutubeContentId");
            // A missing YouTube id closes the activity. finish() does not end this method, so the
            // remaining arguments are still read and the view is still returned.
            if (youtubeContentId == null || youtubeContentId.isEmpty()) {
                getActivity().finish();
            }
            isDeepLink = getArguments().getString("isDeepLink");
        }

        /*
          for checking if the device orientation  is landscape ,if it is
          then we can give the full screen mode to the video player
         */
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((DynamicVideoPlayerActivity) getActivity()).hideStatusBar();
            firstLoadLandScapeMode = true;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialiseYoutubePlayer();
        // Retaining the instance keeps youTubePlayer and the argument fields across configuration
        // changes.
        setRetainInstance(true);
    }

    /**
     * for initialising the new youtube api client for direct play
     */
    private void initialiseYoutubePlayer() {
        // A retained instance keeps its player child across recreation; it is not added again.
        if (getChildFragmentManager().findFragmentById(R.id.youtube_fragment) != null) {
            return;
        }
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player is added as a child fragment into R.id.youtube_fragment. Initialisation
        // results come back to this fragment's callbacks.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_fragment, youTubePlayerFragment).commit();
        youTubePlayerFragment.initialize(getActivity().getString(R.string.youtube_developer_key), this);
    }

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State networkState) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        youTubePlayer.addFullscreenControlFlag(8);
        youTubePlayer.addFullscreenControlFlag(1);
        // Fullscreen changes are routed to onFullscreen, which sets the activity orientation.
        youTubePlayer.setOnFullscreenListener(this);

        // A restored player keeps its own video and state. Loading the video again would restart
        // it.
        if (!wasRestored) {
            /**
             * loading the selected video.
             */
            if (youtubeContentId != null) {
                youTubePlayer.loadVideo(youtubeContentId);
            }

            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Called when the player view enters or exits fullscreen.
     *
     * @param isFullscreen - True if the player view is now in fullscreen mode, or false if it is not.
     */
    @Override
    public void onFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            // Entering fullscreen forces landscape; leaving it allows either portrait direction
            // from the sensor.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * For getting the current position of player
     *
     * @return current position of the player in milliseconds
     */
    public long getCurrentPosition() {
        // Stays 0 when the player is not ready, is paused or stopped, or throws.
        long currentPosition = 0;
        try {
            if (youTubePlayer != null && youTubePlayer.isPlaying()) {
                currentPosition = youTubePlayer.getCurrentTimeMillis();
            }
        } catch (Exception e) {

        }
        return currentPosition;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here so that getTimeOnPlayer returns the position at the moment of pausing.
        timeOnPlayer = getCurrentPosition();
    }
}
