/*
 * Turns remote key presses on an on-demand video player screen into playback, scrubbing and
 * ad-aware behavior, keeping most state on the PlayerControlsController it is built with.
 * initialize sets up ad event streams and a one-off thumbnail prefetch in the controller's
 * compositeDisposable, then starts playback. Rewind and fast forward key downs move the displayed
 * time one step per press through startOrContinueScrubbing and add to thumbnailUpdateDelta. The
 * matching key up resets that counter, hides the thumbnail and announces the seconds covered. The
 * ad stream callbacks set currentAdBreak and currentAdInfo on the main thread, and the pause,
 * resume and error tracking read them.
 */
package com.evtetec.datg.android.androidtv.videoplayer.controls

import android.view.KeyEvent

import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.common.extensions.indexOf
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements PlayerControls.Helper for on-demand content. It keeps only ad and scrub bookkeeping
 * itself and reads or writes everything else (isInAd, isScrubbing, the view, analytics) through
 * controller.
 */
class VodPlayerControlsHelper(private val controller: PlayerControlsController) : PlayerControls.Helper {

    /**
     * Labels passed to trackClick for the media keys; the d-pad center label comes from
     * PlayerControlsController instead.
     */
    companion object {
        private const val KEYCODE_MEDIA_PLAY_NAME = "keycode_media_play"
        private const val KEYCODE_MEDIA_PAUSE_NAME = "keycode_media_pause"
        private const val KEYCODE_MEDIA_STOP_NAME = "keycode_media_stop"

        private const val KEYCODE_MEDIA_REWIND_NAME = "keycode_media_rewind"
        private const val KEYCODE_MEDIA_FAST_FORWARD_NAME = "keycode_media_fast_forward"
    }

    /**
     * The break now playing. It is set by the adBreakStarted callback or by the in-ad check in
     * initAdSubscriptions, and cleared on adBreakCompleted.
     */
    private var currentAdBreak: AdBreak? = null
    /**
     * Set by adStartedObservable and cleared with the break. When setup starts mid-ad it stays
     * null until the next ad starts, so trackAdPaused reports nothing in that window.
     */
    private var currentAdInfo: AdInfo? = null
    /**
     * The first non-ad metadata taken in prefetchThumbnails. It is null until that arrives, and
     * then it is passed to getThumbnailUrlForTime for every lookup.
     */
    private var thumbnailMetadata: Metadata? = null
    /**
     * Sum of scrub steps in milliseconds since the last rewind or fast-forward key up. It grows by
     * one step per press even when the position is clamped at either end, and it is reset to 0 on
     * key up after being announced.
     */
    private var thumbnailUpdateDelta = 0

    /**
     * Returns the thumbnail image URL for the start of the 40 second span that contains the given
     * timestamp. When that span start lies beyond the total duration, the timestamp itself is used.
     *
     * @param playerTimestampMs current timestamp of the current player during playback, or scrubbing.
     * @return Thumbnail image URL, or an empty string when none is available
     */
    private fun findClosestThumbnailUrl(playerTimestampMs: Int): String {
        // With no player the duration is 0 and the result is an empty string.
        val mediaPlayer = controller.mediaPlayer
        val totalDurationMs = mediaPlayer?.getDuration() ?: 0

        var currentTimestampMs = playerTimestampMs
        // Rounds down to a multiple of THUMBNAIL_UPDATE_INTERVAL. If that interval were 40000 ms,
        // a timestamp of 95000 gives 95000 - 15000 = 80000, so every timestamp in one span shares
        // a thumbnail and matches a prefetched URL.
        val spanStartTs = currentTimestampMs - (currentTimestampMs % PlayerControlsController.THUMBNAIL_UPDATE_INTERVAL)
        if (spanStartTs <= totalDurationMs) {
            currentTimestampMs = spanStartTs
        }

        return mediaPlayer?.getThumbnailUrlForTime(currentTimestampMs, thumbnailMetadata) ?: ""
    }

    /* Begin: Ads Methods */
    private fun trackAdError(controller: PlayerControlsController, exception: Throwable) {
        // The index is looked up in the player's ad list; currentAdBreak may still be null when an
        // error arrives outside a break.
        val index = controller.mediaPlayer?.getAds()?.indexOf(currentAdBreak)
        controller.analyticsTracker.trackAdError(exception, controller.videoEventInfo, currentAdBreak, index)
    }

