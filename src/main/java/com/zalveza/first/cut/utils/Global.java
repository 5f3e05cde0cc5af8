package com.zalveza.first.cut.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own. The Application sets it in
 * onCreate, before anything reads it.
 */
public class Global {
    private static Context myApplicationContext;

    public static Context getMyApplicationContext() {
        return myApplicationContext;
    }

    public static void setMyApplicationContext(Context context) {
        myApplicationContext = context;
    }
}
