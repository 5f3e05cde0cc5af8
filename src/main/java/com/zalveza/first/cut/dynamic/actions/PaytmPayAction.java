package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Pays for a pack with Paytm: opens the Paytm billing page (packUrl) in the pack web view, with
 * the facebook bot on leaving it when enabled.
 */
public class PaytmPayAction extends BaseAction<String, String, String> {

    String videoUrl;
    String facebookBotTitle;
    String facebookBotType;
    String facebookBotUrl;
    boolean isFacebookBotEnable;

    public static class Builder extends BaseAction.Builder {

        PaytmPayAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new PaytmPayAction(this);
        }

        public Builder videoUrl(String videoUrl) {
            action.videoUrl = videoUrl;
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

    public PaytmPayAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        startActivity(context, getPackWebViewIntent(context, videoUrl, facebookBotTitle, facebookBotType, facebookBotUrl,
                isFacebookBotEnable));
        performTrack();
    }
}
