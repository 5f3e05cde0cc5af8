/*
 * Adds the channel-list path to the intent before the base class copies the extras into the
 * category fragment, so the fragment requests channels instead of category data.
 */
package com.zalveza.first.cut.dynamic.activity;

import com.zalveza.first.cut.dynamic.fragments.DynamicCategoryFragment;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.utils.AppSettings;

/**
 * The channels of a category ("CATEGORY_ID", "TITLE").
 */
public class DynamicChannelListActivity extends DynamicCategoryActivity {

    @Override
    protected BaseFragment newFragment() {
        getIntent().putExtra(DynamicCategoryFragment.EXTRA_PATH, AppSettings.SERVICE_URL.CHANNEL_LIST);
        return super.newFragment();
    }
}
