/*
 * Launches the base video player with extras for autoplay, no controls, no loading spinner and
 * dismissal when done, and sends both finished and abandoned playback to one shared callback.
 */
package com.evdarix.ui.home

import android.content.Context
import android.content.Intent

open class RewardVideoPlayerActivity : VideoPlayerActivity() {

    override fun onPlaybackComplete() {
        onComplete()
    }

    override fun onEarlyExit() {
        onComplete()
    }

    companion object {
        // Invoked when playback finishes or the user leaves early
        var onComplete: () -> Unit = {}

        fun start(context: Context, videoUrl: String, onComplete: () -> Unit = {}) {
            // Set before launch in a single static slot, so a later start replaces an earlier
            // caller's callback.
            this.onComplete = onComplete
            val intent = Intent(context, RewardVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_VIDEO_URL", videoUrl)
            intent.putExtra("EXTRA_PLAY_WHEN_READY", true)
            intent.putExtra("EXTRA_USE_CONTROLS", false)
            intent.putExtra("EXTRA_DISMISS_WHEN_DONE", true)
            intent.putExtra("EXTRA_USE_LOADING_SPINNER", false)
            context.startActivity(intent)
        }
    }
}
