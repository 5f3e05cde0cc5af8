/*
 * Drives MainActivity under Robolectric against the in-process backend. Users are signed in
 * through TestSupport, and their server record is changed through State or BillingEndpoints before
 * the activity starts. Each test builds the activity and then polls with TestSupport.waitFor,
 * which idles the main looper until replies have updated views or dialogs. Dialogs are read from
 * ShadowDialog's latest one and count only while showing. The account test walks from the pager's
 * last page to the transaction history screen and then cancels the pack.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.activity.OpenPackWebViewActivity;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivityTest;
import com.zalveza.first.cut.fragment.HomeMainFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BillingEndpoints;
import backend.State;

/** The account features of the main screen: language, balance, my account, Pro intro. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAccountTest {

    /**
     * The Robolectric application whose preferences SharedPrefrence reads and writes during a
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // The advertising id is stored before any activity is built.
        SharedPrefrence.storeAdvertisingId("test-advertising-id", app);
    }

    private MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, but replies to start-up
        // requests still need waitFor.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog latestDialog() {
        // Returns null when the latest dialog is not an AlertDialog or is no longer showing, so
        // waitFor keeps polling until the expected dialog is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void chosenLanguageIsSaved() {
        SharedPrefrence.setPreferLanguage(app, "xx"); // no longer offered
        MainActivity activity = start();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        // The rows come from a reply, so the wait is for more than three rows and not only for the
        // dialog. The click on position 2 below needs at least three.
        TestSupport.waitFor(() -> latestDialog() != null && latestDialog().getListView().getCount() > 3);
        assertTrue(TestSupport.shows(latestDialog().getWindow().getDecorView(), "Choose your language"));
        // Choose without tapping a row takes the first language
        latestDialog().findViewById(R.id.btn_choose_alert_dialog).performClick();
        assertEquals("en", SharedPrefrence.getPreferLanguage(app));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        AlertDialog dialog = latestDialog();
        // Position 2 and then Choose is expected to store ta, so ta is the third row in the list.
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.findViewById(R.id.btn_choose_alert_dialog).performClick();
        assertEquals("ta", SharedPrefrence.getPreferLanguage(app));
    }

    @Test
    public void toolbarShowsTheBalance() {
        String token = TestSupport.signIn("9100000021").optString("tokenId");
        // Only the backend record is changed, after sign-in has stored its own total. The toolbar
        // must fetch the balance to show 120.
        State.user(token).put("totalPoints", 120);
        // Turns on the home balance, which the test expects in tv_balance_home_page.
        SharedPrefrence.storeIsHomeBalance(true, app);
        MainActivity activity = start();

        TestSupport.waitFor(() -> {
            TextView balance = activity.findViewById(R.id.tv_balance_home_page);
            return balance != null && balance.getText().toString().contains("120");
        });
    }

    @Test
    public void myAccountShowsProHistoryAndCancels() {
        String token = TestSupport.signIn("9100000022").optString("tokenId");
        // Marks the token's user as paid before the activity starts, so the account page is
        // expected to read Pro member.
        BillingEndpoints.setPaid(token, "pack", "51");
        MainActivity activity = start();
        // gotoLastPage needs a pager holding more than one page, so the wait is on the adapter
        // count and not just on the pager.
        TestSupport.waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.pager_home);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        });

        ((HomeMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)).gotoLastPage();

        View root = activity.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.shows(root, "Pro member"));
        // Climbs from the membership text up to its list. Scrolling to the last item brings the
        // cancel row into view, since rows off screen are not bound.
        RecyclerView list = list(TestSupport.text(root, "Pro member"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> TestSupport.shows(list, "Cancel subscription"));

        TestSupport.text(list, "Transaction history").performClick();
        // Robolectric only records the started intent, so the history screen is built from it
        // here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        NavigationActivity history = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        View historyRoot = history.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.shows(historyRoot, "Pro Monthly"));
        assertTrue(TestSupport.shows(historyRoot, "Active"));
        assertEquals("Transaction history", history.getTitle().toString());

        TestSupport.text(list, "Cancel subscription").performClick();
        // Confirms the cancel dialog. The reply is expected to show Free member, show the toast
        // and store free as the user type.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> TestSupport.shows(root, "Free member"));
        assertEquals("Your pack is cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals("free", SharedPrefrence.getUserType(app));
    }

    /**
     * Walks up the parents until it reaches a RecyclerView. The row must sit inside one, or the
     * cast to View fails once a parent is not a View.
     */
    private static RecyclerView list(View row) {
        View page = row;
        while (!(page instanceof RecyclerView)) {
            page = (View) page.getParent();
        }
        return (RecyclerView) page;
    }

    @Test
    public void proIntroOpensTheBillingPage() {
        TestSupport.signIn("9100000024");
        // With the Pro dialog flag on, the started activity is expected to show an intro dialog.
        // Its message comes from a reply, so the wait looks for text containing " for ".
        SharedPrefrence.storeEnableProDialog(true, app);
        MainActivity activity = start();

        TestSupport.waitFor(() -> latestDialog() != null
                && ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString().contains(" for "));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenPackWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("URL").endsWith("channelFirstcutPack.php"));
        assertEquals("REQUIRED", next.getStringExtra("appendToken"));
    }
}
