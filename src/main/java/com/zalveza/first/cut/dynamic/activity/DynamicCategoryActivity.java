/*
 * Sets up a list screen. onCreate inflates the layout, installs the toolbar as the action bar with
 * an up arrow, titles it from getScreenTitle and then places the fragment from newFragment.
 * Subclasses change the screen by overriding those two hooks. The up arrow is routed to
 * onBackPressed, so it behaves like the back key.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.dynamic.fragments.DynamicCategoryFragment;
import com.zalveza.first.cut.fragment.BaseFragment;

/**
 * A category ("CATEGORY_ID", "TITLE", and "HashMap" for a channel category) in one page list under
 * a toolbar. The other list screens are this screen with another fragment.
 */
public class DynamicCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getScreenTitle());
        replaceFragment(newFragment());
    }

    protected String getScreenTitle() {
        return getIntent().getStringExtra("TITLE");
    }

    protected BaseFragment newFragment() {
        DynamicCategoryFragment fragment = new DynamicCategoryFragment();
        // Passing the whole extras bundle lets a subclass add extras to the intent before calling
        // this, as the channel list does with its path.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
