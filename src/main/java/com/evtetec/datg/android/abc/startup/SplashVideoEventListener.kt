/*
 * Watches the splash video player and tells the splash activity the video is done, either after a
 * playback error is logged or when playback moves into the next period.
 */
package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.groot.Groot
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

// Completes the splash when the video errors out or moves past its period.
class SplashVideoEventListener(
        private val player: SimpleExoPlayer,
        private val activity: SplashScreenActivity
) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        Groot.error("SplashScreenActivity", "ExoPlayer error", error)
        activity.fireVideoCompletion()
    }

    override fun onPositionDiscontinuity(reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION) {
            activity.fireVideoCompletion()
            // Detaching after the first period transition stops later transitions from firing
            // completion again.
            player.removeListener(this)
        }
    }
}
