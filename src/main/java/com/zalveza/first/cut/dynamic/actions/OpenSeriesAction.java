/*
 * Starts ChannelSeriesActivity with the content id and then sends tracks; it sends no request and
 * needs no Builder settings beyond the id.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.ChannelSeriesActivity;

/**
 * Opens the series page of the content id.
 */
public class OpenSeriesAction extends BaseAction<String, String, String> {

    public static class Builder extends BaseAction.Builder {

        OpenSeriesAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenSeriesAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenSeriesAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        Intent intent = new Intent(context, ChannelSeriesActivity.class);
        // Uses the activity's own key constant, so the extra is always put under the key that
        // ChannelSeriesActivity defines.
        intent.putExtra(ChannelSeriesActivity.EXTRA_CONTENT_ID, getContentId());
        startActivity(context, intent);
        performTrack();
    }
}
