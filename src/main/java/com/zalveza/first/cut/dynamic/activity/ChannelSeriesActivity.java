/*
 * Shows one series as a pager of three tabs, with a header of title, subtitle, banner image and
 * star rating. onCreate reads the content id from the launching intent and finishes at once if it
 * is missing or empty; otherwise it builds the toolbar, tints the rating bar and attaches the
 * pager and tabs. The inner adapter builds each tab's fragment from the shared contentId field.
 * The public updateSeriesHeaderView fills the header from JSON and needs the layout that onCreate
 * sets. The back key and the toolbar's up button both go through goBack.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.fragments.BaseDynamicFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicChannelSeriesAboutFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicChannelSeriesCastFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicChannelSeriesEpisodeFragment;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class ChannelSeriesActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private RatingBar ratingBar;
    private ActionBar supportActionBar;
    public static final String EXTRA_HASH_MAP = "HashMap";
    public static final String EXTRA_CONTENT_ID = "ContentId";
    /**
     * Stays null when the extra is absent or is not a HashMap.
     */
    private HashMap<String, Object> stringObjectHashMap;
    /**
     * Read by the pager adapter, so every tab fragment is created for this same id.
     */
    private String contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(EXTRA_HASH_MAP);
            // The instanceof test also fails for null, so a missing extra or another Serializable
            // type is skipped instead of throwing; the generic cast itself is unchecked.
            if (serializable instanceof HashMap)
                stringObjectHashMap = (HashMap<String, Object>) serializable;

            contentId = bundle.getString(EXTRA_CONTENT_ID, null);

            // finish() does not end onCreate, so the else branch is what keeps the layout from
            // being built when there is no id.
            if (TextUtils.isEmpty(contentId))
                finish();
            else {
                setContentView(R.layout.activity_channel_series);
                // use the layout's toolbar as the action bar
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                supportActionBar = getSupportActionBar();
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);

                // tint the rating bar layers
                ratingBar = (RatingBar) findViewById(R.id.ratingBar);
                // Assumes a LayerDrawable with at least three layers in the usual RatingBar order:
                // layer 0 is the background, 1 the secondary progress and 2 the filled stars.
                // SRC_ATOP keeps each star's shape and alpha but replaces its colour.
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.base_color), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.rating_bar_primary), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.rating_bar_primary), PorterDuff.Mode.SRC_ATOP);

                // Get the ViewPager and set it's PagerAdapter so that it can display items
                viewPager = (ViewPager) findViewById(R.id.viewpager);
                SeriesTabsPagerAdapter tabsPagerAdapter = new SeriesTabsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
                viewPager.setAdapter(tabsPagerAdapter);
                // With three pages and a limit of three, all tab fragments stay attached, so
                // switching tabs never rebuilds one.
                viewPager.setOffscreenPageLimit(tabsPagerAdapter.getCount());

                // Give the TabLayout the ViewPager
                TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
                tabLayout.setupWithViewPager(viewPager);
            }
        } else
            finish();
    }

    /**
     * Nothing changes if there is no "meta" object. optString yields an empty string for a missing
     * key, so a missing title or subtitle clears that text view.
     */
    public void updateSeriesHeaderView(JSONObject jsonObject) {
        JSONObject metaObject = jsonObject.optJSONObject("meta");
        if (metaObject != null) {
            TextView toolTitle = (TextView) findViewById(R.id.tool_title);
            toolTitle.setText(metaObject.optString("title"));
            TextView toolSubTitle = (TextView) findViewById(R.id.tool_sub_title);
            toolSubTitle.setText(metaObject.optString("subtitle1"));
            NetworkImageViewPlus backDrop = (NetworkImageViewPlus) findViewById(R.id.backdrop);
            backDrop.setImageUrl(metaObject.optString("bannerUrl"), ImageRequestManager.getInstance(this).getImageLoader());
            String rating = metaObject.optString("rating");
            if (!TextUtils.isEmpty(rating)) {
                try {
                    RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
                    // For example, "4.5" shows four and a half stars. "n/a" throws
                    // NumberFormatException, whose trace is printed while the previous rating
                    // stays.
                    ratingBar.setRating(Float.parseFloat(rating));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // return to the first tab before leaving the activity
    private void goBack() {
        // From tab 2, the first back press scrolls smoothly to tab 0, and only a second press runs
        // the default back behaviour.
        if (viewPager.getCurrentItem() == 0)
            super.onBackPressed();
        else
            viewPager.setCurrentItem(0, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // After goBack the call still reaches super, whose result is returned.
            goBack();
        } else if (id == R.id.action_settings) {
            // The settings item is reported as handled but does nothing here.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class SeriesTabsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the length of tabTitles and the cases in getItem, or titles and fragments
         * fall out of step.
         */
        final int tabCount = 3;
        private String tabTitles[];
        private Context context;

        public SeriesTabsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // getString here is the enclosing activity's method, so the titles are resolved once,
            // when the adapter is built in onCreate.
            tabTitles = new String[]{
                    getString(R.string._episode_tab),
                    getString(R.string._cast_tab),
                    getString(R.string._about_tab)};
            this.context = context;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 returns null, but the pager only asks for positions
            // below getCount().
            BaseDynamicFragment baseDynamicFragment = null;

            switch (position) {
                case 0:
                    baseDynamicFragment = DynamicChannelSeriesEpisodeFragment.newInstance(contentId);
                    break;
                case 1:
                    baseDynamicFragment = DynamicChannelSeriesCastFragment.newInstance(contentId);
                    break;
                case 2:
                    baseDynamicFragment = DynamicChannelSeriesAboutFragment.newInstance(contentId);
                    break;
            }

            return baseDynamicFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

}
