// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not to
// be had here: only what the app calls, with no video playback.
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity a YouTubePlayerView lives in. */
public class YouTubeBaseActivity extends Activity {
}
