/*
 * Derives app visibility from two static counters that the registered callbacks raise when an
 * activity starts and when it stops; the other callbacks do nothing.
 */
package com.zalveza.first.cut.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started and stopped activities. The app is visible while more have started than
 * stopped. The Application registers one instance.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so isApplicationVisible can be read without the instance, and every registered
     * instance adds to the same pair.
     */
    private static int started;
    private static int stopped;

    public static boolean isApplicationVisible() {
        // Two starts and one stop give 2 > 1, so visible; a second stop makes it 2 > 2, which is
        // false.
        return started > stopped;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
