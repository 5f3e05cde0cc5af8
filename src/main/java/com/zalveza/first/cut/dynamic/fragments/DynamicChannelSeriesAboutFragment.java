package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;

/**
 * The about tab of a series: the episode page with another page file.
 */
public class DynamicChannelSeriesAboutFragment extends DynamicChannelSeriesEpisodeFragment {

    public static DynamicChannelSeriesAboutFragment newInstance(String seriesId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SERIES_ID, seriesId);
        DynamicChannelSeriesAboutFragment fragment = new DynamicChannelSeriesAboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getSeriesPath() {
        return "channelSeriesAboutus.php";
    }
}