    private fun trackAdPaused() {
        fun isInAdWindow(mediaPlayer: MediaPlayer?) = mediaPlayer != null && mediaPlayer.isInAd()

        controller.mediaPlayer.let {
            // A pause is reported only when the player says it is in an ad and both the break and
            // the ad info are known; the ad position sent is adInfo.index minus one.
            if (isInAdWindow(it) && currentAdBreak != null && currentAdInfo != null) {
                val adBreak = currentAdBreak!!
                val adInfo = currentAdInfo!!

                controller.apply {
                    analyticsTracker.trackAdPause(it!!, adBreak, adInfo.ad, adInfo.index - 1, playbackEnding)
                }
            }
        }
    }

    private fun trackAdResumed() {
        fun isInAdWindow(mediaPlayer: MediaPlayer?) = mediaPlayer != null && mediaPlayer.isInAd()

        controller.mediaPlayer.let {
            if (isInAdWindow(it)) {
                // Resume is reported whenever the player is in an ad, even if the break or ad info
                // is still null.
                controller.analyticsTracker.trackAdResume(it!!, currentAdBreak, currentAdInfo?.ad)
            }
        }
    }

    private fun initAdSubscriptions(ads: Ads?) {
        if (ads == null) {
            // no ads -- nothing to do
            return
        }

        // If we are already in an ad (rather than start of content -> ad), set the state
        if (controller.mediaPlayer?.isInAd() == true) {
            // Repeats the adBreakStarted handler's state changes for a break already in progress
            // during setup. The break is found from the current position (0 without a player), and
            // no break-started analytics are sent.
            currentAdBreak = ads.getAdBreakForPosition(controller.mediaPlayer?.getCurrentPosition() ?: 0)
            controller.playerControlsView?.enterAdDisplayState()
            controller.isInAd = true
            // The stopwatch is stopped for the whole break and started again in the
            // adBreakCompleted callback.
            controller.stopwatch.stop()
        }

        // Each subscription goes into the controller's compositeDisposable. Callbacks run on the
        // main thread, so they can touch the view and the shared fields directly. An error is
        // logged and reported through trackAdError, and in RxJava it also ends that subscription.
        controller.compositeDisposable.add(
            ads.adBreakStartedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { adBreak ->
                        currentAdBreak = adBreak
                        controller.playerControlsView?.enterAdDisplayState()
                        controller.isInAd = true
                        controller.stopwatch.stop()
                        // The index reported is the break's position in the player's ad list, or 0
                        // when the player or the list is missing.
                        controller.analyticsTracker.trackAdBreakStarted(
                            adBreak,
                            controller.mediaPlayer?.getAds()?.indexOf(currentAdBreak) ?: 0
                        )
                    },
                    { exception ->
                        Groot.error(PlayerControlsController::class.java.simpleName, "MediaPlayer error", exception)
                        trackAdError(controller, exception)
                    }
                )
        )

