/*
 * Plays one YouTube video, whose id comes from the "videoId" intent extra. The player view is
 * registered as a lifecycle observer and opened straight into full screen. Leaving full screen
 * finishes the activity. The view is released in onDestroy.
 */
package com.syrano.ui.ytfullscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.syrano.fishandmore.R
import app.core.ResourceIds

class YTPlayerActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)

        // This may be null; the player then opens but nothing is cued.
        val videoId = intent.getStringExtra("videoId")
        // Registering the view as an observer lets the player follow this activity's lifecycle
        // events.
        lifecycle.addObserver(findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view))
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).enterFullScreen()
        // Leaving full screen closes the player
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
            }

            override fun onYouTubePlayerExitFullScreen() {
                finish()
            }
        })
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).addYouTubePlayerListener(
            VideoIdPlayerListener(videoId)
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources once the activity is destroyed.
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).release()
    }

    private class VideoIdPlayerListener(private val videoId: String?) : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            // cueVideo loads the video at 0 seconds without starting playback; the user starts it.
            videoId?.let { youTubePlayer.cueVideo(it,0f) }
        }

    }

}
