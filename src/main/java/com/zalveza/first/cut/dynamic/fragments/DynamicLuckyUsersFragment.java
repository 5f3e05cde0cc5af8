/*
 * Shows the list of lucky winners in its own layout, fetched with a GET request built by a
 * separate URL helper.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.HashMap;

public class DynamicLuckyUsersFragment extends BaseDynamicFragment {

    /**
     * Needs no arguments, so there is no bundle to set.
     */
    public static DynamicLuckyUsersFragment newInstance() {
        return new DynamicLuckyUsersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout parameters, and the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_dynamic_lucky_users, container, false);
    }

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        // The page and params are not part of this URL, so every page asks for the same list. Only
        // the token, language and country code vary.
        String url = AppSettings.luckyUsersUrl(
                getString(R.string.scheme), getString(R.string.AUTHORITY),
                "luckywinnerlist.php", SharedPrefrence.getTokenID(),
                language, getString(R.string.contry_code));
        // Sends the same request shape as the other dynamic fragments: the DYNAMIC_REQ tag, this
        // fragment as both callbacks, and no body.
        getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url,
                true, this,
                this, null, Request.Method.GET, null);
    }
}
