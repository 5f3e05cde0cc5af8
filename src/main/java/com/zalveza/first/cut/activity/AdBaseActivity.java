/*
 * Base activity that sets up the Mobile Ads SDK from an app id kept in private shared preferences,
 * and offers static helpers for building an ad request and an MD5 hex digest. saveAdMobAppId
 * writes the id, from a JSON object or a plain string. onCreate in every subclass except
 * SplashActivity reads it back, so it takes effect on screens created after it is saved.
 */
package com.zalveza.first.cut.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class AdBaseActivity extends AppCompatActivity {
    public static final String PREF_NAME_AD_MOB = "AdMob";
    public static final String KEY_AD_MOB_APP_ID = "AdMob_App_Id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity is skipped, so initialization waits for a later screen; an id that was
        // never saved, or is empty, also skips it.
        if (!(this instanceof SplashActivity)) {
            String adMobId = getAdMobSharedPref().getString(KEY_AD_MOB_APP_ID, null);
            if (!TextUtils.isEmpty(adMobId)) {
                MobileAds.initialize(this, adMobId);
            }
        }
    }

    public void saveAdMobAppId(JSONObject settings) {
        // A missing key yields null, and putting null removes the stored id, so the next onCreate
        // skips initialization.
        saveAdMobAppId(settings.optString(KEY_AD_MOB_APP_ID, null));
    }

    public void saveAdMobAppId(String adMobAppId) {
        // apply writes to disk asynchronously, but the new value is visible to getString right
        // away.
        getAdMobSharedPref().edit().putString(KEY_AD_MOB_APP_ID, adMobAppId).apply();
    }

    private SharedPreferences getAdMobSharedPref() {
        return getSharedPreferences(PREF_NAME_AD_MOB, Context.MODE_PRIVATE);
    }

    public static AdRequest getAdRequest(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built with default settings; this line only logs whether the current
        // device counts as a test device.
        boolean isTestDevice = adRequest.isTestDevice(context);
        Log.d("AdRequest", "isTestDevice: " + isTestDevice);
        return adRequest;
    }

    /**
     * Hashes s in the platform-default encoding and returns 32 lowercase hex characters, or an
     * empty string if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking undoes sign extension: a byte of -1 becomes 255 and prints as ff, not
                // ffffffff; 10 prints as a and the loop pads it to 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

}
