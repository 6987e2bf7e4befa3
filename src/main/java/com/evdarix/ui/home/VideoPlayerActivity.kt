/*
 * Plays an HLS video from the intent's URL in a full-screen SimpleExoPlayer and turns player
 * events into the VideoPlayerActivityCallbacks calls. onCreate reads the extras, builds a black
 * FrameLayout that holds a SurfaceView and an optional spinner, and prepares the player.
 * playerListener reports the first start and the end, and it starts and stops progressRunnable,
 * which reports the position from progressHandler. The hasCompleted flag is shared by the end of
 * playback and onBackPressed, so only the first of onPlaybackComplete and onEarlyExit fires.
 * onPause pauses the player and onDestroy releases it.
 */
package com.evdarix.ui.home

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * Full-screen player for nonstop videos (promos, reward videos, how-it-works). Subclasses hear
 * playback events through the VideoPlayerActivityCallbacks methods: the first start of playback,
 * the progress every PROGRESS_INTERVAL_MS while playing, the end of the video, and an early exit
 * (back pressed before the end).
 *
 * Intent extras: EXTRA_VIDEO_URL (required), EXTRA_VIDEO_TITLE, EXTRA_PLAY_WHEN_READY (default
 * true), EXTRA_USE_DEFAULT_CONTROLLER and EXTRA_USE_CONTROLS (both default true; either false hides
 * the controls), EXTRA_DISMISS_WHEN_DONE (default false) and EXTRA_USE_LOADING_SPINNER (default
 * true).
 */
open class VideoPlayerActivity : AppCompatActivity(), VideoPlayerActivityCallbacks {

    companion object {
        const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"
        const val EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE"
        const val EXTRA_PLAY_WHEN_READY = "EXTRA_PLAY_WHEN_READY"
        const val EXTRA_USE_DEFAULT_CONTROLLER = "EXTRA_USE_DEFAULT_CONTROLLER"
        const val EXTRA_USE_CONTROLS = "EXTRA_USE_CONTROLS"
        const val EXTRA_DISMISS_WHEN_DONE = "EXTRA_DISMISS_WHEN_DONE"
        const val EXTRA_USE_LOADING_SPINNER = "EXTRA_USE_LOADING_SPINNER"
        /**
         * This is the period between progress reports; progressRunnable posts itself again after
         * each report.
         */
        const val PROGRESS_INTERVAL_MS: Long = 500
    }

    protected var player: SimpleExoPlayer? = null
    private var mediaController: MediaController? = null
    private var loadingSpinner: ProgressBar? = null
    /**
     * Uses the main looper, so progress reports run on the UI thread alongside the player
     * listener.
     */
    private val progressHandler = Handler(Looper.getMainLooper())

    private var hasStarted = false
    /**
     * This flag is set by whichever of STATE_ENDED and onBackPressed comes first, and it blocks
     * the other one.
     */
    private var hasCompleted = false
    private var dismissWhenDone = false

