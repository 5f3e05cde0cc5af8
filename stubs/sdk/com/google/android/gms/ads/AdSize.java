/*
 * Stand-in for Google Mobile Ads. Asked for: com.google.android.gms:play-services-ads:19.0.1. Not
 * used: under Robolectric its ad request ends in an internal NullPointerException and no listener
 * callback ever comes; it also needs AndroidX, whose resources clash with support library 28's.
 */
package com.google.android.gms.ads;

/** BANNER is the SDK's 320x50 dp banner. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
