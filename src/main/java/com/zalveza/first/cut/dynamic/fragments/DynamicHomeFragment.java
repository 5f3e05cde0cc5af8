package com.zalveza.first.cut.dynamic.fragments;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class DynamicHomeFragment extends BaseDynamicFragment {

    /**
     * the request will helper to load data
     *
     * @param page page number to query on home api
     * @param params custom parameters for API
     * @param language preferred language of the content
     */
    @Override
    public void doNetworkRequestForPage(int page, HashMap<String,
            Object> params, String language) {
        // There is no guard here, unlike the channel fragments: params is passed on exactly as
        // received, null included.
        String url = AppSettings.homepageUrl(
                getString(R.string.scheme), getString(R.string.AUTHORITY),
                "dynamic_homepage_get.php",
                "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(),
                SharedPrefrence.retrieveAdvertisingId(getActivity()), page,
                params,language, getString(R.string.contry_code));
        getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url,
                true, this,
                this, null, Request.Method.GET, null);
    }

    /**
     * Adds nothing beyond the base response handling.
     */
    @Override
    public void onResponse(JSONObject response, Request request) {
        super.onResponse(response, request);
    }

}
