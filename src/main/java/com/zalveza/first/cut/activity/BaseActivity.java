/*
 * Base for the app's screens: it extends the ad-setup activity and manages fragments in
 * frame_container, a loader, a progress dialog, network changes and permissions. onResume
 * registers a connectivity receiver and marks the app foreground, and onPause undoes both, so
 * changes are forwarded only while the screen is visible and only to a HomeMainFragment.
 * Permission requests first show a PermissionDialog whose buttons call back here. Allowing asks
 * the system; denying builds an all-denied result. Both routes end in onRequestPermissionsResult,
 * which hands results to the current BaseFragment.
 */
package com.zalveza.first.cut.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.dialog.PermissionDialog;
import com.zalveza.first.cut.dynamic.listeners.AllowPermissionDialog;
import com.zalveza.first.cut.dynamic.listeners.CancelPermissionDialog;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.fragment.HomeMainFragment;

import java.util.Arrays;

/**
 * Acts as both dialog listener types, so PermissionDialog's buttons call back into allowPermission
 * and cancelPermission.
 */
public class BaseActivity extends AdBaseActivity implements AllowPermissionDialog, CancelPermissionDialog {

    /**
     * Static, so it is shared by every instance; with several activities the latest onResume or
     * onPause wins, and showFragment picks how to display by it.
     */
    private static boolean isForeground = false;
    public static int showCountInterstitialImageAndVideo = -1;
    @VisibleForTesting
    public ProgressDialog mProgressDialog;
    /**
     * Inflated once in onCreate and attached lazily by showLoader; hideLoader only hides it and
     * never detaches it.
     */
    private ProgressBar mProgressBar;
    NetworkListener networkListener;
    NetworkManager networkManager;
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener myPrefListner;
    /**
     * Static, and reset to false by the onCreate of each subclass instance.
     */
    public static boolean CHOCOLATE_ADS_LOADED = false;
    public static String appReferrerId;

    public static boolean isForeground() {
        return isForeground;
    }

