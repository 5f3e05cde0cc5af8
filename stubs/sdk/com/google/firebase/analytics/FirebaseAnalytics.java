/*
 * Stand-in for Firebase Analytics. Asked for: com.google.firebase:firebase-analytics:17.0.0. Not
 * used: it brings firebase-iid:19.0.0, whose FirebaseInstanceId would clash with the Instance ID
 * stand-in (see com.google.firebase.iid), and AndroidX, whose resources clash with support
 * library 28's. Events are not sent anywhere: they are recorded in memory.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    /** Every event logged, oldest first, as "name" followed by its parameters; tests read and clear it. */
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<>());

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        LOGGED.add(name + " " + params);
    }
}
