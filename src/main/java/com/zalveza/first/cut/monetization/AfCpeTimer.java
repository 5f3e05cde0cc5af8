/*
 * Sends one AppsFlyer event after the app has run for a configured number of minutes, at most once
 * while the stored run-once flag survives. savePreferences copies the minute count from a JSON
 * settings object into private preferences, and startTimer reads it back later, so the value only
 * takes effect if it is saved before startTimer runs. The delay runs on a dedicated HandlerThread
 * whose looper executes track, which fires the event and then quits the thread.
 */
package com.zalveza.first.cut.monetization;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.appsflyer.AppsFlyerLib;
import com.zalveza.first.cut.utils.MyLifecycleHandler;

import org.json.JSONObject;

public class AfCpeTimer {

    private static final String KEY_AF_CPE_TIMER_MINUTES = "af_cpe_tm";
    private static final String TAG = AfCpeTimer.class.getSimpleName();
    private static final String KEY_RUN_ONCE = "KEY_RUN_ONCE";
    private Activity activity;
    private int timerMinutes;
    private SharedPreferences sharedPref;
    private HandlerThread handlerThread;

    public AfCpeTimer(Activity activity) {
        this.activity = activity;
    }

    public void savePreferences(JSONObject jsonObject, String key) {
        if (jsonObject != null) {
            JSONObject timerSettings = jsonObject.optJSONObject(key);
            if (timerSettings != null) {
                // A missing minute key gives optInt's default of 0, which later disables the
                // timer.
                int minutes = timerSettings.optInt(KEY_AF_CPE_TIMER_MINUTES);
                sharedPref = activity.getSharedPreferences(
                        TAG, Context.MODE_PRIVATE);
                sharedPref.edit().putInt(KEY_AF_CPE_TIMER_MINUTES, minutes).apply();
            }
        }
    }

    public void startTimer() {
        sharedPref = activity.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        // The run-once flag is written before the minutes are read, so a first call that finds 0
        // minutes still uses up the single run, and later calls do nothing.
        if (!sharedPref.getBoolean(KEY_RUN_ONCE, false)) {
            sharedPref.edit().putBoolean(KEY_RUN_ONCE, true).apply();
            timerMinutes = sharedPref.getInt(KEY_AF_CPE_TIMER_MINUTES, 0);
            if (timerMinutes > 0) {
                handlerThread = new HandlerThread(TAG);
                handlerThread.start();
                // Converts minutes to milliseconds: 5 minutes gives 5 * 1000 * 60 = 300000 ms.
                new Handler(handlerThread.getLooper()).postDelayed(pushEventRunnable, timerMinutes * 1000 * 60);
            }
        }
    }

    private Runnable pushEventRunnable = new Runnable() {
        @Override
        public void run() {
            track();
        }
    };

    /**
     * Sends an event named like "time5mins" only while the activity is alive and the app is
     * visible. The thread is quit either way; on API 18+ quitSafely lets already-due messages run
     * first.
     */
    private void track() {
        if (!activity.isFinishing() && MyLifecycleHandler.isApplicationVisible()) {
            AppsFlyerLib.getInstance()
                    .trackEvent(activity, "time" + timerMinutes + "mins", null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }
}
