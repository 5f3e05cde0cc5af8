/*
 * Signs in and records a view of content 112 by posting to the player endpoint. It then opens
 * NavigationActivity on its watch history section and checks that the single row shows that
 * video's title. The row's remove button must then empty the adapter.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    @Test
    public void watchedVideoIsListedAndCanBeRemoved() throws Exception {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        TestSupport.signIn("9000000301");
        // The post alone records the view, so no player screen is opened.
        TestSupport.post("dynamic_video_player.php", new JSONObject().put("contentId", "112").put("tokenId", SharedPrefrence.getTokenID()));

        // The "Navigation" extra chooses which section NavigationActivity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("Navigation", "WATCH_HISTORY");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rvDynamic);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Cold Trail: Daybreak", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        // Removal is checked on the adapter's item count, which must fall to zero.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
