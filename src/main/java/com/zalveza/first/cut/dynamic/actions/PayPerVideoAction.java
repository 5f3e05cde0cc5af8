/*
 * Adds a login check and two extras to the pack web-view path. performActionImpl stops at the
 * login prompt when that is needed; otherwise it builds the base intent from the purchase URL and
 * adds appendToken and resultBack to it. The Builder keeps two references to the same new
 * instance: action for the inherited setters, and payPerVideoAction for its own.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

/**
 * Buys one video: its purchase page (purchaseUrl) opens in the pack web view, after the login
 * prompt when login is required and no one is logged in. With resultBack the page reports back
 * (request 1020) so the calling screen refreshes.
 */
public class PayPerVideoAction extends OpenSubscribePack {

    boolean isSubscribed;
    int channelPrice;
    /**
     * When true, the page is opened for a result, and the flag is also sent to the page as an
     * extra.
     */
    boolean resultBack;
    String appendToken;
    boolean isLoginRequired;

    public static class Builder extends OpenSubscribePack.Builder {

        PayPerVideoAction payPerVideoAction;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            // Sets both references in one assignment, so the inherited setters and this Builder's
            // setters write into the same object that build() returns.
            action = payPerVideoAction = new PayPerVideoAction(this);
        }

        public Builder purchaseUrl(String purchaseUrl) {
            action.videoUrl = purchaseUrl;
            return this;
        }

        public Builder isSubscribed(boolean isSubscribed) {
            payPerVideoAction.isSubscribed = isSubscribed;
            return this;
        }

        public Builder channelPrice(int channelPrice) {
            payPerVideoAction.channelPrice = channelPrice;
            return this;
        }

        public Builder resultBack(boolean resultBack) {
            payPerVideoAction.resultBack = resultBack;
            return this;
        }

        public Builder appendToken(String appendToken) {
            payPerVideoAction.appendToken = appendToken;
            return this;
        }

        public Builder isLoginRequired(boolean isLoginRequired) {
            payPerVideoAction.isLoginRequired = isLoginRequired;
            return this;
        }
    }

    public PayPerVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        // Returns before performTrack, so a tap by a logged-out user that shows the prompt sends
        // no tracks, unlike the other branches.
        if (isLoginRequired && SharedPrefrence.getTokenID().isEmpty()) {
            showLoginPrompt(context);
            return;
        }
        Intent intent = getPackWebViewIntent(context, videoUrl);
        intent.putExtra("appendToken", appendToken);
        intent.putExtra("resultBack", resultBack);
        // startActivityForResult needs an Activity, so with resultBack the context has to be one
        // or the cast throws; the result comes back under openWebViewReqCode.
        if (resultBack) {
            ((Activity) context).startActivityForResult(intent, AppSettings.SERVICE_URL.openWebViewReqCode);
        } else {
            startActivity(context, intent);
        }
        performTrack();
    }
}
