/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served).
 * Hits are not sent anywhere: Tracker records them in memory.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    /** Every hit sent by any tracker, oldest first; tests read and clear it. */
    public static final List<Map<String, String>> SENT = Collections.synchronizedList(new ArrayList<>());

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void send(Map<String, String> params) {
        SENT.add(new HashMap<>(params));
    }
}
