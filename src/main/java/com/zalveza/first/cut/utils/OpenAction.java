package com.zalveza.first.cut.utils;

import android.content.Context;

public class OpenAction {

    /**
     * Only checks that the app can be launched; the caller opens it.
     */
    public static boolean openApp(Context context, String packageName) {
        return Utility.existAppForOpen(context, packageName);
    }
}
