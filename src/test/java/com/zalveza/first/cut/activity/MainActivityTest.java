package com.zalveza.first.cut.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.erfinderinc.networklib.ImageRequestManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.adapter.HomePagerAdapter;
import com.zalveza.first.cut.dynamic.activity.DynamicAdvanceSearchActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicCategoryActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicLuckyUsersActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivityTest;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.fragments.DynamicCategoryFragment;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.viewholders.BaseDynamicViewHolder;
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

import backend.BillingEndpoints;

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

    /**
     * The drawer categories become home tabs; the first tab shows the server's feed, scrolling
     * to its end loads the second page, and a tap on a video row opens the player with its id.
     * A category of the second page opens its category page.
     */
    @Test
    public void homeShowsTabsAndFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> feed(activity.getTopFragment() != null ? activity.getTopFragment().getView() : null) != null
                && feed(activity.getTopFragment().getView()).getAdapter() != null
                && feed(activity.getTopFragment().getView()).getAdapter().getItemCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.indicator);
        // what to watch, the three server categories and my account
        assertEquals(5, tabs.getTabCount());

        RecyclerView feed = feed(activity.getTopFragment().getView());
        int firstPage = feed.getAdapter().getItemCount();
        feed.scrollToPosition(firstPage - 1);
        waitFor(() -> feed.getAdapter().getItemCount() > firstPage);
        // the second page's series cards, then a video row of the first
        assertTrue(scrollTo(feed, "4 episodes") != null);
        feed.findContainingItemView(scrollTo(feed, "Cold Trail: Daybreak")).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("112", player.getStringExtra("ContentId"));

        feed.findContainingItemView(scrollTo(feed, "Comedy")).performClick();
        DynamicCategoryActivity comedy = Robolectric.buildActivity(DynamicCategoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        RecyclerView comedyFeed = comedy.findViewById(R.id.rvDynamic);
        waitFor(() -> comedyFeed.getAdapter() != null && comedyFeed.getAdapter().getItemCount() > 0);
        assertTrue(scrollTo(comedyFeed, "Popular in Comedy") != null && scrollTo(comedyFeed, "Office Hours: Day One") != null);
    }

    /** A big video card, plain or go-pro, whose params lack contentType binds with no pro label, also in a row that showed one. */
    @Test
    public void bigVideoWithoutContentTypeShowsNoLabel() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DynamicAdapter adapter = new DynamicAdapter(null);
        adapter.setImageRequestManager(ImageRequestManager.getInstance(activity));
        for (String type : new String[]{"bigVideo", "bigVideoProAd"}) {
            adapter.getItems().clear();
            for (String params : new String[]{"{\"contentType\":\"premium\"}", "{\"contentId\":\"101\"}"}) {
                adapter.getItems().add(new ObjectMapper().readValue("{\"type\":\"" + type + "\",\"params\":" + params + "}", DynamicWidget.class));
            }
            BaseDynamicViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_pro_or_trial_badge).getVisibility());
        }
    }

    /** Scrolls the feed row by row from the top until a row shows the text; that text view or null. */
    private static TextView scrollTo(RecyclerView feed, String text) {
        for (int i = 0; i < feed.getAdapter().getItemCount() && !TestSupport.shows(feed, text); i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return TestSupport.text(feed, text);
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.pager_home);
    }

    /** A Category/<id> launch opens that category's tab, which shows the category page and its title. */
    @Test
    public void categoryLaunchOpensItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CategoryId", "12");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.pager_home) != null);
        assertEquals(2, pager(activity).getCurrentItem());
        Fragment comedy = ((HomePagerAdapter) pager(activity).getAdapter()).getItem(2);
        assertTrue(comedy instanceof DynamicCategoryFragment);
        waitFor(() -> feed(comedy.getView()).getAdapter() != null && feed(comedy.getView()).getAdapter().getItemCount() > 0);
        assertEquals("Comedy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // an id that is only part of a category's (1 of 11) is no category: the home page opens
        MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent(intent).putExtra("CategoryId", "1")).setup().visible().get();
        waitFor(() -> pager(other) != null);
        assertEquals(0, pager(other).getCurrentItem());
    }

    /** Starts the main screen and waits for the drawer's list and the home tabs. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.pager_home) != null);
        return activity;
    }

    /** The position of the drawer entry with the title, or -1. */
    private static int drawerPosition(MainActivity activity, String title) {
        for (int i = 0; i < activity.getNavigationList().size(); i++) {
            if (title.equals(activity.getNavigationList().get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the drawer row with the title, as the drawer's list shows it. */
    private static void clickDrawerRow(MainActivity activity, String title) {
        ListView rows = activity.findViewById(R.id.navigation_drawer);
        View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(drawerPosition(activity, title), null, rows);
        row.findViewById(R.id.ll_mainItem_container).performClick();
    }

    /**
     * Go Pro is in the drawer of a free user, where it opens the packs, and not in a premium
     * user's; a category row selects its tab and closes the drawer.
     */
    @Test
    public void drawerCategorySelectsTab() throws Exception {
        MainActivity free = start();
        String goPro = free.getString(R.string.action_go_pro);
        clickDrawerRow(free, goPro);
        assertEquals(SubscriptionPackActivity.class.getName(),
                shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        JSONObject user = TestSupport.signIn("9000002801");
        BillingEndpoints.setPaid(user.getString("tokenId"), "pack", "51");
        TestSupport.signIn("9000002801");
        MainActivity activity = start();
        assertEquals(-1, drawerPosition(activity, goPro));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        clickDrawerRow(activity, "Thriller");
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(3, pager(activity).getCurrentItem());
    }

    /** The drawer callback without its item opens the entry that the drawer lists at the position. */
    @Test
    public void drawerCallbackWithoutItemOpensTheListedEntry() {
        MainActivity activity = start();
        activity.onNavigationDrawerItemSelected(3, null);
        assertEquals(DynamicOfflineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationDrawerItemSelected(4, null); // Go Pro, for a free user
        assertEquals(SubscriptionPackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationDrawerItemSelected(activity.getNavigationList().size() - 1, null); // Disclaimer
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TAndCActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string._disclaimer), page.getStringExtra("Title"));
    }

    /** The drawer's awarded users entry opens the lucky users, who earned points. */
    @Test
    public void drawerOpensLuckyUsers() throws Exception {
        JSONObject user = TestSupport.signIn("9000002501");
        TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:9000002502")
                .put("referredBy", user.getString("referralId")));
        MainActivity activity = start();
        clickDrawerRow(activity, activity.getString(R.string.awarded_users));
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

    /** Back on the home screen first asks to press again, and the second press exits. */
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

    /** A swipe to the last tab, my account, is tracked under that tab. */
    @Test
    public void swipeToTheLastTabIsTracked() {
        MainActivity activity = start();
        var sent = com.google.android.gms.analytics.Tracker.SENT;
        sent.clear();
        pager(activity).setCurrentItem(pager(activity).getAdapter().getCount() - 1);
        assertTrue(String.valueOf(sent), sent.stream().anyMatch(hit -> hit.toString().contains(activity.getString(R.string.my_account))));
    }
}
