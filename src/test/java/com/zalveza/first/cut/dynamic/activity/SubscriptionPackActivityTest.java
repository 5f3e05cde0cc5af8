/*
 * Follows a signed-in free user from the pack list to a pack's details, then to the billing web
 * page. Following the page's pay link must end billing with RESULT_CANCELED and leave the user
 * free with no purchase. After BillingEndpoints.setPaid records a purchase, the same link leads to
 * the success dialog and RESULT_OK. State exposes the backend's user and purchase records, so the
 * test checks the outcome on the server side as well. payLink fetches the billing page itself and
 * resolves its Pay anchor the way the WebView would.
 */
package com.zalveza.first.cut.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.fragments.SuccessPackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BillingEndpoints;
import backend.State;

/** Packs, their details and the billing page, which takes no payment but shows one recorded by test code. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPackActivityTest {

    @Test
    public void packIsPaidOnlyWhenSetPaid() throws Exception {
        TestSupport.startBackend();
        String token = TestSupport.signIn("9100000023").optString("tokenId");
        Map<String, Object> user = State.user(token);
        SubscriptionPackActivity packs = Robolectric.buildActivity(SubscriptionPackActivity.class).setup().get();
        // The pay button appears only once the pack list has loaded.
        TestSupport.waitFor(() -> TestSupport.find(packs.getWindow().getDecorView(), R.id.btn_paytm) != null);

        // The detail click starts an intent for pack 51. That intent is then used to build a
        // second SubscriptionPackActivity, which shows the pack's feature rows.
        TestSupport.find(packs.getWindow().getDecorView(), R.id.detail).performClick();
        Intent details = shadowOf(packs).getNextStartedActivity();
        assertEquals("51", details.getStringExtra("packId"));
        SubscriptionPackActivity detailPage = Robolectric.buildActivity(SubscriptionPackActivity.class, details).setup().get();
        TestSupport.waitFor(() -> TestSupport.shows(detailPage.getWindow().getDecorView(), "Offline downloads"));
        View list = TestSupport.text(detailPage.getWindow().getDecorView(), "Offline downloads");
        // Walks up from the feature text to the enclosing RecyclerView, then scrolls to its last
        // row. The payment choice must render at the end of the details.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> TestSupport.shows(rows, "Choose how to pay"));

        // The pay button on the list screen opens OpenPackWebViewActivity, whose WebView must load
        // a billing URL naming pack 51.
        TestSupport.find(packs.getWindow().getDecorView(), R.id.btn_paytm).performClick();
        Intent billing = shadowOf(packs).getNextStartedActivity();
        assertEquals(OpenPackWebViewActivity.class.getName(), billing.getComponent().getClassName());
        OpenPackWebViewActivity web = Robolectric.buildActivity(OpenPackWebViewActivity.class, billing).setup().get();
        WebView webView = web.findViewById(R.id.webview1);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.contains("packId=51"));

        // A true return means the WebView client handled the link itself. With nothing paid, the
        // screen must finish with RESULT_CANCELED. The user must stay free, with either no
        // purchase entry or an empty one.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, payLink(page)));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        assertEquals("free", user.get("userType"));
        assertFalse(State.purchases.containsKey(user.get("userId")) && !State.purchases.get(user.get("userId")).isEmpty());

        // Once test code records the purchase, the pay link leads to the success dialog, whose OK closes with RESULT_OK
        BillingEndpoints.setPaid(token, "pack", "51");
        // A new billing activity is built from the same intent, because the first one has already
        // finished.
        OpenPackWebViewActivity paid = Robolectric.buildActivity(OpenPackWebViewActivity.class, billing).setup().get();
        WebView paidView = paid.findViewById(R.id.webview1);
        assertTrue(shadowOf(paidView).getWebViewClient().shouldOverrideUrlLoading(paidView, payLink(page)));
        TestSupport.waitFor(() -> paid.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SuccessPackFragment));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(paid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    }

    /** The billing page's pay link, as the WebView would follow it. */
    private static String payLink(String page) throws Exception {
        String html;
        // The page is read straight from the backend as UTF-8.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The regex captures the href of the anchor whose text is exactly Pay. The failure message
        // is the whole page.
        Matcher pay = Pattern.compile("href=\"([^\"]+)\">Pay<").matcher(html);
        assertTrue(html, pay.find());
        return new URL(new URL(page), pay.group(1).replace("&amp;", "&")).toString();
    }
}
