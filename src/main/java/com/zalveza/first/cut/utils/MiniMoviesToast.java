/*
 * Shows a toast of long or short duration for a message, and both entry points pass through one
 * emptiness check.
 */
package com.zalveza.first.cut.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * An empty or null message shows no toast.
 */
public class MiniMoviesToast {

    public static void showLongToast(String msg, Context context) {
        show(msg, context, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg, Context context) {
        show(msg, context, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, Context context, int duration) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches makeText.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
