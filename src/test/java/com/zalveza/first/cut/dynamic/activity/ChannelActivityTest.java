package com.zalveza.first.cut.dynamic.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BillingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /** J7: a premium user with points subscribes to a channel; the server's balance replaces the local one. */
    @Test
    public void premiumUserSubscribesWithPoints() throws Exception {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        JSONObject user = TestSupport.signIn("9000000701");
        // two friends sign up with the user's code: 2 x 25 points
        for (String friend : new String[]{"9000000702", "9000000703"}) {
            TestSupport.post("dynamic_firebase_login.php", new JSONObject().put("uid", "phone:" + friend)
                    .put("referredBy", user.getString("referralId")));
        }
        BillingEndpoints.setPaid(user.getString("tokenId"), "pack", "51");
        TestSupport.signIn("9000000701");
        assertEquals(50, SharedPrefrence.getBalance(RuntimeEnvironment.getApplication()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("ContentId", "22").putExtra("TITLE", "Laugh Lane");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().visible().get();
        RecyclerView feed = activity.findViewById(R.id.rvDynamic);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        feed.scrollToPosition(2);
        waitFor(() -> feed.findViewById(R.id.btn_subscribe) != null);
        Button subscribe = feed.findViewById(R.id.btn_subscribe);
        subscribe.performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Subscribed".contentEquals(subscribe.getText()));
        assertEquals(20, SharedPrefrence.getBalance(RuntimeEnvironment.getApplication()));
    }
}
