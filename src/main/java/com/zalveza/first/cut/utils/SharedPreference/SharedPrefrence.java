/*
 * Maps each app setting to one key in a single private preferences file, through typed getters and
 * setters that do nothing beyond the read or write. Every accessor reaches the file through
 * prefs(), so all of them need Global's context set first. Each setter opens its own editor and
 * applies it straight away: readers see the new value at once from memory, while the disk write
 * finishes in the background. Getters fall back to fixed defaults when a key is absent, mostly "",
 * false, 0 or -1, with a few that default to true or "free".
 */
package com.zalveza.first.cut.utils.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalveza.first.cut.utils.Global;

/**
 * All app settings and user data live in the "MiniMovies" file, opened through the application
 * context, so a passed Context only names the caller. MainActivity listens for
 * PREF_SAVED_USER_TYPE, the dynamic pages for PREF_SAVED_LANGUAGE, and the drawer header for any
 * change.
 */
public final class SharedPrefrence {
    /**
     * Changing the file name starts from an empty file, so every getter would fall back to its
     * default.
     */
    private static final String PREF_NAME = "MiniMovies";
    /**
     * Private, so code elsewhere can only name this key by its literal text, which is what a
     * change listener receives; altering the string changes what those listeners must match.
     */
    private static final String PREF_SAVED_USER_TYPE = "PREF_SAVED_USER_TYPE";
    private static final String PREF_SAVED_LANGUAGE = "PREF_SAVED_LANGUAGE";

    /**
     * Only static members; the private constructor blocks instances.
     */
    private SharedPrefrence() {
    }

