package com.zalveza.first.cut.tracking;

/**
 * The names are the reported event names.
 */
public enum Event {
    NotifactionRecieve, ResendOtp, SearchKey, addToPlayList, addToWatchLater, appVersion, navCategory, navClick,
    profileUpdate, redeemType, registered, sendOtp, shareAndEarnClick, shareVideo, swipeCategory, videoView
}
