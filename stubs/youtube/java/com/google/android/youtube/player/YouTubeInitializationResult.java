// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not to
// be had here: only what the app calls, with no video playback.
package com.google.android.youtube.player;

/** Why a player could not be set up. */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