    /**
     * Reports the position and then schedules itself again, so it keeps running until
     * removeCallbacks cancels it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { onUpdatePlaybackProgress(it.currentPosition) }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    loadingSpinner?.visibility = ProgressBar.GONE
                    // Removing the runnable before posting it again keeps at most one loop
                    // running, because STATE_READY can arrive many times, for example after each
                    // buffering. Without this, each arrival would add another chain of 500 ms
                    // reports. When playWhenReady is false, the loop stays stopped.
                    progressHandler.removeCallbacks(progressRunnable)
                    if (playWhenReady) {
                        // Becoming ready while paused (EXTRA_PLAY_WHEN_READY false) does not count
                        // as a start. onPlaybackStarted fires on the first READY that has
                        // playWhenReady set to true.
                        if (!hasStarted) {
                            hasStarted = true
                            onPlaybackStarted()
                        }
                        progressHandler.post(progressRunnable)
                    }
                }
                Player.STATE_ENDED -> {
                    progressHandler.removeCallbacks(progressRunnable)
                    if (!hasCompleted) {
                        hasCompleted = true
                        onPlaybackComplete()
                        // finish runs only after the subclass has heard onPlaybackComplete.
                        if (dismissWhenDone) finish()
                    }
                }
                // loadingSpinner is null when EXTRA_USE_LOADING_SPINNER is false, so this line
                // does nothing in that case. STATE_READY hides the spinner again.
                Player.STATE_BUFFERING -> loadingSpinner?.visibility = ProgressBar.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)
        if (videoUrl.isNullOrEmpty()) {
            finish()
            // Returns before the player is created, so player stays null, and the null-safe calls
            // in onPause and onDestroy skip it.
            return
        }
        intent.getStringExtra(EXTRA_VIDEO_TITLE)?.let { title = it }
        dismissWhenDone = intent.getBooleanExtra(EXTRA_DISMISS_WHEN_DONE, false)
        // The controls are shown only when both extras are true; either one set to false hides
        // them.
        val useControls = intent.getBooleanExtra(EXTRA_USE_DEFAULT_CONTROLLER, true) &&
            intent.getBooleanExtra(EXTRA_USE_CONTROLS, true)

        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val surfaceView = SurfaceView(this)
        root.addView(surfaceView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        if (intent.getBooleanExtra(EXTRA_USE_LOADING_SPINNER, true)) {
            loadingSpinner = ProgressBar(this).also {
                root.addView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        setContentView(root)

        val bandwidthMeter = DefaultBandwidthMeter()
        val newPlayer = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this),
            DefaultTrackSelector(AdaptiveTrackSelection.Factory(bandwidthMeter))
        )
        newPlayer.setVideoSurfaceHolder(surfaceView.holder)
        newPlayer.addListener(playerListener)
        player = newPlayer

        if (useControls) {
            mediaController = MediaController(this).apply {
                setMediaPlayer(PlayerControl(newPlayer))
                setAnchorView(root)
            }
        }

        val mediaSource = HlsMediaSource.Factory(
            DefaultDataSourceFactory(this, packageName, bandwidthMeter)
        ).createMediaSource(Uri.parse(videoUrl))
        newPlayer.prepare(mediaSource)
        // Set after prepare. When it is false, the player buffers but stays paused until start is
        // called through the controller.
        newPlayer.playWhenReady = intent.getBooleanExtra(EXTRA_PLAY_WHEN_READY, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a controller, touches get the default handling. With one, every event is
        // consumed, and only ACTION_UP toggles it, so one tap shows or hides it once.
        val controller = mediaController ?: return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (controller.isShowing) controller.hide() else controller.show()
        }
        return true
    }

    override fun onBackPressed() {
        // Back after the end is a normal exit. Back before the end calls onEarlyExit once and
        // marks the video completed, so a later STATE_ENDED does not also report completion.
        if (!hasCompleted) {
            hasCompleted = true
            onEarlyExit()
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops the progress loop together with playback, so no reports arrive while the activity
        // is paused.
        progressHandler.removeCallbacks(progressRunnable)
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        progressHandler.removeCallbacks(progressRunnable)
        mediaController?.hide()
        // The listener is removed before release, and player is nulled so that progressRunnable's
        // let finds nothing to report.
        player?.removeListener(playerListener)
        player?.release()
        player = null
        super.onDestroy()
    }

    /** Lets the platform MediaController drive the player. */
    private class PlayerControl(private val player: SimpleExoPlayer) : MediaController.MediaPlayerControl {
        override fun start() { player.playWhenReady = true }
        override fun pause() { player.playWhenReady = false }
        /**
         * The player's duration is negative until it is known, so it is reported as 0 in that
         * case.
         */
        override fun getDuration(): Int = player.duration.coerceAtLeast(0).toInt()
        override fun getCurrentPosition(): Int = player.currentPosition.toInt()
        override fun seekTo(pos: Int) = player.seekTo(pos.toLong())
        /**
         * Buffering counts as not playing: this is true only when the player is ready and set to
         * play.
         */
        override fun isPlaying(): Boolean = player.playWhenReady && player.playbackState == Player.STATE_READY
        override fun getBufferPercentage(): Int = player.bufferedPercentage
        override fun canPause(): Boolean = true
        override fun canSeekBackward(): Boolean = true
        override fun canSeekForward(): Boolean = true
        override fun getAudioSessionId(): Int = 0
    }
}
