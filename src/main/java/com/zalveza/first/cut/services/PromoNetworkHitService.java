/*
 * Sends the promotion click report only once. onHandleIntent requires non-empty cId, dId and rId
 * extras, Base64-encodes each, and posts them with the preferred language and country code to the
 * PROMO_CLICK endpoint. A successful response sets a stored flag that turns later intents into
 * no-ops, and it stores the returned timer status. When that status is 0, the key service is
 * started with the validation key that MyFirebaseMessagingService stored earlier, which covers a
 * promotion message that arrived before the status allowed it.
 */
package com.zalveza.first.cut.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Service that reports a promotion click to the server and, when the returned
 *  timer status allows it, starts the key validation hit.
 * */
public class PromoNetworkHitService extends IntentService implements Response.ErrorListener
        , Response.Listener<JSONObject> {

    private static final int ID_POST_REQ = 1;

    public PromoNetworkHitService() {
        super("DownloadListenerService");
    }

    public PromoNetworkHitService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String contentId = intent.getStringExtra("cId");
        String deviceId = intent.getStringExtra("dId");
        String refId = intent.getStringExtra("rId");

        // the click is reported once; the flag is set when the server took it
        if (SharedPrefrence.retrieveCpiPromoNetworkHit(this)) {
            return;
        }

        // Any empty value stops the report before a network call is made; the checks run refId,
        // then contentId, then deviceId.
        if ( TextUtils.isEmpty(refId) ){
            return;
        }else{
            // Base64.DEFAULT wraps lines and ends the output with a newline, so "abc" is sent as
            // YWJj followed by a newline; the bytes use the platform default charset.
            refId = Base64.encodeToString(refId.getBytes(), Base64.DEFAULT);
        }

        if( TextUtils.isEmpty(contentId) ) {
            return;
        }else{
            contentId = Base64.encodeToString(contentId.getBytes(), Base64.DEFAULT);
        }

        if ( TextUtils.isEmpty(deviceId) ) {
            return;
        }else{
            deviceId = Base64.encodeToString(deviceId.getBytes(), Base64.DEFAULT);
        }
        networkHitForPromoClick(contentId, deviceId, refId);
    }

    private void networkHitForPromoClick(String contentId, String deviceId, String refId) {

        NetworkManager networkManager = NetworkManager.newInstance(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dId", deviceId);
            jsonObject.put("cId", contentId);
            jsonObject.put("rId", refId);
            jsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
            jsonObject.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        networkManager.jsonRequest(ID_POST_REQ, AppSettings.SERVICE_URL.PROMO_CLICK, false, this, this, null
                , Request.Method.POST, jsonObject);
    }


    /**
     * Errors are only logged; the sent flag stays unset, so the next intent retries the report.
     */
    @Override public void onErrorResponse(VolleyError volleyError) {
        Log.i("CPIP_ROMO_FIRST_HIT", "error");
    }

    @Override public void onResponse(JSONObject response, Request request) {
        // Only the click request's response is handled; a success flag that is false or absent
        // changes nothing.
        if (request.getIdentifier() == ID_POST_REQ) {
            if (response.optBoolean("success")) {
                SharedPrefrence.storeCpiPromoNetworkHit(true, this);

                try {
                    if (response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        // A missing timer_status is stored as 0, which then starts the key
                        // service; for example, data {} leads to a key request.
                        SharedPrefrence.storeTimerStatus(dataObj.optInt("timer_status", 0), this);
                        if (SharedPrefrence.retrieveTimerStatus(this) != -1 &&  SharedPrefrence
                                .retrieveTimerStatus(this) == 0) {
                            String key = SharedPrefrence.retrievePromovalidationKey(this);
                            startService(makeIntentForPromoKeyService(this, key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the same extras as the messaging service: the stored device id, not encoded, plus the
     * key.
     */
    @NonNull private Intent makeIntentForPromoKeyService(Context context, String promoKey) {
        Intent intent = new Intent(context, PromoNetworkHitWithKeyService.class);
        intent.putExtra("dId",  SharedPrefrence.retrieveDeviceId(context)/* device id */);
        intent.putExtra("key", promoKey);
        return intent;
    }
}
