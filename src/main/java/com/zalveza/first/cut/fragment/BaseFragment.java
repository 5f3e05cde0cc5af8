/*
 * Gives the app's dialog-capable fragments lazily created network and image-request managers and a
 * Handler made in onCreate. It also has helpers that forward loader, logging and fragment
 * navigation calls to the BaseActivity host. Volley responses and errors arrive through the
 * listener methods here and may close the loader. onDestroy cancels the requests on this
 * fragment's network manager. Subclasses supply updateUi and updateNetworkChange.
 */
package com.zalveza.first.cut.fragment;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.protocols.ProgressDialogController;

import org.json.JSONObject;

public abstract class BaseFragment extends DialogFragment implements Response.Listener<JSONObject>, Response.ErrorListener, ProgressDialogController {

    private static final int STATUS_UNAUTH = 401;

    private static final int ID_LOGIN = 2000401;

    private NetworkManager mNetworkManager;

    private ImageRequestManager mImageRequestManager;

    private Handler mHandler;
    
    /**
     * The manager is created on the first call with whatever context is passed. Later calls return
     * that instance and ignore their argument.
     */
    public NetworkManager getNetworkManager(Context context) {
        if (mNetworkManager == null) {
            mNetworkManager = NetworkManager.newInstance(context);
        }
        return mNetworkManager;
    }

    /**
     * This uses the same lazy pattern as getNetworkManager: the first context passed is the one
     * the manager is obtained with.
     */
    public ImageRequestManager getImageRequestManager(Context context) {
        if (mImageRequestManager == null) {
            mImageRequestManager = ImageRequestManager.getInstance(context);
        }
        return mImageRequestManager;
    }

    public BaseFragment() {
        // Retaining the instance keeps these fields, including the managers and the Handler,
        // across activity recreation on a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler() binds to the looper of the thread running onCreate, which is the main thread.
        // getHandler returns null until onCreate has run.
        mHandler = new Handler();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public abstract void updateUi();

    public abstract void updateNetworkChange(NetworkInfo.State state);

    @Override
    public void onResponse(JSONObject response, Request<?> request) {
        int identifier = request.getIdentifier();
        // Only a response whose request identifier is 1001 hides the loader; other successful
        // responses leave it showing.
        if (identifier == 1001) {
            hideLoader();
        }
    }

    /**
     * Called when a request fails; hides the loader.
     */
    @Override
    public  void onErrorResponse(VolleyError error) {
        hideLoader();
    }

    protected void showMessage(String message) {
        if (message != null && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onNetworkChange(NetworkInfo.State state, BaseFragment fragment) {
        if (NetworkInfo.State.CONNECTED.equals(state)) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This goes through the lazy getter, so a manager is created here if none existed yet.
        NetworkManager networkManager = getNetworkManager(this.getActivity());
        networkManager.cancelAllRequests();
    }

    @Override
    public void showLoader() {
        ((BaseActivity) getActivity()).showLoader();
    }

    @Override
    public void hideLoader() {
        ((BaseActivity) getActivity()).hideLoader();
    }

    public String getStackName() {
        // This is the fully qualified class name, the same string showChildFragment uses as the
        // tag.
        return getClass().getName();
    }

    public boolean onHandleBackPress() {
        return false;
    }

    protected void log(String message) {
        // These helpers do nothing once the fragment is detached and getActivity returns null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).log(message);
        }
    }

    protected void log(String tag, Throwable throwable) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).log(tag, throwable);
        }
    }

    protected void addFragment(BaseFragment fragment) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).addFragment(fragment);
        }
    }

    protected void replaceFragment(BaseFragment fragment) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).replaceFragment(fragment);
        }
    }

    protected void showFragment(BaseFragment fragment) {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).showFragment(fragment);
        }
    }

    protected void showChildFragment(BaseFragment fragment) {
        if (getActivity()!= null) {
            // The fragment goes into this fragment's child fragment manager, so its lifecycle
            // follows this fragment rather than the activity.
            fragment.show(getChildFragmentManager(), fragment.getClass().getName());
        }
    }

    @Override
    public void dismiss() {
        // Any Exception from either step is caught and dropped, so callers get no signal when
        // dismissal fails.
        try {
            // The dialog is closed directly only while the fragment is visible and added.
            // super.dismiss then removes the fragment itself.
            if (isVisible() && isAdded()) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
            super.dismiss();
        } catch (Exception e) {

        }
    }
}
