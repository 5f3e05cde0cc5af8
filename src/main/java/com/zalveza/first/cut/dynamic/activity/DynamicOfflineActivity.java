/*
 * Shows the offline fragment in the category screen and reads the toolbar title from the "Title"
 * extra rather than "TITLE", so launchers must use that key.
 */
package com.zalveza.first.cut.dynamic.activity;

import com.zalveza.first.cut.dynamic.fragments.DynamicOfflineFragment;
import com.zalveza.first.cut.fragment.BaseFragment;

/**
 * The downloaded videos ("Title").
 */
public class DynamicOfflineActivity extends DynamicCategoryActivity {

    @Override
    protected String getScreenTitle() {
        return getIntent().getStringExtra("Title");
    }

    @Override
    protected BaseFragment newFragment() {
        return new DynamicOfflineFragment();
    }
}
