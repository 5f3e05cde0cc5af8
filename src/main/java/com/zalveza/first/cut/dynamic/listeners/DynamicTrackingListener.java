/*
 * Callback receiving an array of Track analytics events in one call.
 */
package com.zalveza.first.cut.dynamic.listeners;

import com.zalveza.first.cut.dynamic.models.Track;

public interface DynamicTrackingListener {

    void onTrack(Track[] tracks);
}
