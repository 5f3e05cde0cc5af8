/*
 * Stand-in for ExoPlayer's Util (com.google.android.exoplayer2:exoplayer is not served: 2.9.x is
 * absent and 2.14.2's dependencies are). Only the stream-type guess the app calls.
 */
package com.google.android.exoplayer2.util;

import java.util.Locale;

public final class Util {
    /** ExoPlayer's C.TYPE_DASH, TYPE_SS, TYPE_HLS and TYPE_OTHER. */
    private static final int TYPE_DASH = 0;
    private static final int TYPE_SS = 1;
    private static final int TYPE_HLS = 2;
    private static final int TYPE_OTHER = 3;

    private Util() {
    }

    /** Guesses the stream type from the name's extension. */
    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return TYPE_HLS;
        } else if (fileName.matches(".*\\.isml?(/manifest(\\(.+\\))?)?")) {
            return TYPE_SS;
        }
        return TYPE_OTHER;
    }
}
