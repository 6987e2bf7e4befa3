/*
 * Decides when the end card appears over a video-on-demand playback, shows it, and counts down to
 * auto-play of the next video. At construction it zips the end card layout load with a trigger:
 * either video completion, or the player crossing or seeking past a position shortly before the
 * end. The card therefore appears only after both have arrived, and if an ad is playing it waits
 * for the ad break to finish. The loaded tile groups, thumbnail URL and analytics data are kept in
 * fields that the completion handler, tab switches and click tracking read later. All
 * subscriptions live in one CompositeDisposable plus a separate countdown disposable, and destroy
 * releases both.
 */
package com.evtetec.datg.android.abc.player

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.NotConnectedToInternetException
import com.evtetec.datg.android.abc.common.extensions.createPlayerData
import com.evtetec.datg.android.abc.common.extensions.endCardCountDownTime
import com.evtetec.datg.android.abc.common.extensions.endCardPlaylistSize
import com.evtetec.datg.android.abc.common.extensions.getEndCardShowThumbnail
import com.evtetec.datg.android.abc.common.extensions.shouldShowEndCard
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.toSeconds
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * subscribeOn and observeOn default to the IO and Android main-thread schedulers; other schedulers
 * change where the player and load subscriptions run and where their results are delivered.
 */
class EndCardPresenter(
    private val vodPlayerPresenter: VodPlayer.Presenter,
    mediaPlayer: MediaPlayer,
    val view: VodPlayer.View,
    private val contentManager: Content.Manager,
    private val data: PlayerData,
    private val analyticsTracker: AnalyticsTracker,
    private val analyticsWatch: AnalyticsWatch,
    private val userConfigRepository: UserConfigRepository,
    private val videoProgressManager: VideoProgressManager,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
) : VodPlayer.EndCardPresenter {

    /**
     * Set only in loadEndCardDataObservable's map. showEndCard reads it only after the zip has
     * received loaded data, so it is already set by then.
     */
    override lateinit var endCardAnalyticsLayoutData: AnalyticsLayoutData
    override var vodTiles: TileGroup? = null
    /**
     * Set when the player reports completion. pause uses it to avoid offering a play button once
     * the video is over.
     */
    override var videoEnded = false
    /**
     * Becomes true only when showEndCard finds a video playlist. pause and close act only while it
     * is true.
     */
    override var showingEndCard = false

    private val video: Video
        get() = data.video

    private var showTiles: TileGroup? = null
    private var showThumbnailUrl: String? = null
    private val endCardAppearancedisposables = CompositeDisposable()
    private var autoPlayDisposable: Disposable? = null
    /**
     * Configured countdown length for this video type, using UNKNOWN when the type is null. A
     * value of 0 makes the card wait for completion instead of a position.
     */
    private val countdownTimeFromConfiguration = Guardians.endCardCountDownTime(video.type ?: Video.Type.UNKNOWN)
    /**
     * Player position at which the card appears, in the same units as the duration. For example, a
     * duration of 600000 and a countdown of 10000 give 590000.
     */
    private val endCardPosition = mediaPlayer.duration - countdownTimeFromConfiguration
    /**
     * When endCardPosition equals the video's duration (for example, a countdown of 0 with
     * matching durations), the card appears at the very end and uses the fixed 5-second countdown.
     * Otherwise the configured time is converted with toSeconds.
     */
    private val resolvedCountdownTime =
        if (endCardPosition == video.duration) END_CARD_DEFAULT_VIDEO_END_COUNTDOWN_TIME
        else countdownTimeFromConfiguration.toSeconds()

    /**
     * Ad break completion events, used to postpone the card until a running ad ends.
     */
    private val adBreakCompletedObservable = mediaPlayer.ads.adBreakCompletedObservable()
        .subscribeOn(subscribeOn)
        .observeOn(observeOn)

    /**
     * Cold ticker: each subscription starts from zero, emits resolvedCountdownTime ticks one
     * second apart, then completes. With 5 it ticks five times over about five seconds.
     */
    private var autoPlayTimer = Observable.interval(1, TimeUnit.SECONDS)
        .take(resolvedCountdownTime.toLong())
        .observeOn(observeOn)
        .subscribeOn(observeOn)

    init {
        // vodTiles is still null here if the layout had no video tile group or has not finished
        // loading. In that case completion leaves the player instead of showing the thumbnail.
        endCardAppearancedisposables.add(
            mediaPlayer.completionObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                    {
                        videoEnded = true
                        if (hasNoEndCardPlaylist()) {
                            Groot.debug(
                                TAG,
                                "End card has been shown, video has ended and there are no next videos"
                            )

                            // destroy disposes every subscription before navigating back, so no
                            // pending countdown or trigger fires afterwards.
                            exitVideo()
                        } else {
                            // Video has ended with a playlist available: show the show thumbnail over the player
                            displayShowThumbnail()
                        }
                    },
                    {
                        Groot.error(TAG, "Video end Disposable error")
                    }
                )
        )

        // Completion is the trigger when no countdown is configured or the video is short form.
        // Otherwise the trigger is position-based.
        val endCardTrigger =
            if (countdownTimeFromConfiguration == 0 || video.type == Video.Type.SHORT_FORM) {
                Groot.debug(TAG, "end card should appear when video is complete")
                endCardOnCompletionObservable(mediaPlayer)
            } else {
                endCardOnPositionObservable(mediaPlayer, endCardPosition)
            }

        // zip pairs the n-th data emission with the n-th trigger emission, so this block runs only
        // once both have arrived. Extra trigger emissions, such as repeated seeks, stay unpaired
        // unless more data arrives.
        endCardAppearancedisposables.add(
            loadEndCardDataObservable()
                .zipWith(endCardTrigger, { _, _ -> })
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                    {
                        // While an ad plays, the card is deferred to the first ad-break
                        // completion; take(1) ends that wait after one event.
                        if (!mediaPlayer.isInAd) {
                            Groot.debug(TAG, "No ads, showing end card before the video ending")
                            showEndCard()
                        } else {
                            Groot.debug(TAG, "Setting up end card to display after end of ad")
                            val adBreakDisposable = adBreakCompletedObservable
                                .take(1)
                                .subscribe({
                                    Groot.debug(TAG, "Showing end card after ad has ended")
                                    showEndCard()
                                }, {
                                    trackGenericError(it, "Ad break end Disposable error")
                                })
                            // Adding it to the same composite lets destroy cancel a card that is
                            // still waiting on an ad.
                            endCardAppearancedisposables.add(adBreakDisposable)
                        }

                        // Runs every time the zip fires, whether the card is shown now or deferred
                        // behind an ad.
                        userConfigRepository.incrementAndSaveFullEpisodesWatchedNumber()
                    }, {
                        Groot.error(TAG, "Error", it)
                        // Offline errors are only logged, not reported to analytics.
                        if (it !is NotConnectedToInternetException) {
                            analyticsTracker.trackVideoError(
                                data,
                                it,
                                analyticsWatch.getElapsedSeconds()
                            )
                        }
                    })
        )
    }

    private fun displayShowThumbnail() {
        Groot.debug(TAG, "displaying show thumbnail over player area $showThumbnailUrl")
        view.showEndCardShowThumbnail(showThumbnailUrl, video.show?.title)
    }

    /**
     * Emits a position when playback crosses endCardPosition. It also emits when a seek leaves the
     * position past endCardPosition once seeking has been quiet for 2 seconds. For example, a seek
     * to 595000 with endCardPosition 590000 emits 595000 two seconds after the last seek.
     */
    private fun endCardOnPositionObservable(mediaPlayer: MediaPlayer, endCardPosition: Int):
            Observable<Int> {

        // If we seek past the end card position, then trigger the end card immediately
        val seekOverEndCardPositionObservable = mediaPlayer.seekObservable()
            .debounce(2, TimeUnit.SECONDS)
            .filter { it.getCurrentPosition() > endCardPosition }
            .map { it.getCurrentPosition() }

        val endCardPositionObservable = mediaPlayer
            .positionBoundaryCrossedObservable(endCardPosition)
        Groot.debug(
            TAG,
            "end card should appear at position $endCardPosition of ${mediaPlayer.duration}"
        )

        return endCardPositionObservable
            .mergeWith(seekOverEndCardPositionObservable)
    }

    private fun exitVideo() {
        destroy()
        view.navigateBack()
    }

    private fun loadEndCardDataObservable(): Observable<Unit> {
        return contentManager.loadEndCard(
            video.id,
            data.playlistId,
            Guardians.endCardPlaylistSize
        )
            .map { layout: Layout ->
                val items = layout.modules?.filterIsInstance<TileGroup>()
                // First tile group whose first tile has type "video"; groups with null or empty
                // tiles are skipped. If none matches, the value stays null, showEndCard does
                // nothing and completion exits.
                vodTiles = items?.firstOrNull {
                    it.tiles.isNotNullOrEmpty() && it.tiles?.firstOrNull()?.type == "video"
                }
                // Same rule for type "show"; this may be null and is passed on as is.
                showTiles = items?.firstOrNull {
                    it.tiles.isNotNullOrEmpty() && it.tiles?.firstOrNull()?.type == "show"
                }

                val thumbnail: Image? = layout.getEndCardShowThumbnail()
                showThumbnailUrl = thumbnail?.assetUrl

                // The layout title falls back to its name, and the group label falls back from
                // title to name to type, ending in an empty string when all are null.
                endCardAnalyticsLayoutData = AnalyticsLayoutData(
                    layout.title ?: layout.name.orEmpty(),
                    "",
                    vodTiles?.resource.orEmpty(),
                    vodTiles?.title ?: vodTiles?.name ?: vodTiles?.type?.type.orEmpty(),
                    layout.type ?: vodTiles?.type?.type.orEmpty(), 0,
                    layout.collection?.id.orEmpty(),
                    layout.collection?.title.orEmpty(),
                    layout.show?.id.orEmpty(),
                    layout.show?.showPrefix ?: layout.show?.title.orEmpty()
                )

                Groot.debug(
                    TAG,
                    "End card data loaded with ${vodTiles?.tiles?.size} video tiles " +
                        "and ${showTiles?.tiles?.size} show tiles"
                )
            }
            .toObservable()
    }

    private fun showEndCard() {
        val vodTiles = vodTiles
        // With no video playlist nothing is shown and showingEndCard stays false.
        if (vodTiles != null) { // Null when the end card has no video playlist
            showingEndCard = true

            val vodTile = vodTiles.tiles?.firstOrNull() as? VideoTile

            // When the video should not show an end card, the card is skipped and the next video
            // starts right away.
            if (video.shouldShowEndCard) {
                view.showEndCard(vodTiles, showTiles, resolvedCountdownTime)

                val playerData = endCardAnalyticsLayoutData.createPlayerData(data.video)
                analyticsTracker.trackEndCardAppeared(
                    playerData,
                    vodTile?.video,
                    analyticsWatch.getElapsedSeconds(),
                    analyticsWatch.getPositionInSeconds()
                )

                // Saves progress at the video's full duration.
                videoProgressManager.saveProgress(
                    video,
                    video.duration,
                    true,
                    data.parentId,
                )
                // Starts only after the card is on screen; when the countdown completes, the next
                // video auto-plays.
                startAutoPlayCountdown()
            } else {
                // Hide the mini player if it is showing and move on
                view.hideSmallPlayer()
                vodPlayerPresenter.autoPlayNextVideo()
            }
        }
    }

    private fun startAutoPlayCountdown() {
        // Each call subscribes afresh, so the countdown always restarts from the full count.
        autoPlayDisposable = autoPlayTimer
            .take(resolvedCountdownTime.toLong())
            .subscribe(
                {
                    view.autoPlayCountdownTick()
                },
                {
                    // A timer failure gives up on auto-play and leaves the player.
                    trackGenericError(it, "Error on autoplay countdown timer")
                    view.navigateBack()
                },
                {
                    Groot.debug(TAG, "Autoplay countdown timer ended.")
                    vodPlayerPresenter.autoPlayNextVideo()
                }
            )
    }

    private fun trackGenericError(throwable: Throwable, message: String) {
        Groot.error(TAG, message, throwable)
        analyticsTracker.trackGenericError(
            throwable,
            message,
            ErrorCode.VOD_GENERIC_ERROR,
            Element.VIDEO_FAILURE
        )
    }

    private fun trackSimpleClick(label: String) {
        // Clicks are tracked only when a video playlist with tiles exists.
        if (vodTiles?.tiles.isNotNullOrEmpty()) {
            analyticsTracker.trackEndCardSimpleClick(data, label)
        }
    }

    /**
     * Turns the completion event into the player's position at that moment, matching the type of
     * the position trigger.
     */
    private fun endCardOnCompletionObservable(mediaPlayer: MediaPlayer): Observable<Int> =
        mediaPlayer.completionObservable()
            .map { it.getCurrentPosition() }

    private fun hasNoEndCardPlaylist(): Boolean {
        return vodTiles == null
    }

    override fun changeToEndCardPlaylistTab() {
        // Does nothing when there is no video playlist.
        vodTiles?.let {
            view.showEndCardPlaylist(it, -1)
            trackTabChanged(it)
        }
    }

    override fun changeToEndCardShowsTab() {
        // showTiles may be null. The view still receives it, while trackTabChanged skips tracking.
        view.showEndCardRelatedShows(showTiles)
        trackTabChanged(showTiles)
    }

    override fun close() {
        // Only records the exit click; disposing subscriptions is left to destroy.
        if (showingEndCard) {
            trackSimpleClick("exit_end_card")
        }
    }

    override fun destroy(trackExit: Boolean) {
        Groot.debug(TAG, "destroy")

        if (trackExit) {
            trackSimpleClick("exit_end_card")
        }

        // clear disposes the current subscriptions but leaves the composite usable.
        endCardAppearancedisposables.clear()
        autoPlayDisposable?.dispose()
    }

    override fun pause(fromUser: Boolean) {
        // Pausing matters only while the card is on screen, where it stops the view's countdown
        // display.
        if (!showingEndCard) {
            return
        }

        view.stopEndCardCountdown()

        // The play button is offered only for pauses not started by the user and before the video
        // has ended.
        if (!fromUser && !videoEnded) {
            view.showEndCardPlayButton()
        }
    }

    private fun trackTabChanged(tileGroup: TileGroup?) {
        // The group title is the click label; groups without a title are not tracked.
        tileGroup?.title?.let { trackSimpleClick(it) }
    }

    override fun restartTimer() {
        // Starts a fresh countdown from the full count rather than resuming one.
        startAutoPlayCountdown()
    }

    override fun stopAutoPlayCountdown() {
        // Disposing stops the ticks and also prevents the completion callback that would auto-play
        // the next video.
        autoPlayDisposable?.dispose()
    }

    companion object {
        private const val TAG = "EndCardPresenter"
        /**
         * Seconds of countdown used when the card appears at the very end of the video.
         */
        private const val END_CARD_DEFAULT_VIDEO_END_COUNTDOWN_TIME = 5
    }
}
