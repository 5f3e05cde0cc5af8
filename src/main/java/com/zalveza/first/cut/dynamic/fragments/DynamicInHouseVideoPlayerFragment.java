/*
 * Plays one video and keeps its position while the fragment is resumed. onCreateView hands the
 * "ContentUrl" argument to the VideoView. onResume seeks to the saved position, starts playback
 * and posts positionTicker. onPause removes the ticker, saves the position and pauses. Each second
 * while playing, the ticker copies the position into timeOnPlayer and calls showDueAd. showDueAd
 * walks adsInterval and ads together by index, so the two lists must stay the same length and
 * order. onCompletion sets isCompleted so later resumes leave the video alone, then posts the
 * playback-complete request. The three buttons forward to host-set callbacks or to the activity.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.listeners.AddToPlaylist;
import com.zalveza.first.cut.dynamic.listeners.SharePlayingVideo;
import com.zalveza.first.cut.dynamic.listeners.UpdatePlayedVideoAds;
import com.zalveza.first.cut.dynamic.models.AdInterval;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.monetization.DFPInterstitialAd;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-house player: plays "ContentUrl" (a stream, or the local file of an offline video) in a
 * VideoView, shows the interstitial of each "adsInterval" entry once its time (seconds) is played,
 * and keeps the played position for the activity's timers.
 */
