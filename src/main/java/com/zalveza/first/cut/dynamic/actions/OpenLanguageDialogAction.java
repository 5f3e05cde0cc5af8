/*
 * Works in two steps. performActionImpl requests the language list under ID_GET_LANGUAGES. onReply
 * builds a list of Language objects and a matching array of names, shows the dialog and completes.
 * The dialog's click listener is the only place the preference changes, and it uses the list built
 * in onReply to map a tapped position back to a language code.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.models.Language;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the content languages and shows them in a single-choice dialog, the preferred one checked;
 * choosing one makes it the preferred language, and every dynamic screen reloads in it.
 */
public class OpenLanguageDialogAction extends BaseAction<String, String, String> {

    /**
     * Request code for the language list; the removal actions in this package use 2004 and 2005.
     */
    private static final int ID_GET_LANGUAGES = 2006;

    public static class Builder extends BaseAction.Builder {

        OpenLanguageDialogAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new OpenLanguageDialogAction(this);
        }

        @Override
        public BaseAction build() {
            return action;
        }
    }

    public OpenLanguageDialogAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        publishProgress(context.getString(R.string.loading));
        String url = AppSettings.languageUrl(context.getString(R.string.scheme), context.getString(R.string.AUTHORITY),
                AppSettings.SERVICE_URL.DYNAMIC_LANGUAGE, SharedPrefrence.getTokenID(), SharedPrefrence.getPreferLanguage(context),
                context.getString(R.string.contry_code), Utility.getVersionCode(context));
        sendRequest(ID_GET_LANGUAGES, url, Request.Method.GET, null);
        performTrack();
    }

    @Override
    protected void onReply(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("languages");
        // A missing or empty "languages" array fails with the server error and shows no dialog.
        if (jsonArray == null || jsonArray.length() == 0) {
            publishFailure(getContext().getString(R.string.server_error));
            return;
        }
        final ArrayList<Language> languages = new ArrayList<>();
        String[] names = new String[jsonArray.length()];
        // Stays -1 when no code matches the preferred language, which leaves every item unchecked;
        // if two entries match, the later index wins.
        int selected = -1;
        for (int i = 0; i < jsonArray.length(); i++) {
            Language language = new Language();
            // Each entry has to be a JSON object, because optJSONObject(i) gives null for anything
            // else; a missing name or code becomes an empty string.
            language.setName(jsonArray.optJSONObject(i).optString("name", ""));
            language.setCode(jsonArray.optJSONObject(i).optString("code", ""));
            languages.add(language);
            names[i] = language.getName();
            // Example: with preferred code "hi" and entries en, hi and ta, selected ends at 1, so
            // the second item shows checked.
            if (language.getCode().equals(SharedPrefrence.getPreferLanguage(getContext()))) {
                selected = i;
            }
        }
        new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle)
                .setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // Stores the code of the tapped item and closes the dialog. The action has
                        // already completed by this point, so the choice is not passed on through
                        // publishResult.
                        SharedPrefrence.setPreferLanguage(getContext(), languages.get(position).getCode());
                        dialog.dismiss();
                    }
                }).show();
        // Completes as soon as the dialog is shown, with the reply's message or an empty string,
        // not with the language chosen later.
        publishResult(response.optString("message", ""));
    }

    @Override
    protected void onReplyError(VolleyError error) {
        publishFailure(getContext().getString(R.string.server_error));
    }
}
