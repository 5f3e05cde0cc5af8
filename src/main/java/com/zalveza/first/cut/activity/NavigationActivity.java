package com.zalveza.first.cut.activity;

import android.os.Bundle;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.fragments.DynamicWatchHistoryFragment;
import com.zalveza.first.cut.dynamic.fragments.MyAccountDynamicFragment;
import com.zalveza.first.cut.fragment.RedeemFragment;
import com.zalveza.first.cut.fragment.ShareAndEarnFragment;

/**
 * Hosts the redeem, the transaction history ("TITLE"), the watch history or the share-and-earn
 * page, chosen by the "Navigation" extra.
 */
public class NavigationActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        if ("REDEEM".equals(getIntent().getStringExtra("Navigation"))) {
            setUpToolbar(getString(R.string.redeem));
            addFragment(new RedeemFragment());
        } else if ("TRANSACTION_HISTORY".equals(getIntent().getStringExtra("Navigation"))) {
            setUpToolbar(getIntent().getStringExtra("TITLE"));
            MyAccountDynamicFragment history = new MyAccountDynamicFragment();
            history.setArguments(getIntent().getExtras());
            addFragment(history);
        } else if ("WATCH_HISTORY".equals(getIntent().getStringExtra("Navigation"))) {
            setUpToolbar(getString(R.string.watch_history));
            addFragment(new DynamicWatchHistoryFragment());
        } else {
            setUpToolbar(getString(R.string.share_and_earn));
            addFragment(new ShareAndEarnFragment());
        }
    }

    public void balance(String balance) {
        getSupportActionBar().setSubtitle(getString(R.string.balance) + " " + balance);
    }
}
