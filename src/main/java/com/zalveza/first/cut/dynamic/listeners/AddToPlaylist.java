/*
 * Callback for adding to a playlist; the in-house player passes it the tapped view and the content
 * id.
 */
package com.zalveza.first.cut.dynamic.listeners;

import android.view.View;

public interface AddToPlaylist {

    void addToPlaylist(View view, String contentId);
}
