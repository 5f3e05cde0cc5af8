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
public class PayPerVideoAction extends BaseAction<String, String, String> {

    String purchaseUrl;
    boolean isSubscribed;
    int channelPrice;
    boolean resultBack;
    String appendToken;
    boolean isLoginRequired;
    String facebookBotTitle;
    String facebookBotType;
    String facebookBotUrl;
    boolean isFacebookBotEnable;

    public static class Builder extends BaseAction.Builder {

        PayPerVideoAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new PayPerVideoAction(this);
        }

        public Builder purchaseUrl(String purchaseUrl) {
            action.purchaseUrl = purchaseUrl;
            return this;
        }

        public Builder isSubscribed(boolean isSubscribed) {
            action.isSubscribed = isSubscribed;
            return this;
        }

        public Builder channelPrice(int channelPrice) {
            action.channelPrice = channelPrice;
            return this;
        }

        public Builder resultBack(boolean resultBack) {
            action.resultBack = resultBack;
            return this;
        }

        public Builder appendToken(String appendToken) {
            action.appendToken = appendToken;
            return this;
        }

        public Builder isLoginRequired(boolean isLoginRequired) {
            action.isLoginRequired = isLoginRequired;
            return this;
        }

        public Builder facebookBotTitle(String facebookBotTitle) {
            action.facebookBotTitle = facebookBotTitle;
            return this;
        }

        public Builder facebookBotType(String facebookBotType) {
            action.facebookBotType = facebookBotType;
            return this;
        }

        public Builder facebookBotUrl(String facebookBotUrl) {
            action.facebookBotUrl = facebookBotUrl;
            return this;
        }

        public Builder isFacebookBotEnable(boolean isFacebookBotEnable) {
            action.isFacebookBotEnable = isFacebookBotEnable;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public PayPerVideoAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        if (isLoginRequired && SharedPrefrence.getTokenID().isEmpty()) {
            showLoginPrompt(context);
            return;
        }
        Intent intent = getPackWebViewIntent(context, purchaseUrl, facebookBotTitle, facebookBotType, facebookBotUrl,
                isFacebookBotEnable);
        intent.putExtra("appendToken", appendToken);
        intent.putExtra("resultBack", resultBack);
        if (resultBack) {
            ((Activity) context).startActivityForResult(intent, AppSettings.SERVICE_URL.openWebViewReqCode);
        } else {
            startActivity(context, intent);
        }
        performTrack();
    }
}
