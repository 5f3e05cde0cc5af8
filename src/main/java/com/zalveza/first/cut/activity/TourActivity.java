/*
 * Shows a three-page swipeable intro with a dot indicator, then sends the user onward from two
 * buttons. onCreate keeps the launching intent's data Uri in a field so that goToRegister can pass
 * it on to RegisterActivity. Sign-up needs a connection and otherwise only shows a toast. Skip
 * goes to MainActivity, or to DynamicOfflineActivity when offline. Each exit path finishes this
 * activity after starting the next one, so back does not return to the intro, and back itself
 * exits only on a second press within two seconds.
 */
package com.zalveza.first.cut.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.fragment.FirstFragment;
import com.zalveza.first.cut.fragment.FourFragment;
import com.zalveza.first.cut.fragment.SecondFragment;
import com.zalveza.first.cut.fragment.ThirdFragment;
import com.zalveza.first.cut.pager.tabpager.CirclePageIndicator;
import com.zalveza.first.cut.utils.Global;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;

public class TourActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always toasts.
     */
    private long backPressedTime;
    private TextView textView;
    private Button singupButton;
    private String browseAndEarnQueryString;
    private Uri data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        // Kept for goToRegister, which attaches it to the register intent when it is not null.
        data = appLinkIntent.getData();
        setContentView(R.layout.activity_tour);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        indicator.setViewPager(viewPager);
        // A listener is attached only when the layout contains that button; a missing button is
        // skipped without error.
        if (findViewById(R.id.btn_signUp) != null) {
            findViewById(R.id.btn_signUp).setOnClickListener(this);
        }
        if (findViewById(R.id.btn_skip) != null) {
            findViewById(R.id.btn_skip).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View pView) {
        int id = pView.getId();

        switch (id) {
            case R.id.btn_signUp:
                if (Network.isConnectedToInternet()) {
                    goToRegister();
                } else {
                    showToast(getString(R.string.internet_not_avail));
                }
                break;
            case R.id.btn_skip:
                // Skip never blocks: when offline it opens DynamicOfflineActivity instead of
                // MainActivity.
                if (Network.isConnectedToInternet()) {
                    moveToMain();
                } else {
                    gotToOffline();
                }
                break;
        }
    }

    private void gotToOffline() {
        Intent intent = new Intent(this, DynamicOfflineActivity.class);
        intent.putExtra("Title", "Offline");
        startActivity(intent);
        finish();
    }

    private void goToRegister() {
        Intent registerIntent = new Intent();

        // Two flags are written to the app's default preferences before leaving: "updated" as the
        // string "TRUE" and "tc" as boolean true. Each edit uses commit, which writes
        // synchronously, so both are stored before RegisterActivity starts.
        SharedPreferences updatedPrefs = PreferenceManager.getDefaultSharedPreferences(Global.getMyApplicationContext());
        SharedPreferences.Editor updatedEditor = updatedPrefs.edit();
        updatedEditor.putString("updated", "TRUE");
        updatedEditor.commit();

        SharedPreferences tc = PreferenceManager.getDefaultSharedPreferences(Global.getMyApplicationContext());
        SharedPreferences.Editor tcEd = tc.edit();
        tcEd.putBoolean("tc", true);
        tcEd.commit();

        registerIntent.setClass(getApplicationContext(), RegisterActivity.class);
        // An app-link Uri captured in onCreate becomes the register intent's data; without one the
        // intent carries no data.
        if (data != null) {
            registerIntent.setData(data);
        }
        startActivity(registerIntent);
        finish();
    }

    private void moveToMain() {
        Intent mainScreenIntent = new Intent(this, MainActivity.class);
        startActivity(mainScreenIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        long t = System.currentTimeMillis();
        // A press more than 2000 ms after the stored time only records the new time and toasts.
        // For example, presses at 10000 and 11500 ms are 1500 ms apart, so the second finishes the
        // activity; a second press at 12500 would instead toast again and restart the window.
        if (t - backPressedTime > 2000) {
            backPressedTime = t;
            MiniMoviesToast.showShortToast("Press back again to exit", getBaseContext());
        } else {
            finish();
        }
    }

    /**
     * Creates a new fragment for each page position the pager asks for, each given a fixed label
     * string.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;
            switch (pos) {
                case 0:
                    fragment = FirstFragment
                            .newInstance("FirstFragment, Instance 1");
                    break;
                case 1:
                    fragment = SecondFragment
                            .newInstance("SecondFragment, Instance 1");
                    break;
                case 2:
                    fragment = ThirdFragment.newInstance("ThirdFragment, Instance 1");
                    break;
                default:
                    fragment = FourFragment.newInstance("ThirdFragment, Default");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixes the pager at three pages, positions 0 to 2.
            return 3;
        }

    }

}
