/*
 * Callback receiving the Language chosen for a voice search action.
 */
package com.zalveza.first.cut.dynamic.listeners;

import com.zalveza.first.cut.dynamic.models.Language;

public interface VoiceSearchListener {

    void voiceSearchAction(Language language);
}
