/*
 * Stand-in for the YouTube Android Player API (not served). The player is not rebuilt: it plays
 * nothing, and records what it was told.
 */
package com.google.android.youtube.player;

/** Why a player could not be initialised; the stand-in always initialises. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
