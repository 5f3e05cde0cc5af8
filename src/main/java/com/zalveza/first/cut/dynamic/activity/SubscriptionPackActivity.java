/*
 * Shows a DynamicSubscripotionPackFragment in frame_container, with the launching intent's extras
 * as its arguments, and reports this screen as viewed to Firebase App Indexing from onStart to
 * onStop. The back key and the up button both read the bot status through a static method of the
 * fragment and may call Utility.facebookBotRedirection before finishing. Any cancelled result
 * closes the screen, and a successful one with a stored token rebuilds or refreshes the pack.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.dynamic.fragments.DynamicSubscripotionPackFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPackActivity extends BaseActivity {

    private ActionBar supportActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_pack);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setTitle(R.string.action_go_pro);
        addPackFragment();
    }

    /**
     * Reads the keys "isBotEnable", "title", "type" and "url" from the status object. If a key is
     * missing, the JSONException is printed and the screen still finishes.
     */
    private void manageBackButtonClick() {

        if (DynamicSubscripotionPackFragment.botStatusValueOnBackPress() != null) {

            JSONObject facebookBotStatus = DynamicSubscripotionPackFragment.botStatusValueOnBackPress();

            try {

                boolean isBotEnable = facebookBotStatus.getBoolean("isBotEnable");
                if (isBotEnable) {
                    Utility.facebookBotRedirection(this, (String) facebookBotStatus.get("title"), (String) facebookBotStatus.get("type"), (String) facebookBotStatus.get("url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {

        manageBackButtonClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                manageBackButtonClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each call builds a new Action with the same name and address, so the start and end calls
     * pass equal values.
     */
    public Action getIndexApiAction() {
        return Actions.newView("SubscriptionPack", "http://[ENTER-YOUR-URL-HERE]");
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    @Override
    public void onStop() {
        // Ends the indexing action before the base class stops.
        FirebaseUserActions.getInstance().end(getIndexApiAction());

        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the login handling in OpenPackWebViewActivity, the request code is not checked,
        // so a cancelled result from any request closes this screen.
        if (resultCode == RESULT_CANCELED) {

            finish();
        } else if (resultCode == RESULT_OK) {

            // A successful result with no stored token leaves the current fragment as it is.
            if (!TextUtils.isEmpty(SharedPrefrence.getTokenID())) {

                addPackFragment();
            }

        }
    }


    /**
     * Reuses an existing pack fragment by calling refreshPack on it. It builds a new one from the
     * intent extras only when the container is empty or holds another fragment type, so repeated
     * calls do not stack pack fragments.
     */
    private void addPackFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment == null) {

            DynamicSubscripotionPackFragment packFragment = new DynamicSubscripotionPackFragment();
            packFragment.setArguments(getIntent().getExtras());
            replaceFragment(packFragment);
        } else if (fragment instanceof DynamicSubscripotionPackFragment) {

            ((DynamicSubscripotionPackFragment) fragment).refreshPack();
        } else {

            DynamicSubscripotionPackFragment packFragment = new DynamicSubscripotionPackFragment();
            packFragment.setArguments(getIntent().getExtras());
            replaceFragment(packFragment);
        }
    }

}
