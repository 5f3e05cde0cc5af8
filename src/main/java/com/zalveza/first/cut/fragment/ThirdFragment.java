/*
 * Like the other tour pages, it supplies only its own layout, the third one; the factory's text
 * argument is neither stored nor passed on.
 */
package com.zalveza.first.cut.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveza.first.cut.R;

/**
 * Tour page 3; like FourFragment with its own layout.
 */
public class ThirdFragment extends FourFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager attaches it to the
        // container.
        return inflater.inflate(R.layout.fragment_tour3, container, false);
    }

    public static ThirdFragment newInstance(String text) {
        return new ThirdFragment();
    }
}