public class DynamicInHouseVideoPlayerFragment extends BaseFragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Identifier passed to the network manager for the POST sent from onCompletion.
     */
    private static final int ID_PLAYBACK_COMPLETE = 1030;
    private VideoView videoView;
    private View progressBar;
    private String contentId;
    /**
     * Read from the "adsInterval" argument and null when that argument is absent, which showDueAd
     * checks. Its entries are changed in place by setAdPlayed, so the list also records which ads
     * have been shown.
     */
    private ArrayList<AdInterval> adsInterval;
    /**
     * One preloaded interstitial for each entry of adsInterval (null for those already played).
     */
    private ArrayList<DFPInterstitialAd> ads = new ArrayList<>();
    /**
     * This and the next two callbacks are set by the host and may be null; each use checks for
     * null first.
     */
    private AddToPlaylist addToPlaylist;
    private SharePlayingVideo sharePlayingVideo;
    private UpdatePlayedVideoAds updatePlayedVideoAds;
    /**
     * Position in milliseconds; the activity reads it from its timer thread.
     */
    private volatile long timeOnPlayer;
    /**
     * Set only in onCompletion and never cleared, so after the end onResume no longer seeks or
     * restarts; the ticker is still posted.
     */
    private boolean isCompleted;
    /**
     * Starts false, so the first tap on the full-screen button asks for landscape and the second
     * for portrait.
     */
    private boolean isFullScreen;

    /**
     * Runs on the base fragment's handler and reposts itself every 1000 ms until onPause removes
     * it. The position is read only while playing, so during a pause timeOnPlayer keeps its last
     * value.
     */
    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                timeOnPlayer = videoView.getCurrentPosition();
                showDueAd();
            }
            // Reposted even when not playing, so ticking goes on through pauses; the
            // removeCallbacks in onPause is the only thing that stops it.
            getHandler().postDelayed(this, 1000);
        }
    };

    /**
     * The bundle is expected to carry "ContentUrl" and "ContentId", and may carry "adsInterval" as
     * a serialized ArrayList of AdInterval.
     */
    public static DynamicInHouseVideoPlayerFragment newInstance(Bundle bundle) {
        DynamicInHouseVideoPlayerFragment fragment = new DynamicInHouseVideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public long getTimeOnPlayer() {
        return timeOnPlayer;
    }

    public void setAddToPlaylist(AddToPlaylist addToPlaylist) {
        this.addToPlaylist = addToPlaylist;
    }

    public void setSharePlayingVideo(SharePlayingVideo sharePlayingVideo) {
        this.sharePlayingVideo = sharePlayingVideo;
    }

    public void setUpdatePlayedVideoAds(UpdatePlayedVideoAds updatePlayedVideoAds) {
        this.updatePlayedVideoAds = updatePlayedVideoAds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentId = getArguments().getString("ContentId");
        adsInterval = (ArrayList<AdInterval>) getArguments().getSerializable("adsInterval");
        if (adsInterval != null) {
            for (AdInterval adInterval : adsInterval) {
                // One slot is added per interval, so ads[i] belongs to adsInterval[i]; entries
                // already played get null and no ad is loaded for them. For example, intervals
                // [played, not played] give ads [null, ad].
                ads.add(adInterval.isAdPlayed() ? null : new DFPInterstitialAd(getActivity(), adInterval.getAdUnitId()));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_house_player, container, false);
        progressBar = view.findViewById(R.id.progress_loader);
        ((DynamicVideoPlayerActivity) getActivity()).setTitle((TextView) view.findViewById(R.id.tv_title));
        view.findViewById(R.id.btn_add_to_playlist).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_full_screen).setOnClickListener(this);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // Preparing starts here; the progress bar stays visible until onPrepared or onError hides
        // it.
        videoView.setVideoPath(getArguments().getString("ContentUrl"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume timeOnPlayer is 0, so playback starts from the beginning; after a
        // pause it continues from the saved time.
        if (!isCompleted) {
            videoView.seekTo((int) timeOnPlayer);
            videoView.start();
        }
        // Paired with removeCallbacks in onPause, so ticks do not stack up across resumes.
        getHandler().post(positionTicker);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ticker is stopped before the position is read, so no tick can run between saving the
        // position and pausing.
        getHandler().removeCallbacks(positionTicker);
        int position = videoView.getCurrentPosition();
        // A reported position of 0 does not overwrite a time already saved.
        if (position > 0) {
            timeOnPlayer = position;
        }
        videoView.pause();
    }

    /**
     * Shows at most one due interstitial a tick; an ad that has not loaded is skipped all the same.
     */
    private void showDueAd() {
        for (int index = 0; adsInterval != null && index < adsInterval.size(); index++) {
            AdInterval adInterval = adsInterval.get(index);
            // Milliseconds are cut to whole seconds by integer division. 65400 ms gives 65, so an
            // entry with time 65 is due. Entries are checked in list order, and the first unplayed
            // due entry wins.
            if (!adInterval.isAdPlayed() && timeOnPlayer / 1000 >= adInterval.getTime()) {
                // Marked played before showing, so no later tick picks this entry again, whatever
                // showAd does.
                adInterval.setAdPlayed(true);
                // Uses the slot built for this same index in onCreate.
                ads.get(index).showAd();
                if (updatePlayedVideoAds != null) {
                    // The index given is the position in adsInterval.
                    updatePlayedVideoAds.updatePlayedVideoAds(index);
                }
                // Only one ad is shown per call. If a seek passes two ad times, the second ad
                // shows on the next tick a second later, and only while the video plays.
                return;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        // Returning false means the error is not marked handled here, so VideoView's own error
        // handling goes on.
        return false;
    }

    /**
     * Keeps the full length as the played time and tells the server the video was watched to the end.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        isCompleted = true;
        // The full duration replaces the last ticked position, so getTimeOnPlayer reports the
        // whole length once playback has ended.
        timeOnPlayer = videoView.getDuration();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contentId", contentId);
            jsonObject.put("tokenId", SharedPrefrence.getTokenID());
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(getActivity()));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This fragment is passed as both response listeners for the completion POST, with the
        // JSON object above as the body.
        getNetworkManager(getActivity()).jsonRequest(ID_PLAYBACK_COMPLETE, AppSettings.SERVICE_URL.PLAYBACK_COMPLETE,
                false, this, this, null, Request.Method.POST, jsonObject);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_to_playlist:
                if (addToPlaylist != null) {
                    addToPlaylist.addToPlaylist(view, contentId);
                }
                break;
            case R.id.btn_share:
                if (sharePlayingVideo != null) {
                    sharePlayingVideo.shareVideo(contentId);
                }
                break;
            case R.id.btn_full_screen:
                // Flips the flag and asks the activity for landscape when entering full screen and
                // portrait when leaving it.
                isFullScreen = !isFullScreen;
                ((DynamicVideoPlayerActivity) getActivity()).handelConfigurationChange(isFullScreen
                        ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Left empty: this player does nothing on UI refresh or on network-state changes from the base
     * fragment.
     */
    @Override
    public void updateUi() {
    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {
    }
}
