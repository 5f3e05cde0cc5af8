/*
 * Shows the user's referral code and a row of share-target icons, and lets the user send a
 * referral message to one chosen app or through the system chooser. onCreateView reads the stored
 * referral and token, builds the default message in finalQuote, lists matching share apps from the
 * package manager, and sends a GET for referral details. onResponse may then replace the policy
 * text, the stored referral id and finalQuote. Icon taps and the More button all send whatever
 * finalQuote holds at that moment. When the request fails, the data layout is swapped for an
 * offline view whose retry snackbar repeats the same request.
 */
package com.zalveza.first.cut.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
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
import android.widget.RelativeLayout;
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
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.tracking.ShareType;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAndEarnFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvReferId, tvReferralPolicy;
    private JSONObject jsonPayload;
    /**
     * Request identifier passed to NetworkManager and matched in the switch in onResponse, so
     * replies carrying any other identifier are ignored.
     */
    private final int ID_GET_REFERRAL_DETAILS = 200;
    private Button btnMore, backBtn;
    private ImageView appImage;
    private ArrayList<ResolveInfo> packageInfo;
    /**
     * Package name of the default SMS app, which onClick compares against icon tags. Only
     * getPackageList sets it, so below KitKat it stays null and no icon matches it.
     */
    private String smsPackage;

    private TextView shareMessageLabel;

    private String SHARE_QUOTE = "Get free recharge upto Rs. 100 \n";
    /**
     * Text sent by every share action. It starts as SHARE_QUOTE plus the share link and referral
     * id, and the server reply may replace it.
     */
    private String finalQuote;
    private View rootView;
    private LinearLayout shareAppLayout, noNetworkLayout, dataLayout;
    private ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;
    private ProgressBar progressBarOnReferral;
    /**
     * Used in the message and as the gate in onClick: while it is empty, tapping an app icon only
     * shows a toast.
     */
    private String referralId = "";

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_share_and_earn, null, false);
        tvReferId = (TextView) rootView.findViewById(R.id.tv_referral_code);
        btnMore = (Button) rootView.findViewById(R.id.btn_share_more);
        shareAppLayout = (LinearLayout) rootView.findViewById(R.id.shareAppList_layout);
        shareMessageLabel = (TextView) rootView.findViewById(R.id.txt_referral_policy_label);

        // Builds the default message from the stored referral. For a referral of X1 the text is
        // SHARE_QUOTE, then the share link, then X1, with no separator between them.
        referralId = SharedPrefrence.getReferral();
        finalQuote = SHARE_QUOTE + AppSettings.SERVICE_URL.SHARE_AND_EARN_LINK + referralId;

        String token = SharedPrefrence.getTokenID();
        // With no login token, the code field shows a prompt to log in instead of the referral id,
        // even when an id is stored.
        if (token.isEmpty()) {
            tvReferId.setText(R.string.login_to_get_referral);
        } else {
            tvReferId.setText(referralId);
        }

        packageInfo = new ArrayList<>();
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.shareAndEarnView);
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.offline_view);


        // Below KitKat only the two hard-coded packages are offered. From KitKat on, the default
        // SMS app is added as a third target.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            packageInfo = getPackageListForBelowAPI();
        } else
            packageInfo = getPackageList();

        // Either list method returns null when its lookup throws, and the icon row is then left
        // empty.
        if (packageInfo != null && packageInfo.size() > 0) {
            for (int i = 0; i < packageInfo.size(); i++) {
                View view = inflater.inflate(R.layout.share_app_layout, null);
                appImage = (ImageView) view.findViewById(R.id.icon_share_app);
                appImage.setOnClickListener(this);

                ResolveInfo ri = packageInfo.get(i);
                appImage.setImageDrawable(ri.loadIcon(getActivity().getPackageManager()));
                // The tag carries the package name, and onClick reads it back to pick the target
                // app. Every icon uses this fragment as its click listener.
                appImage.setTag(ri.activityInfo.packageName);
                shareAppLayout.addView(view);
            }
        }

        // Opens the system chooser with every share target. The text sent is finalQuote, which
        // onResponse replaces when the reply contains a shareMessage.
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPrefrence.getReferral();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
                startActivity(Intent.createChooser(intent, "Share Via"));
                EventTrackerHelper.getInstance().trackShareClick(ShareType.More);
            }

        });

        tvReferralPolicy = (TextView) rootView.findViewById(R.id.txt_referral_policy);

        // The payload must exist before the request below, which uses it both to build the URL and
        // as the body. If a put fails, the request still goes out with the keys added before the
        // failure.
        try {
            jsonPayload = new JSONObject();
            jsonPayload.put("tokenId", SharedPrefrence.getTokenID());
            jsonPayload.put("countryCode", getString(R.string.contry_code));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("ShareFragment ", " " + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ShareFragment ", " " + e);
        }
        networkOperationForReferralDetails();

        return rootView;
    }


    private void setShareOfferView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
        }
    }

    private void setShareOfferTnc(View rootView, String labelStringArray) {
    }


    /**
     * Call for getting referral content
     */
    private void networkOperationForReferralDetails() {

        // Sends the referral-details request with this fragment as both the response and error
        // listener, then shows the in-layout spinner. Replies arrive in onResponse or
        // onErrorResponse.
        NetworkManager.newInstance(getActivity())
                .jsonRequest(ID_GET_REFERRAL_DETAILS, AppSettings.getUrlFromPost(AppSettings.SERVICE_URL.REFERRAL_POLICY, jsonPayload), false,
                        ShareAndEarnFragment.this, ShareAndEarnFragment.this, null,
                        Request.Method.GET, jsonPayload);
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Checks that an activity is attached and that the layout has the progress_bar view before
        // casting it to RelativeLayout, so a missing view is skipped.
        if (getActivity() != null && rootView.findViewById(R.id.progress_bar) != null) {
            RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        super.onResponse(response, request);
        // The spinner is hidden before parsing, so it disappears even when the reply is malformed
        // and parsing throws.
        hideProgressDialog();
        try {
            switch (request.getIdentifier()) {
                case ID_GET_REFERRAL_DETAILS:
                    // getBoolean, getJSONObject and getString throw JSONException when a key is
                    // absent. The catch below only logs it, so views not yet updated keep their
                    // current state.
                    boolean success = response.getBoolean("success");
                    if (success) {

                        JSONObject details = response.getJSONObject("data");
                        String description = details.getString("description");
                        // An empty description hides both the policy label and its text. Otherwise
                        // the HTML in description is rendered into the policy view.
                        if (description != null && !description.isEmpty()) {
                            shareMessageLabel.setVisibility(View.VISIBLE);
                            tvReferralPolicy.setVisibility(View.VISIBLE);
                            tvReferralPolicy.setText(Html.fromHtml(description));
                        } else {
                            shareMessageLabel.setVisibility(View.GONE);
                            tvReferralPolicy.setVisibility(View.GONE);
                        }

                        // A non-empty referralId from the server is saved to preferences and
                        // replaces the field. An empty or missing one leaves both the stored value
                        // and the field unchanged.
                        if (details.has("referralId")) {
                            String referralIdNew = details.getString("referralId");
                            if (!TextUtils.isEmpty(referralIdNew)) {
                                SharedPrefrence.saveReferral(referralIdNew);
                                referralId = referralIdNew;
                                if (SharedPrefrence.getTokenID().isEmpty()) {
                                    tvReferId.setText(getString(R.string.login_to_get_referral));
                                } else {
                                    tvReferId.setText(referralId);
                                }
                            }
                        }
                        // This runs after referralId is updated, so the placeholder receives the
                        // new id. For shareMessage "Use code {referral_id}" and id AB12, the
                        // message becomes "Use code AB12". Without a shareMessage key, finalQuote
                        // keeps the value built in onCreateView.
                        if (details.has("shareMessage")) {
                            String shareMessage = details.getString("shareMessage");
                            finalQuote = shareMessage.replace("{referral_id}", referralId);
                        }


                    } else {
                        // When success is false, the server's errorMsg is shown as a short toast
                        // and the layout is left as it is.
                        JSONObject errorObject = response.getJSONObject("error");
                        MiniMoviesToast.showShortToast(errorObject.getString("errorMsg"), getContext());
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            log("ShareFragment ", e);
        } catch (Exception e) {
            log("ShareFragment ", e);
        }
    }

    private void hideProgressDialog() {
        // Uses the same guards as showProgressDialog.
        if (getActivity() != null && rootView.findViewById(R.id.progress_bar) != null) {
            RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.GONE);

        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A reply can arrive after the fragment is detached. Returning early avoids touching views
        // and string resources that need an attached activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        hideProgressDialog();
        showErrorFragment(error);
    }

    private void setTextViewContent(View rootView, int idTextView, String value) {
    }

    /**
     * Queries every activity that accepts plain-text ACTION_SEND and keeps those whose package
     * name equals, ignoring case, one of the two hard-coded names. Returns an empty list when none
     * match and null if anything throws.
     */
    private ArrayList<ResolveInfo> getPackageListForBelowAPI() {

        try {
            ArrayList<Intent> shareIntents = new ArrayList<Intent>();
            ArrayList<ResolveInfo> packageList = new ArrayList<ResolveInfo>();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);

            if (!resInfo.isEmpty()) {
                SharedPrefrence.getReferral();

                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;

                    if (packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.facebook.katana")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                        packageList.add(resolveInfo);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
                        intent.setPackage(packageName);
                        shareIntents.add(intent);
                    }
                }
            }
            return packageList;
        } catch (Exception ex) {
            ex.printStackTrace();
            log("Exception ShareFragment ", ex);
            return null;
        }

    }

    /**
     * Works like getPackageListForBelowAPI but also records the default SMS app in smsPackage and
     * keeps it as a target. An empty or null SMS package is never matched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private ArrayList<ResolveInfo> getPackageList() {

        try {
            ArrayList<Intent> shareIntents = new ArrayList<Intent>();
            ArrayList<ResolveInfo> packageList = new ArrayList<ResolveInfo>();


            smsPackage = "";
            // Telephony.Sms.getDefaultSmsPackage is available from KitKat. Older versions fall
            // back to the first activity that handles the SMS view type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                smsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
            } else { //For previous Android versions

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                List<ResolveInfo> resolveInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);

                if (resolveInfoList != null && resolveInfoList.size() > 0) {
                    smsPackage = resolveInfoList.get(0).activityInfo.packageName;
                }
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);

            if (!resInfo.isEmpty()) {
                SharedPrefrence.getReferral();

                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;

                    if (packageName.equalsIgnoreCase("com.whatsapp")
                            || packageName.equalsIgnoreCase("com.facebook.katana")
                            || (!TextUtils.isEmpty(smsPackage) && packageName.equalsIgnoreCase(smsPackage))) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                        packageList.add(resolveInfo);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
                        intent.setPackage(packageName);
                        shareIntents.add(intent);
                    }
                }
            }
            return packageList;
        } catch (Exception ex) {
            ex.printStackTrace();
            log("Exception ShareFragment ", ex);
            return null;
        }

    }

    /**
     * Handles taps on the app icons, using the tag set in onCreateView to pick the target. Each
     * branch sets the package on the intent, so finalQuote goes straight to that app without a
     * chooser, and logs the matching share type. A tag that matches none of the three names starts
     * nothing.
     */
    @Override
    public void onClick(View v) {
        String packageName;

        String shareTag = String.valueOf(v.getTag());
        // Checked first, so when there is no referral id no share starts for any icon.
        if (referralId == null || referralId.equalsIgnoreCase("")) {
            MiniMoviesToast.showLongToast("Something Wrong .Try again ", getContext());
        } else if (shareTag.equalsIgnoreCase("com.whatsapp")) {
            packageName = String.valueOf(v.getTag());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
            startActivity(intent);
            EventTrackerHelper.getInstance().trackShareClick(ShareType.WhatsApp);
        } else if (shareTag.equalsIgnoreCase("com.facebook.katana")) {
            packageName = String.valueOf(v.getTag());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
            startActivity(intent);
            EventTrackerHelper.getInstance().trackShareClick(ShareType.Facebook);
        } else if (shareTag.equalsIgnoreCase(smsPackage)) {

            packageName = String.valueOf(v.getTag());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, finalQuote);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Earn Money");
            startActivity(intent);
            EventTrackerHelper.getInstance().trackShareClick(ShareType.SMS);
        }

    }

    /**
     * Maps Volley error types to three messages: connection and timeout errors; server, parse and
     * auth errors; and everything else. Every branch swaps in the offline view and shows the
     * message both in a snackbar and in tv_networkErrorTV.
     */
    private void showErrorFragment(VolleyError error) {
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.network_error_no_internet));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.network_error_no_internet));
        } else if (error instanceof ServerError || error instanceof ParseError || error instanceof AuthFailureError) {
            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.server_error));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.server_error));
        } else {
            showNoNetworkHideParent();
            showSnackBarNoInternet(getString(R.string.unknown_server_error));
            ((TextView) rootView.findViewById(R.id.tv_networkErrorTV)).setText(getString(R.string.unknown_server_error));
        }
    }

    private void showNoNetworkHideParent() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }


    /**
     * The snackbar stays until it is acted on. The field is assigned before show, so the action
     * can dismiss this same instance. Retry reruns the request and restores the data view only
     * when Network reports a connection. Otherwise it shows a fresh no-internet snackbar, which
     * replaces the field.
     */
    private void showSnackBarNoInternet(String message) {
        snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Network.isConnectedToInternet()) {
                            networkOperationForReferralDetails();
                            showDataHideNoInternet();
                            snackbar.dismiss();
                        } else {
                            showSnackBarNoInternet(getString(R.string.network_error_no_internet));
                        }
                    }
                });
        snackbar.show();
    }

    private void showDataHideNoInternet() {
        noNetworkLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
    }

}
