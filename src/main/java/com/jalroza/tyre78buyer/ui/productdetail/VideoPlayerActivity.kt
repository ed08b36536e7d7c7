/*
 * Plays a YouTube video whose link comes in the "url" extra. The link is reduced to a video id
 * with a regular expression. A YouTubePlayerView is then initialized, and on success the video is
 * cued. The activity extends YouTubeBaseActivity, which the YouTube player view library expects as
 * its host.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.os.Bundle

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.jalroza.tyre78buyer.R

import java.util.regex.Pattern

class VideoPlayerActivity : YouTubeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        val videoUrl: String = intent.getStringExtra("url")
        // The id may be the literal "error" when the link matched no known form, and it is passed
        // on to the player as is.
        val videoId = getYouTubeId(videoUrl)
        val ytPlayer = findViewById<YouTubePlayerView>(R.id.ytPlayer)
        playVideo(videoId,ytPlayer)

    }

    // Extracts the video id from the usual YouTube link forms
    private fun getYouTubeId(youTubeUrl: String): String {
        val pattern = Pattern.compile(
            "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        )
        val matcher = pattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            "error"
        }

    }

    /**
     * Initialization runs asynchronously; the listener captures videoId and uses it only once the
     * player is ready.
     */
    fun playVideo(videoId : String?,youTubePlayerView:YouTubePlayerView) {
        youTubePlayerView.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider?,
                    youTubePlayer: YouTubePlayer,
                    wasRestored: Boolean
                ) {
                    // cueVideo loads the video and its thumbnail without starting playback, so the
                    // user has to press play.
                    youTubePlayer.cueVideo(videoId)
                }

                override fun onInitializationFailure(
                    provider: YouTubePlayer.Provider?,
                    youTubeInitializationResult: YouTubeInitializationResult?
                ) {
                }

            })
    }


}
