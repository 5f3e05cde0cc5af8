/*
 * Retries an ad request after a fixed wait. retryAsync sleeps on a new background thread and then
 * calls requestAgain. requestAgain acts only when the activity is a BaseActivity and the app is in
 * the foreground, and then posts its work to the UI thread.
 */
package com.zalveza.first.cut.monetization;

import android.util.Log;

import com.zalveza.first.cut.activity.AdBaseActivity;
import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.app.MiniMoviesApplication;

public class AdCallback {

    /**
     * Milliseconds, as passed to Thread.sleep: 100 * 1000 = 100000 ms, which the sleep log prints
     * as 100s.
     */
    public static final int DND_RETRY_WAIT_TIME = 100 * 1000;
    private AdType adType;
    private AdBaseActivity adBaseActivity;

    public AdCallback(final AdType adType, final AdBaseActivity adBaseActivity) {
        this.adType = adType;
        this.adBaseActivity = adBaseActivity;
    }


    private void log(final String s) {
        // Debug logs use the ad type's enum name as their tag, so each ad type logs under its own
        // tag.
        if (MiniMoviesApplication.isDebuggable) {
            Log.d(adType.name(), s);
        }
    }

    private void retryAsync() {
        log("retryAsync() called");

        new Thread(new Runnable() {
            @Override
            public void run() {
                sleepUntillDndEnd(DND_RETRY_WAIT_TIME);

                requestAgain();
            }
        }).start();
    }

    private void sleepUntillDndEnd(long duration) {
        log("sleepUntillDndEnd() called with: duration = [" + duration / 1000 + "s" + " ]");
        // An interrupt only prints its stack trace; the retry that follows still goes ahead.
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void requestAgain() {
        log("requestAgain() called");
        if (adBaseActivity instanceof BaseActivity) {
            if (BaseActivity.isForeground()) {
                adBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
}
