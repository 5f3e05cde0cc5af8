package com.zalveza.first.cut.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.zalveza.first.cut.R;

/**
 * A screen under its toolbar (R.id.toolbar) with an up button. Opened from a link (extra
 * isDeepLink "Yes"), back leads into the app, as in UpdateUserProfile.
 */
public class ToolbarActivity extends BaseActivity {

    protected void setUpToolbar(CharSequence title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if ("Yes".equalsIgnoreCase(getIntent().getStringExtra("isDeepLink"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
