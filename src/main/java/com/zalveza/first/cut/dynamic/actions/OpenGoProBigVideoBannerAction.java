/*
 * Decides at tap time between the login prompt and the packs screen, reading the login token on
 * every run, not when the action is built. Tracks are sent on both branches.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

/**
 * Opens the go-pro packs screen from a go-pro banner, after the login prompt when login is
 * required and no one is logged in.
 */
public class OpenGoProBigVideoBannerAction extends BaseAction<String, String, String> {

    /**
     * Defaults to false, which sends everyone straight to the packs screen whatever their login
     * state.
     */
    boolean isLoginRequired;

    public static class Builder extends BaseAction.Builder {

        OpenGoProBigVideoBannerAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenGoProBigVideoBannerAction(this);
        }

        public Builder setIsLoginRequired(boolean isLoginRequired) {
            action.isLoginRequired = isLoginRequired;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenGoProBigVideoBannerAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        // An empty token counts as logged out. The prompt takes the place of the screen launch, so
        // this run opens nothing else.
        if (isLoginRequired && SharedPrefrence.getTokenID().isEmpty()) {
            showLoginPrompt(context);
        } else {
            startActivity(context, new Intent(context, SubscriptionPackActivity.class));
        }
        performTrack();
    }
}
