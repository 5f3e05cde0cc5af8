package com.zalveza.first.cut.dynamic.fragments;

import android.os.Bundle;

/**
 * The cast tab of a series: the episode page with another page file.
 */
public class DynamicChannelSeriesCastFragment extends DynamicChannelSeriesEpisodeFragment {

    public static DynamicChannelSeriesCastFragment newInstance(String seriesId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SERIES_ID, seriesId);
        DynamicChannelSeriesCastFragment fragment = new DynamicChannelSeriesCastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getSeriesPath() {
        return "channelSeriesCast.php";
    }
}
