/*
 * Runs the voice search dialog and leaves speech itself to its host. onCreateView fills a spinner
 * with language names and wires the mic. Each mic tap builds a Language from the code at the same
 * spinner position plus the speak prompt. The first tap after a language is picked goes to the
 * speak listener and later taps go to the search listener; picking a language resets this. The
 * host drives the public mic and instruction methods while it listens, and onDismiss tells the
 * close listener.
 */
package com.zalveza.first.cut.dynamic.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.listeners.DialogCloseListener;
import com.zalveza.first.cut.dynamic.listeners.VoiceSearchListener;
import com.zalveza.first.cut.dynamic.listeners.VoiceSpeakListener;
import com.zalveza.first.cut.dynamic.models.Language;

/**
 * Voice search: a language choice and a mic. The first tap for a language asks the host to speak
 * the prompt and listen; later taps only listen. The host drives the mic state while it listens.
 */
public class VoiceSearchDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private VoiceSearchListener voiceSearchListener;
    private VoiceSpeakListener voiceSpeakListener;
    private DialogCloseListener dialogCloseListener;
    private View mic;
    private TextView instruction;
    private Spinner languages;
    /**
     * Stays false until the first mic tap. onItemSelected clears it, including on the spinner's
     * initial selection callback, so each newly picked language starts with the spoken prompt.
     */
    private boolean isPromptSpoken;

    public static VoiceSearchDialog newInstance(boolean cancelable) {
        VoiceSearchDialog dialog = new VoiceSearchDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setVoiceSearchListener(VoiceSearchListener voiceSearchListener) {
        this.voiceSearchListener = voiceSearchListener;
    }

    public void setVoiceSpeakListener(VoiceSpeakListener voiceSpeakListener) {
        this.voiceSpeakListener = voiceSpeakListener;
    }

    public void setDialogCloseListener(DialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_voice_search, container, false);
        instruction = (TextView) view.findViewById(R.id.tv_voice_instruction);
        languages = (Spinner) view.findViewById(R.id.sp_voice_language);
        languages.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.voice_language_names,
                android.R.layout.simple_spinner_dropdown_item));
        languages.setOnItemSelectedListener(this);
        mic = view.findViewById(R.id.btn_mic);
        mic.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int position = languages.getSelectedItemPosition();
        Language language = new Language();
        // The codes array is indexed by the spinner position of the names, so voice_language_codes
        // and voice_language_names must list the languages in the same order; a shorter codes
        // array throws here.
        language.setSpeakCode(getResources().getStringArray(R.array.voice_language_codes)[position]);
        language.setMsg(getString(R.string.speak_to_search));
        if (!isPromptSpoken) {
            // The flag is set before the listener is called, even when no speak listener exists,
            // so the next tap searches either way.
            isPromptSpoken = true;
            if (voiceSpeakListener != null) {
                voiceSpeakListener.voiceSpeakAction(language);
            }
        } else if (voiceSearchListener != null) {
            voiceSearchListener.voiceSearchAction(language);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        isPromptSpoken = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Like the other mic and text setters, this does nothing until onCreateView has set the views.
     */
    public void startRippleAnimation() {
        if (mic != null) {
            // Alpha runs from 1 to 0.3 over 500 ms and reverses forever, giving a pulse until
            // stopRippleAnimation clears it.
            Animation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(500);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mic.startAnimation(pulse);
        }
    }

    public void stopRippleAnimation() {
        if (mic != null) {
            mic.clearAnimation();
        }
    }

    public void setMicEnableOrDisable(boolean isEnabled) {
        if (mic != null) {
            mic.setEnabled(isEnabled);
        }
    }

    public void setVoiceInstructionText(String text) {
        if (instruction != null) {
            instruction.setText(text);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including a cancel by back or an outside tap.
        if (dialogCloseListener != null) {
            dialogCloseListener.dialogCloseListener();
        }
    }
}
