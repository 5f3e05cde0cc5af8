/*
 * Shows the lucky-users fragment inside the category screen; getIntent builds the launching intent
 * with the title under "TITLE", the key the base class reads for the toolbar.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.fragments.DynamicLuckyUsersFragment;
import com.zalveza.first.cut.fragment.BaseFragment;

/**
 * The list of lucky winners.
 */
public class DynamicLuckyUsersActivity extends DynamicCategoryActivity {

    public static Intent getIntent(Context context, String title) {
        Intent intent = new Intent(context, DynamicLuckyUsersActivity.class);
        intent.putExtra("TITLE", title);
        return intent;
    }

    @Override
    protected BaseFragment newFragment() {
        return DynamicLuckyUsersFragment.newInstance();
    }
}
