package com.zalveza.first.cut.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.fragment.RedeemFragment;
import com.zalveza.first.cut.fragment.ShareAndEarnFragment;

/**
 * Hosts the redeem or the share-and-earn page, chosen by the "Navigation" extra.
 */
public class NavigationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if ("REDEEM".equals(getIntent().getStringExtra("Navigation"))) {
            setTitle(R.string.redeem);
            addFragment(new RedeemFragment());
        } else {
            setTitle(R.string.share_and_earn);
            addFragment(new ShareAndEarnFragment());
        }
    }

    public void balance(String balance) {
        getSupportActionBar().setSubtitle(getString(R.string.balance) + " " + balance);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Opened from a link, back leads into the app
        if ("Yes".equalsIgnoreCase(getIntent().getStringExtra("isDeepLink"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
