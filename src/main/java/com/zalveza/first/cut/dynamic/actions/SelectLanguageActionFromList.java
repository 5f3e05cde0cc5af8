/*
 * Runs entirely on the device: it shows progress, stores the code, completes with the display name
 * and sends tracks. It sends no request and handles no reply.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

/**
 * Makes the chosen language the preferred one; every dynamic screen reloads in it.
 */
public class SelectLanguageActionFromList extends BaseAction<String, String, String> {

    /**
     * languageName is only published as the result; only languageCode is stored.
     */
    String languageName;
    String languageCode;

    public static class Builder extends BaseAction.Builder {

        SelectLanguageActionFromList action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new SelectLanguageActionFromList(this);
        }

        public Builder languageName(String languageName) {
            action.languageName = languageName;
            return this;
        }

        public Builder LanguageCode(String languageCode) {
            action.languageCode = languageCode;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public SelectLanguageActionFromList(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        publishProgress(context.getString(R.string.loading));
        // Passes the code on as given, so if LanguageCode(...) was never called, null is passed.
        SharedPrefrence.setPreferLanguage(context, languageCode);
        // Completes right after saving, with the name rather than the code: a row for Hindi with
        // code hi completes with "Hindi".
        publishResult(languageName);
        performTrack();
    }
}
