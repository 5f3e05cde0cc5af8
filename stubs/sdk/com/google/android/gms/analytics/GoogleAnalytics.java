/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served).
 * Hits are not sent anywhere: Tracker records them in memory.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** The tracker's settings come from the given xml resource; the stand-in reads none. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
