/*
 * Shows a web page from the URL given in the fragment arguments and sends each navigation through
 * its own routing. onCreateView reads the arguments and wires the back key, then loadWebView
 * installs the WebViewClient and loads the start URL through loadUrl. loadUrl checks each http or
 * https URL for keywords: some finish the host activity with a result, one shows
 * SuccessPackFragment, one starts MyPaymentActivity for a result, one redirects through
 * Utility.facebookBotRedirection, and any other URL loads normally. The loader is shown when a
 * page starts and hidden when it finishes or fails. onActivityResult then decides how the host
 * activity ends after MyPaymentActivity returns.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.payment.MyPaymentActivity;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.Utility;

public class WebViewPackFragment extends BaseFragment {

    /**
     * Inflated root returned from onCreateView; onActivityResult hides it before showing the
     * success dialog or finishing.
     */
    RelativeLayout rootLayout;

    /**
     * Argument key whose value becomes mUrl, the first URL passed to loadUrl.
     */
    public static final String EXTRA_URL = "URL";
    private String mUrl;
    private WebView mWebView;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    private PackageManager packageManager;
    /**
     * These four values come from the arguments. The cancelpayment URL always sends the bot values
     * to Utility.facebookBotRedirection, while a non-OK result from MyPaymentActivity sends them
     * only when isFacebookBotEnable is true.
     */
    private String facebookBotType;
    private String facebookBotUrl;
    private String facebookBotTitle;
    private boolean isFacebookBotEnable;

    /**
     * onActivityResult ignores any result whose request code differs from this one.
     */
    private final int CODA_REQUEST_CODE = 123;  // The request code
    private static final int ERROR_CODE = 13;

    /**
     * onCreateView reads the arguments: EXTRA_URL, "facebookBotType", "facebookBotTitle",
     * "facebookBotUrl" and "isFacebookBotEnable".
     */
    public static WebViewPackFragment newInstance(Bundle bundle) {
        WebViewPackFragment fragment = new WebViewPackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.subs_web_view_layout, null);
        mWebView = (WebView) rootLayout.findViewById(R.id.webview1);

        // With no arguments every field keeps its default, so isFacebookBotEnable stays false.
        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL);
            facebookBotType = getArguments().getString("facebookBotType");
            facebookBotTitle = getArguments().getString("facebookBotTitle");
            facebookBotUrl = getArguments().getString("facebookBotUrl");
            isFacebookBotEnable = getArguments().getBoolean("isFacebookBotEnable", false);
        }

        // The back key steps back through WebView history while there is history; otherwise it
        // returns false so the key reaches the activity.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    consumed = true;
                }
                return consumed;
            }
        });

        progressBar = (ProgressBar) rootLayout.findViewById(R.id.webView_progress);

        // Runs after progressBar is found, so the first onPageStarted can show it.
        loadWebView();

        return rootLayout;
    }

    private Handler handler = new Handler();

    /**
     * When offline it shows the network toast and returns before any client or settings are
     * applied, so nothing loads. Otherwise the start URL also goes through loadUrl, so its
     * keywords are checked just like those of later links.
     */
    private void loadWebView() {
        if (!Network.isConnectedToInternet()) {
            displayErrorDialog(getString(R.string.network_error_connection));
            return;
        } else {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The mailto URL is split by MailTo into an ACTION_SEND intent. If no app can
                    // take it, the error is swallowed and true is still returned. With no
                    // activity, false hands the URL back to the WebView.
                    if (url.startsWith("mailto:")) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return false;
                        }
                        if (activity != null) {
                            MailTo mt = MailTo.parse(url);
                            Intent i = newEmailIntent(activity, mt.getTo(),
                                    mt.getSubject(), mt.getBody(), mt.getCc());
                            try {
                                activity.startActivity(i);
                            } catch (ActivityNotFoundException | NullPointerException e) {
                            }
                            return true;
                        }
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        loadUrl(view, url);
                        return true;
                    } else if (url.startsWith("tel:")) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException | NullPointerException e) {
                            }
                            return true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    showLoader();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    hideLoader();
                }

                // to check if there is network issue
                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // From M on, the newer callback below shows the error and its super call
                    // forwards here, so this one shows it only on older versions.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        showError(errorCode);
                    }
                }

                @TargetApi(android.os.Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    super.onReceivedError(view, req, rerr);
                    Log.d("WebResource error", "");
                    int errorCode = rerr.getErrorCode();
                    showError(errorCode);
                }

            });
        }
        // Applied after the client and before the first load; scripts run, but they cannot open
        // windows without a user gesture.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        //Loading the URL
        loadUrl(mWebView, mUrl);
    }


    /**
     * Matches substrings anywhere in the lowercased URL, query included. The order matters:
     * "thankyoubackerror" contains "thankyouback", which contains "thankyou", so the longest is
     * tested first. For example, ".../ThankYouBackError" finishes with RESULT_CANCELED,
     * ".../thankyouback" finishes with RESULT_OK, and ".../thankyou" shows the success dialog
     * while the activity stays open.
     */
    private void loadUrl(WebView view, String url) {
        if (url.toLowerCase().contains("thankyoubackerror")) {
            view.setVisibility(View.GONE);
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else if (url.toLowerCase().contains("thankyouback")) {
            view.setVisibility(View.GONE);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (url.toLowerCase().contains("thankyou")) {
            view.setVisibility(View.GONE);
            // Not cancelable, so back or an outside touch cannot dismiss it.
            SuccessPackFragment myPaymentFragment = new SuccessPackFragment();
            myPaymentFragment.setCancelable(false);
            myPaymentFragment.show(getActivity().getSupportFragmentManager(), myPaymentFragment.toString());
        } else if (url.toLowerCase().contains("codapayment")) {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with CODA_REQUEST_CODE.
            Intent intent = new Intent(getContext(), MyPaymentActivity.class);
            intent.putExtra("CODADATA", url);
            startActivityForResult(intent, CODA_REQUEST_CODE);
        } else if (url.toLowerCase().contains("cancelpayment")) {
            // This path ignores isFacebookBotEnable, unlike the failure path in onActivityResult.
            Utility.facebookBotRedirection(getContext(), facebookBotTitle, facebookBotType, facebookBotUrl);
            getActivity().finish();
        } else {
            view.loadUrl(url);
        }
    }

    /**
     * Only the listed codes hide the loader and show a toast. Any other code, such as an SSL or
     * unknown error, gets no message here.
     */
    private void showError(int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_AUTHENTICATION:
            case WebViewClient.ERROR_TIMEOUT:
                hideLoader();
                displayErrorDialog(getString(R.string.network_error_connection));
                break;
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_FILE:
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                hideLoader();
                displayErrorDialog(getString(R.string.server_error));
                break;
        }
    }

    /**
     * Shows a long toast, not a dialog.
     */
    private void displayErrorDialog(String msg) {
        MiniMoviesToast.showLongToast(msg, getContext());
    }

    /**
     * Nothing to refresh.
     */
    @Override
    public void updateUi() {

    }

    /**
     * Network changes are not handled here; loadWebView checks connectivity only once.
     */
    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    /**
     * Guarded because the page callbacks can run while progressBar is still unset.
     */
    @Override
    public void showLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The "message/rfc822" type directs the chooser to email apps. EXTRA_EMAIL and EXTRA_CC take
     * arrays, so single addresses are wrapped, and a null cc is stored as null.
     */
    private Intent newEmailIntent(Context context,
                                  String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
        intent.setType("message/rfc822");
        return intent;
    }


    /**
     * Only MyPaymentActivity results are handled. RESULT_OK either finishes with OK or shows the
     * success dialog. Any other code, including a cancel from the back key, may redirect and then
     * finishes with RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The "resultBack" flag is read from the host activity's own launch intent, not
                // from data. When it is true, the caller gets RESULT_OK in the same way as a
                // thankyouback URL.
                if (getActivity().getIntent().getBooleanExtra("resultBack", false)) {
                    rootLayout.setVisibility(View.GONE);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    rootLayout.setVisibility(View.GONE);
                    SuccessPackFragment myPaymentFragment = new SuccessPackFragment();
                    myPaymentFragment.setCancelable(false);
                    myPaymentFragment.show(getActivity().getSupportFragmentManager(), myPaymentFragment.toString());
                }
                String Tag = "Success";
                Log.d(Tag, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            } else {
                if (isFacebookBotEnable) {
                    Utility.facebookBotRedirection(getContext(), facebookBotTitle, facebookBotType, facebookBotUrl);
                }
                rootLayout.setVisibility(View.GONE);
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                String Tag = "Failed";
                Log.d(Tag, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            }

        }
    }
}
