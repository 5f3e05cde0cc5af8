/*
 * Shows the Facebook interstitial from the parent class at playback intervals of a video player
 * activity. resume posts this runnable to the main looper with a one-second delay. Each run checks
 * the player position against a moving threshold and posts itself again, but only while the app is
 * in the foreground and the activity is not finishing.
 */
package com.zalveza.first.cut.monetization;

import android.os.Handler;
import android.os.HandlerThread;

import com.zalveza.first.cut.activity.BaseActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;

public class FacebookInterstitialAdTimer extends FacebookInterstitialAd implements Runnable {
    private DynamicVideoPlayerActivity activity;
    private long interval;
    private long stepInterval;
    private Handler handler;
    private HandlerThread handlerThread;

    public FacebookInterstitialAdTimer(DynamicVideoPlayerActivity activity, long interval) {
        super(activity);
        log("FacebookInterstitialAdTimer() called with: activity = [" + activity + "], interval = [" + interval + "]");
        this.activity = activity;
        this.interval = interval;
        // The first ad is due once playback passes one interval, in the same units as
        // getCurrentPosition.
        this.stepInterval = interval;
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // The poll reads the player and shows the ad, which belong to the main thread.
        handler = new Handler(activity.getMainLooper());
    }

    public void resume() {
        log("resume() called");
        if (interval > 0) {
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        handlerThread.quit();
    }

    @Override
    public void run() {
        log("run() called");
        if (BaseActivity.isForeground() && !activity.isFinishing()) {
            long currentPosition = activity.getCurrentPosition();
            if (currentPosition > stepInterval) {
                // The next threshold counts from the current position: with an interval of 600 and
                // a position of 650, the ad shows and the next one waits until the position passes
                // 1250.
                stepInterval = currentPosition + interval;
                showAd();
            }
            resume();
        }

    }
}
