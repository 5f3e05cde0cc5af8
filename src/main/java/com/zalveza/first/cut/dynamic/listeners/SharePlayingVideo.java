/*
 * The in-house player calls this with the content id when the share button is tapped.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface SharePlayingVideo {

    void shareVideo(String id);
}
