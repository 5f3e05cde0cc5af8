/*
 * Tests the playlist screens against the local backend. In the first test a signed-in user adds
 * video 108 to Watch later through the player's playlist picker. ShowPlaylistVideoActivity then
 * lists it under playlist id "0", and PlayListDataActivity lists a playlist created by a direct
 * post, each row with its icon. The second test binds the list adapter by hand to check that a
 * reused ViewHolder ends with the poster of the item it was last bound to. Each test starts the
 * backend, stores an advertising id and signs in a number of its own.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivityTest;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShowPlaylistVideoActivityTest {

    @Test
    public void videoAddedToWatchLaterIsListedThere() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        // The tokenId from the sign-in reply is kept for the direct posts to the backend later in
        // the test.
        String token = TestSupport.signIn("9000000201").optString("tokenId");
        DynamicVideoPlayerActivity player = DynamicVideoPlayerActivityTest.open("108");

        DynamicVideoPlayerActivityTest.inList(player, R.id.ll_add_to_playlist).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a container whose first child
        // is the ListView, and both shapes are handled.
        ListView items = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        items.performItemClick(null, 1, 0); // Playlist: the picker
        // Waits for a dialog that actually holds the picker list, not just any dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_playlist) != null);
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.lv_playlist);
        // The row is found by its visible text, and that text view's parent is the row holding the
        // icon.
        View watchLater = (View) TestSupport.text(picker, "Watch later").getParent();
        assertNotNull(((ImageView) watchLater.findViewById(R.id.iv_playlist_icon)).getDrawable());
        // The position is taken from the row view, so the click lands on the Watch later entry
        // wherever it sits in the list.
        picker.performItemClick(watchLater, picker.getPositionForView(watchLater), 0);
        // The success toast is the only sign that the add reached the backend, so the list screen
        // is opened only after it appears.
        TestSupport.waitFor(() -> player.getString(R.string.video_added_successfully).equals(ShadowToast.getTextOfLatestToast()));

        // Playlist id "0" is Watch later, the same id the second test posts as PLAYLISTID.
        Intent intent = new Intent(player, ShowPlaylistVideoActivity.class).putExtra("PlaylistId", "0");
        ShowPlaylistVideoActivity list = Robolectric.buildActivity(ShowPlaylistVideoActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_playlist_video);
        // Rows arrive asynchronously, so the test waits until the adapter holds exactly the one
        // added video.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Idling the main looper lets the RecyclerView lay out its first child before
        // getChildAt(0) is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Office Hours: Offsite", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title_documentary_video)).getText().toString());

        // the user's playlists, each with its icon
        TestSupport.post("add_playlist_name.php", new JSONObject(Map.of("TOKENID", token, "PLAYLISTNAME", "Road trip", "CONTENTID", "108")));
        // The "Road trip" playlist created by the post just above must appear on this screen.
        PlayListDataActivity playlists = Robolectric.buildActivity(PlayListDataActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.shows(playlists.getWindow().getDecorView(), "Road trip"));
        View roadTrip = (View) TestSupport.text(playlists.getWindow().getDecorView(), "Road trip").getParent();
        assertNotNull(((ImageView) roadTrip.findViewById(R.id.iv_playlist_icon)).getDrawable());
    }

    /** A row bound again before its poster arrived shows the poster of the video it shows now. */
    @Test
    public void recycledRowKeepsItsOwnPoster() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        String token = TestSupport.signIn("9000000202").optString("tokenId");
        for (String id : new String[]{"107", "108"}) {
            // Adds videos 107 and 108 straight through the endpoint, giving the list two items, at
            // positions 0 and 1.
            TestSupport.post("add_watch_later.php", new JSONObject(Map.of("TOKENID", token, "PLAYLISTID", "0", "CONTENTID", id)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPlaylistVideoActivity.class).putExtra("PlaylistId", "0");
        // create() alone stops before the activity is shown, so the rows are bound only by the
        // explicit bindViewHolder calls below.
        RecyclerView rows = Robolectric.buildActivity(ShowPlaylistVideoActivity.class, intent).create().get().findViewById(R.id.rv_playlist_video);
        RecyclerView.Adapter adapter = rows.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 2);
        // Two holders of the same view type are made straight from the adapter, so both can show
        // posters at once.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        RecyclerView.ViewHolder other = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        ImageView poster = row.itemView.findViewById(R.id.iv_documentary_video_image);
        ImageView otherPoster = other.itemView.findViewById(R.id.iv_documentary_video_image);

        // Binding position 1 leaves some drawable in place at first, recorded as loading, until
        // the poster arrives.
        adapter.bindViewHolder(row, 1);
        Drawable loading = poster.getDrawable();
        // Once the drawable differs from loading, it is taken as position 1's poster.
        TestSupport.waitFor(() -> poster.getDrawable() != loading);
        Drawable second = poster.getDrawable();
        // the first video's poster is on its way to another row when this row is reused for it and then for the second again
        adapter.bindViewHolder(other, 0);
        Drawable otherLoading = otherPoster.getDrawable();
        // The row is bound to position 0 and then back to 1 before position 0's poster has
        // arrived.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // The other holder's drawable changing shows that position 0's poster has arrived.
        TestSupport.waitFor(() -> otherPoster.getDrawable() != otherLoading);
        // assertSame requires the very Drawable the row showed for position 1. A poster from the
        // row's passing binding to position 0 must not have replaced it.
        assertSame(second, poster.getDrawable());
    }
}
