/*
 * Loads pages for one category. onCreate picks the endpoint: category data by default, or the
 * channel-category detail when a "HashMap" argument is present, and a "PATH" argument overrides
 * both. Each page request merges the category params with the page's params and sends a GET built
 * by categoryUrl.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

/**
 * Pages of one category id: a category (home tab or category screen), a channel category (its
 * target params come as "HashMap" and are sent along) or, with another "PATH", a channel list.
 */
public class DynamicCategoryFragment extends BaseDynamicFragment {

    public static final String EXTRA_PATH = "PATH";
    private String categoryId;
    private String path = AppSettings.SERVICE_URL.CATEGORY_DATA;
    private HashMap<String, Object> categoryParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getString("CATEGORY_ID");
            categoryParams = (HashMap<String, Object>) args.getSerializable("HashMap");
            if (categoryParams != null) {
                path = AppSettings.SERVICE_URL.GET_CHANNEL_CATEGORY_DETAIL;
            }
            // This is read after the HashMap check, so an explicit path wins, and the default
            // keeps the chosen path when "PATH" is absent. Example: DynamicChannelListActivity
            // sets PATH to CHANNEL_LIST, so its fragment requests channels.
            path = args.getString(EXTRA_PATH, path);
        }
    }

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        HashMap<String, Object> requestParams = new HashMap<>();
        if (categoryParams != null) {
            // Category params go in first, so a key that also appears in the page params takes the
            // page's value.
            requestParams.putAll(categoryParams);
        }
        if (params != null) {
            requestParams.putAll(params);
        }
        String url = AppSettings.categoryUrl(getString(R.string.scheme), getString(R.string.AUTHORITY), path,
                "" + Utility.getVersionCode(getActivity()), SharedPrefrence.getTokenID(), categoryId,
                "" + page, requestParams, language, getString(R.string.contry_code));
        getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url, true, this, this, null, Request.Method.GET, null);
    }
}
