package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivityTest;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowPlaylistVideoActivityTest {

    @Test
    public void videoAddedToWatchLaterIsListedThere() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        TestSupport.signIn("9000000201");
        DynamicVideoPlayerActivity player = DynamicVideoPlayerActivityTest.open("108");

        DynamicVideoPlayerActivityTest.inList(player, R.id.ll_add_to_playlist).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        items.performItemClick(null, 0, 0); // Watch later
        TestSupport.waitFor(() -> player.getString(R.string.video_added_successfully).equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(player, ShowPlaylistVideoActivity.class).putExtra("PlaylistId", "0");
        ShowPlaylistVideoActivity list = Robolectric.buildActivity(ShowPlaylistVideoActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_playlist_video);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Office Hours: Offsite", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title_documentary_video)).getText().toString());
    }
}
