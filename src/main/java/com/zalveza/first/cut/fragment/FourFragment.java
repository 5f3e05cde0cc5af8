/*
 * Inflates the fourth tour page layout and does nothing more. newInstance builds it with an empty
 * argument bundle, and its two update callbacks are empty.
 */
package com.zalveza.first.cut.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveza.first.cut.R;

/**
 *
 * init ui page four for desc
 */
public class FourFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour4, container, false);
    }

    public static FourFragment newInstance(String text) {
        FourFragment f = new FourFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

}