    /**
     * Adds fragment on top in frameId and records a back-stack entry, unless the fragment now in
     * frame_container has the same class; that check always reads frame_container, whatever
     * frameId is. Nothing happens while finishing, and exceptions are printed rather than thrown.
     */
    public void addFragment(BaseFragment fragment, int frameId) {
        try {
            if (!isFinishing()) {
                Fragment appFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if (appFragment == null || !appFragment.getClass().equals(fragment.getClass())) {
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    // Custom animations apply only when both getters return non-zero; the same
                    // pair serves enter/exit and the pop direction.
                    if (getFragmentInAnimation() != 0 && getFragmentOutAnimation() != 0) {
                        transaction.setCustomAnimations(getFragmentInAnimation(), getFragmentOutAnimation(),
                                getFragmentInAnimation(), getFragmentOutAnimation());
                    }
                    // The class name becomes the tag, so the fragment can be found again by
                    // findFragmentByTag with its class name.
                    transaction.add(frameId, fragment, fragment.getClass().getName());
                    transaction.addToBackStack(fragment.getTag());
                    // Allowing state loss lets this run after onSaveInstanceState without
                    // throwing, but the change may be missing if the activity is later restored.
                    transaction.commitAllowingStateLoss();

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, R.id.frame_container);
    }

    /**
     * Same guards as addFragment, but swaps the content without adding a back-stack entry, so this
     * change does not raise the count that onBackPressed reads.
     */
    public void replaceFragment(BaseFragment fragment, int frameId) {
        try {
            if (!isFinishing()) {
                Fragment appFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if (appFragment == null || !appFragment.getClass().equals(fragment.getClass())) {
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    if (getFragmentInAnimation() != 0 && getFragmentOutAnimation() != 0) {
                        transaction.setCustomAnimations(getFragmentInAnimation(), getFragmentOutAnimation(),
                                getFragmentInAnimation(), getFragmentOutAnimation());
                    }

                    transaction.replace(frameId, fragment, fragment.getClass().getName());
                    transaction.commitAllowingStateLoss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Displays fragment with its class name as tag. When not in the foreground it is added through
     * a commit that tolerates state loss; otherwise show commits the transaction itself. Any
     * exception is printed.
     */
    public void showFragment(BaseFragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!isForeground) {
                transaction.add(fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            } else fragment.show(transaction, fragment.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        replaceFragment(fragment, R.id.frame_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands this activity to the AppsFlyer SDK for deep-link and push-notification data on
        // every screen creation.
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        // Inflated without a parent; showLoader adds it to the content the first time.
        mProgressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.progress_layout, null);
        networkListener = new NetworkListener();
        networkManager = NetworkManager.newInstance(this);
        CHOCOLATE_ADS_LOADED = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume; onPause always follows onResume, so the
        // receiver is registered when this runs.
        unregisterReceiver(networkListener);
        isForeground = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity broadcast is sticky, so the current state may be delivered right after
        // registering and onNetworkChange can fire on each resume.
        registerReceiver(networkListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the fragment in frame_container consume Back first. If it declines, the activity
     * finishes when at most one entry is on the back stack and otherwise pops one. If it consumes
     * Back, nothing else happens, and with no fragment there the activity finishes. Example: after
     * two addFragment calls the count is 2, so the first Back pops and the next one finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int pageCount = fm.getBackStackEntryCount();
        log("page count: " + pageCount);
        // The cast expects the frame to hold a BaseFragment or nothing.
        BaseFragment fragment = (BaseFragment) fm.findFragmentById(R.id.frame_container);
        if (fragment != null && !fragment.onHandleBackPress()) {
            if (pageCount <= 1) finish();
            else fm.popBackStack();
        } else {
            if (fragment == null) finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Forwards the state only when the current fragment is a HomeMainFragment, which also receives
     * itself as the second argument.
     */
    protected void onNetworkChange(NetworkInfo.State networkState) {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof HomeMainFragment) {
            fragment.onNetworkChange(networkState, fragment);
        }
    }

    /**
     * Non-static inner class, so it can call the enclosing activity's onNetworkChange. Intents
     * without extras or network info are ignored, and handler exceptions are printed so onReceive
     * does not throw.
     */
    public class NetworkListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (ni != null) {
                    try {
                        onNetworkChange(ni.getState());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void log(String msg) {
    }

    /**
     * Logs at error level only when the app is built debuggable and msg is non-null; a null
     * Throwable logs just the message.
     */
    public void log(String msg, Throwable t) {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (msg != null)
                Log.e("FirstCut", msg, t);
        }
    }

    public void showLoader() {
        // The null-parent check attaches the bar centred over the content only on the first call,
        // so repeated calls never add it twice.
        if (mProgressBar.getParent() == null)
            addContentView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Zero means no custom animation. Subclasses return anim resource ids, and the fragment
     * methods use them only when both are non-zero.
     */
    protected int getFragmentInAnimation() {
        return 0;
    }

    protected int getFragmentOutAnimation() {
        return 0;
    }

    /**
     * True only when every permission is currently granted, stopping at the first one that is not.
     * An empty array gives true, and any exception counts as not permitted.
     */
    public boolean isPermitted(String[] permissions) {
        try {
            for (String permission : permissions) {
                boolean success = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                if (!success) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares results by index, so grantResults must be at least as long as permissions. Example:
     * two permissions with results GRANTED, DENIED return false at index 1. An empty request
     * counts as granted.
     */
    public boolean isPermitted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            boolean success = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!success) {
                return false;
            }
        }
        return true;
    }

    /**
     * The system prompt is not shown directly: the explanatory dialog comes first, and the prompt
     * follows only its allow button.
     */
    public void requestPermissions(int code, String[] permissions, String message) {
        showPermissionDialog(code, permissions, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to a BaseFragment in frame_container when present, otherwise to the default
        // handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment == null || !(fragment instanceof BaseFragment)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The one listener handles both buttons, so it must branch on the button argument it receives.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener listener) {
        if (!isFinishing())
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.allow, listener)
                    .setNegativeButton(R.string.deny, listener)
                    .create()
                    .show();
    }

    protected void showToast(String msg) {
        if (msg != null)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLogs(String tag, String msg) {
        if (msg != null && (tag != null))
            Log.d(tag, msg);
    }

    protected void showLongToast(String msg) {
        if (msg != null)
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showCustomToast(String msg, int duration) {
        if (msg != null && duration > 0)
            Toast.makeText(this, msg, duration).show();
    }

    @Override
    public void allowPermission(int code, String[] permissions) {
        // Skipped while finishing; the system's answer later arrives in onRequestPermissionsResult
        // with the same code.
        if (!isFinishing()) ActivityCompat.requestPermissions(this, permissions, code);
    }

    @Override
    public void cancelPermission(int code, String[] permissions) {
        if (!isFinishing()) {
            // Matches the length of permissions so isPermitted(permissions, grantResults) can
            // index it; two permissions give DENIED, DENIED, which makes that check return false.
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
            // report every permission as denied through the usual callback
            onRequestPermissionsResult(code, permissions, grantResults);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards, so later calls only show it again.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Safe to call before any show or after dismissal, since it acts only on an existing
        // dialog that is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showPermissionDialog(int code, final String[] permissions, String message) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PermissionDialog dialog = PermissionDialog.newInstance(
                getString(R.string.allow), getString(R.string.deny),
                code,
                permissions,
                message);
        dialog.setAllowPermissionDialog(this);
        dialog.setCancelPermissionDialog(this);
        // The empty tag means this dialog cannot be looked up by tag afterwards.
        dialog.show(fragmentManager, "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses a progress dialog left showing, so it is not left up once the screen stops.
        hideProgressDialog();
    }
}
