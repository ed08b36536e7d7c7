/*
 * Checks that VideoPlayerActivity takes the video id from the v parameter of a YouTube watch link
 * and cues it in its player view. The trailing &t=5 shows that later query parameters are dropped
 * from the id.
 */
package com.jalroza.tyre78buyer.ui.productdetail

import android.content.Intent
import com.google.android.youtube.player.YouTubePlayerView
import com.jalroza.tyre78buyer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @Test
    fun cuesTheVideoIdTakenFromTheLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra("url", "https://www.youtube.com/watch?v=abc123XYZ_0&t=5")
        val a = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val player = a.findViewById<YouTubePlayerView>(R.id.ytPlayer)
        assertEquals("abc123XYZ_0", player.cuedVideoId)
        assertEquals("Video: abc123XYZ_0", player.text.toString())
    }
}
