/*
 * Stand-in for the maker's com.erfinderinc.networklib.ImageRequestManager, which no registry
 * serves. Holds the one ImageLoader (and so the one image cache) of the application.
 */
package com.erfinderinc.networklib;

import android.content.Context;

import com.android.volley.cache.plus.ImageLoader;

public final class ImageRequestManager {

    private static ImageRequestManager instance;

    private final Context context;
    private final ImageLoader imageLoader;

    private ImageRequestManager(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
