/*
 * Starts NavigationActivity with a Navigation extra of SHARE_AND_EARN or REDEEM after signing in a
 * user whose referral code or points the backend holds. Robolectric shadows shape the device: the
 * package manager gains activities that accept shared text, and the connectivity manager drops its
 * network and then gets it back. Each test waits on the main looper for text from the backend and
 * then checks the intent that a button starts, or that no intent is started.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPackageManager;

import backend.State;

/** Points: share and earn with the referral code and redeem with the balance. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void setUp() {
        // Every test talks to the in-process backend, so it is started before each one.
        TestSupport.startBackend();
    }

    /**
     * The Navigation extra names the page that the activity opens.
     */
    private NavigationActivity start(String navigation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("Navigation", navigation);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    @Test
    public void shareAndEarnSharesTheReferralCode() throws Exception {
        // Sign-in stores the referral id through SharedPrefrence, and the page is expected to show
        // it at once.
        String code = TestSupport.signIn("9100000019").optString("referralId");
        // a tablet: mail and WhatsApp share text, and there is no default SMS app
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers two activities that accept ACTION_SEND with text/plain, so they can receive
        // shared text.
        for (ComponentName app : new ComponentName[] {new ComponentName("com.example.mail", "com.example.mail.Compose"),
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")}) {
            apps.addActivityIfNotPresent(app);
            apps.addIntentFilterForActivity(app, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        }
        NavigationActivity activity = start("SHARE_AND_EARN");
        // Although two apps accept shared text, the share list is expected to hold a single child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.shareAppList_layout)).getChildCount());

        // The stored code shows before the reply arrives
        assertEquals(code, ((TextView) activity.findViewById(R.id.tv_referral_code)).getText().toString());
        TextView policy = activity.findViewById(R.id.txt_referral_policy);
        // The policy text arrives in a reply, and the share button is pressed only after it shows.
        TestSupport.waitFor(() -> policy.getText().length() > 0);
        activity.findViewById(R.id.btn_share_more).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT. Its text must contain
        // sharedearn.php?referralId= followed by the stored code.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("sharedearn.php?referralId=" + code));
    }

    @Test
    public void redeemShowsTheBalanceAndOpensTheStore() {
        // Sets the backend record to 75 points after sign-in, so the subtitle must come from a
        // fetch.
        State.user(TestSupport.signIn("9100000020").optString("tokenId")).put("totalPoints", 75);
        NavigationActivity activity = start("REDEEM");

        // String.valueOf turns a missing subtitle into "null", so the wait keeps polling instead
        // of throwing.
        TestSupport.waitFor(() -> String.valueOf(activity.getSupportActionBar().getSubtitle()).contains("75"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_description_redemption_policy)).getText().length() > 0);
        activity.findViewById(R.id.btn_install).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        // Only the action of the store intent is checked, not its target.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }

    @Test
    public void redeemRetriedOnlineOpensNothingBeforeThePolicyArrives() {
        TestSupport.signIn("9100000021");
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(manager);
        // Keeps the online network info so it can be restored. With no active network the page is
        // expected to offer a snackbar retry.
        NetworkInfo online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        NavigationActivity activity = start("REDEEM");
        TestSupport.waitFor(() -> activity.findViewById(R.id.snackbar_action) != null);

        network.setActiveNetworkInfo(online);
        // Retry and install are tapped before the looper runs the reply. No intent may start until
        // the policy has arrived, which the wait below then confirms.
        activity.findViewById(R.id.snackbar_action).performClick();
        activity.findViewById(R.id.btn_install).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_description_redemption_policy)).getText().length() > 0);
    }
}
