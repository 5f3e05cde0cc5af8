/*
 * Loads the paged list of series for one channel. The id passed to newInstance is stored under
 * "ContentId" in the arguments and read back in onCreate. Each page request sends it as the
 * "channelId" parameter in a GET URL. No request is made while the id is missing or empty.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

public class DynamicChannelSeriesFragment extends BaseDynamicFragment {

    /**
     * Null when there are no arguments or the key is missing; it is never changed after onCreate.
     */
    private String contentId;

    public static DynamicChannelSeriesFragment newInstance(String contentId) {
        Bundle bundle = new Bundle();
        // Must match the key read in onCreate, or contentId stays null and no page is requested.
        bundle.putString("ContentId", contentId);
        DynamicChannelSeriesFragment fragment = new DynamicChannelSeriesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without a default, a missing key gives null.
            contentId = args.getString("ContentId");
        }
    }

    /**
     * the request will helper to load data
     *
     * @param page    current page
     * @param params  dynamic params
     * @param language preferred language of the content
     */
    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        if (!TextUtils.isEmpty(contentId)) {
            // The caller may pass null; otherwise its own map receives the channelId entry.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("channelId", contentId);
            // The page file is fixed here, unlike the episode fragment, whose path a subclass can
            // override.
            String url = AppSettings.homepageUrl(getString(R.string.scheme),
                    getString(R.string.AUTHORITY), "channelSeries.php",
                    "" + Utility.getVersionCode(getActivity()),
                    SharedPrefrence.getTokenID(),
                    SharedPrefrence.retrieveAdvertisingId(getActivity()), page,
                    params, language, getString(R.string.contry_code));
            getNetworkManager(getActivity())
                    .jsonRequest(DYNAMIC_REQ, url, true,
                            this, this, null, Request.Method.GET, null);
        }
    }
}
