package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;

/**
 * Opens the details page of the pack whose id is the content id, a page of widgets (the pack, its
 * rows and its ways to pay) in the pack screen.
 */
public class OpenPackDetailsAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        OpenPackDetailsAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenPackDetailsAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenPackDetailsAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        startActivity(context, new Intent(context, SubscriptionPackActivity.class).putExtra("packId", getContentId()));
        performTrack();
    }
}
