/*
 * Stand-in for Facebook Audience Network. Asked for:
 * com.facebook.android:audience-network-sdk:4.99.0, whose dependencies are not served. Ads are not
 * rebuilt: every load reports, on the main looper as the SDK does, that no ad was loaded
 * (AdError.NO_FILL) to the listener set at that time.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Reports NO_FILL for the ad to whichever listener it has once the main looper runs. */
    static void postNoFill(final Ad ad, final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onError(ad, NO_FILL);
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
