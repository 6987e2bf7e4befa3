/*
 * Drives the expanded cast controller for on-demand video by reading stream position and ad-break
 * metadata from the remote media client and turning them into content-only positions for the view.
 * Receiver positions include ad time, so duration, elapsed position, seek targets and ad markers
 * are converted by adding or subtracting ad-break durations. Progress arrives through the cast
 * progress subject and the ad-watched observer, both subscribed in initializeViews and held in
 * castdisposables, while play state comes from handleStatusUpdate. Seeking, rewinding and pausing
 * set short-lived fields (isUserSeeking, rewindTarget, pausedAt) that later progress updates read
 * and clear.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_FINISHED_STREAM
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_STOP_CASTING
import com.evtetec.datg.android.abc.chromecast.Cast
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.chromecast.doOnStreamEnding
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.percentOf
import com.evtetec.datg.android.abc.common.extensions.toMetaFormat
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.chromecast.ChromecastManager
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAd
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.Single

open class CastControllerVodPresenter(castManager: CastManager,
                                 private val controllerVodView: CastControllerVod.View,
                                 private val castListeningSubject: CastListeningSubject,
                                 analyticsTracker: AnalyticsTracker,
                                 navigator: Navigator,
                                 subscribeOn: Scheduler = Schedulers.io(),
                                 observeOn: Scheduler = AndroidSchedulers.mainThread()) :
            CastControllerPresenter(castManager, controllerVodView, castListeningSubject, analyticsTracker, navigator, subscribeOn, observeOn),
            CastControllerVod.Presenter {

    /**
     * Passed with each play, pause and rewind click sent to analytics.
     */
    override val screenName = "cast:expanded:vod"

    /**
     * Casts the current video again with the PIN the user entered; the load goes through the cast
     * manager's loading subject like the first attempt.
     */
    override fun retryPinPlayback(pin: String?) {
        // Does nothing when the cast manager holds no current video.
        castManager.currentVideoData?.let { castManager.startCasting(it, pin) }
    }

    /**
     * Set on every progress update to the break containing that position, or null outside ads;
     * updateAdInformation relies on it being non-null.
     */
    private var currentAdBreak: ReceiverAdBreak? = null
    /**
     * While true, progressUpdated still recomputes castVideoPosition but stops pushing it to the
     * view; cleared by the seek's result callback.
     */
    override var isUserSeeking = false

    /**
     * Non-null means paused; holds the stream position (ads included) at which the pause was seen.
     */
    private var pausedAt: Int? = null
    /**
     * Content length with all ad-break time removed, filled by figureOutDuration; stays 0 when no
     * remote client exists.
     */
    private var duration: Long = 0
    /**
     * Pending rewind position in content time; repeated rewinds before the next progress update
     * step back from it instead of from the live position.
     */
    private var rewindTarget: Long? = null

    /**
     * Latches once playback has been seen and is never reset here.
     */
    private var streamHasStarted = false

    /**
     * Last content position (ad time removed), reported back when the session ends.
     */
    private var castVideoPosition = 0

    override fun handleSessionEnding() {
        // Hands the last content position to the finishing activity.
        controllerVodView.finishActivity(RESULT_CODE_STOP_CASTING, castVideoPosition)
    }

    override fun destroy() {
        // Set first so progress events still arriving during teardown are ignored by
        // progressUpdated.
        isFinishing = true
        analyticsTracker.trackVideoPlaybackPause(castManager.mediaPlayer, true)
        super.destroy()
    }

    override fun initializeViews(index: Int) {
        super.initializeViews(index)
        // Must run before the marker and progress steps below, which both use duration; with
        // duration at 0 no markers are placed.
        figureOutDuration()
        startRemoteListeners()

        val image = mediaInfo?.metadata?.images?.getOrNull(0)
        if (image != null) {
            controllerVodView.updatePlaybackImage(image.url.toString())
        }

        calculateAndSetAdMarkers()


        val approxPosition = remoteMediaClient?.approximateStreamPosition
        if (null != approxPosition) {
            progressUpdated(approxPosition)
        }

        // Index 1 is the only case that shows the progress indicator.
        if (index == 1) {
            controllerVodView.updateProgressIndicator(true)
        }

        // Listens to events from the chromecast of new ads being watched
        castdisposables.add(
                ChromecastManager.getOnAdIndexesWatchedObserver().distinctUntilChanged()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ adIndexes -> controllerVodView.updateAdWatched(adIndexes) },
                            { throwable -> Groot.debug("CastControllerVodPresenter", "Error onAdIndexWatchedObserver", throwable) })
        )

        // Syncs the play/pause button and the stream-ending hook with the state already on the
        // receiver.
        handleStatusUpdate()
    }

    override fun handleStatusUpdate() {
        checkPlaybackState()

        remoteMediaClient?.apply {
            if (isPlaying) {
                streamHasStarted = true
            }
        }

        remoteMediaClient?.let {
            // The ending hook is attached only after playback has been seen at least once.
            if (streamHasStarted) {
                it.doOnStreamEnding {
                    controllerVodView.finishActivity(RESULT_CODE_FINISHED_STREAM, 0)
                    analyticsTracker.trackChromeCastContentComplete(castManager.currentVideoData?.video, castManager.currentVideoData?.video?.duration)
                }
            }
        }
    }

    // Remove any extra time from the ads and store in duration
    private fun figureOutDuration() {
        remoteMediaClient?.let {
            duration = it.streamDuration
        }

        Groot.debug("CastControllerVodPresenter", "duration before ads removed = $duration/${duration.toInt().toMetaFormat()}")

        // Example: a 1,900,000 stream with breaks of 60,000 and 40,000 leaves duration at
        // 1,800,000; no metadata or breaks subtracts nothing.
        val adDuration = receiverMetaData?.adBreaks?.sumBy { it.duration } ?: 0

        Groot.debug("CastControllerVodPresenter", "Ads duration of stream = $adDuration/${adDuration.toMetaFormat()}")

        duration -= adDuration

        Groot.debug("CastControllerVodPresenter", "duration after ads $duration/${duration.toInt().toMetaFormat()}")

    }

    private fun startRemoteListeners() {
        val observable = castListeningSubject.castProgressSubject.subscribeOn(subscribeOn).observeOn(observeOn)
        castdisposables.add(observable.subscribe({ castProgressEvent ->
                    progressUpdated(castProgressEvent.first)
                }))
    }

    private fun progressUpdated(progress: Long) {
        if (isFinishing) {
            return
        }

        // A pending rewind is shown once and then cleared; rewind restores it right after its own
        // seek.
        rewindTarget?.let {
            controllerVodView.updateElapsedPosition(it.toInt(), duration.toInt())
            rewindTarget = null
        }

        currentAdBreak = findCurrentAdBreak(progress)

        currentAdBreak?.let {
            updateAdInformation(progress)
        } ?: run {
            // Take off the ad time up to this progress update
            castVideoPosition = progress.toInt() - getAdDurationUpToProgress(progress)

            if (!isUserSeeking) {
                controllerVodView.updateElapsedPosition(castVideoPosition, duration.toInt())
            }
        }
    }

    override fun rewind() {
        analyticsTracker.trackSimpleScreenClick(screenName, "rewind")

        // Derives a start point only when no rewind is pending, so a second tap steps back from
        // the previous target.
        rewindTarget ?: run {
            val currentPosition = remoteMediaClient?.approximateStreamPosition
            rewindTarget = currentPosition?.let { it - getAdDurationUpToProgress(it) }
        }

        Groot.debug("CastControllerVodPresenter", rewindTarget.toString())

        rewindTarget = rewindTarget?.let { it - Cast.REWIND_INTERVAL_IN_MILLIS }
        Groot.debug("CastControllerVodPresenter", rewindTarget.toString())

        // seekTo calls progressUpdated, which shows and clears rewindTarget, so it is set again
        // afterwards to keep taps accumulating until the next progress event.
        val target = rewindTarget!!
        seekTo(target.toInt())
        rewindTarget = target
    }

    override fun seekTo(position: Int) {
        isUserSeeking = true
        Groot.debug("CastControllerVodPresenter", position.toString())

        // Runs with isUserSeeking already true, so the view's elapsed position is not overwritten
        // until the seek finishes.
        progressUpdated(position.toLong())

        analyticsTracker.trackChromeCastVideoSeek(castManager.currentVideoData?.video, position)
        // The view works in content time, but the receiver seeks in stream time that includes ads.
        remoteMediaClient?.seek(relativeToAbsoluteProgress(position))?.apply {
            setResultCallback { isUserSeeking = false }
        }
    }

    override fun togglePlayback() {
        if (isVideoPaused()) {
            resumePlayback()
            analyticsTracker.trackSimpleScreenClick(screenName, "play")
        } else {
            pausePlayback()
            analyticsTracker.trackSimpleScreenClick(screenName, "pause")
        }
    }

    private fun isVideoPaused(): Boolean {
        return pausedAt != null
    }

    /**
     * pausedAt is cleared before the remote call completes, so the toggle reads as playing at
     * once; pause sets it only in its result callback.
     */
    private fun resumePlayback() {
        pausedAt = null
        remoteMediaClient?.play()?.apply {
            setResultCallback {
                controllerVodView.updatePlayPauseButton(true)
            }
        }
    }

    private fun pausePlayback() {
        remoteMediaClient?.pause()?.apply {
            setResultCallback {
                pausedAt = remoteMediaClient?.approximateStreamPosition?.toInt()
                controllerVodView.updatePlayPauseButton(false)
            }
        }
    }

    /**
     * Updates the play/pause button from the remote playback state and remembers
     * the position at which playback is paused.
     */
    private fun checkPlaybackState() {
        val isPlaying = remoteMediaClient?.isPlaying

        isPlaying?.let {
            controllerVodView.updatePlayPauseButton(it)

            // Nothing changes when there is no remote client.
            pausedAt = if (it) null else remoteMediaClient?.approximateStreamPosition?.toInt()
        }
    }

    override fun isCaptioningAvailable() : Boolean{
        // Reports captions as available whenever metadata or its caption block is missing.
        return receiverMetaData?.closedCaption?.enabled ?: true
    }

    override fun finishSubtitleSelection(index: Int) {
        changeButtonSubtitleState()
    }

    /**
     * Places a marker for each ad break at its position relative to the content duration.
     */
    private fun calculateAndSetAdMarkers() {
        receiverMetaData?.adBreaks?.let { adBreaks ->
            var adCounter = 0
            var canAddAtPosition: Int

            val adBreakList = ArrayList<ReceiverAdBreak>()
            val percentOfAdBreaks = ArrayList<Int>()

            if (duration > 0) {
                for (adBreak in adBreaks) {
                    // adCounter holds ad time from earlier breaks, turning the stream start into
                    // content time: breaks at 0 (30,000 long) and 630,000 give 0 and 600,000, each
                    // passed to percentOf against duration.
                    canAddAtPosition = (adBreak.start - adCounter)

                    // A break whose shifted start is negative gets no marker, but its duration
                    // still adds to adCounter.
                    if (canAddAtPosition >= 0) {
                        adBreakList.add(adBreak)
                        percentOfAdBreaks.add(canAddAtPosition.percentOf(duration.toInt()))
                    }

                    adCounter += adBreak.duration
                }
            }

            // Called with empty lists when duration is not positive; not called at all when there
            // are no ad breaks.
            controllerVodView.setAdMarkers(percentOfAdBreaks, adBreakList)
        }
    }

    override fun showMultiLanguagePrompt() {
        controllerVodView.showMultiLanguagePrompt(castManager.audioTracks, castManager.textTracks,
                castManager.getCurrentAudioTrackPosition(), castManager.getCurrentTextTrackPosition())
    }

    override fun onNewAudioSelection(position: Int): Single<Int> {
        return castManager.selectAudioTrackSingle(position)
    }

    override fun onNewSubtitleSelection(position: Int): Single<Int> {
        return castManager.selectTextTrackSingle(position)
    }

    private fun updateAdInformation(progress: Long) {
        val ads = ArrayList<ReceiverAd>()

        currentAdBreak!!.adGroups?.forEach {
            it.ads?.let {
                // Ad index and count cover only playable ads, across all groups of the break.
                val playableAds = it.filter { it.isPlayable }
                playableAds.forEach {
                    ads.add(it)
                }
            }
        }

        // Time left in the whole break, not in the current ad.
        val remainingTimeInBreak = currentAdBreak!!.end - progress

        ads.forEachIndexed { index, ad ->
            // Find which ad we are watching
            if (ad.start <= progress && progress <= ad.end) {
                controllerVodView.updateAdProgress(index, ads.size, remainingTimeInBreak.toInt())
            }
        }
    }

    /**
     * Given a relative start time that needs to be converted into the Chromecast context
     * (which doesn't count timestamps until the ad is done playing), return the time in
     * relation to Chromecast
     */
    private fun relativeToAbsoluteProgress(relativeProgress: Int): Long {
        var actualProgress = relativeProgress.toLong()

        (receiverMetaData?.adBreaks ?: emptyList()).forEach {
            // Compares against the running total, so breaks must be in start order: content
            // 300,000 with a 30,000 break at 0 becomes 330,000, and a break starting at 600,000
            // stays uncounted.
            if (it.start <= actualProgress) {
                actualProgress += it.duration
            }
        }

        return actualProgress
    }

    /**
     * Finds the ad break that contains the given progress, if any.
     */
    private fun findCurrentAdBreak(progress: Long): ReceiverAdBreak? {
        val possibleAdBreaks = receiverMetaData?.adBreaks?.filter {
            // Both ends inclusive; when breaks overlap the first listed one wins.
            progress >= it.start && progress <= it.end
        }

        return possibleAdBreaks?.getOrNull(0)
    }

    private fun getAdDurationUpToProgress(progress: Long): Int {
        // A break still in progress is not counted; only breaks ending at or before the position
        // add their full duration.
        val adBreaksBeforeThis = receiverMetaData?.adBreaks?.filter { it.end <= progress }
        return adBreaksBeforeThis?.sumBy { it.duration } ?: 0
    }
}
