/*
 * Reuses the category screen's toolbar and title, but fills it with a channel-series fragment
 * built from the "ContentId" extra.
 */
package com.zalveza.first.cut.dynamic.activity;

import com.zalveza.first.cut.dynamic.fragments.DynamicChannelSeriesFragment;
import com.zalveza.first.cut.fragment.BaseFragment;

/**
 * A channel page ("ContentId", "TITLE").
 */
public class ChannelActivity extends DynamicCategoryActivity {

    @Override
    protected BaseFragment newFragment() {
        return DynamicChannelSeriesFragment.newInstance(getIntent().getStringExtra("ContentId"));
    }
}