    /**
     * Called for every read and write; the platform caches the preferences object per file name,
     * so repeated calls do not reload the file. A null Global context throws NullPointerException
     * here.
     */
    private static SharedPreferences prefs() {
        return Global.getMyApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // apply updates the in-memory map before returning and writes to disk later without
        // reporting failure. Each helper call is a separate edit, so a registered change listener
        // is called once per put, even when several settings change together.
        prefs().edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void putInt(String key, int value) {
        // Ints and longs have separate helpers because reading a key with a different type than it
        // was stored with throws ClassCastException; totalPoints must stay an int and timeCheckCPR
        // a long.
        prefs().edit().putInt(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static String getString(String key) {
        // Missing keys read as "", and so do keys saved as null, because putString with a null
        // value removes the entry: saveTokenID(null) makes getTokenID return "", not null.
        return prefs().getString(key, "");
    }

    public static String getTokenID() {
        return getString("tokenId");
    }

    public static void saveTokenID(String tokenId) {
        putString("tokenId", tokenId);
    }

    public static String getTokenIDTemp() {
        // Kept under its own key, tmpTokenId, so saving it never touches tokenId; moving a value
        // between the two is up to callers.
        return getString("tmpTokenId");
    }

    public static void saveTokenIDTemp(String tmpTokenId) {
        putString("tmpTokenId", tmpTokenId);
    }

    public static String getUserName() {
        return getString("userName");
    }

    public static void saveUserName(String userName) {
        putString("userName", userName);
    }

    /**
     * Holds the user's mobile number (user id), shown under the name in the drawer.
     */
    public static String getUserEmail() {
        return getString("userEmail");
    }

    public static void saveUserEmail(String userEmail) {
        // Stored as given; nothing here checks the string's form.
        putString("userEmail", userEmail);
    }

    /**
     * "free" until a type is stored; storing null removes the stored type.
     */
    public static String getUserType(Context context) {
        // Reads through prefs() directly rather than getString, because this key's default is
        // "free" rather than "".
        return prefs().getString(PREF_SAVED_USER_TYPE, "free");
    }

    public static void setUSerType(Context context, String userType) {
        putString(PREF_SAVED_USER_TYPE, userType);
    }

    public static int getBalance(Context context) {
        // 0 when nothing is stored, the same as a stored zero, so this getter cannot tell the two
        // apart.
        return prefs().getInt("totalPoints", 0);
    }

    /** A stored balance is marked changed, so the main screen asks the server for it on its next resume. */
    public static void setBalance(Context context, int totalPoints) {
        // Two separate applies, so listeners see totalPoints and then isBalanceChanged as two
        // changes. The flag is set even when the new total equals the old one: storing 50 over 50
        // still marks the balance changed.
        putInt("totalPoints", totalPoints);
        storeIsBalanceChanged(true);
    }

    /**
     * The user's own referral code, put into share links.
     */
    public static String getReferral() {
        return getString("referralId");
    }

    public static void saveReferral(String referralId) {
        putString("referralId", referralId);
    }

    /**
     * The id of whoever referred this install. Nothing in the app stores it, so it stays "".
     */
    public static String getReferralBy() {
        return getString("referredBy");
    }

    public static String getSessionId() {
        return getString("sessionId");
    }

    public static void saveSessionId(String sessionId) {
        putString("sessionId", sessionId);
    }

    public static String getFcmToken() {
        return getString("fcmToken");
    }

    public static void saveFcmToken(String fcmToken) {
        putString("fcmToken", fcmToken);
    }

    public static boolean getIsFirstTime() {
        // Defaults to true, so a fresh install reads as a first run until saveIsFirstTime(false)
        // is stored.
        return prefs().getBoolean("isFirstTime", true);
    }

    public static void saveIsFirstTime(boolean isFirstTime) {
        putBoolean("isFirstTime", isFirstTime);
    }

    public static boolean getIsFirebaseLogin(Context context) {
        // Also true when never stored, like isFirstTime.
        return prefs().getBoolean("isFirebaseLogin", true);
    }

    public static void storeIsFirebaseLogin(Context context, boolean isFirebaseLogin) {
        putBoolean("isFirebaseLogin", isFirebaseLogin);
    }

    public static String getPreferLanguage(Context context) {
        // "" until a language is stored; no locale default is substituted.
        return getString(PREF_SAVED_LANGUAGE);
    }

    public static void setPreferLanguage(Context context, String language) {
        putString(PREF_SAVED_LANGUAGE, language);
    }

    public static void storeCurrency(String currency) {
        putString("currency", currency);
    }

    public static String retrieveAdvertisingId(Context context) {
        return getString("advertisingId");
    }

    public static void storeAdvertisingId(String advertisingId, Context context) {
        putString("advertisingId", advertisingId);
    }

    public static String retrieveDeviceId(Context context) {
        return getString("deviceId");
    }

    public static void storeDeviceId(String deviceId, Context context) {
        putString("deviceId", deviceId);
    }

    public static String retrievePromovalidationKey(Context context) {
        return getString("promoValidationKey");
    }

    public static void storePromoValidationKey(String key, Context context) {
        putString("promoValidationKey", key);
    }

    public static int retrieveTimerStatus(Context context) {
        // -1 when nothing is stored, so a stored -1 reads the same as none.
        return prefs().getInt("timer_status", -1);
    }

    public static void storeTimerStatus(int timerStatus, Context context) {
        putInt("timer_status", timerStatus);
    }

    public static boolean retrieveCpiPromoNetworkHit(Context context) {
        return prefs().getBoolean("cpiPromoNetworkHit", false);
    }

    public static void storeCpiPromoNetworkHit(boolean isHit, Context context) {
        putBoolean("cpiPromoNetworkHit", isHit);
    }

    public static long retrieveTimeForAppBrowse(Context context) {
        // -1 when unset; it is stored through putLong, so any other writer of timeCheckCPR must
        // also write a long.
        return prefs().getLong("timeCheckCPR", -1);
    }

    public static void storeTimeForAppBrowse(long time, Context context) {
        putLong("timeCheckCPR", time);
    }

    public static boolean retrieveIsTourScreenShowing(Context context) {
        return prefs().getBoolean("isTourScreen", false);
    }

    public static void storeIsTourScreenShowing(boolean isTourScreen, Context context) {
        putBoolean("isTourScreen", isTourScreen);
    }

    public static boolean retrieveIsHomeBalance(Context context) {
        return prefs().getBoolean("isHomeBalance", false);
    }

    public static void storeIsHomeBalance(boolean isHomeBalance, Context context) {
        putBoolean("isHomeBalance", isHomeBalance);
    }

    public static boolean retrieveIsBalanceChanged() {
        return prefs().getBoolean("isBalanceChanged", false);
    }

    public static void storeIsBalanceChanged(boolean isBalanceChanged) {
        // Storing false is the only way this class clears the flag; setBalance only ever sets it
        // to true.
        putBoolean("isBalanceChanged", isBalanceChanged);
    }

    public static boolean retrieveEnableProDialog(Context context) {
        // Defaults to true, unlike most boolean settings here, which default to false.
        return prefs().getBoolean("enableProDialog", true);
    }

    public static void storeEnableProDialog(boolean enableProDialog, Context context) {
        putBoolean("enableProDialog", enableProDialog);
    }

    public static long getProDialogPrevShowTime(Context context) {
        // 0 when never saved. The unit of this and of intervalGoPro below is whatever the caller
        // stores; this class passes the longs through unchanged.
        return prefs().getLong("proDialogPrevShowTime", 0);
    }

    public static void saveProDialogPrevShowTime(long time, Context context) {
        putLong("proDialogPrevShowTime", time);
    }

    public static long getProDialogShowTimeServer(Context context) {
        return prefs().getLong("intervalGoPro", 0);
    }

    public static void saveProDialogShowTimeServer(long interval, Context context) {
        putLong("intervalGoPro", interval);
    }

    public static boolean retrievePlayerLogging(Context context) {
        // The methods speak of player logging, but both use the key enableUserSpentTime, so any
        // code reading that key directly sees the same flag; true when unset.
        return prefs().getBoolean("enableUserSpentTime", true);
    }

    public static void storeEnablePlayerLogging(boolean enable, Context context) {
        putBoolean("enableUserSpentTime", enable);
    }

    public static void storeAgeVerificationMsg(String msg, Context context) {
        putString("ageVerificationMsg", msg);
    }

    public static void saveIsChocolate(boolean isChocolate, Context context) {
        putBoolean("isChocolateEnable", isChocolate);
    }

    public static void storeIsBrowseAndEarn(boolean isBrowseAndEarn, Context context) {
        putBoolean("isBrowseAndEarn", isBrowseAndEarn);
    }

    public static boolean retrieveIsInstBackVisible() {
        return prefs().getBoolean("facebook_backInst", false);
    }

    public static void storeIsInstBackVisible(boolean visible) {
        putBoolean("facebook_backInst", visible);
    }

    public static int getBannerCountDivider() {
        // getBannerCountDivider and saveCPCountDivider share the key cpBannerAdDivider despite
        // their different names; 0 when unset.
        return prefs().getInt("cpBannerAdDivider", 0);
    }

    public static void saveCPCountDivider(int divider) {
        putInt("cpBannerAdDivider", divider);
    }

    public static String getInterstitialAdChoice(Context context) {
        // The ad choice and ad unit getters all read "" for a key never saved, as does any unit
        // saved as null.
        return getString("interstitialAdChoice");
    }

    public static void saveInterstitialAdChoice(String choice, Context context) {
        putString("interstitialAdChoice", choice);
    }

    public static void saveNativeAdChoice(String choice, Context context) {
        putString("nativeAdChoice", choice);
    }

    public static String getTopBannerAdChoice(Context context) {
        return getString("topBannerChoice");
    }

    public static void saveTopBannerAdChoice(String choice, Context context) {
        putString("topBannerChoice", choice);
    }

    public static String getBottomBannerAdChoice(Context context) {
        return getString("bottomBannerChoice");
    }

    public static void saveBottomBannerAdChoice(String choice, Context context) {
        putString("bottomBannerChoice", choice);
    }

    public static String getTopBannerAdUnitFacebook(Context context) {
        return getString("topBannerFacebook");
    }

    public static void saveTopBannerAdUnitFacebook(String adUnit, Context context) {
        putString("topBannerFacebook", adUnit);
    }

    public static String getBottomBannerAdUnitFacebook(Context context) {
        return getString("bottomBannerFacebook");
    }

    public static void saveBottomBannerAdUnitFacebook(String adUnit, Context context) {
        putString("bottomBannerFacebook", adUnit);
    }

    public static String getTopBannerAdUnitDfp(Context context) {
        return getString("topBannerDfp");
    }

    public static void saveTopBannerAdUnitDfp(String adUnit, Context context) {
        putString("topBannerDfp", adUnit);
    }

    public static String getBottomBannerAdUnitDfp(Context context) {
        return getString("bottomBannerDfp");
    }

    public static void saveBottomBannerAdUnitDfp(String adUnit, Context context) {
        putString("bottomBannerDfp", adUnit);
    }

    public static String getTopBannerAdUnitMobFox(Context context) {
        return getString("topBannerMobFox");
    }

    public static void saveTopBannerAdUnitMobFox(String adUnit, Context context) {
        putString("topBannerMobFox", adUnit);
    }

    public static String getBottomBannerAdUnitMobFox(Context context) {
        return getString("bottomBannerMobFox");
    }

    public static void saveBottomBannerAdUnitMobFox(String adUnit, Context context) {
        putString("bottomBannerMobFox", adUnit);
    }

    public static String getBackInterstitialAdUnitDfp(Context context) {
        return getString("backInterstitialDfp");
    }

    public static void saveBackInterstitialAdUnitDfp(String adUnit, Context context) {
        putString("backInterstitialDfp", adUnit);
    }

    public static String getBackInterstitialAdUnitFacebook(Context context) {
        return getString("backInterstitialFacebook");
    }

    public static void saveBackInterstitialAdUnitFacebook(String adUnit, Context context) {
        putString("backInterstitialFacebook", adUnit);
    }

    public static void saveIsCrossPromotionVisible(boolean visible) {
        putBoolean("isCrossPromotion", visible);
    }

    public static void storeIsLNatAdVisible(boolean visible) {
        putBoolean("ampiri_largeNAd", visible);
    }

    public static void storeIsMNatAdVisible(boolean visible) {
        putBoolean("ampiri_mediumNAd", visible);
    }

    public static void storeIntvlCountofLNatAd(int count) {
        putInt("ampiri_largeNAdPos", count);
    }

    public static void storeIntvlCountofMNatAd(int count) {
        putInt("ampiri_mediumNAdPosV2", count);
    }

    public static void storeIsPlayerVideoAdVisible(boolean visible) {
        putBoolean("unity_videoAd", visible);
    }

    public static void storeIntvlCountofInterstitial(int count) {
        putInt("ampiri_videoInstPos", count);
    }

    public static void storeIsBanner(boolean isBanner) {
        putBoolean("ampiri_banner", isBanner);
    }

    public static void storeIsBannerPlayerFooter(boolean isBanner, Context context) {
        putBoolean("ampiri_banner_player_footer", isBanner);
    }

    public static void setVideoAdStartAt(Context context, long startAt) {
        // Both video ad settings are stored as longs, so any read of these keys must use getLong.
        putLong("VIDEO_AD_START_AT", startAt);
    }

    public static void setVideoAdInterval(Context context, long interval) {
        putLong("VIDEO_AD_INTERVAL", interval);
    }

    public static void storeIsPreRollYUME(boolean isYume, Context context) {
        putBoolean("isYume", isYume);
    }
}
