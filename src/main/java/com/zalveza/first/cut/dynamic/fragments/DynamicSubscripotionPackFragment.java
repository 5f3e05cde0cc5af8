package com.zalveza.first.cut.dynamic.fragments;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The go-pro pack list, or with a "packId" argument that pack's details. Each page replaces the
 * list (see BaseDynamicFragment.consume).
 */
public class DynamicSubscripotionPackFragment extends BaseDynamicFragment {

    /**
     * The "facebookBot" object {isBotEnable, title, type, url} of the last pack page, or null.
     */
    private static JSONObject facebookBot;

    public static JSONObject botStatusValueOnBackPress() {
        return facebookBot;
    }

    public void refreshPack() {
        refreshData();
    }

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        String packId = getArguments() != null ? getArguments().getString("packId") : null;
        String url = packId == null ? AppSettings.subscribePack(SharedPrefrence.getTokenID(), params, getString(R.string.contry_code))
                : AppSettings.packDetails(getString(R.string.scheme), getString(R.string.AUTHORITY), AppSettings.SERVICE_URL.PACK_DETAILS,
                SharedPrefrence.getTokenID(), language, getString(R.string.contry_code), packId);
        getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url, false, this, this, null, Request.Method.GET, null);
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        super.onResponse(response, request);
        if (response != null) {
            facebookBot = response.optJSONObject("facebookBot");
        }
    }
}
