/*
 * Builds and sends a paged GET request for the episodes of one series, and after the base class
 * has handled each response, passes that same response to the hosting ChannelSeriesActivity to
 * update the series header. The series id travels through the fragment arguments: newInstance
 * stores it, onCreate reads it back, and doNetworkRequestForPage adds it to the query parameters.
 * A subclass can point the request at another page file by overriding getSeriesPath.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.ChannelSeriesActivity;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fragment to show episodes of a series
 */

public class DynamicChannelSeriesEpisodeFragment extends BaseDynamicFragment {
    /**
     * Key shared by newInstance, which writes the id, and onCreate, which reads it.
     */
    public static final String EXTRA_SERIES_ID = "SeriesId";
    /**
     * Stays null until onCreate finds arguments; while it is null or empty, no request is sent.
     */
    private String seriesId;

    /**
     * Function to create a new instance of this fragment<br>
     * with the seriesId as extras on it.
     * @param seriesId the series id
     * @return the fragment to return
     */
    public static DynamicChannelSeriesEpisodeFragment newInstance(String seriesId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SERIES_ID, seriesId);
        DynamicChannelSeriesEpisodeFragment fragment = new DynamicChannelSeriesEpisodeFragment();
        // Kept in the arguments bundle, so the id is there again when the framework recreates the
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // The null default leaves seriesId null when the key is absent.
            seriesId = args.getString(EXTRA_SERIES_ID, null);
        }
    }

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> dynamicParams, String language) {
        if(!TextUtils.isEmpty(seriesId)) {
            // A non-null map from the caller is changed in place: it gains the seriesId entry.
            if(dynamicParams == null) {
                dynamicParams = new HashMap<>();
            }
            dynamicParams.put("seriesId", seriesId);
            // The path comes from getSeriesPath, so an override changes only the page file while
            // the seriesId parameter and the other values stay the same.
            String url = AppSettings.homepageUrl(getString(R.string.scheme),
                    getString(R.string.AUTHORITY), getSeriesPath(),
                    "" + Utility.getVersionCode(getActivity()),
                    SharedPrefrence.getTokenID(),
                    SharedPrefrence.retrieveAdvertisingId(getActivity()), page,
                    dynamicParams, language, getString(R.string.contry_code));
            getNetworkManager(getActivity())
                    .jsonRequest(DYNAMIC_REQ, url, true,
                            this, this, null, Request.Method.GET, null);
        }
    }

    /**
     * The series page file; the cast and about tabs name their own.
     */
    protected String getSeriesPath() {
        return "channelSeriesDetail.php";
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        // The cast requires the host to be a ChannelSeriesActivity; any other host throws
        // ClassCastException after the base handling has already run.
        super.onResponse(response, request);
        ((ChannelSeriesActivity)getActivity()).updateSeriesHeaderView(response);
    }
}
