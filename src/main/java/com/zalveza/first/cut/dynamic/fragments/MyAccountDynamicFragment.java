package com.zalveza.first.cut.dynamic.fragments;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;

/**
 * The "my account" tab: the account page (profile, points, user type, purchases and the
 * subscription rows) as the server sends it.
 */
public class MyAccountDynamicFragment extends BaseDynamicFragment {

    @Override
    public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
        String url = AppSettings.homepageUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                AppSettings.SERVICE_URL.GET_SUBSCRIPTION_PROFILE, "" + Utility.getVersionCode(getActivity()),
                SharedPrefrence.getTokenID(), SharedPrefrence.retrieveAdvertisingId(getActivity()), page,
                params, language, getString(R.string.contry_code));
        getNetworkManager(getActivity()).jsonRequest(999, url, false, this, this, null, 0, null);
    }
}
