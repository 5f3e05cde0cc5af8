/*
 * Hosts PopularFragment in the category screen and hands it the intent extras as arguments. The
 * fragment asks the server for each page of popular and recommended videos and leaves the reply to
 * BaseDynamicFragment.
 */
package com.zalveza.first.cut.dynamic.activity;

import com.android.volley.Request;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.fragments.BaseDynamicFragment;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

/**
 * The "see more" list of popular or recommended videos ("CATEGORY_ID", "TITLE").
 */
public class DynamicRecommendedPopularActivity extends DynamicCategoryActivity {

    @Override
    protected BaseFragment newFragment() {
        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    public static class PopularFragment extends BaseDynamicFragment {

        @Override
        public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
            // The URL combines the app's scheme, authority and version code, the stored token and
            // advertising id, the "CATEGORY_ID" argument, the page number, extra params, language
            // and country code.
            String url = AppSettings.popularAndRecommendedUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                    AppSettings.SERVICE_URL.POPULAR_RECOMMENDED, "" + Utility.getVersionCode(getActivity()),
                    SharedPrefrence.getTokenID(), getArguments().getString("CATEGORY_ID"),
                    SharedPrefrence.retrieveAdvertisingId(getActivity()), "" + page, params, language,
                    getString(R.string.contry_code));
            // The fragment is both listener and error listener, so the reply reaches
            // BaseDynamicFragment's handlers under request code DYNAMIC_REQ.
            getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url, true, this, this, null, Request.Method.GET, null);
        }
    }
}
