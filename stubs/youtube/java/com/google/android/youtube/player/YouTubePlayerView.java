// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not to
// be had here: only what the app calls, with no video playback.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Takes the place of the player on screen. initialize() succeeds at once with a player whose
 * cueVideo shows the cued video's id as text and keeps it for getCuedVideoId().
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private String cuedVideoId;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, videoId -> {
            cuedVideoId = videoId;
            setText("Video: " + videoId);
        }, false);
    }

    /** The id given to the last cueVideo, or null before any. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
