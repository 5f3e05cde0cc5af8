/*
 * Shows a go-pro offer whose text comes from the server. onCreate sends a GET to the go-pro dialog
 * endpoint as soon as the fragment is created, while onCreateDialog shows a placeholder title and
 * loading text. When the reply arrives, onResponse keeps its url and appendToken and replaces the
 * title and message with the server's. An error dismisses the dialog. The button calls the billing
 * listener only once a non-empty url has arrived.
 */
package com.zalveza.first.cut.dynamic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.listeners.OpenBillingPage;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONObject;

/**
 * The go-pro offer of goprodialog.php ({title, message, url, appendToken}); its button opens the
 * billing page through the listener.
 */
public class ProIntroDialog extends BaseFragment {

    private OpenBillingPage openBillingPage;
    private String url;
    private String appendToken;

    public static ProIntroDialog newInstance(boolean cancelable) {
        ProIntroDialog dialog = new ProIntroDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setOpenBillingPage(OpenBillingPage openBillingPage) {
        this.openBillingPage = openBillingPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses homepageUrl with page 1 and no extra params, plus the version code, token,
        // advertising id, preferred language and country code.
        String requestUrl = AppSettings.homepageUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                AppSettings.SERVICE_URL.GO_PRO_DIALOG, "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(), SharedPrefrence.retrieveAdvertisingId(getActivity()), 1, null,
                SharedPrefrence.getPreferLanguage(getActivity()), getString(R.string.contry_code));
        getNetworkManager(getActivity()).jsonRequest(AppSettings.SERVICE_URL.openGoProDialogReqCode, requestUrl,
                false, this, this, null, Request.Method.GET, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.action_go_pro)
                .setMessage(R.string.loading)
                .setPositiveButton(R.string.action_go_pro, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (openBillingPage != null && !TextUtils.isEmpty(url)) {
                            openBillingPage.openBillingPage(url, appendToken);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        super.onResponse(response, request);
        url = response.optString("url");
        appendToken = response.optString("appendToken");
        // getDialog is null if the reply comes before the dialog exists or after it is gone. The
        // url is still kept then, but the loading text is never replaced.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setTitle(response.optString("title"));
            dialog.setMessage(response.optString("message"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Closing on error avoids leaving the loading text up with a button that would do nothing.
        dismiss();
    }

    /**
     * BaseFragment requires both hooks, but nothing is needed here, since the dialog refreshes
     * only from onResponse.
     */
    @Override
    public void updateUi() {
    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {
    }
}
