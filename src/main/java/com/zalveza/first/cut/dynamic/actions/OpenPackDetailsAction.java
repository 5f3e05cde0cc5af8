package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.Intent;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.OpenPackWebViewActivity;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

/**
 * Opens the details page of the pack whose id is the content id in the pack web view, where it can
 * also be bought.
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
        String url = AppSettings.packDetails(context.getString(R.string.scheme), context.getString(R.string.AUTHORITY),
                AppSettings.SERVICE_URL.PACK_DETAILS, SharedPrefrence.getTokenID(),
                SharedPrefrence.getPreferLanguage(context), context.getString(R.string.contry_code), getContentId());
        startActivity(context, new Intent(context, OpenPackWebViewActivity.class).putExtra("URL", url));
        performTrack();
    }
}
