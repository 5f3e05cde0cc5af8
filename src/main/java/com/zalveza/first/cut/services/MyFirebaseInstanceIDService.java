/*
 * Reacts to a new FCM token by saving it and starting PromoNetworkHitService with the device id,
 * the token and the stored referral id as the extras dId, cId and rId. The device id is read from
 * the phone once and then served from shared preferences.
 */
package com.zalveza.first.cut.services;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    private static final String TAG = "MyFirebaseIIDService";

    @Override public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPrefrence.saveFcmToken(refreshedToken);
        startClickPromoService(refreshedToken);
    }

    private void startClickPromoService(String refreshedToken) {
        Log.d(TAG, "startClickPromoService() called with: " + "token = [" + refreshedToken + "]");
        hitClickPromoService();
    }

    private void hitClickPromoService() {
        startService(makeIntentForClickPromoService());
    }

    @NonNull private Intent makeIntentForClickPromoService() {
        Intent intent = new Intent(this, PromoNetworkHitService.class);
        intent.putExtra("dId", getDeviceID()/* device id */);
        // The token is read again here; a null token becomes an empty string, which makes
        // PromoNetworkHitService stop before sending.
        intent.putExtra("cId", getFireBaseId()/*content id -> FCM token*/);
        intent.putExtra("rId", SharedPrefrence.getReferralBy()/* referral id */);
        return intent;
    }

    private String getDeviceID()
    {
        String deviceId;
        // An empty stored id triggers a phone lookup; otherwise the cached id is returned
        // unchanged.
        if (TextUtils.isEmpty(SharedPrefrence.retrieveDeviceId(this))) {
            deviceId = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
                AppsFlyerLib.getInstance().setImeiData(deviceId);
            } catch (SecurityException e) {
                e.printStackTrace();
                return deviceId;
            } catch (Exception ignored) {
                return deviceId;
            }
            SharedPrefrence.storeDeviceId(deviceId, this);
        }else{
            deviceId = SharedPrefrence.retrieveDeviceId(this);
        }
        return deviceId;
    }

    private String getFireBaseId(){
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if(TextUtils.isEmpty(fcmToken)){
            fcmToken = "";
        }
        return fcmToken;
    }
}
