/*
 * BaseFragment's UI-update and network-change callbacks are left empty here, so neither has any
 * effect.
 */
package com.zalveza.first.cut.fragment;

import android.net.NetworkInfo;

public class CategoryFragment extends BaseFragment {

    @Override
    public void updateUi() {
    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {
    }
}
