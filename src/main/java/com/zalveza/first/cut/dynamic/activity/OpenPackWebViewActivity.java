/*
 * Shows a subscription-pack web page in a WebViewPackFragment and decides from the "appendToken"
 * launch extra whether the stored token must, may or need not be added to the page URL as a
 * tokenId query parameter. When the token is required but none is stored, it asks the user to log
 * in, starts RegisterActivity for result under request code 1020, and repeats the same branching
 * in onActivityResult once login succeeds. The back key and the up button both go through
 * manageBackButtonClick, which may call Utility.facebookBotRedirection with the bot extras before
 * the screen finishes.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.dynamic.fragments.WebViewPackFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.net.URISyntaxException;
import java.util.Set;

public class OpenPackWebViewActivity extends BaseActivity {

    private ActionBar supportActionBar;
    /**
     * Page address from the "URL" extra; it is rewritten in place with tokenId before the fragment
     * is built, so the fragment sees the final value.
     */
    private String url;
    /**
     * Compared case-insensitively against "NO", "REQUIRED" and "OPTIONAL"; null, empty or any
     * other value loads url unchanged.
     */
    private String appendToken;
    private boolean backPressed;
    private String facebookBotType;
    private String facebookBotTitle;
    private String facebookBotUrl;
    private boolean isFacebookBotEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_subscription_pack);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setTitle(R.string.subscription_pack);

        if (getIntent() != null) {

            url = getIntent().getStringExtra("URL");
            facebookBotType = getIntent().getStringExtra("facebookBotType");
            facebookBotTitle = getIntent().getStringExtra("facebookBotTitle");
            facebookBotUrl = getIntent().getStringExtra("facebookBotUrl");
            isFacebookBotEnable = getIntent().getBooleanExtra("isFacebookBotEnable", false);
            appendToken = getIntent().getStringExtra("appendToken");

        }

        // Without a URL extra no fragment is added, so only the toolbar is shown.
        if (url != null) {

            if (TextUtils.isEmpty(appendToken)) {

                addWebViewFragmentForBilling();

            } else {

                if (appendToken.equalsIgnoreCase("NO")) {

                    addWebViewFragmentForBilling();

                } else if (appendToken.equalsIgnoreCase("REQUIRED")) {

                    // Loading waits for login here; onActivityResult picks up the flow under
                    // request code 1020.
                    if (TextUtils.isEmpty(SharedPrefrence.getTokenID())) {

                        loginPrompt();
                    } else {

                        // If appendUri throws, url keeps its previous value and the page still
                        // loads, only without the token.
                        try {


                            url = appendUri(url, "tokenId", SharedPrefrence.getTokenID());


                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        addWebViewFragmentForBilling();
                    }
                } else if (appendToken.equalsIgnoreCase("OPTIONAL")) {

                    // Unlike REQUIRED, the token is appended without checking whether one is
                    // stored and without a login prompt.
                    try {
                        url = appendUri(url, "tokenId", SharedPrefrence.getTokenID());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    addWebViewFragmentForBilling();
                } else {

                    addWebViewFragmentForBilling();
                }
            }
        }
    }


    private void loginPrompt() {

        // 1020 is the code onActivityResult handles and one of the two codes for which Cancel also
        // closes the screen.
        showLoginDialog(1020);
    }

    /**
     * Rebuilds the URI from scheme, authority, path and encoded fragment, then copies the query so
     * that exactly one entry named like appendQuery, ignoring case, carries appendValue. Names are
     * visited in order of first appearance, so the values of a repeated name end up grouped
     * together. For the query a=1&TokenId=x&a=2 with tokenId and T, the result query is
     * a=1&a=2&TokenId=T.
     */
    public static String appendUri(String uri, String appendQuery, String appendValue) throws URISyntaxException {

        Uri mUri = Uri.parse(uri);
        Uri.Builder builder = new Uri.Builder()
                .scheme(mUri.getScheme())
                .authority(mUri.getAuthority())
                .path(mUri.getPath())
                .encodedFragment(mUri.getEncodedFragment());

        // Copy existing query parameters, every value of each, replacing the value of the appended
        // one (in any letter case) if already present
        Set<String> args = mUri.getQueryParameterNames();
        // Records whether the parameter was already present, so it is not added a second time
        // after the loop.
        boolean exist = false;
        for (String argName : args) {
            if (appendQuery.equalsIgnoreCase(argName)) {
                // Every earlier value of a matching name collapses into this single entry, and the
                // existing name's spelling is kept.
                builder.appendQueryParameter(argName, appendValue);
                exist = true;
            } else {
                for (String argValue : mUri.getQueryParameters(argName)) {
                    builder.appendQueryParameter(argName, argValue);
                }
            }
        }

        if (!exist) {
            builder.appendQueryParameter(appendQuery, appendValue);
        }
        return builder.build().toString();

    }

    /**
     * Packs the bot extras and the current url, after any token rewriting, into the arguments of a
     * new WebViewPackFragment and adds it through BaseActivity.addFragment.
     */
    private void addWebViewFragmentForBilling() {

        Bundle extras = new Bundle();
        extras.putString("facebookBotType", facebookBotType);
        extras.putString("facebookBotTitle", facebookBotTitle);
        extras.putString("facebookBotUrl", facebookBotUrl);
        extras.putBoolean("isFacebookBotEnable", isFacebookBotEnable);
        extras.putString("URL", url);
        WebViewPackFragment packFragment = WebViewPackFragment.newInstance(extras);
        getSupportFragmentManager();
        addFragment(packFragment);
    }

    /**
     * The redirection is started before finish(), and only when the "isFacebookBotEnable" extra
     * was true.
     */
    private void manageBackButtonClick() {
        if (isFacebookBotEnable) {
            Utility.facebookBotRedirection(this, facebookBotTitle, facebookBotType, facebookBotUrl);
        }
        finish();
    }

    @Override
    public void onBackPressed() {

        backPressed = true;
        manageBackButtonClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                manageBackButtonClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by pressing back, so the user must
     * pick OK, which opens the login screen for result under requestCode, or Cancel, which closes
     * the screen for codes 1018 and 1020 and otherwise only closes the dialog.
     */
    public void showLoginDialog(final int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                showLoginActivity(OpenPackWebViewActivity.this, requestCode);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                if (requestCode == 1018 || requestCode == 1020) {

                    finish();
                }
            }
        });

        builder.setMessage(getString(R.string.login_required_msg));

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * The result comes back to this activity, since startActivityForResult is called on this
     * activity; the activity parameter only serves as the intent's context. Errors while starting
     * are only printed.
     */
    private void showLoginActivity(Activity activity, int requestCode) {

        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("isLoginRequired", true);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request is handled here; result codes other than OK and CANCELED are
        // ignored.
        if (requestCode == 1020) {

            if (resultCode == RESULT_CANCELED) {

                finish();
                // The toast is requested after finish() has been called.
                showToast("Login cancel");
            } else if (resultCode == RESULT_OK) {

                // Repeats the appendToken branching of onCreate so that a finished login is
                // resolved the same way a stored token would have been.
                if (appendToken.equalsIgnoreCase("NO")) {

                    addWebViewFragmentForBilling();

                } else if (appendToken.equalsIgnoreCase("REQUIRED")) {

                    // If login reports success but still no token is stored, the screen closes
                    // instead of prompting again.
                    if (TextUtils.isEmpty(SharedPrefrence.getTokenID())) {

                        finish();
                    } else {

                        try {


                            url = appendUri(url, "tokenId", SharedPrefrence.getTokenID());


                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        addWebViewFragmentForBilling();
                    }
                } else if (appendToken.equalsIgnoreCase("OPTIONAL")) {

                    try {
                        url = appendUri(url, "tokenId", SharedPrefrence.getTokenID());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    addWebViewFragmentForBilling();
                } else {

                    addWebViewFragmentForBilling();
                }


            }
        }
    }
}
