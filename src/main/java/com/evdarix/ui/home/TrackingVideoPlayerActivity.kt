package com.evdarix.ui.home

import android.content.Context
import android.content.Intent

open class TrackingVideoPlayerActivity : VideoPlayerActivity() {

    override fun onPlaybackStarted() {
        callbacks?.onPlaybackStarted()
    }

    override fun onPlaybackComplete() {
        callbacks?.onPlaybackComplete()
    }

    override fun onEarlyExit() {
        callbacks?.onEarlyExit()
    }

    override fun onUpdatePlaybackProgress(currentPositionMs: Long) {
        callbacks?.onUpdatePlaybackProgress(currentPositionMs)
    }

    // The callbacks this screen was started with; a later start's callbacks are not cleared here.
    private val startedCallbacks = callbacks

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && callbacks === startedCallbacks) {
            callbacks = null
        }
    }

    companion object {
        var callbacks: VideoPlayerActivityCallbacks? = null

        fun start(context: Context, videoUrl: String, useDefaultControls: Boolean = true, dismissWhenDone: Boolean = false, callbacks: VideoPlayerActivityCallbacks) {
            // Stored in the companion object, so every instance reports to the most recent caller.
            // It is set back to null when the activity finishes, so those callbacks are not
            // referenced after the activity ends.
            this.callbacks = callbacks
            val intent = Intent(context, TrackingVideoPlayerActivity::class.java)
            intent.putExtra("EXTRA_VIDEO_URL", videoUrl)
            intent.putExtra("EXTRA_PLAY_WHEN_READY", true)
            intent.putExtra("EXTRA_USE_DEFAULT_CONTROLLER", useDefaultControls)
            intent.putExtra("EXTRA_DISMISS_WHEN_DONE", dismissWhenDone)
            context.startActivity(intent)
        }
    }
}
