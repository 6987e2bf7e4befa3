/*
 * Reacts to player state callbacks for the splash activity; the activity's videoStarted flag is
 * read and then set here, so the hide runs at most once, on the first state that is ready and set
 * to play.
 */
package com.evtetec.datg.android.androidtv

import android.view.View
import com.google.android.exoplayer2.Player

/**
 * Listener used by [SplashScreenActivity] to hide the splash image cover once the video starts.
 */
class SplashScreenPlayerListener(
    private val activity: SplashScreenActivity
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (activity.videoStarted) {
            return
        }

        if (playbackState == Player.STATE_READY && playWhenReady) {
            activity.splashImageCover?.let { imageCover ->
                imageCover.postDelayed({
                    // The field is read again when the delay ends.
                    activity.splashImageCover?.visibility = View.GONE
                }, activity.imageCoverDelay)
            }
            activity.videoStarted = true
        }
    }
}
