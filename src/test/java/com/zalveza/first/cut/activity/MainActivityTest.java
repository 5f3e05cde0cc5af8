package com.zalveza.first.cut.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
    }

    private static RecyclerView feed(View root) {
        return root == null ? null : (RecyclerView) root.findViewById(R.id.rvDynamic);
    }

    /** J5: the drawer categories become home tabs and the first tab shows the server's feed. */
    @Test
    public void homeShowsTabsAndFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> feed(activity.getTopFragment() != null ? activity.getTopFragment().getView() : null) != null
                && feed(activity.getTopFragment().getView()).getAdapter() != null
                && feed(activity.getTopFragment().getView()).getAdapter().getItemCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.indicator);
        // what to watch, the three server categories and my account
        assertEquals(5, tabs.getTabCount());
    }
}
