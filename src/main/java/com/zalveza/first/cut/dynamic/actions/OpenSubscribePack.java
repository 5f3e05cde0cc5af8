/*
 * Gathers the page URL and the facebook bot settings through its Builder. performActionImpl then
 * builds the web-view intent, starts it and sends tracks. getPackWebViewIntent is the shared step:
 * PayPerVideoAction adds its own extras to the intent it returns, and the pay subclasses reuse the
 * whole path by only replacing the action their Builder creates.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.OpenPackWebViewActivity;

/**
 * Opens the pack's billing page (packUrl) in the pack web view; leaving it shows the facebook bot
 * when enabled. The pay actions open their billing pages the same way.
 */
public class OpenSubscribePack extends BaseAction<String, String, String> {

    /**
     * Sent as the URL extra; PayPerVideoAction's purchaseUrl setter also writes here.
     */
    String videoUrl;
    String facebookBotTitle;
    String facebookBotType;
    String facebookBotUrl;
    boolean isFacebookBotEnable;

    public static class Builder extends BaseAction.Builder {

        /**
         * Package-visible and typed as OpenSubscribePack, so subclass Builders in this package can
         * replace it after super(...) runs. The instance made in this constructor is then left
         * unused.
         */
        OpenSubscribePack action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenSubscribePack(this);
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

    public OpenSubscribePack(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        startActivity(context, getPackWebViewIntent(context, videoUrl));
        performTrack();
    }

    /**
     * Copies only the given url and the four bot fields into the intent; any field never set
     * through the Builder goes as null or false.
     */
    protected Intent getPackWebViewIntent(Context context, String url) {
        Intent intent = new Intent(context, OpenPackWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("facebookBotTitle", facebookBotTitle);
        intent.putExtra("facebookBotType", facebookBotType);
        intent.putExtra("facebookBotUrl", facebookBotUrl);
        intent.putExtra("isFacebookBotEnable", isFacebookBotEnable);
        return intent;
    }
}
