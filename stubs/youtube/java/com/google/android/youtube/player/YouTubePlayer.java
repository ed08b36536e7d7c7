// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not to
// be had here: only what the app calls, with no video playback.
package com.google.android.youtube.player;

/** A player that can be given a video to show. */
public interface YouTubePlayer {

    /** Loads the video with this id without starting it. */
    void cueVideo(String videoId);

    /** Something that hands out a player, such as YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
