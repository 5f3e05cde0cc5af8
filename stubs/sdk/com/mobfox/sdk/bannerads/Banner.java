/*
 * Stand-in for the MobFox SDK (not served). Ads are not rebuilt: a banner load reports, on the main
 * looper as the SDK does, that there was no fill, to the listener set at that time.
 */
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty banner view of the given size in dp. */
public class Banner extends FrameLayout {
    private BannerListener listener;

    public Banner(Context context, int width, int height) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoFill(this);
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
