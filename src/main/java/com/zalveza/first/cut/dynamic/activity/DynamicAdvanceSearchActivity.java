/*
 * Hosts a search screen that swaps a suggestion fragment and a results fragment in one container.
 * The swaps are driven by the toolbar SearchView, by a "SEARCH_KEY" extra on the launch or a later
 * intent, and by voice input. The search field's close button doubles as a mic. When the field is
 * empty, it checks the record-audio permission, creates a SpeechRecognizer and opens a
 * VoiceSearchDialog. The dialog's language callbacks either listen at once or first speak a prompt
 * through TextToSpeech. The inner RecognitionListener drives the dialog's animation and mic state
 * and turns the first hypothesis into a results query, while the recognizer and TTS engine are
 * shared fields created lazily and released when the dialog closes or the activity is destroyed.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.dynamic.dialog.VoiceSearchDialog;
import com.zalveza.first.cut.dynamic.fragments.DynamicSearchFragment;
import com.zalveza.first.cut.dynamic.fragments.DynamicSearchSuggestionFragment;
import com.zalveza.first.cut.dynamic.listeners.DialogCloseListener;
import com.zalveza.first.cut.dynamic.listeners.VoiceSearchListener;
import com.zalveza.first.cut.dynamic.listeners.VoiceSpeakListener;
import com.zalveza.first.cut.dynamic.models.Language;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class DynamicAdvanceSearchActivity extends BaseActivity implements TextToSpeech.OnInitListener, SearchView.OnQueryTextListener, View.OnClickListener, DialogCloseListener, VoiceSearchListener, VoiceSpeakListener {

    private String currentPage;
    private String contentId;
    private SearchView searchView;
    /**
     * Key from the launch intent or the latest custom search intent; when non-empty, the options
     * menu prefills the search field with it.
     */
    private String serachKey;
    private TextView serachKeyTV;
    /**
     * Checked before voice search starts and passed to requestPermissions when missing.
     */
    String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    private static final String TAG = "AudioRecognition";
    /**
     * Matched in onRequestPermissionsResult to continue into the voice dialog after a grant.
     */
    private static final int RC_AUDIO_PERMISSION = 10001;
    /**
     * The open voice dialog, or null when none is shown; recognizer callbacks check it before
     * touching the dialog.
     */
    private VoiceSearchDialog dialogFragment;
    /**
     * Speak code of the last chosen Language, used both as the TTS Locale and as the recognizer
     * language extras; "en" until a language is picked.
     */
    private String currentLanguage = "en";
    /**
     * Prompt read aloud before listening; replaced by the chosen Language's message.
     */
    private String speakMessage = "Speak to Search";
    /**
     * Null until the first speak request and reset to null by shutDownTTS, so the next request
     * builds a fresh engine.
     */
    private TextToSpeech tts;
    private MediaPlayer mediaPlayer;
    /**
     * Created lazily and shared by the mic click, the permission result and startVoiceSearch; null
     * again after stopAndDestroySpeechListening.
     */
    private SpeechRecognizer speechRecognizer;
    private AutoCompleteTextView searchTextView;
    /**
     * SearchView's own close button, repurposed: it shows a mic icon while the field is empty and
     * a cross once text is typed.
     */
    private ImageView searchClose;
    private AudioListener audioListener;

    public String getSpeakMessage() {
        return speakMessage;
    }

    public void setSpeakMessage(String speakMessage) {
        this.speakMessage = speakMessage;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is read before inflating so the first fragment can be chosen below.
        if (getIntent() != null) {
            serachKey = getIntent().getStringExtra("SEARCH_KEY");
        }
        setContentView(R.layout.activity_search_dynamic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A missing or empty key opens suggestions with an empty key; any other key opens results
        // directly.
        if (TextUtils.isEmpty(serachKey)) {
            addSearchSuggetionFragment("");
        } else {
            addSearchContentFragment(serachKey);
        }
    }

    /**
     * Engine setup is asynchronous; onInit on this activity continues by speaking the prompt or by
     * falling back to listening.
     */
    private void intialiseTTS() {
        tts = new TextToSpeech(this, this);
    }

    /**
     * Each call builds a new recognizer with a fresh AudioListener and stores it in the field as
     * well as returning it.
     */
    private SpeechRecognizer getSpeechRecognitionInstance() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        audioListener = new AudioListener();
        speechRecognizer.setRecognitionListener(audioListener);
        return speechRecognizer;
    }

    /**
     * Stops and destroys the recognizer, then nulls the field so the next voice search creates a
     * new one; any exception is printed and swallowed.
     */
    private void stopAndDestroySpeechListening() {
        try {
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                }
                speechRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancel keeps the instance usable, unlike stopAndDestroySpeechListening; startVoiceSearch
     * uses it to abort any running session before starting another.
     */
    private void stopSpeechListening() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    /**
     * Three cases: an empty container gets a new suggestion fragment, an existing suggestion
     * fragment is updated in place, and a results fragment is replaced. For example, typing "sho"
     * while results are shown replaces them with suggestions for "sho".
     */
    private void addSearchSuggetionFragment(String searchKey) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (frag == null) {
            DynamicSearchSuggestionFragment fragment = DynamicSearchSuggestionFragment.getInstance();
            Bundle args = new Bundle();
            args.putString("SEARCH_KEY", searchKey);
            fragment.setArguments(args);
            replaceFragment(fragment);
        } else {
            if (frag instanceof DynamicSearchSuggestionFragment) {
                // The new key is written into the fragment's existing arguments before asking it
                // to refresh, instead of recreating the fragment.
                frag.getArguments().putString("SEARCH_KEY", searchKey);
                ((DynamicSearchSuggestionFragment) frag).refreshSearch();
            } else {
                DynamicSearchSuggestionFragment fragment = DynamicSearchSuggestionFragment.getInstance();
                Bundle args = new Bundle();
                args.putString("SEARCH_KEY", searchKey);
                fragment.setArguments(args);
                replaceFragment(fragment);
            }
        }
    }

    /**
     * Same three-way choice as the suggestion method, for the results fragment.
     */
    private void addSearchContentFragment(String searchKey) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (frag == null) {
            DynamicSearchFragment fragment = DynamicSearchFragment.getInstance();
            Bundle args = new Bundle();
            args.putString("SEARCH_KEY", searchKey);
            fragment.setArguments(args);
            replaceFragment(fragment);
        } else {
            if (frag instanceof DynamicSearchFragment) {
                frag.getArguments().putString("SEARCH_KEY", searchKey);
                ((DynamicSearchFragment) frag).refreshSearch();
            } else {
                DynamicSearchFragment fragment = DynamicSearchFragment.getInstance();
                Bundle args = new Bundle();
                args.putString("SEARCH_KEY", searchKey);
                fragment.setArguments(args);
                replaceFragment(fragment);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow is handled like back and finishes the activity.
            case android.R.id.home:
                manageBackButtonClick();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void manageBackButtonClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (searchTextView != null) {
            searchTextView.clearFocus();
        }
        manageBackButtonClick();
    }

    /**
     * The keyboard is hidden first. An empty submission shows suggestions with an empty key, and
     * anything else shows results. Returning true marks the query as handled, so SearchView does
     * not fire its default search intent.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        hideKeyboard();
        if (TextUtils.isEmpty(query)) {
            addSearchSuggetionFragment("");
        } else {
            addSearchContentFragment(query);
        }
        return true;
    }

    /**
     * Empty text returns early and leaves the icon and fragment unchanged. Any text switches the
     * button to a cross. Suggestions refresh only from three characters: "ab" changes no fragment,
     * "abc" shows suggestions for "abc".
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            return false;
        }
        if (searchClose != null && !TextUtils.isEmpty(newText)) {
            searchClose.setImageResource(R.drawable.cross_btn_white);
        }
        if (newText.length() >= 3) {
            addSearchSuggetionFragment(newText);
            return true;
        } else {
            return false;
        }
    }

    private boolean isNumeric(String str) {
        return Pattern.matches("\\d+", str);
    }

    /**
     * With no focused view there is no window token, so nothing is hidden; exceptions are printed
     * and ignored.
     */
    void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return getSearchMenu(menu);
    }

    private boolean getSearchMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dynamic_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchActionView = (SearchView) searchItem.getActionView();
        searchActionView.setOnSearchClickListener(this);
        searchActionView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Expanding the view at once shows the text field without a tap on the search icon.
        searchActionView.setIconified(false);
        searchActionView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The standard close button is looked up by its appcompat id and given the mic icon for
        // the empty state.
        searchClose = (ImageView) searchActionView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_mic);
        // Returning true after re-expanding keeps the SearchView open instead of letting it
        // collapse.
        searchActionView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searchActionView != null) {
                    searchActionView.setIconified(false);
                }
                return true;
            }
        });
        searchView = searchActionView;
        searchTextView = (AutoCompleteTextView) searchActionView.findViewById(R.id.search_src_text);
        // The stored key is written while no query listener is attached. For example, with "shoes"
        // (three or more characters), onQueryTextChange would otherwise replace the results
        // fragment with suggestions.
        if (searchTextView != null && !TextUtils.isEmpty(serachKey)) {
            searchTextView.setText(serachKey);
            searchActionView.setOnQueryTextListener(null);
        }
        searchActionView.setOnQueryTextListener(DynamicAdvanceSearchActivity.this);
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field starts the voice flow; otherwise the tap clears the text and
                // restores the mic icon. The resulting empty onQueryTextChange returns early, so
                // the current fragment stays.
                if (TextUtils.isEmpty(searchTextView.getText())) {
                    // Without permission, a request with a rationale is made, and the flow resumes
                    // in onRequestPermissionsResult.
                    if (!isPermitted(audioPermissions)) {
                        requestPermissions(RC_AUDIO_PERMISSION, audioPermissions, getString(R.string.perm_desc_record_audio));
                    } else {
                        if (speechRecognizer == null) {
                            speechRecognizer = getSpeechRecognitionInstance();
                        }
                        // The recognizer exists before this check; when recognition is
                        // unavailable, only a toast is shown and no dialog opens.
                        if (SpeechRecognizer.isRecognitionAvailable(DynamicAdvanceSearchActivity.this)) {
                            openVoiceSearchDialog();
                        } else {
                            showToast("Please enable Voice recognition from setting");
                        }
                    }
                } else {
                    searchTextView.setText("");
                    if (searchClose != null) {
                        searchClose.setImageResource(R.drawable.ic_mic);
                    }
                }
            }
        });
        //Changing CursorColor
        try {
            // Reflection sets TextView's private cursor drawable resource field to a custom
            // drawable; if the field cannot be found or set, the exception is printed and the
            // default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchTextView, R.drawable.curser);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return true;
    }

    /**
     * isFinishing is checked around creating the dialog, and the listeners are attached right
     * after show; any exception here is swallowed without logging.
     */
    private void openVoiceSearchDialog() {
        try {
            if (!isFinishing()) {
                FragmentManager fm = getSupportFragmentManager();
                dialogFragment = VoiceSearchDialog.newInstance(true);
                if (!isFinishing()) {
                    dialogFragment.show(fm, "");
                    dialogFragment.setVoiceSearchListener(this);
                    dialogFragment.setVoiceSpeakListener(this);
                    dialogFragment.setDialogCloseListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The listeners are cleared before dismissing, and the field is nulled so recognizer
     * callbacks, which check it, stop updating the dialog; nothing happens while finishing.
     */
    private void closeVoiceSearchDialog() {
        if (!isFinishing()) {
            if (dialogFragment != null) {
                dialogFragment.setVoiceSearchListener(null);
                dialogFragment.setVoiceSpeakListener(null);
                dialogFragment.setDialogCloseListener(null);
                dialogFragment.dismiss();
            }
            dialogFragment = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the custom search action updates the key. An empty key leaves the current fragment
        // in place but still overwrites the field text. The text is written while this activity
        // is not the query listener, so it does not swap the results for suggestions.
        if ("com.zalveza.first.cut.search".equals(intent.getAction())) {
            if (getIntent() != null) {
                serachKey = intent.getStringExtra("SEARCH_KEY");
                if (!TextUtils.isEmpty(serachKey)) {
                    addSearchContentFragment(serachKey);
                }
                if (searchTextView != null) {
                    searchView.setOnQueryTextListener(null);
                    searchTextView.setText(serachKey);
                    searchView.setOnQueryTextListener(this);
                    // Moves the cursor to the end of the written text.
                    searchTextView.setSelection(searchTextView.getText().length());
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Listening starts directly in the chosen language, without a spoken prompt.
     */
    @Override
    public void voiceSearchAction(Language language) {
        setCurrentLanguage(language.getSpeakCode());
        startVoiceSearch();
    }

    /**
     * Any running session is cancelled before a new one starts. The request is free-form and
     * passes the current language code both as the preferred and as the required language.
     */
    private void startVoiceSearch() {
        stopSpeechListening();
        if (speechRecognizer == null) {
            speechRecognizer = getSpeechRecognitionInstance();
        }
        final Intent speechintent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechintent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechintent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getCurrentLanguage());
        speechintent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getCurrentLanguage());
        speechintent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplication().getPackageName());
        speechRecognizer.startListening(speechintent);
    }

    /**
     * Releases the recognizer and TTS even if the voice dialog was never closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAndDestroySpeechListening();
        shutDownTTS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseMediaPlayer();
    }

    /**
     * The player is stopped only if it is playing, then released and nulled so a later call does
     * nothing.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    /**
     * The language and prompt are stored first. With an engine already running, the prompt is
     * spoken at once; otherwise the engine is created and onInit speaks once it is ready.
     */
    @Override
    public void voiceSpeakAction(Language language) {
        setCurrentLanguage(language.getSpeakCode());
        setSpeakMessage(language.getMsg());
        if (tts != null) {
            speakOut();
        } else {
            intialiseTTS();
        }
    }

    /**
     * Closing the dialog frees the recognizer and the TTS engine; the next mic tap or speak
     * request creates them again.
     */
    @Override
    public void dialogCloseListener() {
        stopAndDestroySpeechListening();
        shutDownTTS();
    }

    /**
     * On a failed init, listening still starts, so voice search works without the spoken prompt.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            speakOut();
        } else {
            startVoiceSearch();
        }
    }

    /**
     * The language code becomes a Locale for TTS. Missing or unsupported data is logged and
     * listening starts silently. Otherwise the prompt is queued with QUEUE_FLUSH, which drops
     * anything already queued, and listening starts immediately because speak returns without
     * waiting for playback.
     */
    private void speakOut() {
        Locale locale = new Locale(getCurrentLanguage());
        int result = tts.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supportedLang " + getCurrentLanguage());
            startVoiceSearch();
        } else {
            tts.speak(getSpeakMessage(), TextToSpeech.QUEUE_FLUSH, null);
            startVoiceSearch();
        }
    }


    /**
     * Stops and shuts down the engine and nulls the field; exceptions are printed and swallowed.
     */
    private void shutDownTTS() {
        try {
            if (tts != null) {
                tts.stop();
            }
            if (tts != null) {
                tts.shutdown();
            }
            tts = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps recognizer lifecycle events onto the voice dialog's ripple animation, mic state and
     * instruction text; most other callbacks only log.
     */
    class AudioListener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle params) {
            showLogs(TAG, "onReadyForSpeech");
            if (dialogFragment != null) {
                dialogFragment.startRippleAnimation();
                dialogFragment.setMicEnableOrDisable(false);
                dialogFragment.setVoiceInstructionText(getString(R.string.say_some_thing));
            }
        }

        @Override
        public void onBeginningOfSpeech() {
            showLogs(TAG, "onBeginningOfSpeech");

        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            showLogs(TAG, "onBufferReceived");
        }

        /**
         * Speech ended, so the ripple stops and the mic is enabled again.
         */
        @Override
        public void onEndOfSpeech() {
            showLogs(TAG, "onEndofSpeech");
            if (dialogFragment != null) {
                dialogFragment.stopRippleAnimation();
                dialogFragment.setMicEnableOrDisable(true);
            }
        }

        /**
         * Each listed error shows the same message and re-enables the mic for a retry. Codes not
         * listed are only logged.
         */
        @Override
        public void onError(int errorCode) {
            switch (errorCode) {
                case SpeechRecognizer.ERROR_NETWORK:
                    setRecognizerError(getString(R.string.not_get_u));
                    break;
                case SpeechRecognizer.ERROR_AUDIO:
                    setRecognizerError(getString(R.string.not_get_u));
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    setRecognizerError(getString(R.string.not_get_u));
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    setRecognizerError(getString(R.string.not_get_u));
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    setRecognizerError(getString(R.string.not_get_u));
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    setRecognizerError(getString(R.string.not_get_u));
                    // recognizer busy: start listening again
                    startVoiceSearch();
                    break;
                default:
                    break;
            }
            showLogs(TAG, "error " + errorCode);
        }

        @Override
        public void onResults(Bundle results) {
            String resultsText = new String();
            showLogs(TAG, "onResults " + results);
            // The first hypothesis becomes the query, written while this activity is not the
            // query listener so it opens results, not suggestions. A null list keeps the dialog
            // open with the mic enabled so the user can retry.
            ArrayList data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            if (data == null) {
                dialogFragment.setMicEnableOrDisable(true);
                dialogFragment.stopRippleAnimation();
            } else {
                // The dialog closes before the query is applied. An empty list therefore closes it
                // without searching anything.
                closeVoiceSearchDialog();
                // For hypotheses ["red shoes", "read shoes"], the field and the results fragment
                // both get "red shoes".
                if (data.size() > 0) {
                    if (searchTextView != null) {
                        searchView.setOnQueryTextListener(null);
                        searchTextView.setText((String) data.get(0));
                        searchView.setOnQueryTextListener(DynamicAdvanceSearchActivity.this);
                        searchTextView.setSelection(searchTextView.getText().length());
                        addSearchContentFragment((String) data.get(0));
                    }
                }
                // Builds newline-joined text of all hypotheses for logging only.
                for (int i = 0; i < data.size(); i++) {
                    resultsText += "\n" + data.get(i);
                    showLogs(TAG, resultsText);
                }
            }

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            showLogs(TAG, "onPartialResults");
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            showLogs(TAG, "onEvent " + eventType);
        }


    }

    /**
     * Shows the error text, re-enables the mic and stops the ripple so the user can retry; with no
     * dialog open it does nothing.
     */
    private void setRecognizerError(String message) {
        if (dialogFragment != null) {
            dialogFragment.setVoiceInstructionText(message);
            dialogFragment.setMicEnableOrDisable(true);
            dialogFragment.stopRippleAnimation();
        }
    }

    /**
     * Results are ignored while finishing. A grant for the audio request code creates the
     * recognizer if needed and opens the voice dialog. A denial shows a toast and forwards to the
     * base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!isFinishing()) {
            if (isPermitted(permissions, grantResults)) {
                if (requestCode == RC_AUDIO_PERMISSION) {
                    if (speechRecognizer == null) {
                        speechRecognizer = getSpeechRecognitionInstance();
                    }
                    openVoiceSearchDialog();
                }
            } else {
                Toast.makeText(this, R.string.perm_msg_denied, Toast.LENGTH_SHORT).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


}
