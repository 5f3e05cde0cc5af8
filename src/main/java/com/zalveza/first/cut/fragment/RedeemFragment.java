/*
 * Loads the redemption policy for the current user and lets them act on it. onCreateView builds a
 * POST payload from the stored token and country code, then networkOperation sends it with this
 * fragment as both response and error listener. A successful reply passes the balance to the host
 * NavigationActivity and fills the policy text, picking the text, icon and button label by whether
 * OpenAction.openApp returns true for a fixed package. Failed requests show the offline view and a
 * snackbar whose retry action refetches. The install button and icon either open a deep link in
 * that app or send the user to the store URL from the reply.
 */
package com.zalveza.first.cut.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.activity.NavigationActivity;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.OpenAction;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request identifier passed to jsonRequest; onResponse checks it before reading the reply and
     * ignores replies with any other identifier.
     */
    final private int ID_GET_REDEEM_POLICY=402;
    private Snackbar snackbar;
    private View rootView;
    private LinearLayout noNetworkLayout,dataLayout;
    private ProgressBar progressBarOnReferral;
    private TextView tvRedeemPolicy,balanceTV;
    private CoordinatorLayout coordinatorLayout;
    private PackageManager packageManager;
    private Button installBtn;
    /**
     * Set only from a successful reply, so it stays null until then; every store redirect is
     * guarded by TextUtils.isEmpty on it.
     */
    private String installUrl;
    /**
     * Built once in onCreateView and reused by each retry, so every request sends the token read
     * when the view was created.
     */
    private JSONObject jsonPayload;

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and without attaching, so the fragment manager adds rootView
        // itself.
        rootView = inflater.inflate(R.layout.fragment_redemption, null, false);
        progressBarOnReferral = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        tvRedeemPolicy = (TextView) rootView.findViewById(R.id.tv_description_redemption_policy);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.offline_view);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_redeem_view);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);

        installBtn= (Button) rootView.findViewById(R.id.btn_install);
        ((ImageView) rootView.findViewById(R.id.iv_install_open_icon)).setOnClickListener(this);

        installBtn.setOnClickListener(this);
        packageManager = getActivity().getPackageManager();

        // prepare json payload
        try {
            // Any failure here is only logged; networkOperation below still runs with whatever the
            // payload holds.
            jsonPayload=new JSONObject();
            jsonPayload.put("tokenId",SharedPrefrence.getTokenID());
            jsonPayload.put("countryCode",getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Redeem fragment ", " " + e);
        } catch (Exception e) {
            e.printStackTrace();

            Log.d("Redeem Fragment ", " " + e);
        }
        // The fetch starts as soon as the view exists, so each recreation of the view sends a new
        // request.
        networkOperation();
        return rootView;
    }

    private void networkOperation()
    {
        // Data stays hidden behind the progress bar until onResponse or onErrorResponse switches
        // the views back.
        dataLayout.setVisibility(View.GONE);
        progressBarOnReferral.setVisibility(View.VISIBLE);
        // The same fragment is given twice, as success and error listener, with
        // ID_GET_REDEEM_POLICY as the identifier matched in onResponse.
        NetworkManager.newInstance(getActivity()).jsonRequest(ID_GET_REDEEM_POLICY,
                AppSettings.getUrlFromPost(AppSettings.SERVICE_URL.REDEEM_POLICY,jsonPayload)
                ,true,this,this,null,Request.Method.POST,jsonPayload);
        progressBarOnReferral.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        super.onResponse(response, request);
        // Views are switched back before the identifier check, so any reply reveals the data
        // layout.
        progressBarOnReferral.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        if(request.getIdentifier()== ID_GET_REDEEM_POLICY)
        {
            try
            {
                // A reply with success false shows the server's message and finishes the host
                // activity instead of showing data.
                if(response.getBoolean("success")) {

                    JSONObject data=response.getJSONObject("data");
                    String redeemPolicy=data.getString("redeemPolicy");
                    String balance=data.getString("balance");
                    String rechargeConditions=data.getString("rechargeConditions");
                    // Kept for onClick and the fallbacks in safeOpenIntent.
                    installUrl=data.getString("installUrl");


                    ((NavigationActivity)getActivity()).balance(balance);

                    // Chooses the displayed content: true shows rechargeConditions with the other
                    // app's icon and a redeem label, false shows redeemPolicy with the default
                    // icon and label.
                    if (OpenAction.openApp(getActivity(), "com.zalveza.onlyearn")) {
                        tvRedeemPolicy.setText(Html.fromHtml(rechargeConditions));
                        ((ImageView) rootView.findViewById(R.id.iv_install_open_icon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_only_earn));
                        installBtn.setText(getString(R.string.click_here_to_redeem));
                    } else {
                        tvRedeemPolicy.setText(Html.fromHtml(redeemPolicy));
                    }


                }
                else {
                    // If the error object or errorMsg is absent, getJSONObject or getString throws
                    // JSONException and the catch below handles it.
                    MiniMoviesToast.showShortToast(response.getJSONObject("error").getString("errorMsg"), getContext());
                getActivity().finish();
                }
            }
            catch (JSONException e) {
                log("RedeemFragment ",e);
                // A plain VolleyError matches none of the typed checks in showErrorFragment, so a
                // malformed reply ends with the unknown server error message.
                onErrorResponse(new VolleyError(e));
            }
            catch (Exception e) {
                log("RedeemFragment ", e);
            }

        }

    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Replies can arrive after the fragment is detached; touching views or resources then
        // would fail, so they are dropped.
        if (getActivity()== null || !isAdded())
            return;

        progressBarOnReferral.setVisibility(View.GONE);
        showErrorFragment(e);
        noNetworkLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    private void showErrorFragment(VolleyError error) {
        // Maps the error type to a message: NetworkError or TimeoutError gives no internet,
        // ServerError, ParseError or AuthFailureError gives server error, and anything else gives
        // unknown server error.
        if (error instanceof NetworkError || error instanceof TimeoutError) {

            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.network_error_no_internet));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.network_error_no_internet));

        }else if (error instanceof ServerError || error instanceof ParseError || error instanceof AuthFailureError) {

            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.server_error));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.server_error));
        } else {

            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.unknown_server_error));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.unknown_server_error));
        }
    }

    @Override
    public void onClick(View v) {
        // The button and the icon share one action.
        if(v.getId()== R.id.btn_install || v.getId()==R.id.iv_install_open_icon) {

            // Opening the app takes precedence. The store link is used only when online and
            // installUrl is set, which it is not until the policy has arrived.
            if (OpenAction.openApp(getActivity(), "com.zalveza.onlyearn")) {

                openOnlyEarnRechargePage();
            }
            else if (Network.isConnectedToInternet() && !TextUtils.isEmpty(installUrl))
                redirectToPlayStore();

        }

    }

    private void openOnlyEarnRechargePage() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Deep link into the other app's recharge screen; safeOpenIntent decides whether it can be
        // opened.
        intent.setData(Uri.parse("exampleapp://www.rewards.example/navigationActivity/recharge"));
        // NEW_TASK and CLEAR_TOP start the target in its own task, bringing an existing instance
        // forward rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        safeOpenIntent(intent);
    }

    private void safeOpenIntent(Intent i) {
        try {
            // Verify it resolves
            if (packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                startActivity(i);
            } else if (!TextUtils.isEmpty(installUrl)) {
                redirectToPlayStore();
            }
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            if (!TextUtils.isEmpty(installUrl))
                redirectToPlayStore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void redirectToPlayStore() {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // installUrl comes straight from the server reply; callers check it is non-empty
            // before calling.
            intent.setData(Uri.parse(installUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            safeOpenIntentForPlaystore(intent);
    }
    private void safeOpenIntentForPlaystore(Intent i) {
        try {
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void showNoNetworkHideParent() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }
    /**
     * Show snack bar with the given message and a retry action
     */
    private void showSnackBarNoInternet(String msg) {

        // LENGTH_INDEFINITE keeps the bar visible until the retry action dismisses it or another
        // snackbar replaces it.
        snackbar = Snackbar
                .make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // check connectivity
                        if (Network.isConnectedToInternet()) {

                            // Hides the offline view, then refetches; the data layout stays hidden
                            // behind the progress bar until the reply. Without a connection, a
                            // fresh snackbar replaces this one.
                            showDataHideNoInternet();
                            networkOperation();
                            // Dismisses the field, which always holds the most recently shown
                            // snackbar.
                            snackbar.dismiss();
                        }else
                            showSnackBarNoInternet(getString(R.string.network_error_no_internet));

                    }
                });
        snackbar.show();
    }
    private void showDataHideNoInternet() {
        noNetworkLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoader() {
        // Loader calls reach the host only when it is a BaseActivity; any other host makes them
        // no-ops.
        if(getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showLoader();
        }
    }

    @Override
    public void hideLoader() {
        if(getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.hideLoader();
        }
    }
}
