/*
 * Exercises the video player screen against the test backend. In-house playback is checked for the
 * served stream path, the title, the ad timer and the mid-roll with no fill. YouTube playback is
 * checked across a data refresh and across recreation, and the revenue timer's thread must end
 * with the activity. The remaining tests cover the paywall redirect and the like, comment and
 * share actions in the player's list. setUp starts the backend and stores an advertising id before
 * every test. open and inList are public so DownloadListenerServiceTest can reuse them.
 */
package com.zalveza.first.cut.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DynamicVideoPlayerActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an in-house player for the content id and runs create, start and resume, but does not
     * make it visible. Returns only after the list adapter holds at least one item, that is, after
     * the page data has loaded.
     */
    public static DynamicVideoPlayerActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoPlayerActivity.class);
        intent.putExtra("PlayerType", "inHouse");
        intent.putExtra("ContentId", contentId);
        DynamicVideoPlayerActivity activity = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_player)).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The view of this id in the player's list, scrolled into sight. */
    public static View inList(DynamicVideoPlayerActivity activity, int id) {
        // Each position is scrolled into view and the main looper idled, so layout binds a holder
        // for it. A position whose holder is still null is skipped. Throwing AssertionError
        // instead of returning null makes a missing view fail at the call site, and every call
        // starts again from the first row.
        RecyclerView list = activity.findViewById(R.id.rv_player);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View view = holder != null ? holder.itemView.findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("not in the list");
    }

    /** The page's mid-roll and Facebook interstitial are requested, find no fill, and playback goes on past the mid-roll. */
    @Test
    public void freeVideoPlaysTheServedStreamInHouse() throws Exception {
        DynamicVideoPlayerActivity activity = open("101");
        TestSupport.waitFor(() -> activity.findViewById(R.id.video_view) != null);

        VideoView video = activity.findViewById(R.id.video_view);
        // The in-house VideoView is given the stream path served for content 101.
        assertEquals("http://127.0.0.1/media/101.mp4", shadowOf(video).getVideoPath());
        assertEquals("The Long Summer: Arrival", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // A non-null interstitial timer shows it was created when the screen opened.
        assertNotNull(ReflectionHelpers.getField(activity, "mFacebookInterstitialAdTimer"));
        // Seeking to 11000 ms and advancing the main looper by 2 seconds takes playback past the
        // page's first ad interval. With no fill, the Ads log must show onAdFailedToLoad and the
        // first adsInterval entry in the kept response must have isAdPlayed set. The video must
        // still be playing and the activity not finishing.
        video.seekTo(11000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("onAdFailedToLoad")));
        JSONObject pageInfo = ((JSONObject) ReflectionHelpers.getField(activity, "response")).getJSONObject("pageInfo");
        assertTrue(pageInfo.getJSONArray("adsInterval").getJSONObject(0).getBoolean("isAdPlayed"));
        assertTrue(video.isPlaying());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void youTubeVideoKeepsItsPlayerAcrossARefresh() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoPlayerActivity.class);
        intent.putExtra("PlayerType", "youTube");
        intent.putExtra("ContentId", "109");
        intent.putExtra("YoutubeContentId", "M7lc1UVf-VE");
        // The YouTube id is played by a YouTubePlayerSupportFragment nested in the frame
        // container's fragment, so it is found through that fragment's child fragment manager.
        DynamicVideoPlayerActivity activity = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_player);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        YouTubePlayerSupportFragment youTube = (YouTubePlayerSupportFragment) player.getChildFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        assertEquals("M7lc1UVf-VE", youTube.getPlayer().getVideoId());
        // The timer object is kept so its identity can be compared after the refresh.
        Object interstitialTimer = ReflectionHelpers.getField(activity, "mFacebookInterstitialAdTimer");

        // After refreshData reloads the list, assertSame requires the same interstitial timer
        // instead of a new one. Advancing 5 seconds must then move playback to at least 5000 ms,
        // so the player kept playing through the refresh.
        activity.refreshData();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertSame(interstitialTimer, ReflectionHelpers.getField(activity, "mFacebookInterstitialAdTimer"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.getCurrentPosition() >= 5000);
    }

    /** A recreated YouTube player screen (a language or display change) keeps one player. */
    @Test
    public void recreatedYouTubeScreenKeepsOnePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoPlayerActivity.class);
        intent.putExtra("PlayerType", "youTube");
        intent.putExtra("ContentId", "109");
        intent.putExtra("YoutubeContentId", "M7lc1UVf-VE");
        ActivityController<DynamicVideoPlayerActivity> controller = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, intent).setup();
        TestSupport.waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.rv_player)).getAdapter().getItemCount() > 0);

        // recreate destroys and rebuilds the activity as a configuration change does. Once the
        // list reloads, the player fragment's child manager must hold exactly one fragment, so no
        // second YouTube fragment was added beside the restored one.
        controller.recreate();
        TestSupport.waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.rv_player)).getAdapter().getItemCount() > 0);
        Fragment player = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(1, player.getChildFragmentManager().getFragments().size());
    }

    /** Closing the player screen ends its revenue timer's thread. */
    @Test
    public void closedPlayerEndsItsTimerThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoPlayerActivity.class);
        intent.putExtra("PlayerType", "inHouse");
        intent.putExtra("ContentId", "101");
        ActivityController<DynamicVideoPlayerActivity> controller = Robolectric.buildActivity(DynamicVideoPlayerActivity.class, intent).setup();
        // Two reflective reads: the activity's cpTimer field, then that object's handlerThread.
        // The thread is captured before teardown, so the test holds the thread itself.
        Thread timer = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "cpTimer"), "handlerThread");

        // The full pause, stop and destroy sequence runs, then the test waits up to 5 seconds for
        // the thread to end.
        controller.pause().stop().destroy();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    /** A free user without a saved copy meets the paywall, and the stream the page names refuses that user. */
    @Test
    public void premiumVideoSendsAFreeUserToThePacks() throws Exception {
        TestSupport.signIn("9000000100");
        // The activity writes the stream URL into its own intent under ContentUrl, since open sets
        // no such extra. A 404 on a direct fetch shows the server, not only the screen, refuses
        // this user's stream.
        DynamicVideoPlayerActivity activity = open("103");

        assertTrue(activity.isFinishing());
        assertEquals(SubscriptionPackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        URL stream = new URL(activity.getIntent().getStringExtra("ContentUrl"));
        assertEquals(404, ((HttpURLConnection) stream.openConnection()).getResponseCode());
    }

    @Test
    public void likeCountsTheUsersLike() {
        TestSupport.signIn("9000000101");
        DynamicVideoPlayerActivity activity = open("102");

        // The count is the number before the first space, as in "12 Likes". The wait then requires
        // exactly one more, so 12 must become "13 Likes". inList is called again on each poll
        // because rows are rebound.
        int likes = Integer.parseInt(((TextView) inList(activity, R.id.tv_like)).getText().toString().split(" ")[0]);

        inList(activity, R.id.ll_like).performClick();
        TestSupport.waitFor(() -> ((TextView) inList(activity, R.id.tv_like)).getText().toString().equals((likes + 1) + " Likes"));
    }

    @Test
    public void commentIsPostedAndShownBelowTheWriteRow() {
        TestSupport.signIn("9000000102");
        DynamicVideoPlayerActivity activity = open("105");

        // Clicking the write row opens a dialog, which getLatestDialog returns. After the send
        // click the test waits for the "Comment posted" toast.
        inList(activity, R.id.write_comment_container).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_write_comment)).setText("Loved the ending");
        dialog.findViewById(R.id.iv_send_comment).performClick();

        TestSupport.waitFor(() -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()));
        // inList returns the first bound row holding tv_sub_title, so the new comment must be the
        // first such row below the write row.
        assertEquals("Loved the ending", ((TextView) inList(activity, R.id.tv_sub_title)).getText().toString());
    }

    @Test
    public void shareSendsTheVideoLinkWithTheUsersReferral() {
        // signIn returns the user JSON, whose referralId must end the shared link.
        JSONObject user = TestSupport.signIn("9000000103");
        DynamicVideoPlayerActivity activity = open("106");

        inList(activity, R.id.ll_share).performClick();
        // The share click starts an ACTION_CHOOSER intent that wraps the actual send intent in
        // EXTRA_INTENT. That wrapped intent's text must end with the play link for 106.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "http://127.0.0.1/playvideo?id=106&referral=" + user.optString("referralId")));
    }
}
