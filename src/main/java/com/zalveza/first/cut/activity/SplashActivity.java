/*
 * Runs the app's launch screen and decides where the user goes next. It first makes sure
 * phone-state permission has been asked for, then hands off to DeepLinkActivity if the launch
 * intent carries a deep link. Otherwise it makes sure an advertising id is stored, fetching it on
 * a background task and falling back to the Android id, and posts a JSON payload of device and
 * user data to the server's update-version endpoint. The reply is written into shared preferences
 * as settings and flags, while upgrade and login values are kept in fields. When an upgrade is
 * required, the upgrade image is loaded and a non-cancelable dialog is shown; otherwise, and on
 * errors, moveToNext picks the target screen from the stored token and the launch URI, then
 * finishes this activity.
 */
package com.zalveza.first.cut.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.fragment.AppUpgradeFragment;
import com.zalveza.first.cut.monetization.AfCpeTimer;
import com.zalveza.first.cut.services.PromoNetworkHitService;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to Volley as both the success and the error listener of the update request, so
 * every reply or failure of that request ends in onResponse or onErrorResponse, and both lead on
 * to navigation or the upgrade dialog.
 */
public class SplashActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Duration in milliseconds that animateToVisible uses when a caller passes -1.
     */
    private static long LIST_ANIM_OUT_TIME = 400;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Written inside doInBackground on a worker thread and returned from there to onPostExecute;
     * it keeps its earlier value when the lookup fails.
     */
    private String advertId;

    /**
     * URI of the launch intent; when it has path segments, moveToNext routes through
     * handelDeepLink instead of the normal home or tour choice.
     */
    private Uri data;
    private String browseAndEarnQueryString;
    private Intent intent;
    /**
     * Identifier attached to the update request; onResponse only parses replies whose request
     * carries this value.
     */
    private final int ID_APP_UPDATE = 10001;

    /**
     * Built by setNetworkRequestData and read by networkHitForUpgrade, so it must be set before
     * that request is made.
     */
    private JSONObject payloadData;

    private Handler handler;
    private Runnable runnable;

    private boolean isFirstTime = true;

    // Required Permission
    private static final int REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE = 102;

    // App Upgrade
    private boolean isUpgradeRequired;
    /**
     * The upgrade fields are filled from the server reply in onResponse and copied into the
     * dialog's argument bundle by processResponseResult.
     */
    private String upgradeType;
    private String reminderLabel;
    private String upgradeLabel;
    private String upgradeImageUrl;
    /**
     * Sent to the main screen as extras by goToHomeScreen; they stay false when no successful
     * reply arrived, because field defaults are false.
     */
    private boolean isLoginRequired;
    private boolean isLoginSkippable;

    /**
     * The same bounds are used for the image request and for the cache check in load, so the check
     * looks up the entry that the request stored.
     */
    private static final int MAX_WIDTH = 768;
    private static final int MAX_HEIGHT = 1024;

    /**
     * utility method to run animation over views
     */
    @SuppressLint("NewApi")
    public static void animateToVisible(final View view, long time) {
        if (time == -1) {
            time = LIST_ANIM_OUT_TIME;
        }
        // Animators exist only from Honeycomb on; older devices just get the view made visible.
        if (Utility.isNotLowerVersion(Build.VERSION_CODES.HONEYCOMB)) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
            // Animators that are already running are skipped so they are not restarted. For each
            // one started, a delayed post sets the view visible again once the duration has
            // passed, so the view ends visible after the animation.
            for (Animator animator : Utility.getAnimators(view, true)) {
                if (!animator.isRunning()) {
                    animator.setDuration(time).start();
                    (new Handler()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (view != null)
                                view.setVisibility(View.VISIBLE);
                        }
                    }, time);
                }
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_fragment_container);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Kept in a field because onRequestPermissionsResult later passes the same intent to
        // deepLinkAndSplashOperation.
        intent = getIntent();

        String action = intent.getAction();
        data = intent.getData();

        String[] phoneStatePermissions = {Manifest.permission.READ_PHONE_STATE};
        // Without the permission, the rest of the launch flow waits for
        // onRequestPermissionsResult; with it, the flow goes on at once.
        if (!isPermitted(phoneStatePermissions)) {
            requestPermissions(REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE, phoneStatePermissions, getString(R.string.perm_desc_read_phone_state));
        } else {
            deepLinkAndSplashOperation(intent);
        }
    }

    /**
     * A non-empty "deep_link" string extra is parsed into a URI and handed to DeepLinkActivity,
     * and this activity finishes. If no activity can handle it, or there is no such extra or no
     * intent, the normal splash flow runs instead.
     */
    private void deepLinkAndSplashOperation(Intent intent) {

        if (intent != null) {
            String deepLinkUrl = intent.getStringExtra("deep_link");
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                Intent deepLinkIntent = new Intent(SplashActivity.this, DeepLinkActivity.class);
                deepLinkIntent.setData(Uri.parse(deepLinkUrl));
                // While the activity is finishing, neither the deep link nor the splash flow is
                // started.
                if (!isFinishing()) {
                    try {
                        startActivity(deepLinkIntent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        continueWithSplash();
                    }
                }
            } else {
                continueWithSplash();
            }
        } else {
            continueWithSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The splash flow continues whether or not the permission was granted. Only on a grant is
        // the promo service started, because that service is given the telephony device id. On a
        // denial a toast is shown, and setNetworkRequestData later leaves the device id out
        // because it checks the permission again.
        if (isPermitted(permissions, grantResults)) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE:
                    deepLinkAndSplashOperation(intent);
                    hitClickPromoService();
                    break;
            }
        } else {
            Toast.makeText(this, R.string.perm_msg_denied, Toast.LENGTH_SHORT).show();
            deepLinkAndSplashOperation(intent);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts PromoNetworkHitService with the intent built below; it is called only after the
     * phone-state permission has been granted.
     */
    private void hitClickPromoService() {
        startService(makeIntentForClickPromoService());
    }

    @NonNull
    private Intent makeIntentForClickPromoService() {
        // Extras dId, cId and rId carry the device id, the Firebase token and the stored referral;
        // the first two are empty strings, not null, when unavailable.
        Intent intent = new Intent(SplashActivity.this, PromoNetworkHitService.class);
        intent.putExtra("dId", getDeviceID());
        intent.putExtra("cId", getFireBaseId());
        intent.putExtra("rId", SharedPrefrence.getReferralBy());
        return intent;
    }

    /**
     * Reads the telephony device id and passes it to AppsFlyer. A non-empty id is also stored in
     * preferences; a null one is returned as an empty string, so callers do not receive null.
     */
    private String getDeviceID() {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonyManager.getDeviceId();
        AppsFlyerLib.getInstance().setImeiData(deviceId);
        if (deviceId != null && !deviceId.isEmpty()) {
            SharedPrefrence.storeDeviceId(deviceId, SplashActivity.this);
        } else {
            deviceId = "";
        }
        return deviceId;
    }

    private String getFireBaseId() {
        // The instance token can be null or empty before registration finishes; either case
        // becomes an empty string.
        String firebaseId = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(firebaseId)) {
            firebaseId = "";
        }
        return firebaseId;
    }

    /**
     * Reports the app version name and code through the tracking helper and Firebase Analytics,
     * then contacts the server when online, or goes straight to moveToNext when offline.
     */
    private void continueWithSplash() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            EventTrackerHelper.getInstance().trackAppVersion(pInfo.versionName, pInfo.versionCode);
            EventTrackerHelper.getInstance().trackAppVersionFirebase(pInfo.versionName, pInfo.versionCode, mFirebaseAnalytics);
            if (Network.isConnectedToInternet()) {
                setNetworkRequestData();
            } else {
                // Go to next page
                moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs in two passes when no advertising id is stored yet. The first pass starts the fetch and
     * returns; onPostExecute stores an id and calls this method again, and the second pass builds
     * and sends the payload.
     */
    private void setNetworkRequestData() {

        String email = null;
        String deviceId = null;
        // Without a stored advertising id, fetch it first; the request is built once it arrives
        if (SharedPrefrence.retrieveAdvertisingId(this).isEmpty()) {
            getAdvertisementId();
            return;
        } else {
            // Topic subscription happens only while the stored first-time flag is set; this method
            // does not change that flag.
            if (SharedPrefrence.getIsFirstTime()) {
                fireBaseSubscription();
            }
        }
        int versionCode = Utility.getVersionCode(this);
        try {

            JSONObject payload = new JSONObject();


            String[] permissions = {android.Manifest.permission.GET_ACCOUNTS};
            // The account email is read only when GET_ACCOUNTS is granted; otherwise email stays
            // null.
            if (isPermitted(permissions)) {
                email = Utility.getUserPrimaryEmail(this);
            }

            if (isPermitted(new String[]{android.Manifest.permission.READ_PHONE_STATE}))
                deviceId = getDeviceID();


            // JSONObject.put with a null value removes the key, so without the matching
            // permissions the payload simply has no email or deviceId entry.
            payload.put("email", email);
            payload.put("deviceId", deviceId);
            payload.put("tokenId", SharedPrefrence.getTokenID());
            payload.put("versionCode", Utility.getVersionCode(this));
            payload.put("gId", SharedPrefrence.retrieveAdvertisingId(this));
            payload.put("lang", SharedPrefrence.getPreferLanguage(this));
            payload.put("sessionId", SharedPrefrence.getSessionId());
            payload.put("countryCode", getString(R.string.contry_code));
            payload.put("rId", SharedPrefrence.getReferralBy());
            payload.put("ntwType", Network.isWifiOrMobile(this));
            // Boolean flag telling the server whether the package with the given name can be
            // opened on this device.
            payload.put("isPaytm", Utility.existAppForOpen(this, "net.one97.paytm"));
            payloadData = payload;
            networkHitForUpgrade();

        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Picks the messaging topic from the version name. For example, "2.3dev" subscribes to dev,
     * "2.3" subscribes to news, and a failed package lookup also falls back to news.
     */
    private void fireBaseSubscription() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Dev builds subscribe to the dev topic, all others to news
            if (!TextUtils.isEmpty(pInfo.versionName) && pInfo.versionName.endsWith("dev")) {
                FirebaseMessaging.getInstance().subscribeToTopic("dev");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("news");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FirebaseMessaging.getInstance().subscribeToTopic("news");
        }
    }


    /**
     * network to hit upgrade.
     */
    private void networkHitForUpgrade() {
        // The progress bar stays visible until moveToNext or a successful upgrade-image load hides
        // it.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        // Posts payloadData to the update-version path under the base URL string resource. The
        // reply comes back to this activity's listeners tagged with ID_APP_UPDATE.
        NetworkManager.newInstance(this).jsonRequest(ID_APP_UPDATE, getString(R.string.BASE_URL) + "~portal/billing/updateversion.php", false, this, this, null, Request.Method.POST, payloadData);
    }

    /**
     * Routing order: a launch URI with path segments goes to handelDeepLink first. Otherwise a
     * stored non-empty token leads to the home screen. Without a token, the tour screen opens when
     * its stored flag is set, and the home screen opens when it is not. Offline cases go through
     * goToOfflineScreen, and any exception falls back to home or offline based on connectivity.
     */
    public void moveToNext() {
        // Returns early when the activity is already finishing, so no second screen is started.
        if (isFinishing()) {
            finish();
            return;
        }

        try {
            if (isFinishing()) {
                finish();
            }
            findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
            // For example, a URI whose path is /video/55 has segments "video" and "55" and is
            // handled as a deep link.
            if (data != null && !data.getPathSegments().isEmpty()) {
                handelDeepLink();
                return;
            }
            // A null or empty stored token counts as not logged in.
            if (SharedPrefrence.getTokenID() != null && !SharedPrefrence.getTokenID().isEmpty()) {
                if (!SharedPrefrence.getTokenID().isEmpty()) {
                    if (Network.isConnectedToInternet()) {
                        goToHomeScreen();
                    } else {
                        goToOfflineScreen();

                    }
                }


            } else {
                if (SharedPrefrence.retrieveIsTourScreenShowing(SplashActivity.this)) {
                    goToTourScreen();
                } else {
                    if (Network.isConnectedToInternet()) {
                        goToHomeScreen();
                    } else {
                        goToOfflineScreen();

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Network.isConnectedToInternet()) {
                goToHomeScreen();
            } else {
                goToOfflineScreen();
            }
        }

    }

    /**
     * Delegates to goToHomeScreen, so the offline route opens the same main screen.
     */
    private void goToOfflineScreen() {
        goToHomeScreen();

    }

    /**
     * Opens MainActivity with the two login flags from the server reply. The activity finishes
     * even when starting the screen threw, because those exceptions are swallowed.
     */
    private void goToHomeScreen() {
        Intent intentMain = new Intent(SplashActivity.this, MainActivity.class);
        try {
            intentMain.putExtra("isLoginRequired", isLoginRequired);
            intentMain.putExtra("isLoginSkippable", isLoginSkippable);
            startActivity(intentMain);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }
        finish();

    }

    /**
     * Opens the tour screen and finishes, even when starting the screen threw.
     */
    private void goToTourScreen() {
        Intent intentMain = new Intent(SplashActivity.this, TourActivity.class);
        try {
            startActivity(intentMain);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }
        finish();

    }

    /**
     * An appRef query parameter, if present, is copied into appReferrerId. With a stored token,
     * the first path segment, compared case-insensitively, selects the screen. For example,
     * /video/55/r9 opens the player with ContentId 55 and ReferralId r9, and /Category/7 opens the
     * main screen with CategoryId 7. Without a token, the tour screen is opened with the same URI.
     */
    private void handelDeepLink() {

        browseAndEarnQueryString = data.getQueryParameter("appRef");
        if (browseAndEarnQueryString != null) {
            appReferrerId = browseAndEarnQueryString;
        }
        if (SharedPrefrence.getTokenID() != null && !SharedPrefrence.getTokenID().equalsIgnoreCase("")) {
            List<String> params = new ArrayList<String>();
            params = data.getPathSegments();

            if (params != null && (params.size() > 0)) {
                if (params.get(0).toString().equalsIgnoreCase("video")) {
                    Intent intentMain = new Intent(SplashActivity.this, DynamicVideoPlayerActivity.class);
                    intentMain.putExtra("Title", "Online");
                    intentMain.putExtra("ContentId", params.get(1).toString());
                    // The third segment is optional and, when present, becomes the referral id.
                    if (params.size() > 2) {
                        intentMain.putExtra("ReferralId", params.get(2).toString());
                    }
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();

                } else if (params.get(0).toString().equalsIgnoreCase("Category")) {
                    Intent intentMain = new Intent(SplashActivity.this, MainActivity.class);
                    intentMain.putExtra("CategoryId", params.get(1).toString());
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();

                } else if (params.get(0).toString().equalsIgnoreCase("Playlist")) {
                    Intent intentMain = new Intent(SplashActivity.this, PlayListDataActivity.class);
                    intentMain.putExtra("Title", "Playlist");
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();
                } else if (params.get(0).toString().equalsIgnoreCase("WatchLater")) {
                    Intent intentMain = new Intent(SplashActivity.this, ShowPlaylistVideoActivity.class);
                    intentMain.putExtra("Title", "Watch later");
                    intentMain.putExtra("PlaylistId", "0");
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();
                } else if (params.get(0).toString().equalsIgnoreCase("UpdateProfile")) {
                    Intent intentMain = new Intent(SplashActivity.this, UpdateUserProfile.class);
                    intentMain.putExtra("Title", "Update Profile");
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();
                } else if (params.get(0).toString().equalsIgnoreCase("redeem")) {

                    Intent intentMain = new Intent(SplashActivity.this, NavigationActivity.class);
                    intentMain.putExtra("Navigation", "REDEEM");
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();
                } else if (params.get(0).toString().equalsIgnoreCase("shareandearn")) {

                    Intent intentMain = new Intent(SplashActivity.this, NavigationActivity.class);
                    intentMain.putExtra("Navigation", "SHARE_AND_EARN");
                    intentMain.putExtra("isDeepLink", "Yes");
                    startActivity(intentMain);
                    finish();

                } else if (params.get(0).toString().equalsIgnoreCase("rateus")) {
                    // Opens the store page for rating and then finishes the splash without opening
                    // another app screen.
                    rateApp();
                    finish();
                } else if (params.contains("browseAndEarn")) {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    if (params.size() == 2) {
                        mainIntent.putExtra("CategoryId", params.get(0).toString());
                        mainIntent.putExtra("browseAndEarn", params.get(1).toString());
                        mainIntent.putExtra("isDeepLink", "Yes");
                        startActivity(mainIntent);
                        finish();
                    } else
                        goToHomeScreen();

                } else {
                    goToHomeScreen();
                }
            }
        } else if ((SharedPrefrence.getTokenID() == null) || SharedPrefrence.getTokenID().equalsIgnoreCase("")) {
            Intent intentMain = new Intent(SplashActivity.this, TourActivity.class);
            intentMain.setData(data);
            startActivity(intentMain);
            finish();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        moveToNext();

    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        // The whole reply is handed to AfCpeTimer under the "data" key before the identifier
        // check, so this happens for every reply that reaches this method.
        new AfCpeTimer(this).savePreferences(response, "data");
        if (isFinishing()) {
            finish();
        }

        if (request.getIdentifier() == ID_APP_UPDATE) {
            try {
                // getBoolean throws JSONException when "success" is missing or not boolean, and
                // the catch below then moves on. A false value also moves on without reading data.
                if (response.getBoolean("success")) {

                    JSONObject data = response.getJSONObject("data");

                    isLoginRequired = data.optBoolean("isLoginRequired", false);
                    isLoginSkippable = data.optBoolean("isLoginSkippable", false);

                    // Most keys below are guarded by has(), so a key missing from the reply leaves
                    // the previously stored preference unchanged.
                    if (data.has("sessionId")) {
                        SharedPrefrence.saveSessionId(data.optString("sessionId"));
                    }

                    if (data.has("isAppUpgradeRequired")) {
                        isUpgradeRequired = data.getBoolean("isAppUpgradeRequired");
                    }
                    if (data.has("upgradeType")) {
                        upgradeType = data.optString("upgradeType");
                    }
                    if (data.has("isTourScreen")) {
                        SharedPrefrence.storeIsTourScreenShowing(data.optBoolean("isTourScreen"), SplashActivity.this);
                    }

                    if (data.has("ampiri_largeNAd")) {
                        SharedPrefrence.storeIsLNatAdVisible(data.optBoolean("ampiri_largeNAd"));
                    }

                    saveAdMobAppId(data);

                    if (data.has("ampiri_mediumNAd")) {
                        SharedPrefrence.storeIsMNatAdVisible(data.optBoolean("ampiri_mediumNAd"));
                    }

                    if (data.has("ampiri_largeNAdPos")) {
                        SharedPrefrence.storeIntvlCountofLNatAd(data.optInt("ampiri_largeNAdPos"));
                    }

                    if (data.has("ampiri_mediumNAdPosV2")) {
                        SharedPrefrence.storeIntvlCountofMNatAd(data.optInt("ampiri_mediumNAdPosV2"));
                    }

                    if (data.has("facebook_backInst")) {
                        SharedPrefrence.storeIsInstBackVisible(data.optBoolean("facebook_backInst"));
                    }

                    if (data.has("unity_videoAd")) {
                        SharedPrefrence.storeIsPlayerVideoAdVisible(data.optBoolean("unity_videoAd"));
                    }
                    if (data.has("ampiri_videoInstPos")) {
                        SharedPrefrence.storeIntvlCountofInterstitial(data.optInt("ampiri_videoInstPos"));
                    }
                    if (data.has("ampiri_banner")) {
                        SharedPrefrence.storeIsBanner(data.optBoolean("ampiri_banner"));
                    }

                    if (data.has("ampiri_banner_player_footer")) {
                        SharedPrefrence.storeIsBannerPlayerFooter(data.optBoolean("ampiri_banner_player_footer"), getBaseContext());
                    }
                    if (data.has("isBrowseAndEarn")) {
                        SharedPrefrence.storeIsBrowseAndEarn(data.optBoolean("isBrowseAndEarn"), SplashActivity.this);
                    }
                    // These two are written on every successful reply; a missing key stores 0,
                    // replacing any earlier value.
                    SharedPrefrence.setVideoAdStartAt(this, data.optLong("VIDEO_AD_START_AT", 0));
                    SharedPrefrence.setVideoAdInterval(this, data.optLong("VIDEO_AD_INTERVAL", 0));

                    // getInt and getBoolean throw when the value has the wrong type. The reply is
                    // then abandoned for moveToNext, but preferences saved above this point stay
                    // saved.
                    if (data.has("cpBannerAdDivider")) {
                        SharedPrefrence.saveCPCountDivider(data.getInt("cpBannerAdDivider"));
                    }
                    if (data.has("isCrossPromotion")) {
                        SharedPrefrence.saveIsCrossPromotionVisible(data.getBoolean("isCrossPromotion"));
                    }

                    if (data.has("isHomeBalance")) {
                        SharedPrefrence.storeIsHomeBalance(data.optBoolean("isHomeBalance", false), SplashActivity.this);
                    }

                    if (data.has("isYume")) {
                        SharedPrefrence.storeIsPreRollYUME(data.optBoolean("isYume", true), SplashActivity.this);
                    }
                    if (data.has("enableProDialog")) {
                        SharedPrefrence.storeEnableProDialog(data.optBoolean("enableProDialog", true), SplashActivity.this);
                    }
                    if (data.has("enableUserSpentTime")) {
                        SharedPrefrence.storeEnablePlayerLogging(data.optBoolean("enableUserSpentTime", true), SplashActivity.this);
                    }
                    if (data.has("totalPoints")) {
                        SharedPrefrence.setBalance(SplashActivity.this, data.optInt("totalPoints", 0));
                    }
                    if (data.has("userType")) {
                        SharedPrefrence.setUSerType(SplashActivity.this, data.optString("userType", "free"));
                    }
                    if (data.has("timeCheckCPR")) {
                        SharedPrefrence.storeTimeForAppBrowse(data.optLong("timeCheckCPR", -1), SplashActivity.this);
                    }
                    // The token is saved only when it is non-empty, so an empty token in the reply
                    // does not clear a stored login.
                    if (!TextUtils.isEmpty(data.optString("tokenId"))) {
                        SharedPrefrence.saveTokenID(data.optString("tokenId", ""));
                    }
                    if (data.has("referralId")) {
                        SharedPrefrence.saveReferral(data.optString("referralId"));
                    }
                    if (data.has("ageVerificationMsg")) {
                        SharedPrefrence.storeAgeVerificationMsg(data.optString("ageVerificationMsg", ""), SplashActivity.this);
                    }
                    if (data.has("isFirebaseLogin")) {
                        SharedPrefrence.storeIsFirebaseLogin(this, data.optBoolean("isFirebaseLogin", true));
                    }
                    if (data.has("topBannerChoice")) {
                        SharedPrefrence.saveTopBannerAdChoice(data.optString("topBannerChoice", ""), this);
                    }
                    if (data.has("bottomBannerChoice")) {
                        SharedPrefrence.saveBottomBannerAdChoice(data.optString("bottomBannerChoice", ""), this);
                    }
                    if (data.has("nativeAdChoice")) {
                        SharedPrefrence.saveNativeAdChoice(data.optString("nativeAdChoice", ""), this);
                    }
                    if (data.has("interstitialAdChoice")) {
                        SharedPrefrence.saveInterstitialAdChoice(data.optString("interstitialAdChoice", ""), this);
                    }
                    if (data.has("topBannerFacebook")) {
                        SharedPrefrence.saveTopBannerAdUnitFacebook(data.optString("topBannerFacebook", ""), this);
                    }
                    if (data.has("bottomBannerFacebook")) {
                        SharedPrefrence.saveBottomBannerAdUnitFacebook(data.optString("bottomBannerFacebook", ""), this);
                    }
                    if (data.has("topBannerDfp")) {
                        SharedPrefrence.saveTopBannerAdUnitDfp(data.optString("topBannerDfp", ""), this);
                    }
                    if (data.has("topBannerMobFox")) {
                        SharedPrefrence.saveTopBannerAdUnitMobFox(data.optString("topBannerMobFox", ""), this);
                    }
                    if (data.has("bottomBannerDfp")) {
                        SharedPrefrence.saveBottomBannerAdUnitDfp(data.optString("bottomBannerDfp", ""), this);
                    }
                    if (data.has("bottomBannerMobFox")) {
                        SharedPrefrence.saveBottomBannerAdUnitMobFox(data.optString("bottomBannerMobFox", ""), this);
                    }
                    if (data.has("backInterstitialDfp")) {
                        SharedPrefrence.saveBackInterstitialAdUnitDfp(data.optString("backInterstitialDfp", ""), this);
                    }
                    if (data.has("backInterstitialFacebook")) {
                        SharedPrefrence.saveBackInterstitialAdUnitFacebook(data.optString("backInterstitialFacebook", ""), this);
                    }
                    if (data.has("intervalGoPro")) {
                        SharedPrefrence.saveProDialogShowTimeServer(data.optLong("intervalGoPro", 0), this);
                    }
                    if (data.has("isChocolateEnable")) {
                        SharedPrefrence.saveIsChocolate(data.optBoolean("isChocolateEnable", false), this);
                    }
                    // The three values below are passed to the upgrade dialog through
                    // processResponseResult.
                    if (data.has("reminderLabel")) {
                        reminderLabel = data.optString("reminderLabel");
                    }
                    if (data.has("updateLabel")) {
                        upgradeLabel = data.getString("updateLabel");
                    }
                    if (data.has("upgradeImage")) {
                        upgradeImageUrl = data.getString("upgradeImage");
                    }
                    // With an upgrade required, the dialog waits for its image to load; otherwise
                    // routing goes on at once.
                    if (isUpgradeRequired) {
                        load(this);
                    } else {
                        moveToNext();
                    }

                } else {
                    moveToNext();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                moveToNext();
            }
        }

    }


    public void load(Context context) {

        // Requests the upgrade image, bounded by MAX_WIDTH and MAX_HEIGHT, through the shared
        // image loader. Routing is then driven by the listener: the dialog appears only on a
        // callback where the image is cached, and a load error skips the dialog and goes to
        // moveToNext.
        final ImageLoader imageLoader = ImageRequestManager.getInstance(context).getImageLoader();
        final String imageUrl = upgradeImageUrl;
        imageLoader.get(
                imageUrl, new ImageLoader.ImageListener() {

                    @Override
                    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {

                        // The upgrade dialog is only shown once its image is in the cache
                        if (imageLoader.isCached(imageUrl, MAX_WIDTH, MAX_HEIGHT)) {
                            findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                            processResponseResult();

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        moveToNext();
                    }
                }, MAX_WIDTH, MAX_HEIGHT);
    }

    /**
     * Shows AppUpgradeFragment with the update type, both labels and the image URL under the key_
     * bundle keys. Back or outside taps cannot dismiss it, so the splash waits until
     * updateNowEvent or remindLaterEvent is called.
     */
    private void processResponseResult() {
        if (isUpgradeRequired) {
            AppUpgradeFragment dialogFragment = new AppUpgradeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_update_type", upgradeType);
            bundle.putString("key_reminder_label", reminderLabel);
            bundle.putString("key_updated_label", upgradeLabel);
            bundle.putString("key_update_image", upgradeImageUrl);
            dialogFragment.setArguments(bundle);
            showFragment(dialogFragment);

            dialogFragment.setCancelable(false);

        } else {
            moveToNext();
        }
    }

    /**
     * Public exit used for the update choice: it opens the store listing and ends the splash
     * without routing into the app.
     */
    public void updateNowEvent() {
        redirectToPlaystore();
        finish();
    }

    /**
     * Public exit used for the remind-later choice: it continues with the usual routing.
     */
    public void remindLaterEvent() {
        moveToNext();
    }

    /**
     * The store app's launch intent is used as a presence check. When present, the market scheme
     * link is opened; otherwise the web listing is opened in a viewer.
     */
    private void redirectToPlaystore() {
        Intent storeLink = getPackageManager().getLaunchIntentForPackage("com.android.vending");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        if (storeLink != null) {
            marketIntent.setData(Uri.parse("market://details?id=com.zalveza.first.cut&hl=en"));
            startActivity(marketIntent);
        } else {
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en"));
            startActivity(marketIntent);
        }
    }


    /**
     * Uses the same store-or-web choice as redirectToPlaystore, for the rateus deep link.
     */
    private void rateApp() {
        Intent storeLink = getPackageManager().getLaunchIntentForPackage("com.android.vending");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        if (storeLink != null) {
            marketIntent.setData(Uri.parse("market://details?id=com.zalveza.first.cut&hl=en"));
            startActivity(marketIntent);
        } else {
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en"));
            startActivity(marketIntent);
        }
    }



    /**
     * The Play services advertising-id lookup blocks, so it runs on a background task.
     * onPostExecute runs on the main thread, stores an id and calls setNetworkRequestData again.
     */
    private void getAdvertisementId() {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] arg0) {

                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this);
                } catch (IOException e) {
                    // Unrecoverable error connecting to Google Play services (e.g.,
                    // the old version of the service doesn't support getting AdvertisingId).
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Google Play services is not available entirely.
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the lookup failed, adInfo is null and the resulting NullPointerException is
                // caught. advertId then keeps its earlier value, which is null on first use, and
                // TextUtils.isEmpty treats that as empty in onPostExecute.
                try {
                    advertId = adInfo.getId();
                    boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return advertId;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (!TextUtils.isEmpty((String) result)) {
                    SharedPrefrence.storeAdvertisingId((String) result, SplashActivity.this);

                    setNetworkRequestData();

                } else {
                    // Fall back to the Android id when no advertising id is available
                    String androidId = Settings.Secure.getString(getBaseContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // The Android id is also handed to AppsFlyer and stored as the advertising id,
                    // so the next pass of setNetworkRequestData proceeds instead of starting
                    // another fetch.
                    AppsFlyerLib.getInstance().setAndroidIdData(androidId);
                    SharedPrefrence.storeAdvertisingId(androidId, SplashActivity.this);
                    setNetworkRequestData();
                }
            }


        }.execute(new Void[0]);


    }
}
