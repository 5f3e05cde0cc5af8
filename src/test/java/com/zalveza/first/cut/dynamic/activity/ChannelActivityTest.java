/*
 * Tests subscribing to a channel with points against the local backend and its BillingEndpoints.
 * clickSubscribe opens a channel by id, scrolls the feed to position 2, where the subscribe button
 * is, and clicks it. The tests then read the confirmation or insufficient-balance dialog, the
 * button text and the stored balance. Points come from referrals: each friend who signs up with
 * the user's referralId adds 25, and the user is marked paid and signed in again to load the
 * balance. The first test also checks the share text, opening a category and MainActivity's
 * toolbar balance across pause and resume.
 */
package com.zalveza.first.cut.dynamic.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.activity.MainActivity;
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

import backend.BillingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Before
    public void setUp() {
        // Every test here needs the running backend and a stored advertising id before any screen
        // opens.
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
    }

    /** Opens the channel page and taps its subscribe button. */
    private static Button clickSubscribe(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("ContentId", channelId).putExtra("TITLE", "Channel");
        // visible() lets the RecyclerView lay out its rows, which the search for the button needs.
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().visible().get();
        RecyclerView feed = activity.findViewById(R.id.rvDynamic);
        // More than two items must be loaded before position 2 can be scrolled to.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        feed.scrollToPosition(2);
        // The scrolled-to row's views exist only after layout, so the test waits for the button
        // before using it.
        waitFor(() -> feed.findViewById(R.id.btn_subscribe) != null);
        Button subscribe = feed.findViewById(R.id.btn_subscribe);
        subscribe.performClick();
        return subscribe;
    }

    /**
     * A premium user with points subscribes to a channel; the server's balance replaces the
     * local one, and the main screen's toolbar shows it on return. The channel's Share sends its
     * text, and its category opens the channel's videos of it.
     */
    @Test
    public void premiumUserSubscribesWithPoints() throws Exception {
        // The sign-in reply carries the referralId the friends use and the tokenId used for
        // billing.
        JSONObject user = TestSupport.signIn("9000000701");
        // two friends sign up with the user's code: 2 x 25 points
        for (String friend : new String[]{"9000000702", "9000000703"}) {
            TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:" + friend)
                    .put("referredBy", user.getString("referralId")));
        }
        // After the user is marked paid, the repeated sign-in loads the premium status and the
        // balance into preferences.
        BillingEndpoints.setPaid(user.getString("tokenId"), "pack", "51");
        TestSupport.signIn("9000000701");
        // 2 × 25 referral points = 50.
        assertEquals(50, SharedPrefrence.getBalance(RuntimeEnvironment.getApplication()));
        // Turns on the balance in the home screen's toolbar.
        SharedPrefrence.storeIsHomeBalance(true, RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The trailing space keeps a larger figure such as 500 from matching.
        waitFor(() -> toolbarBalance(main.get()).contains("50 "));
        // Pausing the main screen here lets the later resume show whether it reloads the balance.
        main.pause();

        Button subscribe = clickSubscribe("22");
        // a third friend joins after the page loaded: the server holds 75, the page still 50
        TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:9000000704")
                .put("referredBy", user.getString("referralId")));

        // Paid users with enough points get a confirmation dialog, and its positive button buys
        // the subscription.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Subscribed".contentEquals(subscribe.getText()));
        // 45 can only follow from the server's 75. The page's stale 50 less the same charge would
        // give 20.
        assertEquals(45, SharedPrefrence.getBalance(RuntimeEnvironment.getApplication()));

        RecyclerView feed = subscribe.getRootView().findViewById(R.id.rvDynamic);
        // The share button lives in the row at position 1.
        feed.scrollToPosition(1);
        waitFor(() -> TestSupport.find(feed, R.id.btn_share_channel) != null);
        TestSupport.find(feed, R.id.btn_share_channel).performClick();
        // The started intent is a chooser, and EXTRA_INTENT inside it holds the share intent whose
        // text is checked.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch Laugh Lane on FirstCut: Short comedy series about work, flatmates and everything in between.\n"
                + "http://127.0.0.1/channel?id=22", share.getStringExtra(Intent.EXTRA_TEXT));

        // The category entries are in the feed's last row.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor(() -> TestSupport.shows(feed, "Comedy"));
        // The click goes to the row that contains the "Comedy" text, found with
        // findContainingItemView.
        feed.findContainingItemView(TestSupport.text(feed, "Comedy")).performClick();
        // The category screen is built from the intent that the click started.
        DynamicCategoryActivity category = Robolectric.buildActivity(DynamicCategoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> TestSupport.shows(category.findViewById(R.id.rvDynamic), "Episode 1"));

        // On resume the toolbar must show the balance after the purchase.
        main.resume();
        waitFor(() -> toolbarBalance(main.get()).contains("45 "));
    }

    /**
     * The balance view may not exist yet. An empty string then fails the contains check, so
     * waitFor keeps polling.
     */
    private static String toolbarBalance(MainActivity main) {
        TextView balance = main.findViewById(R.id.tv_balance_home_page);
        return balance == null ? "" : balance.getText().toString();
    }

    /** The gates: a free user is sent to the packs; a premium user short of points is told so and buys nothing. */
    @Test
    public void subscribeGates() throws Exception {
        TestSupport.signIn("9000000711");
        clickSubscribe("22");
        // A free user sees no dialog and is sent straight to SubscriptionPackActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubscriptionPackActivity.class.getName(), started.getComponent().getClassName());

        JSONObject user = TestSupport.signIn("9000000712");
        // One referral gives this second user 25 points.
        TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:9000000713")
                .put("referredBy", user.getString("referralId")));
        BillingEndpoints.setPaid(user.getString("tokenId"), "pack", "51");
        TestSupport.signIn("9000000712");
        Button subscribe = clickSubscribe("21"); // 50 points, the user has 25
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.insufficient_balance),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // An insufficient balance leaves the button unchanged and the stored balance at 25.
        assertEquals("Subscribe", subscribe.getText().toString());
        assertEquals(25, SharedPrefrence.getBalance(RuntimeEnvironment.getApplication()));
    }
}
