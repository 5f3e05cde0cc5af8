/*
 * Loads the user's watch history page by page. Each request sends a GET URL and also a JSON
 * payload holding the token and the current page number.
 */
package com.zalveza.first.cut.dynamic.fragments;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is created to load the list of the dynamic user watch history
 */
public class DynamicWatchHistoryFragment extends BaseDynamicFragment {

    /**
     * Replaced on every request, so it always matches the most recent page asked for.
     */
    private JSONObject jsonPayload;

    /**
     * this method-helpler to create JSON Object
     *
     * @param pageNumber current page number
     * @return Json Object
     */
    private JSONObject makePayload(int pageNumber) {
        // If put throws, the exception is only printed and the returned object may be missing
        // fields.
        JSONObject payload = new JSONObject();
        try {
            payload.put("tokenId",
                    SharedPrefrence.getTokenID());
            payload.put("currentPage",
                    pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public void doNetworkRequestForPage(int page,
                                        HashMap<String, Object> params,
                                        String language) {
        // Rebuilt for each page so that currentPage matches the page in the URL.
        jsonPayload = makePayload(page);
        String url = AppSettings.watchHistoryUrl(
                getString(R.string.scheme),
                getString(R.string.AUTHORITY),
                "dynamic_watch_history.php",
                "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(),
                "" + page, params, language, getString(R.string.contry_code));
        // Unlike the other dynamic fragments, this request passes a payload as the last argument
        // instead of null.
        getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ,
                url, false, this, this, null, Request.Method.GET, jsonPayload);
    }
}
