/*
 * Builds the request for each page of the account screen, and catches two target types and one
 * reply before BaseDynamicFragment sees them. A "Navigation" argument of TRANSACTION_HISTORY, set
 * by the intent built in onAction, switches doNetworkRequestForPage to the purchases URL.
 * Otherwise it loads the account page under subscriptionProfileReqCode. A confirmed cancel goes
 * out under cancelSubscriptionReqCode, and onResponse handles that reply itself. Every other reply
 * and action goes to the base class.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.NavigationActivity;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The "my account" tab: the account page (profile, points, user type and the subscription rows)
 * as the server sends it. Its "transactionHistory" target opens the purchases in this fragment
 * under NavigationActivity ("Navigation" TRANSACTION_HISTORY); "cancelSubscription" cancels the
 * pack once confirmed and reloads the page.
 */
public class MyAccountDynamicFragment extends BaseDynamicFragment {

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        // Without arguments, or with any other "Navigation" value, the account page below is
        // loaded.
        if (getArguments() != null && "TRANSACTION_HISTORY".equals(getArguments().getString("Navigation"))) {
            String url = AppSettings.transactionHistoryUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                    AppSettings.SERVICE_URL.GET_TRANSACTION_HISTORY, SharedPrefrence.getTokenID(), params,
                    getString(R.string.contry_code));
            // Sent under DYNAMIC_REQ, so onResponse hands the reply to the base class like any
            // page. The return keeps the account request from also going out.
            getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url, false, this, this, null, Request.Method.GET, null);
            return;
        }
        // The account page URL carries the app version code, token, advertising id, the page
        // number and the paging params.
        String url = AppSettings.homepageUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                AppSettings.SERVICE_URL.GET_SUBSCRIPTION_PROFILE, "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(), SharedPrefrence.retrieveAdvertisingId(getActivity()), page,
                params, language, getString(R.string.contry_code));
        // Sent under its own code; onResponse passes it on to the base class because it is not the
        // cancel code.
        getNetworkManager(getActivity()).jsonRequest(AppSettings.SERVICE_URL.subscriptionProfileReqCode, url, false, this, this, null, Request.Method.GET, null);
    }

    @Override
    public void onAction(Target action) {
        // A null action fails both checks and reaches super.onAction as null.
        if (action != null && "transactionHistory".equals(action.getType())) {
            Intent intent = new Intent(getActivity(), NavigationActivity.class);
            intent.putExtra("Navigation", "TRANSACTION_HISTORY");
            // Reads "title" from the target's params, so params must be non-null for this target
            // type; a missing title puts null in the extra.
            intent.putExtra("TITLE", (String) action.getParams().get("title"));
            startActivity(intent);
        } else if (action != null && "cancelSubscription".equals(action.getType())) {
            // Nothing is sent until OK is pressed; the cancel button only closes the dialog.
            new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                    .setMessage(R.string.cancel_subscription_confirm)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Always asks for page 1 with no paging params, and uses the stored
                            // preferred language rather than a page's language argument.
                            String url = AppSettings.homepageUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                                    AppSettings.SERVICE_URL.GET_CANCEL_SUBSCRIPTION, "" + Utility.getVersionCode(getActivity()),
                                    SharedPrefrence.getTokenID(), SharedPrefrence.retrieveAdvertisingId(getActivity()), 1,
                                    null, SharedPrefrence.getPreferLanguage(getActivity()), getString(R.string.contry_code));
                            // The fragment itself is the listener, so the reply comes back to
                            // onResponse below under cancelSubscriptionReqCode.
                            getNetworkManager(getActivity()).jsonRequest(AppSettings.SERVICE_URL.cancelSubscriptionReqCode,
                                    url, false, MyAccountDynamicFragment.this, MyAccountDynamicFragment.this, null, Request.Method.GET, null);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            super.onAction(action);
        }
    }

    /** The cancel reply {"success", "message"}: the message is shown, and after a cancel the page reloads. */
    @Override
    public void onResponse(JSONObject object, Request request) {
        if (request.getIdentifier() == AppSettings.SERVICE_URL.cancelSubscriptionReqCode) {
            showMessage(object.optString("message"));
            // optBoolean gives false when "success" is missing, so the page is reloaded only on an
            // explicit true; optString shows an empty message when "message" is missing.
            if (object.optBoolean("success")) {
                refreshData();
            }
        } else {
            super.onResponse(object, request);
        }
    }
}
