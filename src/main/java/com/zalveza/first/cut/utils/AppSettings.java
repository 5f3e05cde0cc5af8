/*
 * Builds the addresses the app uses to reach its backend. A base address comes from resources, an
 * interface lists endpoint names, request codes and shared labels, and static helpers assemble a
 * URL with Android's Uri.Builder from a scheme, an authority, one path segment and query
 * parameters. Most helpers follow the same order: scheme, authority, the development-path hook,
 * the endpoint segment, then fixed parameters. They then either call appendMapParams, which adds
 * the stored session id and any caller extras, or append the session id themselves. Each call
 * creates its own builder. Token, session, advertising id and language values come from
 * SharedPrefrence at call time wherever a helper reads them itself.
 */
package com.zalveza.first.cut.utils;

import android.content.Context;
import android.net.Uri;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AppSettings {


    /**
     * Two forms of the same store listing: the market scheme is handled by an installed store app,
     * while the https form opens in a browser and can serve when no app handles the first.
     */
    public static final String marketUrl = "market://details?id=com.zalveza.first.cut&hl=en";
    public static final String playstoreUrl = "https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en";


    public static final boolean ENABLE_DEV_PATH = false;
    public static final boolean ENABLE_NETWORK_CACHE = true;

    /**
     * Read once, when AppSettings is first initialized, from a string resource through Global's
     * application context. That context must already be available at that moment, and every
     * BASE_URL-prefixed constant below inherits whatever value was read then.
     */
    public static final String BASE_URL = Global.getMyApplicationContext().getString(R.string.BASE_URL);

    /**
     * Interface fields are implicitly public static final. Fields built from BASE_URL are not
     * compile-time constants, so they are computed when this interface is first initialized. The
     * plain literal fields are compile-time constants that the compiler copies into each class
     * using them, so changing one means recompiling those classes.
     */
    public interface SERVICE_URL {
        /**
         * The int codes scattered through this interface all fall between 1001 and 1028. A new
         * code should be checked against every existing one, since code that branches on the value
         * cannot tell two equal codes apart.
         */
        int fbLoginReqCode = 1025;
        int fbOtpVerifyReqCode = 1026;
        int cpIdReqCode = 1017;
        String SUBMIT_PURCHASE_CHANNEL = BASE_URL + "channelPurchaseSubmit.php";
        String GET_VIDEO_INFO_AND_SUGGESTION = BASE_URL + "getVideoPageInfo.php";
        String REMOVE_WATCH_HISTORY = BASE_URL + "dynamic_delete_watch_history.php";
        String DRAWER_CATEGORY = BASE_URL + "dynamic_getcategory.php";
        String REGISTRATION = BASE_URL + "login.php";
        String VERIFY_OTP = BASE_URL + "verifyotp.php";
        String CREATE_PLAYLIST = BASE_URL + "add_playlist_name.php";
        String GET_PLAYLIST_NAME = BASE_URL + "get_playlist_name.php";
        String ADD_VIDEO_TO_PLAYLIST = BASE_URL + "add_watch_later.php";
        String GET_SUB_VIDEO_DATA = BASE_URL + "getpartwisecontentlist.php";
        String LIKE_DISLIKE_VIDEO_COUNT = BASE_URL + "isLike.php";
        int likeVideoReqCode = 1006;
        int dislikeVideoReqCode = 1007;
        int commentPostReqCode = 1008;
        String POST_COMMENT = BASE_URL + "postComments.php";
        /**
         * Unlike POST_COMMENT above, this holds only a file name with no scheme or host. Bare
         * names like this one need a scheme and authority supplied separately, which is what the
         * path argument of the builder methods below expects.
         */
        String POST_COMMENT_DYNAMIC = "dynamic_postComments.php";
        String ALL_COMMENTS = BASE_URL + "showAllComments.php";
        int offlineVideoReqCode = 1009;
        int openPlaylistReqCode = 1010;
        int openWatchLaterReqCode = 1011;
        int openWatchHistoryReqCode = 1013;
        int openUpdateProfileReqCode = 1016;
        int openPaymentHistoryReqCode = 1015;
        int openMySubscriptionReqCode = 1014;
        int openViewPacks = 1018;
        int openGoProDialogReqCode = 1019;
        int openWebViewReqCode = 1020;
        int connectivityChangeReqCode = 1021;
        int subscriptionProfileReqCode = 1022;
        int cancelSubscriptionReqCode = 1023;
        String Get_USER_PROFILE_DATA = BASE_URL + "getUserProfile.php";
        String SAVE_USER_PROFILE_DATA = BASE_URL + "setUserProfile.php";
        String REMOVE_PLAYLIST = BASE_URL + "delete_playlist.php";
        String PLAYLIST_DATA_BY_ID = BASE_URL + "getPlaylistData.php";
        String REMOVE_PLAYLIST_VIDEO = BASE_URL + "delete_playlistData.php";
        String REFERRAL_POLICY = BASE_URL + "referralpolicy.php";
        String REDEEM_POLICY = BASE_URL + "redeemedpolicy.php";
        /**
         * Ends with an open query parameter, so the referral id is joined by plain string
         * concatenation. Unlike the builder methods, that join does not percent-encode the id; a
         * value containing '&' or spaces would change the query.
         */
        String SHARE_AND_EARN_LINK = BASE_URL + "sharedearn.php?referralId=";
        String videoShareUrl = BASE_URL + "/category/playvideo";
        String PLAYBACK_COMPLETE = BASE_URL + "dynamic_playback.php";
        String SUBSCRIPTION_URL_PACK = BASE_URL + "~portal/billing/channelFirstcutPack.php";
        String GET_BALANCE = BASE_URL + "getBalance.php";
        String TERMS_CONDITION = BASE_URL + "api-static-serve/term_condition.php";
        String CONTACT_US = BASE_URL + "api-static-serve/contact-us.php";
        String ABOUT_US = BASE_URL + "api-static-serve/about-us.php";
        String PRIVACY_POLICY = BASE_URL + "api-static-serve/privacy_policy.php";
        String DISCLAIMER = BASE_URL + "api-static-serve/disclaimer.php";
        String FAQs = BASE_URL + "api-static-serve/faq.php";
        String PROMO_CLICK = BASE_URL + "promoClick.php";
        String PROMO_CONVERSION = BASE_URL + "promoConversion.php";
        String LIKE_URL = BASE_URL + "dynamic_isLike.php";
        String DISLIKE_URL = BASE_URL + "dynamic_disLike.php";
        String DYNAMIC_FB_LOGIN = "dynamic_fb_login.php";
        String GET_HOMEPAGE_VIDEO_DATA = "dynamic_homepage_get.php";
        String GET_WATCH_HISTORY = "dynamic_watch_history.php";
        String GET_SUBSCRIPTION_PROFILE = "dynamic_myAccount.php";
        String GET_CANCEL_SUBSCRIPTION = "dynamic_cancel_subscribe.php";
        String GET_CPID = "dynamicContentWiseRevenue.php";
        String TIME_SPEND_ON_PLAYER = BASE_URL + "dynamic_video_time_spend.php";
        int firebaseLoginReqCode = 1028;
        String PAYTM_PKG = "net.one97.paytm";
        String CATEGORY_DATA = "dynamic_category_page.php";
        String POPULAR_RECOMMENDED = "dynamic_popular_recommonded_page.php";
        String GET_SEARCH_DATA = "dynamic_search_page.php";
        int addToPlaylistReqCode_WhatToWatch = 1001;
        int addToPlaylistReqCode_Category = 1002;
        int addToPlaylistReqCode_VideoPlayerPlayingVideo = 1003;
        int addToPlaylistReqCode_VideoPlayerRelatedVideo = 1004;
        int addToPlaylistReqCode_Search = 1005;
        String SEARCH_ACTION = "com.zalveza.first.cut.search";
        String GET_AUTO_SUGGESTION = "dynamic_autosuggest_search.php";
        String GET_REMOVE_SEARCH_HISTORY = "dynamic_autosuggest_search_remove.php";
        String DYNAMIC_VIDEO_PLAYER = "dynamic_video_player.php";
        String SHARED_BY = "shared_by";
        String SELECT_CHANNEL = "channelPurchase.php";
        String GET_SERIES_HOME = "channelSeriesDetail.php";
        String GET_SERIES_ABOUT = "channelSeriesAboutus.php";
        String GET_SERIES_CAST = "channelSeriesCast.php";
        String GET_CHANNEL_ARTIST_META = "ChannelHeaderMeta.php";
        String GET_CHANNEL_CAST_INFO = "ChannelCastInfo.php";
        String GET_CHANNEL_CATEGORY_DETAIL = "channelCategoryDetail.php";
        String GET_CHANNEL_SERIES = "channelSeries.php";
        String GET_CHANNEL_HOME = "channelHome.php";
        String GET_CHANNEL_ARTIST_PORTFOLIO = "ChannlArtistPortfolio.php";
        String GET_CHANNEL_CATEGORIES = "channelCategory.php";
        String GET_TRANSACTION_HISTORY = "channelPackTransactionHistory.php";
        String DYNAMIC_FB_OTP_VERIFY = "dynamic_fb_otpverify.php";
        String DYNAMIC_LANGUAGE = "dynamic_language.php";
        String CHANNEL_LIST = "dynamic_channel_list.php";
        String PACK_DETAILS = "gopropackdetail.php";
        String LIKE = "like";
        String DISLIKE = "dislike";
        String YOUTUBE_CONTENT_ID = "YoutubeContentId";
        String TITLE = "Title";
        String CONTENT_ID = "ContentId";
        String CONTENT_TYPE = "ContentType";
        String PLAYER_TYPE = "PlayerType";
        String CONTENT_URL = "ContentUrl";
        String CONTENT_FREE = "free";
        String CONTENT_PRIMIUM = "premium";
        String CONTENT_PRIMIUM_TRIAL = "premiumTrial";
        String EXTRA_BUNDLE = "extraBundle";
        int loginRequiredSubscriptionReqCode = 1027;
        int openViewPacksRequired = 1024;
        int loginRequiredReqCode = 1027;
        String INHOUSE = "inHouse";
        String YOUTUBE = "youTube";
        /**
         * Labels pairing an ad source with a format (banner, interstitial or native). They are
         * lower case joined by an underscore, so any text compared against them with equals must
         * match that exact form.
         */
        String DFP_BANNER = "dfp_banner";
        String DFP_INTERSTITIAL = "dfp_interstitial";
        String DFP_NATIVE = "dfp_native";
        String MOBFOX_BANNER = "mobfox_banner";
        String MOBFOX_INTERSTITIAL = "mobfox_interstitial";
        String MOBFOX_NATIVE = "mobfox_native";
        String FACEBOOK_BANNER = "facebook_banner";
        String FACEBOOK_INTERSTITIAL = "facebook_interstitial";
        String FACEBOOK_NATIVE = "facebook_native";
        /**
         * Unlike DYNAMIC_FB_LOGIN, this is already a full address prefixed with BASE_URL. It must
         * not be passed as a path segment to the builders below, because appendPath would
         * percent-encode its slashes and colon.
         */
        String DYNAMIC_FIREBASE_LOGIN = BASE_URL + "dynamic_firebase_login.php";
        /**
         * A String.format template: the first %s receives the ad count and the second the
         * publisher id, in that order. For example, formatting with 3 and "p1" gives a query of
         * adCount=3&pubId=p1. format inserts the values unencoded.
         */
        String PROMO_URL = "http://ads.promo-network.example/crosspromotion/getOffer.php?adCount=%s&pubId=%s";
        String NO = "NO";
        String OPTIONAL = "OPTIONAL";
        String REQUIRED = "REQUIRED";
        String GO_PRO_DIALOG = "goprodialog.php";
        /**
         * Connection-state labels compared as exact strings. Their casing is not uniform
         * ("Offline" is capitalised, "notConnected" is camel case, the rest are lower case), so
         * comparisons must use these constants rather than retyped text.
         */
        String MOBILE = "mobile";
        String WIFI = "wifi";
        String OFFLINE = "Offline";
        String NOT_CONNECTED = "notConnected";
        String GET_LUCKY_USERS = "luckywinnerlist.php";
        int REQUEST_CODE_SUBSCRIPTION = 1012;
        String PROMO_URL_FOR_INSTALL_REFERRAL = "http://ads.app-service.example/AppPromotion/get_install.php";
        String ONLINE = "online";
        String APP_UPGRADE_REQUEST_URL = BASE_URL + "~portal/billing/updateversion.php";

    }

    public static String makeUrlForShare(Context context, String path, String id, String referral) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(context.getString(R.string.scheme));
        builder.authority(context.getString(R.string.AUTHORITY));
        builder.appendPath(path);
        builder.appendQueryParameter("id", id);
        builder.appendQueryParameter("referral", referral);
        return builder.build().toString();
    }

    public static String getUrlFromPost(String url, JSONObject params) {
        Iterator<String> keys = params.keys();
        Uri uri = Uri.parse(url);
        Uri.Builder builder = new Uri.Builder();
        // The setter order (scheme, path, authority) does not affect the result, because build()
        // assembles the parts in URL order regardless of the order they were set.
        builder.scheme(uri.getScheme());
        builder.path(uri.getPath());
        builder.authority(uri.getAuthority());
        while (keys.hasNext()) {
            String key = keys.next();
            // optString renders each value as text, so a nested object or array is sent as its
            // JSON text inside one encoded parameter.
            builder.appendQueryParameter(key, params.optString(key));
        }
        return builder.build().toString();
    }

    /**
     * Takes no extra-parameter map, so it appends the stored session id itself instead of through
     * appendMapParams. Query order follows the append calls below, ending with sessionId and
     * countryCode.
     */
    public static String cpUrl(final String scheme, final String authority, final String path, final String versionCode,
                               final String tokenId, final String gId, final String cpId, final String lang, final String contentId,
                               final String countryCode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(authority);
        // The hook runs after the authority and before the endpoint segment, so any segment it
        // adds would sit between the host and the file name. Every builder that calls it keeps
        // this order.
        appendDevelopmentPath(builder);
        // appendPath treats path as a single segment and percent-encodes any '/' inside it. Path
        // must therefore be a bare name such as GET_CPID, not a multi-segment path or a full URL.
        builder.appendPath(path);
        builder.appendQueryParameter("tokenId", tokenId);
        builder.appendQueryParameter("contentId", contentId);
        builder.appendQueryParameter("versionCode", versionCode);
        builder.appendQueryParameter("gId", gId);
        builder.appendQueryParameter("cpId", cpId);
        builder.appendQueryParameter("lang", lang);
        // Read at call time, so a session id changed in preferences takes effect on the next URL
        // built.
        builder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        builder.appendQueryParameter("countryCode", countryCode);
        return builder.build().toString();
    }

    /**
     * currentPage arrives as an int and is turned into text with String.valueOf, e.g. 2 becomes
     * "2". After the fixed parameters, appendMapParams adds sessionId and then any entries of map,
     * so extras always come last in the query.
     */
    public static String homepageUrl(final String scheme, final String authority, final String path,
                                     final String versionCode, final String tokenId, final String gId,
                                     final int currentPage, HashMap<String, Object> map, final String lang, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("gId", gId);
        uriBuilder.appendQueryParameter("currentPage", String.valueOf(currentPage));
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Returns the builder itself rather than a string, so the caller can append more parameters
     * before calling build(). It uses the AUTHORITY_DEEPLINK resource instead of AUTHORITY. It
     * reads the token, advertising id and preferred language from SharedPrefrence and the version
     * code from Utility at call time, and it adds no countryCode.
     */
    public static Uri.Builder getUriBuilder(Context context, String path, int currentPage, HashMap<String, Object> map) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(context.getString(R.string.scheme));
        uriBuilder.authority(context.getString(R.string.AUTHORITY_DEEPLINK));
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", SharedPrefrence.getTokenID());
        // Concatenating with "" turns the int version code into its decimal text before it is
        // appended.
        uriBuilder.appendQueryParameter("versionCode", "" + Utility.getVersionCode(context));
        uriBuilder.appendQueryParameter("gId", SharedPrefrence.retrieveAdvertisingId(context));
        uriBuilder.appendQueryParameter("lang", SharedPrefrence.getPreferLanguage(context));
        uriBuilder.appendQueryParameter("currentPage", String.valueOf(currentPage));
        appendMapParams(uriBuilder, map);
        return uriBuilder;
    }

    /**
     * currentPage is taken as a string and sent unchanged, and this builder sends no gId.
     * Otherwise it follows the common order, with sessionId and map extras appended last by
     * appendMapParams.
     */
    public static String categoryUrl(final String scheme, final String authority, final String path,
                                     final String versionCode, final String tokenId, final String categoryId,
                                     final String currentPage, HashMap<String, Object> map, final String lang,
                                     final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("categoryId", categoryId);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Differs from categoryUrl in sending contentId and gId instead of categoryId. Parameter names
     * are the only thing the server sees, so their spelling here must match what the endpoint
     * reads.
     */
    public static String popularAndRecommendedUrl(final String scheme, final String authority, final String path, final String versionCode,
                                                  final String tokenId, final String contentId, final String gId,
                                                  final String currentPage, HashMap<String, Object> map, final String lang, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("contentId", contentId);
        uriBuilder.appendQueryParameter("gId", gId);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * The search text travels in searchKey and is percent-encoded by the builder, so spaces and
     * symbols typed by a user stay inside that one parameter.
     */
    public static String searchUrl(final String scheme, final String authority, final String
            path, final String versionCode, final String tokenId, final String searchKey,
                                   final String currentPage, HashMap<String, Object> map,
                                   final String lang, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("searchKey", searchKey);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Sends only the common identity, paging, language and country fields; anything specific to a
     * request has to come through map.
     */
    public static String watchHistoryUrl(final String scheme, final String authority, final String
            path, final String versionCode, final String tokenId, final
                                         String currentPage, HashMap<String, Object> map,
                                         final String lang, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Sends no versionCode or gId, unlike the page builders above it.
     */
    public static String selectChannelUrl(final String scheme, final String authority, final String
            path, final String tokenId, final String currentPage, HashMap<String, Object> map,
                                          final String lang, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Carries both ytContentId and contentId as separate parameters, plus sharedBy. No argument is
     * checked, so an empty string still yields the key followed by an empty value.
     */
    public static String dynamicVideoPlayer(final String scheme, final String authority, final String path, final String versionCode,
                                            final String tokenId, final String gId, final String currentPage, HashMap<String, Object> map,
                                            final String lang, final String ytContentId, final String contentId, final String countryCode, String sharedBy) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("currentPage", currentPage);
        uriBuilder.appendQueryParameter("ytContentId", ytContentId);
        uriBuilder.appendQueryParameter("contentId", contentId);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("gId", gId);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("sharedBy", sharedBy);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    // Adds no extra path segment in this build.
    private static void appendDevelopmentPath(Uri.Builder uriBuilder) {
    }

    /**
     * Unlike the other builders, the scheme is fixed to http and the authority is read from the
     * AUTHORITY resource through Global's context. It also skips the development-path hook and
     * fixes the three path segments here instead of taking path from the caller.
     */
    public static String subscribePack(final String tokenId, HashMap<String, Object> map,
                                       final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("http");
        uriBuilder.authority(Global.getMyApplicationContext().getString(R.string.AUTHORITY));
        uriBuilder.appendPath("~portal");
        uriBuilder.appendPath("billing");
        uriBuilder.appendPath("channelFirstcutPackList.php");
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }


    /**
     * The smallest of the map-taking builders: only tokenId and countryCode are fixed, and
     * everything else must arrive through map.
     */
    public static String transactionHistoryUrl(final String scheme, final String authority,
                                               final String path, final String tokenId,
                                               HashMap<String, Object> map, final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }

    /**
     * Shared tail of the map-taking builders: always appends the stored sessionId, then every map
     * entry. A null map adds only the session id, and an empty map behaves the same way.
     */
    private static void appendMapParams(Uri.Builder uriBuilder, HashMap<String, Object> map) {
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        if (map != null) {
            // HashMap iteration order is unspecified, so extra parameters may appear in any order.
            // A null value is sent as the text "null" through String.valueOf. A key that repeats a
            // fixed name, such as tokenId, is appended again rather than replacing the earlier
            // one.
            for (String key : map.keySet()) {
                uriBuilder.appendQueryParameter(key, String.valueOf(map.get(key)));
            }
        }
    }


    /**
     * Like homepageUrl but with an added castId. The int page is converted with String.valueOf,
     * and extras plus sessionId come last through appendMapParams.
     */
    public static String artistpageUrl(final String scheme, final String authority,
                                       final String path, final String versionCode, final String
                                               tokenId,
                                       final String gId, final int currentPage,
                                       HashMap<String, Object> map, final String lang,
                                       final String castId,
                                       final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("gId", gId);
        uriBuilder.appendQueryParameter("currentPage", String.valueOf(currentPage));
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("castId", castId);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        appendMapParams(uriBuilder, map);
        return uriBuilder.build().toString();
    }
    /**
     * Takes no map, so it appends the stored session id itself as the final parameter.
     */
    public static String artistMetaUrl(final String scheme, final String authority,
                                       final String path, final String versionCode, final String
                                               tokenId,
                                       final String gId, final int currentPage, final String
                                               castId, final String lang,
                                       final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("versionCode", versionCode);
        uriBuilder.appendQueryParameter("gId", gId);
        uriBuilder.appendQueryParameter("currentPage", String.valueOf(currentPage));
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("castId", castId);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        return uriBuilder.build().toString();
    }

    /**
     * versionCode is an int here, unlike the String version codes of most builders. It is appended
     * last after conversion to decimal text, following the session id this method adds itself.
     */
    public static String languageUrl(final String scheme, final String authority, final String
            path, final String tokenId, final String lang, final String countryCode,
                                     final int versionCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        uriBuilder.appendQueryParameter("versionCode", "" + versionCode);
        return uriBuilder.build().toString();
    }
    /**
     * No map: packId and the stored sessionId are the final two parameters, so any further field
     * needs a new parameter or call.
     */
    public static String packDetails(final String scheme, final String authority, final String
            path, final String tokenId, final String lang, final String countryCode,
                                     final String packId) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("packId", packId);
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        return uriBuilder.build().toString();
    }
    /**
     * Scheme and authority come from resources through the given Context rather than from
     * arguments, so callers pass only the endpoint name. versionCode is an int turned into text by
     * concatenation.
     */
    public static String removeSearchHistoryUrl(Context context, final String path,
                                                final String tokenId,
                                                final String sessionId,
                                                final int versionCode,
                                                final String userSearchKeywordId, final String lang,
                                                final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(context.getString(R.string.scheme));
        uriBuilder.authority(context.getString(R.string.AUTHORITY));
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("sessionId", sessionId);
        uriBuilder.appendQueryParameter("userSearchKeywordId", userSearchKeywordId);
        uriBuilder.appendQueryParameter("versionCode", "" + versionCode);
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        return uriBuilder.build().toString();
    }



    /**
     * Appends the session id directly instead of using appendMapParams, so it cannot carry extra
     * parameters.
     */
    public static String luckyUsersUrl(final String scheme, final String authority,
                                       final String path, final String tokenId, final String lang,
                                       final String countryCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
        appendDevelopmentPath(uriBuilder);
        uriBuilder.appendPath(path);
        uriBuilder.appendQueryParameter("tokenId", tokenId);
        uriBuilder.appendQueryParameter("lang", lang);
        uriBuilder.appendQueryParameter("countryCode", countryCode);
        uriBuilder.appendQueryParameter("sessionId", SharedPrefrence.getSessionId());
        return uriBuilder.build().toString();
    }

}
