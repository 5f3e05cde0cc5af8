/*
 * Fetches auto-suggest results for the key passed under "SEARCH_KEY", following the search
 * fragment's pattern: onCreate reads and tracks the key, and refreshSearch reads it again and
 * reloads. It differs in two ways: the loader is hidden as soon as the request is sent, and a
 * network error only clears the loading flag.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class DynamicSearchSuggestionFragment extends BaseDynamicFragment{

    /**
     * this will helps for instance
     */
    private static DynamicSearchSuggestionFragment dynamicSearchSuggestionFragment;

    /**
     * hold the search key
     */
    private String searchKey;

    /**
     * static method for dynamic search
     *
     * @return dynamic search to calling class
     */
    public static DynamicSearchSuggestionFragment getInstance() {
        // Always returns a new instance and overwrites the static field.
        dynamicSearchSuggestionFragment = new DynamicSearchSuggestionFragment();
        return dynamicSearchSuggestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().
                    getString("SEARCH_KEY");
        }
        // Tracked only once, at creation; keys read by refreshSearch are not tracked.
        if (searchKey != null) {
            EventTrackerHelper.getInstance().
                    trackSearchKey(searchKey);
        }
    }

    /**
     * helps to refresh the search key
     */
    public void refreshSearch() {
        if (getArguments() != null) {
            searchKey = getArguments().
                    getString("SEARCH_KEY");
        }

        // With a null key no reload happens.
        if (searchKey != null) {
            refreshData();
        }
    }



    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        // Same parameters as the full search, with a different page file.
        String url = AppSettings.searchUrl(
                getString(R.string.scheme),
                getString(R.string.AUTHORITY),
                "dynamic_autosuggest_search.php",
                "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(), searchKey,
                "" + page, params, language, getString(R.string.contry_code));
        if (searchKey != null) {
            getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ,
                    url, false, this, this, null, Request.Method.GET, null);
        }
        // Runs whether or not a request went out, so no loader stays visible while suggestions
        // load or when the key is null.
        hideLoader();
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        // Only delegates, so it behaves the same as not overriding.
        super.onResponse(response, request);
    }

    /**
     * Network errors show nothing here, and the base error handling is not called; paging is
     * allowed again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        isLoading = false;
    }

}
