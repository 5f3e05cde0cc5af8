/*
 * Takes a key and device id from the starting intent, Base64-encodes both on the IntentService
 * worker thread, and posts them as JSON with the preferred language and a country code to the
 * promo conversion URL.
 */
package com.zalveza.first.cut.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Request;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoNetworkHitWithKeyService extends IntentService {

    /**
     * The system builds a service through a no-argument constructor; the string names the worker
     * thread.
     */
    public PromoNetworkHitWithKeyService() {
        super("PromoNetworkHitWithKeyService");
    }

    public PromoNetworkHitWithKeyService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String deviceId = intent.getStringExtra("dId");
        String key = intent.getStringExtra("key");

        // The hit is only sent when both key and device id are present
        if(!TextUtils.isEmpty(key)){
            // Base64.DEFAULT adds a trailing newline, so "ab" is sent as "YWI=\n".
            key = Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
            if(!TextUtils.isEmpty(deviceId)){
                deviceId = Base64.encodeToString(deviceId.getBytes(), Base64.DEFAULT);
                networkHitForPromoConversion(key, deviceId);
            }
        }

    }

    /**
     * Both arguments arrive already encoded by onHandleIntent.
     */
    private void networkHitForPromoConversion(String encodedKey, String deviceId) {

        NetworkManager networkManager = NetworkManager.newInstance(this);
        JSONObject object = new JSONObject();
        try {
            object.put("dId", deviceId);
            object.put("key", encodedKey);
            object.put("lang", SharedPrefrence.getPreferLanguage(this));
            object.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkManager.jsonRequest(2, AppSettings.SERVICE_URL.PROMO_CONVERSION,
                false, null, null, null, Request.Method.POST, object);

    }
}
