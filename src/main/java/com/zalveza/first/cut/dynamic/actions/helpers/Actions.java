/*
 * Holds the action-type strings that ActionFactory.getAction switches on. Matching uses the string
 * values, which sometimes differ from the constant names: PAYPER_VIDEO is buyContent and
 * SUBSCRIBE_CHANNEL is channelSubscribe.
 */
package com.zalveza.first.cut.dynamic.actions.helpers;

/**
 * Interface fields are implicitly public static final compile-time constants, which is what lets
 * them serve as switch case labels.
 */
public interface Actions {

    String OPEN_VIDEO = "openVideo";
    String SELECT_LANGUAGE = "selectLanguage";
    String ShOW_MORE_LANG = "showMoreLang";
    String REMOVE_WATCH_HISTORY_CLICK = "removeWatchHistoryClick";
    String OPEN_SERIES = "openSeries";
    String SUBSCRIBE_PACK = "subscribePack";
    String FACEBOOK_NOTIFICATION =  "facebookNotification";
    String IN_APP_NOTIFICATION = "inAppNotification";
    String SUBSCRIBE_CHANNEL = "channelSubscribe";
    String OPEN_CHANNEL = "openChannel";
    String LIKE_VIDEO = "likeVideo";
    String DISLIKE_VIDEO = "dislikeVideo";
    String SHARE_VIDEO = "shareVideo";
    String ADD_TO_PLAYLIST = "addToPlaylist";
    String OFFLINE_VIDEO = "offlineVideo";
    String OPEN_ARTIST_PAGE_INFO = "openArtistInfo";
    String PAYPER_VIDEO = "buyContent";
    String REMOVE_SEARCH_HISTORY = "removeSearch";
    String MOBILE_OPERATOR_PAY = "mobileOperatorPay";
    String PAYTM_PAY =  "paytmPay";
    String CODA_PAY = "codaPay";
    String GO_PRO_BANNER = "goProBanner";
    String CHANNEL_SHARE = "shareChannel";
    String PACK_DETAILS = "viewPackDetails";
}
