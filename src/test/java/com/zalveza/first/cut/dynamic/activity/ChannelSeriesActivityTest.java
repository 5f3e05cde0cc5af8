/*
 * Opens ChannelSeriesActivity for content id "31" against the local backend and waits for the
 * toolbar title from the page's meta. It then moves the pager to index 2 and waits until the about
 * text view exists and starts with the story.
 */
package com.zalveza.first.cut.dynamic.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelSeriesActivityTest {

    /** A series page shows its header from the page's meta, and its About tab shows the story. */
    @Test
    public void seriesShowsHeaderAndAbout() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelSeriesActivity.class)
                .putExtra(ChannelSeriesActivity.EXTRA_CONTENT_ID, "31");
        // visible() lets the pager and its tabs lay out, which the about view needs.
        ChannelSeriesActivity activity = Robolectric.buildActivity(ChannelSeriesActivity.class, intent).setup().visible().get();
        TextView title = activity.findViewById(R.id.tool_title);
        waitFor(() -> "The Long Summer".equals(title.getText().toString()));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The about view is looked up inside the wait because the tab's content may not exist
        // until the pager creates it, and a null view counts as not ready.
        waitFor(() -> {
            TextView about = activity.findViewById(R.id.about_text);
            return about != null && about.getText().toString().startsWith("Three cousins");
        });
    }
}
