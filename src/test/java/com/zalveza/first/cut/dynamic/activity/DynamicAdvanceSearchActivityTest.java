/*
 * Drives the advanced search screen against the test backend. Typing a query fills the frame
 * container with suggestion rows. A spoken query, delivered through the shadow speech recognizer,
 * replaces the field's text and fills the container with result rows. A search intent carrying
 * SEARCH_KEY opens results directly, and a later intent or spoken query changes the key held in
 * that results fragment's arguments. Each wait polls shows, which checks the fragment class in the
 * container as well as a row's text, so suggestions and results with the same title are told
 * apart.
 */
package com.zalveza.first.cut.dynamic.activity;

import static com.zalveza.first.cut.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.dynamic.dialog.VoiceSearchDialog;
import com.zalveza.first.cut.dynamic.fragments.DynamicSearchFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicSearchSuggestionFragment;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DynamicAdvanceSearchActivityTest {

    /**
     * Returns false while the top fragment is of another class or has no view yet, so it can be
     * polled from waitFor before the fragment exists. Only rows attached to the RecyclerView are
     * searched, so a matching row scrolled out of sight counts as absent. FIND_VIEWS_WITH_TEXT
     * matches case-insensitive substrings, so "summer" would also match a row titled "The Long
     * Summer".
     */
    private static boolean shows(DynamicAdvanceSearchActivity activity, Class<?> fragment, String text) {
        android.support.v4.app.Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (!fragment.isInstance(top) || top.getView() == null) {
            return false;
        }
        RecyclerView list = top.getView().findViewById(R.id.rvDynamic);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The backend, a device id, the microphone permission and a speech recognition service, as a device has. */
    private static void voiceSearchDevice() {
        TestSupport.startBackend();
        SharedPrefrence.storeAdvertisingId("test-ad-id", RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The recognizer is registered with an intent filter for
        // RecognitionService.SERVICE_INTERFACE, so a package manager query for recognition
        // services finds one, as it would on a device.
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** Typing shows suggestions; a spoken query (prompted by text to speech) shows results. */
    @Test
    public void suggestionsThenVoiceSearch() {
        voiceSearchDevice();

        // setup() runs create, start and resume; visible() attaches the window so views are laid
        // out and accept clicks.
        DynamicAdvanceSearchActivity activity = Robolectric.buildActivity(DynamicAdvanceSearchActivity.class).setup().visible().get();
        // The search field is polled for rather than read at once, so the test does not depend on
        // when it is attached.
        waitFor(() -> activity.findViewById(R.id.search_src_text) != null);
        TextView query = activity.findViewById(R.id.search_src_text);
        query.setText("summer");
        // Passes only once the suggestion fragment, not the results fragment, lists a row
        // containing "The Long Summer" for the text "summer".
        waitFor(() -> shows(activity, DynamicSearchSuggestionFragment.class, "The Long Summer"));

        // The same button acts twice. While the field holds text a click clears it, and the next
        // click on the empty field opens voice search, so dropping either click breaks the flow.
        View mic = activity.findViewById(R.id.search_close_btn);
        mic.performClick(); // clears the text
        mic.performClick(); // opens voice search
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof VoiceSearchDialog);
        VoiceSearchDialog dialog = (VoiceSearchDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // The mic click creates the TextToSpeech instance. Its language is registered as
        // available, and the stored init listener is called with SUCCESS by hand, after which the
        // prompt must be the last spoken text.
        dialog.getView().findViewById(R.id.btn_mic).performClick();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Speak to Search", shadowOf(tts).getLastSpokenText());

        // The bundle carries one recognition candidate. triggerOnResults hands it to the listener
        // of the most recently created recognizer, which is the one the dialog started.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("cousins")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // The results fragment must show a row titled "The Long Summer" for the query "cousins" in
        // the backend's data, and the field must now hold the spoken word.
        waitFor(() -> shows(activity, DynamicSearchFragment.class, "The Long Summer"));
        assertEquals("cousins", query.getText().toString());
    }

    /** A search opened from a results row, and then a spoken query, each show results, not suggestions. */
    @Test
    public void newKeyAndSpokenQueryKeepResults() {
        voiceSearchDevice();
        // The action and the SEARCH_KEY extra open the results fragment at once, with no typing
        // and no suggestion step.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), DynamicAdvanceSearchActivity.class)
                .setAction("com.zalveza.first.cut.search").putExtra("SEARCH_KEY", "summer");
        ActivityController<DynamicAdvanceSearchActivity> controller = Robolectric.buildActivity(DynamicAdvanceSearchActivity.class, search).setup().visible();
        DynamicAdvanceSearchActivity activity = controller.get();
        waitFor(() -> shows(activity, DynamicSearchFragment.class, "The Long Summer"));

        // newIntent is delivered to the running instance. The results fragment in the container
        // must then carry the new key in its arguments instead of "summer".
        controller.newIntent(new Intent(search).putExtra("SEARCH_KEY", "cousins"));
        waitFor(() -> shows(activity, DynamicSearchFragment.class, "The Long Summer"));
        assertEquals("cousins", activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getArguments().getString("SEARCH_KEY"));

        View mic = activity.findViewById(R.id.search_close_btn);
        mic.performClick(); // clears the text
        mic.performClick(); // opens voice search
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof VoiceSearchDialog);
        // No text to speech step is needed here. The results go straight to the latest recognizer
        // once the dialog is present.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("monsoon")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        waitFor(() -> shows(activity, DynamicSearchFragment.class, "The Long Summer"));
        // The spoken query leaves a results fragment keyed "monsoon" in the container, not a
        // suggestion fragment.
        assertEquals("monsoon", activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getArguments().getString("SEARCH_KEY"));
    }
}