        controller.compositeDisposable.add(
            ads.adBreakCompletedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { adBreak ->
                        currentAdBreak = null
                        // Both ad fields are cleared so the pause and resume tracking stop
                        // treating playback as an ad.
                        currentAdInfo = null
                        controller.isInAd = false
                        // Ending a break opens the TV rating window on the controller.
                        controller.isInTvRatingWindow = true
                        controller.playerControlsView?.exitAdDisplayState()
                        controller.stopwatch.start()
                        controller.onAdEnd()
                        // Content resume is reported right after the break, passing the heartbeat
                        // video even when it is null.
                        controller.analyticsTracker.trackVideoResume(
                            controller.mediaPlayer,
                            controller.videoEventInfo.videoAnalytics?.heartbeatData?.cfaHeartbeatToVideo()
                        )

                        // Marks the completed break as watched on the seek bar by its index in
                        // ads.adBreaks; nothing is marked when that list is null.
                        ads.adBreaks?.apply {
                            val index = this.indexOf(adBreak)
                            controller.playerControlsView?.setAdBreakWatched(index)
                        }
                    },
                    { exception ->
                        Groot.error(PlayerControlsController::class.java.simpleName, "MediaPlayer error", exception)
                        trackAdError(controller, exception)
                    }
                )
        )

        controller.compositeDisposable.add(
            ads.adStartedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { info ->
                        currentAdInfo = info
                        // controller.onAdStart runs for every single ad, while enterAdDisplayState
                        // runs once per break.
                        controller.onAdStart()
                    },
                    { exception ->
                        Groot.error(PlayerControlsController::class.java.simpleName, "MediaPlayer error", exception)
                        trackAdError(controller, exception)
                    }
                )
        )

        controller.compositeDisposable.add(
            ads.adBreakUnlockedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { adBreak ->
                        controller.playerControlsView?.apply {
                            // An unlocked break is also marked as watched; -1 is passed when the
                            // break list is null.
                            val index = ads.adBreaks?.indexOf(adBreak) ?: -1
                            setAdBreakWatched(index)
                        }
                    },
                    { exception ->
                        Groot.error(PlayerControlsController::class.java.simpleName, "MediaPlayer error", exception)
                        trackAdError(controller, exception)
                    }
                )
        )
    }
    /* End: Ads Methods */

    /* Begin: Scrubbing Methods */
    /**
     * Once the first non-ad metadata arrives, preloads the seek bar thumbnails for the whole
     * duration into memory, so scrubbing does not have to wait for them.
     */
    private fun prefetchThumbnails(mediaPlayer: MediaPlayer) {
        // Thumbnails are preloaded at the seek bar thumbnail view's pixel size.
        val thumbnailWidth = controller.context.resources.getDimensionPixelSize(
            R.dimen.player_controls_seek_bar_thumbnail_image_width
        )
        val thumbnailHeight = controller.context.resources.getDimensionPixelSize(
            R.dimen.player_controls_seek_bar_thumbnail_image_height
        )
        var currentPosition = 0
        // Duration is read once, when the prefetch is set up, not when metadata arrives. With a
        // duration of 0, only the thumbnail at position 0 is requested.
        val totalDurationMs = mediaPlayer.getDuration()

        controller.compositeDisposable.add(
            mediaPlayer.metadataObservable()
                .filter { metadata ->
                    metadata.assetInfo?.isAd() == false
                }
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { metadata ->
                        thumbnailMetadata = metadata

                        // prefetching thumbnails up front
                        while (currentPosition <= totalDurationMs) {
                            // Makes one request per interval from 0 through the duration
                            // inclusive. For a 120000 ms duration and a 40000 ms interval that is
                            // 0, 40000, 80000 and 120000, the same span starts that
                            // findClosestThumbnailUrl produces.
                            Glide.with(controller.context)
                                .load(mediaPlayer.getThumbnailUrlForTime(currentPosition, thumbnailMetadata))
                                .preload(thumbnailWidth, thumbnailHeight)
                            currentPosition += PlayerControlsController.THUMBNAIL_UPDATE_INTERVAL
                        }
                    },
                    { exception ->
                        Groot.error(
                            PlayerControlsController::class.java.simpleName,
                            "Error on metadataObservable. Unable to prefetch thumbnails",
                            exception
                        )
                    }
                )
        )
    }
    /* End: Scrubbing Methods */

    private fun trackResume() {
        // Content resume is reported only outside ads and only when the heartbeat data yields a
        // video; ad resumes are tracked separately in trackAdResumed.
        if (controller.mediaPlayer?.isInAd() == false) {
            val video = controller.videoEventInfo.videoAnalytics?.heartbeatData?.cfaHeartbeatToVideo()
            if (video != null) {
                controller.analyticsTracker.trackVideoResume(controller.mediaPlayer, video)
            }
        }
    }

    /**
     * usingVoiceCommand only suppresses the click tracking; the play or pause itself and
     * trackResume still run.
     */
    private fun pressPlayPause(usingVoiceCommand: Boolean = false) {
        controller.apply {
            if (isPlaying) {
                pause()
                if (!usingVoiceCommand) {
                    trackClick(KEYCODE_MEDIA_PAUSE_NAME)
                }
            } else {
                resume()
                trackResume()
                if (!usingVoiceCommand) {
                    trackClick(KEYCODE_MEDIA_PLAY_NAME)
                }
            }
        }
    }

    /**
     * Runs once per key-down event, including the repeats sent while a key is held, and each call
     * moves the displayed time one step, so holding the key scrubs continuously.
     */
    private fun startOrContinueScrubbing(keyCode: Int) {
        // Do not allow scrubbing during ads
        if (controller.mediaPlayer?.isInAd() == true) return

        var currentTime: Int
        val isScrubbingBackward: Boolean
        val isScrubbingForward: Boolean

        // d-pad center key code gets sent when action is down, we use last focused button to determine action
        when (keyCode) {
            // With the center key the direction comes from lastFocusedButton. If neither rewind
            // nor fast forward is focused, both flags are false and the method returns at the step
            // calculation below, after wasPlayingBeforeSeek has been recorded.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                isScrubbingBackward = controller.lastFocusedButton == PlayerControls.Button.REWIND
                isScrubbingForward = controller.lastFocusedButton == PlayerControls.Button.FAST_FORWARD
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                isScrubbingBackward = true
                isScrubbingForward = false
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                isScrubbingBackward = false
                isScrubbingForward = true
            }
            else -> return
        }

        // Remember whether playback was running before the first seek, for reference in onKeyUp
        if (controller.wasPlayingBeforeSeek == null) {
            // Only the first press of a scrub records this value. Later presses see a non-null
            // value and keep it, even though scrubbing has paused the player by then.
            controller.wasPlayingBeforeSeek = controller.mediaPlayer?.isPlaying() == true
        }

        // The step starts from the time shown in the view, not the player position, so consecutive
        // presses build on each other.
        currentTime = controller.playerControlsView?.getCurrentTime() ?: 0
        // step 10 seconds backward or forward, kept within the bounds of the content
        currentTime = when {
            isScrubbingBackward -> {
                thumbnailUpdateDelta += PlayerControlsController.FAST_FORWARD_REWIND_SCRUB_STEP

                (currentTime - PlayerControlsController.FAST_FORWARD_REWIND_SCRUB_STEP).coerceAtLeast(0)
            }

            isScrubbingForward -> {
                thumbnailUpdateDelta += PlayerControlsController.FAST_FORWARD_REWIND_SCRUB_STEP

                (currentTime + PlayerControlsController.FAST_FORWARD_REWIND_SCRUB_STEP)
                    .coerceAtMost(controller.mediaPlayer?.getDuration() ?: -1)
            }
            else -> return
        }

        controller.playerControlsView?.setCurrentTime(currentTime)

        // Before scrubbing is active, every press refreshes the thumbnail. After that it refreshes
        // only when the accumulated delta is a multiple of THUMBNAIL_UPDATE_INTERVAL, for example
        // every fourth press if the step is 10000 ms and the interval 40000 ms.
        if (!controller.isScrubbing || thumbnailUpdateDelta % PlayerControlsController.THUMBNAIL_UPDATE_INTERVAL == 0) {
            controller.playerControlsView?.showThumbnail(findClosestThumbnailUrl(currentTime))
        }

        if (!controller.isScrubbing) {
            // Scrubbing becomes active on the press where scrubStartCount equals
            // SCRUB_START_COUNT. Earlier presses only count up and return early, so they neither
            // pause playback nor call displayControls; with SCRUB_START_COUNT at 2 and a count
            // starting at 0, the third press sets isScrubbing.
            controller.isScrubbing = controller.scrubStartCount == PlayerControlsController.SCRUB_START_COUNT
            controller.scrubStartCount++
            return
        } else {
            // keep playback paused while scrubbing
            controller.mediaPlayer.let { player ->
                if (player?.isPlaying() == true) {
                    // The play/pause button is resynced from the player's state right after
                    // pausing, so it reflects the pause during the scrub.
                    controller.pausePlayer()
                    controller.playerControlsView?.syncPlayPauseButtonState(player.isPlaying())
                }
            }
        }

        controller.displayControls()
    }

    // Any logic that must be executed when a button is clicked should be added in the KeyEvent.UP case.
    // Returns whether the key event was handled.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Rewind, fast forward, play/pause and center are consumed here. Captions, stop and the
        // separate play and pause keys return false on key down and are acted on only in onKeyUp.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                onKeyDownRewind()
                return true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                onKeyDownFastForward()
                return true
            }
            KeyEvent.KEYCODE_VOICE_ASSIST -> {
                // Voice assist and the d-pad arrows are claimed only during an ad; outside ads,
                // false lets the caller handle them. onKeyUp still acts on voice assist in either
                // case.
                return controller.isInAd
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Every focused button consumes the center key down, but only rewind and fast
                // forward act on it; the rest wait for the key up.
                when (controller.lastFocusedButton) {
                    PlayerControls.Button.REWIND -> {
                        onKeyDownRewind()
                        return true
                    }
                    PlayerControls.Button.FAST_FORWARD -> {
                        onKeyDownFastForward()
                        return true
                    }
                    PlayerControls.Button.CAPTIONS,
                    PlayerControls.Button.SKIP_BACKWARD,
                    PlayerControls.Button.SKIP_FORWARD -> {
                        return true
                    }
                    else -> {
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                return controller.isInAd
            }
            // Play/pause toggles on key down rather than key up. It clears the voice command flag,
            // moves focus to the play/pause button and then shows the controls.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                controller.apply {
                    isVoiceCommandInProgress = false
                    playerControlsView?.focusOnPlayPauseButton()
                    pressPlayPause()
                    displayControls()
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    // Any logic that must be executed when a button is clicked should be added in the KeyEvent.UP case.
    // Returns whether the key event was handled.
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Stays true for every listed key; only the else branch clears it, and the multi-language
        // captions case returns false directly.
        var handled = true

        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                var timeRemaining: String
                controller.apply {
                    isVoiceCommandInProgress = false
                    // The delta is copied before it is reset, so the announcement reports the
                    // distance scrubbed during this hold.
                    val currentRewindDelta = thumbnailUpdateDelta
                    thumbnailUpdateDelta = 0

                    playerControlsView?.unPressRewindButton()
                    playerControlsView?.hideThumbnail()
                    trackClick(KEYCODE_MEDIA_REWIND_NAME)
                    onRewindFastForwardRelease(keyCode)

                    // Integer division truncates; with SECOND_IN_MILLIS at 1000, a delta of 30000
                    // is announced as "30".
                    timeRemaining = (currentRewindDelta / PlayerControlsController.SECOND_IN_MILLIS).toString()
                    playerControlsView?.announceRewind(timeRemaining)
                }
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                var timeRemaining: String
                controller.apply {
                    isVoiceCommandInProgress = false
                    val currentFastForwardDelta = thumbnailUpdateDelta
                    thumbnailUpdateDelta = 0

                    playerControlsView?.unPressFastForwardButton()
                    playerControlsView?.hideThumbnail()
                    trackClick(KEYCODE_MEDIA_FAST_FORWARD_NAME)
                    onRewindFastForwardRelease(keyCode)

                    timeRemaining = (currentFastForwardDelta / PlayerControlsController.SECOND_IN_MILLIS).toString()
                    playerControlsView?.announceFastForward(timeRemaining)
                }
            }
            KeyEvent.KEYCODE_CAPTIONS -> {
                controller.apply {
                    isVoiceCommandInProgress = false
                    playerControlsView?.focusOnCaptionsButton()
                    pressCaptions()
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Both names hold the same counter value; the focused button decides whether it is
                // announced as rewind or fast forward.
                val currentRewindDelta = thumbnailUpdateDelta
                val currentFastForwardDelta = thumbnailUpdateDelta
                var timeRemaining: String

                controller.apply {
                    // Both scrub buttons are released and the thumbnail is hidden whichever button
                    // is focused.
                    thumbnailUpdateDelta = 0
                    playerControlsView?.unPressRewindButton()
                    playerControlsView?.unPressFastForwardButton()
                    playerControlsView?.hideThumbnail()
                    trackClick(PlayerControlsController.KEYCODE_DPAD_CENTER_NAME)

                    // When the controls are hidden, the center key toggles playback from the
                    // play/pause button instead of activating the last focused button.
                    if (playerControlsView?.isShowing() == true) {
                        when (lastFocusedButton) {
                            // Passing true skips the play/pause click event; the center click was
                            // already tracked above.
                            PlayerControls.Button.PLAY_PAUSE -> pressPlayPause(true)
                            PlayerControls.Button.CAPTIONS -> {
                                // When supportsMultiLanguage is set, the return below exits
                                // onKeyUp with false and skips displayControls.
                                pressCaptions()

                                // not handled when multiple languages are supported
                                if (supportsMultiLanguage) return false
                            }
                            PlayerControls.Button.SKIP_FORWARD -> pressSkipForward()
                            PlayerControls.Button.SKIP_BACKWARD -> pressSkipBackward()
                            PlayerControls.Button.REWIND -> {
                                // The release is passed the media key code that matches the
                                // focused button, the same code the remote rewind key passes on
                                // release.
                                onRewindFastForwardRelease(KeyEvent.KEYCODE_MEDIA_REWIND)

                                timeRemaining = (currentRewindDelta / PlayerControlsController.SECOND_IN_MILLIS).toString()
                                playerControlsView?.announceRewind(timeRemaining)
                            }
                            PlayerControls.Button.FAST_FORWARD -> {
                                onRewindFastForwardRelease(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)

                                timeRemaining = (currentFastForwardDelta / PlayerControlsController.SECOND_IN_MILLIS).toString()
                                playerControlsView?.announceFastForward(timeRemaining)
                            }
                        }
                    } else {
                        playerControlsView?.focusOnPlayPauseButton()
                        pressPlayPause()
                    }
                }
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                controller.apply {
                    isVoiceCommandInProgress = false
                    playerControlsView?.focusOnPlayPauseButton()
                    trackClick(KEYCODE_MEDIA_PAUSE_NAME)
                    // The isPlaying guards mean repeated pause or play presses do not toggle,
                    // unlike the toggle on KEYCODE_MEDIA_PLAY_PAUSE.
                    if (isPlaying) pause()
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                controller.apply {
                    isVoiceCommandInProgress = false
                    playerControlsView?.focusOnPlayPauseButton()
                    trackClick(KEYCODE_MEDIA_PLAY_NAME)
                    if (!isPlaying) resume()
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                controller.trackClick(KEYCODE_MEDIA_STOP_NAME)
                // Stop is handled by leaving the player through the container's back handling.
                controller.playerControlsContainer.onBackPressed()
            }
            KeyEvent.KEYCODE_VOICE_ASSIST -> {
                controller.initVoiceCommand()
            }
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // handled without further action
            }
            else -> {
                handled = false
            }
        }

        // Show the controls again whenever a key event was handled.
        if (handled) controller.displayControls()
        return handled
    }

    /**
     * Ad state and listeners are set up and the thumbnail prefetch is queued before
     * initDurationAndStartPlayback runs. The duration is passed as a Long, or as null without a
     * player.
     */
    override fun initialize() {
        val controller = controller

        // Ad subscriptions (only when ads exist)
        initAdSubscriptions(controller.ads)

        // prefetch thumbnails
        controller.mediaPlayer?.let { prefetchThumbnails(it) }

        // initialize duration and start playback
        controller.initDurationAndStartPlayback(controller.mediaPlayer?.getDuration()?.toLong())
    }

    /**
     * Both key-down handlers ignore the key when there is no player or an ad is playing, and they
     * press the on-screen button after the scrub step.
     */
    private fun onKeyDownRewind() {
        controller.mediaPlayer?.apply {
            if (!isInAd()) {
                startOrContinueScrubbing(KeyEvent.KEYCODE_MEDIA_REWIND)
                controller.playerControlsView?.pressRewindButton()
            }
        }
    }
    private fun onKeyDownFastForward() {
        controller.mediaPlayer?.apply {
            if (!isInAd()) {
                startOrContinueScrubbing(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
                controller.playerControlsView?.pressFastForwardButton()
            }
        }
    }
    /**
     * An ad pause is reported when playback is ending, or when the player is actually playing and
     * not scrubbing, so a pause while scrubbing sends nothing. playbackEnding is cleared after the
     * report.
     */
    override fun pause() {
        controller.apply {
            if (playbackEnding || (
                mediaPlayer?.isPlaying() == true &&
                    !isScrubbing
                    )
            ) {
                trackAdPaused()
                playbackEnding = false
            }
        }
    }
    /**
     * Resume only reports an ad resume, and trackAdResumed sends nothing outside an ad.
     */
    override fun resume() {
        trackAdResumed()
    }
}
