package com.zalveza.first.cut.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.adapter.HomePagerAdapter;
import com.zalveza.first.cut.dynamic.activity.DynamicAdvanceSearchActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicLuckyUsersActivity;
import com.zalveza.first.cut.dynamic.fragments.DynamicCategoryFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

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

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.pager_home);
    }

    /** J6: a Category/<id> launch opens that category's tab, which shows the category page. */
    @Test
    public void categoryLaunchOpensItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CategoryId", "12");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.pager_home) != null);
        assertEquals(2, pager(activity).getCurrentItem());
        Fragment comedy = ((HomePagerAdapter) pager(activity).getAdapter()).getItem(2);
        assertTrue(comedy instanceof DynamicCategoryFragment);
        waitFor(() -> feed(comedy.getView()).getAdapter() != null && feed(comedy.getView()).getAdapter().getItemCount() > 0);
    }

    /** J28: a category row of the drawer selects its tab and closes the drawer. */
    @Test
    public void drawerCategorySelectsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.pager_home) != null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        ListView rows = activity.findViewById(R.id.navigation_drawer);
        int thriller = -1;
        for (int i = 0; i < activity.getNavigationList().size(); i++) {
            if ("Thriller".equals(activity.getNavigationList().get(i).getTitle())) {
                thriller = i;
            }
        }
        View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(thriller, null, rows);
        row.findViewById(R.id.ll_mainItem_container).performClick();
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(3, pager(activity).getCurrentItem());
    }

    /** J25: the drawer's awarded users entry opens the lucky users, who earned points. */
    @Test
    public void drawerOpensLuckyUsers() throws Exception {
        JSONObject user = TestSupport.signIn("9000002501");
        TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:9000002502")
                .put("referredBy", user.getString("referralId")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.pager_home) != null);
        ListView rows = activity.findViewById(R.id.navigation_drawer);
        int awarded = -1;
        for (int i = 0; i < activity.getNavigationList().size(); i++) {
            if (activity.getString(R.string.awarded_users).equals(activity.getNavigationList().get(i).getTitle())) {
                awarded = i;
            }
        }
        View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(awarded, null, rows);
        row.findViewById(R.id.ll_mainItem_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();

        DynamicLuckyUsersActivity lucky = Robolectric.buildActivity(DynamicLuckyUsersActivity.class, started).setup().visible().get();
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            lucky.findViewById(R.id.rvDynamic).findViewsWithText(found, "FirstCut user", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    /** C3: a clicked search suggestion reaches the search screen under the key it reads. */
    @Test
    public void suggestionClickOpensSearchWithKey() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent("android.provider.Contacts.SEARCH_SUGGESTION_CLICKED")
                .putExtra(SearchManager.QUERY, "drama"));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DynamicAdvanceSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("drama", started.getStringExtra("SEARCH_KEY"));
    }

    /** J29: back on the home screen first asks to press again, and the second press exits. */
    @Test
    public void backTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> activity.getTopFragment() != null);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
