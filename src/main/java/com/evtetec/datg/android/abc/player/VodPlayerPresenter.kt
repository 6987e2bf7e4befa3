/*
 * Runs on-demand video playback: it builds a media player through a reactive chain, passes it
 * through heartbeat, open-measurement, concurrency-monitoring and progress-saving layers, then
 * prepares it and starts it at the saved position or from the beginning. Playback state lives in
 * pausedAt (non-null means paused), isSeeking and videoComplete, together with the inherited
 * shouldAutomaticallyResumePlayback and shouldRestart flags, which the pause, seek and resume
 * paths read and write in turn. Once the player starts, it creates the controls, end-card and
 * TV-rating presenters and subscribes to the completion, text-track, audio-track and ad
 * click-through streams, adding most of those subscriptions to the shared disposables. Creation
 * errors become specific error views, sign-in navigation or a parental-control prompt. onResume
 * rebuilds a missing player, and onDestroy reports stop events and tears the presenters down.
 */
package com.evtetec.datg.android.abc.player

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AdobeInitializationException
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.GeoWorkflowTrackerDecorator
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.VideoCategory
import com.evtetec.datg.android.abc.common.extensions.getCategory
import com.evtetec.datg.android.abc.common.extensions.contentBrandOrNull
import com.evtetec.datg.android.abc.common.extensions.continuousPlaybackEnabled
import com.evtetec.datg.android.abc.common.extensions.createPlayerData
import com.evtetec.datg.android.abc.common.extensions.formattedSeasonEpisode
import com.evtetec.datg.android.abc.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.abc.common.extensions.isOpenMeasurementEnabled
import com.evtetec.datg.android.abc.common.extensions.playerSize
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.prerollOnResume
import com.evtetec.datg.android.abc.common.extensions.sha256
import com.evtetec.datg.android.abc.common.extensions.shortDate
import com.evtetec.datg.android.abc.common.extensions.shouldStartFromBeginning
import com.evtetec.datg.android.abc.common.extensions.weekDay
import com.evtetec.datg.android.abc.common.extensions.yearOnly
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.manager.PalSdkManager
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.PlayerPresenter
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.onetrust.asUserConsentString
import com.evtetec.datg.android.abc.utils.isMuted
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementMediaPlayer
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.novacorps.player.multilanguage.LanguageManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressMediaPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.dtci.android.utility.media.MediaDrmUtility
import com.google.android.exoplayer2.C

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Most collaborators are handed straight to PlayerPresenter, and only the ones this class uses
 * itself are kept as fields. subscribeOn defaults to the io scheduler and observeOn to the main
 * thread, so callers can pass their own schedulers.
 */
open class VodPlayerPresenter(
    protected val context: Context,
    private val vodPlayerView: VodPlayer.View,
    private val playerData: PlayerData,
    audioChangeDetector: AudioChangeDetector,
    private val videoProgressManager: VideoProgressManager,
    captioningRepository: CaptioningRepository,
    private val userConfigRepository: UserConfigRepository,
    authenticationManager: AuthenticationManager,
    private val authenticationWorkflow: AuthenticationWorkflow,
    private val authorizationWorkflow: AuthorizationWorkflow,
    connectionManager: ConnectionManager,
    private val accessibilityManager: AccessibilityManager,
    navigator: Navigator,
    private val contentManager: Content.Manager,
    externalDisplayChecker: ExternalDisplayChecker,
    private val videoAnalyticsTracker: VideoAnalyticsTracker,
    private val analyticsTracker: AnalyticsTracker,
    playerCreationErrorHandler: PlayerCreationErrorHandler,
    private val ayswManager: AYSWManager,
    private val heartbeatTracker: HeartbeatTracker,
    nielsenOptOutManager: NielsenOptOutManager,
    private val concurrencyMonitoringManager: ConcurrencyMonitoringManager,
    private val openMeasurementTracker: OpenMeasurementTracker,
    private val geoStatusRepository: GeoStatusRepository,
    private val earlyAuthCheck: EarlyAuthCheck,
    private val marketingPrivacy: MarketingPrivacy,
    private val palSdkManager: PalSdkManager,
    oneIdSessionDelegate: OneIdSessionDelegate,
    distributorRepository: DistributorRepository,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread()
) : PlayerPresenter(
    context,
    vodPlayerView,
    audioChangeDetector,
    captioningRepository,
    userConfigRepository,
    externalDisplayChecker,
    connectionManager,
    navigator,
    analyticsTracker,
    playerCreationErrorHandler,
    authenticationManager,
    ayswManager,
    nielsenOptOutManager,
    concurrencyMonitoringManager,
    subscribeOn,
    observeOn,
    videoProgressManager,
    oneIdSessionDelegate,
    distributorRepository,
    palSdkManager
),
    VodPlayer.Presenter {
    companion object {
        /**
         * Delay before caption state is applied after the player reports a text-track change, so
         * captions follow the new track one second later rather than at once.
         */
        private const val TEXT_TRACK_CHANGED_OBSERVABLE_DELAY_IN_SECONDS = 1L
    }

    // Null while no media player exists, for example before creation finishes or after it fails.
    override val currentPosition: Int?
        get() {
            return mediaPlayer?.getCurrentPosition()
        }

    // Null under the same conditions as currentPosition.
    override val duration: Int?
        get() {
            return mediaPlayer?.duration
        }

    // Read from playerData on every access, so it always reflects the data this presenter was
    // built with.
    protected val video: Video
        get() = playerData.video

    // Downcast of the inherited controlsPresenter. It yields null when none is set and throws
    // ClassCastException if a presenter of another type was stored.
    private val vodControlsPresenter: VodPlayer.ControlsPresenter?
        get() = controlsPresenter as VodPlayer.ControlsPresenter?

    override val isVideoPaused: Boolean
        get() = pausedAt != null

    // Set only in setupPresenters when continuous playback applies, and cleared again by
    // exitEndCard. Many methods treat null as meaning there is no end card.
    override var endCardPresenter: VodPlayer.EndCardPresenter? = null
    // While true, the pause and resume paths skip the content pause and resume analytics events,
    // so a seek is not reported as a user pause.
    private var isSeeking = false

    // Holds the pending rewind seek. It is disposed before each new rewind and in onDestroy, so at
    // most one rewind callback is outstanding.
    private var seekToDisposable: Disposable? = null
    // Created only when the video rating has a non-blank descriptor or value.
    private var tvRatingPresenter: TvRatingPresenter? = null
    // Set by the completion stream. onDestroy reads it to decide whether to save the video as
    // watched to its full duration.
    private var videoComplete = false
    // Position at which playback was paused. isVideoPaused is simply pausedAt != null, so seeks
    // set it to the target position to leave the presenter in the paused state.
    private var pausedAt: Int? = null

    // Assigned in createVodPlayerSingle. Reading it before player creation throws
    // UninitializedPropertyAccessException.
    private lateinit var audio: AudioManager

    // region VODPlayerPresenter
    override fun onResume() {
        super.onResume()
        // Runs after the shared resume handling, so the inherited flags are already updated when
        // recovery decides what to do.
        recoverMediaPlayer()
    }

    // With no player, the whole creation chain runs again without a parental PIN. Otherwise the
    // existing player only resumes if the flags call for it.
    override fun recoverMediaPlayer() {
        if (mediaPlayer == null) {
            resetMediaPlayer(null)
        } else {
            resumePlaybackIfNeeded()
        }
    }

    // Stop events are reported while the player and trackers still exist. The presenters, pending
    // rewind and tracker are then torn down, and the shared teardown in super runs last.
    override fun onDestroy() {
        Groot.debug("VodPlayerPresenter", "destroy")
        videoAnalyticsTracker.trackComScoreEnd()
        // Sends an ad stop or a content stop event depending on whether the player is currently
        // inside an ad break.
        mediaPlayer?.run {
            if (isInAd) {
                videoAnalyticsTracker.trackAdPlaybackStop()
            } else {
                videoAnalyticsTracker.trackVideoPlaybackStop()
            }
        }
        cleanUpPresenters()
        // Prevents a rewind that completes late from touching presenters that were just destroyed.
        seekToDisposable?.dispose()
        videoAnalyticsTracker.destroy()
        if (videoComplete) {
            // Queued on the main looper rather than run inline, so the save happens about 250 ms
            // after teardown continues.
            saveProgressDelayed()
        }
        super.onDestroy()
    }

    // The end card is destroyed with false here, unlike exitEndCard, which passes true.
    override fun cleanUpPresenters() {
        super.cleanUpPresenters()
        endCardPresenter?.destroy(false)
        tvRatingPresenter?.destroy()
        vodControlsPresenter?.destroy()
    }

    override fun close(finish: Boolean) {
        // Closes the end card before the shared close logic runs.
        endCardPresenter?.close()
        super.close(finish)
    }

    // Fills the title and subtitle lines according to the video category. A category outside the
    // four handled cases leaves both lines untouched, and a rating is shown whenever one exists.
    protected open fun setMetadata() {
        val video = video
        video.rating?.let {
            vodPlayerView.updateRating(it)
        }
        when (video.getCategory()) {
            VideoCategory.CLIP -> {
                // Clips show the parent show title above the clip's own title.
                vodPlayerView.updateShowName(video.show?.title)
                vodPlayerView.updateShowSubtitle(video.title)
            }
            VideoCategory.DAILY_SHOW -> {
                vodPlayerView.updateShowName(video.show?.title)
                // Daily shows are labelled by weekday and short date of air time rather than by
                // season and episode.
                vodPlayerView.updateShowSubtitle(
                    video.airTime.weekDay,
                    video.airTime?.shortDate
                )
            }
            VideoCategory.SPECIAL_MOVIE -> {
                vodPlayerView.updateShowName(video.title)
                // Movies and specials show only the year, or an empty subtitle when air time is
                // missing.
                vodPlayerView.updateShowSubtitle(video.airTime?.yearOnly ?: "")
            }
            VideoCategory.TYPICAL_SHOW -> {
                // this.video is the same value as the local video, since both read
                // playerData.video.
                vodPlayerView.updateShowName(this.video.title)
                vodPlayerView.updateShowSubtitle(
                    video.formattedSeasonEpisode(context),
                    video.displayAirTime.shortDate
                )
            }
            else -> {}
        }
    }

    // The controls presenter is always replaced. The end card and TV-rating presenters are only
    // assigned when their conditions hold, so on a rebuild they keep any earlier instance.
    private fun setupPresenters(mediaPlayer: MediaPlayer) {
        controlsPresenter =
            VodPlayerControlsPresenter(
                playerData,
                mediaPlayer,
                vodPlayerView,
                videoAnalyticsTracker.analyticsWatch,
                videoAnalyticsTracker.analyticsTracker,
                accessibilityManager,
                subscribeOn,
                observeOn,
            )
        // The !! throws NullPointerException if forceExitOnFinish is null. The end card exists
        // only when the video is not forced to exit and continuous playback is switched on.
        if (!playerData.forceExitOnFinish!! &&
            Guardians.continuousPlaybackEnabled) {
            endCardPresenter =
                EndCardPresenter(
                    this,
                    mediaPlayer,
                    vodPlayerView,
                    contentManager,
                    playerData,
                    videoAnalyticsTracker.analyticsTracker,
                    videoAnalyticsTracker.analyticsWatch,
                    userConfigRepository,
                    videoProgressManager,
                    subscribeOn,
                    observeOn,
                )
        }
        video.rating?.let {
            // A rating with both fields null or blank produces no rating overlay.
            if (!it.descriptors.isNullOrBlank() || !it.value.isNullOrBlank()) {
                tvRatingPresenter =
                    TvRatingPresenter(mediaPlayer, vodPlayerView)
            }
        }
    }

    // Playback resumes on return from the web view only if the video was playing when the sponsor
    // link was opened.
    override fun goToSponsorSite(sponsorUrl: String) {
        videoAnalyticsTracker.trackSponsorSiteClick()
        trackClick(context.getString(R.string.video_ad_visit_sponsor_site_button_text))
        shouldAutomaticallyResumePlayback = !isVideoPaused
        navigator.goToWebView(sponsorUrl)
    }

    override fun goToSignInIfAuthenticationAuthExpired() {
        Groot.debug("VodPlayerPresenter", "going to sign in from authentication expired error")
        // The flag makes the next resumePlaybackIfNeeded rebuild the player after the user comes
        // back from sign-in.
        shouldRestart = true
        navigator.goToSignIn()
    }

    override fun getThumbnailUrlForTime(timeInSec: Int): String {
        // Returns an empty string when there is no player.
        return mediaPlayer?.getThumbnailUrlForTime(timeInSec) ?: ""
    }

    override fun trackUserSignOut() {
        videoAnalyticsTracker.analyticsTracker.trackSessionUpdate()
    }
    // endregion

    // region VODPlayer.Presenter
    override fun autoPlayNextVideo() {
        // When the still-watching prompt is due, the next video waits for the user's answer or the
        // prompt timeout instead of opening at once.
        if (ayswManager.shouldPromptStillWatching) {
            vodPlayerView.showAreYouStillWatchingPrompt()
            setupAreYouStillWatchingPromptTimeOut()
        } else {
            openNextVideo()
        }
    }

    override fun userIsStillWatching() {
        // The shared handling runs before the next video opens.
        super.userIsStillWatching()
        openNextVideo()
    }

    // Takes the first end-card tile. If there is no end card, no tile, or the first tile is not a
    // VideoTile, the player just navigates back.
    private fun openNextVideo() {
        val vodTiles = endCardPresenter?.vodTiles
        val upNext = vodTiles?.tiles?.firstOrNull() as? VideoTile

        if (null == upNext) {
            vodPlayerView.navigateBack()
        } else {
            vodPlayerView.showProgressIndicator()

            // The new PlayerData counts one more binge play (for example 2 becomes 3) and is
            // marked CONTINUOUS. It is null when the end card has no analytics layout data.
            navigator.goToPlayer(
                upNext.video.id,
                /* playlist = */ vodTiles,
                playerData = endCardPresenter?.endCardAnalyticsLayoutData?.createPlayerData(
                    video = upNext.video,
                    moduleId = "recommended"
                )?.copy(bingePlayCount = playerData.bingePlayCount + 1, playType = PlayType.CONTINUOUS)
            )
        }
    }

    override fun changeToEndCardShowsTab() {
        endCardPresenter?.changeToEndCardShowsTab()
    }

    override fun changeToEndCardPlaylistTab() {
        endCardPresenter?.changeToEndCardPlaylistTab()
    }

    override fun restartEndCardTimer() {
        endCardPresenter?.restartTimer()
    }

    override fun stopAutoplayCountdown() {
        endCardPresenter?.stopAutoPlayCountdown()
    }

    override fun trackClick(ctaText: String) {
        Groot.debug("VodPlayerPresenter", "$ctaText clicked")
    }

    override fun exitEndCard() {
        // Reattaches the video surface to the player before the end card is destroyed and cleared.
        mediaPlayer?.setDisplay(vodPlayerView.surfaceHolder)
        endCardPresenter?.destroy(true)
        endCardPresenter = null
    }

    // A pending restart takes priority over resuming: it clears the error and progress UI and
    // rebuilds the player. Otherwise playback resumes only if paused or flagged for automatic
    // resume, and only while the multi-language dialog is closed.
    override fun resumePlaybackIfNeeded() {
        Groot.debug(
            "VodPlayerPresenter", "resumePlaybackIfNeeded " +
                "video paused ${isVideoPaused} " +
                "auto ${shouldAutomaticallyResumePlayback} " +
                "should restart ${shouldRestart}"
        )

        when {
            // Compared with == true, so a null flag counts as no restart.
            shouldRestart == true -> {
                shouldRestart = false
                vodPlayerView.errorView?.showingError = false
                vodPlayerView.hideProgressIndicator()
                resetMediaPlayer(null)
            }
            (isVideoPaused || shouldAutomaticallyResumePlayback) && !vodPlayerView.isMultiLanguageDialogOpened() -> {
                // The automatic-resume flag is consumed here, so one interruption leads to at most
                // one automatic resume.
                shouldAutomaticallyResumePlayback = false
                videoAnalyticsTracker.trackVideoInterruptEnd()
                resumePlayback()
            }
        }
    }

    // Clears the paused state, sends the matching analytics event, takes audio focus again, shows
    // the controls and starts the player.
    private fun resumePlayback() {
        val currentPosition = mediaPlayer?.getCurrentPosition()
        val isPlaying = mediaPlayer?.isPlaying
        Groot.debug("VodPlayerPresenter", "Resume position=$currentPosition, IsPlaying=$isPlaying")
        pausedAt?.let {
            Groot.debug("VodPlayerPresenter", "starting it at $it")
        }

        mediaPlayer?.also {
            // Paused state and resume events change only when the player is not already playing,
            // so resuming a playing video does not report a second resume.
            if (!it.isPlaying) {
                vodPlayerView.updatePlayPauseButton(true)
                pausedAt = null
                when {
                    it.isInAd -> {
                        videoAnalyticsTracker.trackAdPlaybackResume()
                        vodPlayerView.showAdControls()
                    }
                    // During a seek no content resume event is sent, which matches the pause path.
                    !isSeeking -> {
                        videoAnalyticsTracker.trackVideoPlaybackResume(it)
                    }
                }
            }
        }

        // The previous audio-focus subscription is disposed before a new request, so only one
        // stays active.
        audioFocusDisposable?.run {
            dispose()
        }
        requestAudioFocus()

        vodPlayerView.showSystemBarsAndControls()
        mediaPlayer?.start()

        if (mediaPlayer?.isInAd == false) {
            // The watch timer counts content time only, not ad time.
            videoAnalyticsTracker.startWatch()
        }

        vodControlsPresenter?.run {
            startAutoUpdatingVideoPosition()
            scheduleControlsFadeOut()
        }
        // Calls start a second time if the player still reports that it is not playing after the
        // first call.
        if (mediaPlayer?.isPlaying?.not() == true) {
            mediaPlayer?.start()
        }
    }

    override fun trackError(throwable: Throwable, logToOptimizely: Boolean) {
        // The error is reported with the seconds elapsed on the analytics watch at the moment of
        // failure.
        videoAnalyticsTracker.trackVideoError(
            playerData,
            throwable,
            videoAnalyticsTracker.analyticsWatch.getElapsedSeconds()
        )
    }

    override fun trackPauseOnAudioFocusLoss() {
        // Only ad playback sends this stop event on audio-focus loss.
        if (mediaPlayer?.isInAd == true) {
            videoAnalyticsTracker.trackComScoreStop()
        }
    }

    override fun startSeek() {
        // Set before pausing, so pausePlayback skips the content pause event for a seek.
        isSeeking = true
        pausePlayback()
        trackClick("seek_start")
    }

    // Leaves the video paused at the target, because pausedAt is set to it. Without a player
    // nothing seeks, and isSeeking stays true.
    override fun seekTo(position: Int) {
        isSeeking = true
        val currentPosition = mediaPlayer?.getCurrentPosition()
        val isPlaying = mediaPlayer?.isPlaying
        Groot.debug("VodPlayerPresenter", "Seek To=$position, CurrentPosition=$currentPosition, IsPlaying=$isPlaying")

        mediaPlayer?.also {
            // isSeeking is cleared before the actual seek is issued.
            pausedAt = position
            isSeeking = false
            it.seekTo(position)
        }
        trackClick("seek_stop")
    }

    // resumePlayback runs while isSeeking is still true, so it sends no content resume event. It
    // also clears the pausedAt just set, and the seek is issued after playback restarts.
    override fun seekToAndResume(position: Int) {
        isSeeking = true
        val currentPosition = mediaPlayer?.getCurrentPosition()
        val isPlaying = mediaPlayer?.isPlaying
        Groot.debug("VodPlayerPresenter", "Seek To=$position, CurrentPosition=$currentPosition, IsPlaying=$isPlaying")

        mediaPlayer?.also {
            pausedAt = position
            resumePlayback()
            isSeeking = false
            it.seekTo(position)
        }
        trackClick("seek_stop")
    }

    // Rewinding is ignored during ads. A target below zero becomes 1: from position 4, rewinding
    // 10 gives -6 and then 1, while from 10 rewinding 10 gives exactly 0.
    override fun rewind(seconds: Int) {
        if (mediaPlayer?.isInAd == true) {
            Groot.debug("VodPlayerPresenter", "Skipping rewind when is in Ad")
            return
        }

        controlsPresenter?.clearControlsFadeOutTimer()
        mediaPlayer?.also { player ->
            val isPlaying = player.isPlaying
            val currentPosition = player.getCurrentPosition()
            val seekToPosition = currentPosition - seconds
            val destination = if (seekToPosition < 0) 1 else seekToPosition
            Groot.debug("VodPlayerPresenter", "Rewinding $seconds from $currentPosition to $destination playing $isPlaying")

            seekToDisposable?.dispose()
            // Any unfinished earlier rewind is disposed first. The completion work runs on
            // observeOn, and failures go to trackError.
            seekToDisposable = player.seekToSingle(destination)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({
                    Groot.debug("VodPlayerPresenter", "Finished rewinding to $destination")
                    trackClick("rewind")
                    updateSeekBarPosition(destination)
                    if (isPlaying) {
                        Groot.debug("VodPlayerPresenter", "resuming playback")
                        player.start()
                        controlsPresenter?.restartControlsFadeOutTimer()
                    }
                }) { e: Throwable ->
                    trackError(e)
                }
        }
    }

    // Also clears the fade-out timer, so the controls stay on screen after the seek bar moves.
    override fun updateSeekBarPosition(position: Int) {
        vodControlsPresenter?.run {
            updateSeekBar(position)
            clearControlsFadeOutTimer()
        }
    }

    override fun trackComScoreStop() {
        videoAnalyticsTracker.trackComScoreStop()
    }

    override fun trackPlayerExit() {
    }

    // Emits the player's audio-track position after the selection completes.
    override fun onNewAudioSelection(index: Int): Single<Int> {
        // Without a player nothing is selected, so no position is ever confirmed.
        return mediaPlayer?.selectAudioTrackSingle(index)?.map { it.currentAudioTrackPosition } ?: Single.never()
    }

    override fun onNewSubtitleSelection(index: Int): Single<Int> {
        // Captioning is marked enabled unless the chosen track is an OffTextTrack. With no player
        // the lookup is null, which is not an OffTextTrack, so enabled becomes true.
        captioningRepository.enabled = mediaPlayer?.textTracks?.get(index) !is OffTextTrack
        return mediaPlayer?.selectTextTrackSingle(index)?.map { it.currentTextTrackPosition } ?: Single.never()
    }

    override fun pausePlaybackOnCastStarted() {
        // Pauses only when the video is playing, because togglePlayback would otherwise resume it.
        if (!isVideoPaused) {
            togglePlayback()
        }
    }

    override fun resumePlaybackOnCastEnd(currentPosition: Int) {
        // Only seeks to the cast position, and seekTo leaves the local player paused there.
        seekTo(currentPosition)
    }

    /**
     * Handle the logic of side effects that need to be performed when some UI element toggles playback.
     * Convenience for notifying MediaPlayer and VodPlayerView.
     *
     * @param resumeAutomatically if true, the video is paused and should be resumed when the app
     * regains focus, i.e. app returns from background or movement away from webview overlay
     * @param isClosing is true when the video gets pause because it's being closed
     */
    override fun pausePlayback(resumeAutomatically: Boolean, isClosing: Boolean) {
        // The shared pause handling runs first. The rest happens only when the player exists and
        // canPause allows it.
        super.pausePlayback(resumeAutomatically, isClosing)
        val currentPosition = mediaPlayer?.getCurrentPosition()
        val isPlaying = mediaPlayer?.isPlaying
        Groot.debug("VodPlayerPresenter", "Pause position=$currentPosition, isPlaying=$isPlaying, resumeAutomatically=$resumeAutomatically, isClosing=$isClosing")

        mediaPlayer?.apply {
            if (canPause()) {
                val pos = getCurrentPosition()
                Groot.debug("VodPlayerPresenter", "pausing it at $pos")
                // pausedAt and the pause events change only if the player was actually playing, so
                // a repeated pause keeps the first paused position.
                if (this.isPlaying) {
                    vodPlayerView.updatePlayPauseButton(false)
                    pausedAt = pos
                    when {
                        isInAd -> {
                            videoAnalyticsTracker.trackAdPlaybackPause(isClosing)
                        }
                        !isSeeking -> {
                            videoAnalyticsTracker.trackVideoPlaybackPause(isClosing)
                        }
                    }
                }

                // While the end screen shows, the player is not paused again and no progress is
                // saved, so the saved position is not overwritten there.
                val isEndScreenVisible = endCardPresenter?.videoEnded ?: false
                // Only an automatic, non-closing pause outside the end screen counts as an
                // interruption, which resumePlaybackIfNeeded later ends.
                if (resumeAutomatically && !isClosing && !isEndScreenVisible) {
                    videoAnalyticsTracker.trackVideoInterruptStart()
                }

                // An interactive ad also forces automatic resume, even when the caller did not ask
                // for it.
                shouldAutomaticallyResumePlayback = (resumeAutomatically) || (ads?.isPlayingInteractiveAd == true)

                if (!isEndScreenVisible) {
                    pause()
                    // Saves the position read at pause time, along with whether an ad was showing.
                    videoProgressManager.saveVideoProgress(video, pos, isInAd, false, parentId = playerData.parentId)
                }

                if (!isInAd) {
                    videoAnalyticsTracker.stopWatch()
                }

                vodControlsPresenter?.run {
                    stopAutoUpdatingVideoPosition()
                    clearControlsFadeOutTimer()
                }
                // Tells the end card whether playback will resume on its own, so its countdown can
                // follow.
                endCardPresenter?.pause(shouldAutomaticallyResumePlayback)
            }
        }
    }

    override fun retryPinPlayback(pin: String?) {
        // Rebuilds the player with the PIN the user entered.
        resetMediaPlayer(pin)
    }

    override fun togglePlayback() {
        // Decides from pausedAt, not from the player's own playing state.
        if (isVideoPaused) {
            resumePlayback()
            trackClick("play")
        } else {
            pausePlayback()
            trackClick("pause")
        }
    }
    // endregion

    override fun finishSubtitleSelection(index: Int) {
        // Refreshes the subtitle button from the current caption state; the index is not used.
        changeButtonSubtitleState()
    }

    // region MediaPlayer
    override fun init(category: String?) {
        super.init(category)
        Groot.debug("VodPlayerPresenter", "create")
        // Stops here when an error is already showing, so no analytics or player creation happens
        // behind the error view.
        if (vodPlayerView.errorView?.showingError == true) {
            return
        }
        videoAnalyticsTracker.trackVideoInitiate(playerData)
        videoAnalyticsTracker.initializeVideoEvent(playerData)
        vodPlayerView.showProgressIndicator()
        setMetadata()
        // When the connection does not match the network setting, no player is built and the
        // Wi-Fi-only error is shown.
        if (isNetworkSettingMatchesConnectionType()) {
            vodPlayerView.initPalNonce()
            // The PAL nonce request decides how creation starts: success passes the nonce, failure
            // passes an empty string, and a null request starts creation at once with an empty
            // string.
            vodPlayerView.generateNonceRequest()
                ?.addOnSuccessListener { nonceManager ->
                    Groot.debug("VodPlayerPresenter", "Created PAL nonce")
                    creatingVodPlayerSingle(category, nonceManager.nonce)
                }
                ?.addOnFailureListener {
                    Groot.debug("VodPlayerPresenter", "Error creating PAL nonce")
                    creatingVodPlayerSingle(category, "")
                }
                ?: creatingVodPlayerSingle(category, "")
        } else {
            errorHandler.showError(PlayerError.Type.WIFI_ONLY)
        }
    }

    // Each map wraps the previous player, so the progress-saving layer is outermost. Wrapping and
    // prepare run on subscribeOn, start and error handling run on observeOn, and the subscription
    // is added to disposables for disposal.
    private fun creatingVodPlayerSingle(category: String?, nonce: String?) {
        createVodPlayerSingle(category, nonce)
            .observeOn(subscribeOn)
            .withHeartbeat()
            .withOpenMeasurement()
            .withConcurrencyMonitoring()
            .withProgressSaving(video)
            .flatMap { mediaPlayer -> prepare(mediaPlayer) }
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ mediaPlayer ->
                start(mediaPlayer)
            }, { e ->
                handleError(e)
            }).let {
                disposables.add(it)
            }
    }

    private fun Single<MediaPlayer>.withHeartbeat(): Single<MediaPlayer> {
        // Saved progress is read when the wrapper is built, before playback starts.
        return map { mediaPlayer ->
            if (Guardians.isHeartbeatEnabled) {
                HeartbeatVodMediaPlayer.create(
                    mediaPlayer,
                    heartbeatTracker.createHeartbeatData(
                        video,
                        playerData,
                        videoProgressManager.getVideoProgress(video)
                    )
                )
            } else {
                mediaPlayer
            }
        }
    }

    private fun Single<MediaPlayer>.withOpenMeasurement(): Single<MediaPlayer> {
        // Open measurement gets the surface view and the view's friendly obstructions together
        // with the tracker.
        return map { mediaPlayer ->
            if (Guardians.isOpenMeasurementEnabled()) {
                OpenMeasurementMediaPlayer.create(
                    mediaPlayer,
                    vodPlayerView.surfaceView,
                    vodPlayerView.getFriendlyObstructions(),
                    openMeasurementTracker
                )
            } else {
                mediaPlayer
            }
        }
    }

    private fun Single<MediaPlayer>.withProgressSaving(video: Video): Single<MediaPlayer> {
        // If building the wrapper throws, the unwrapped player is used, so playback goes on
        // without this progress-saving layer.
        return map { mediaPlayer ->
            try {
                VideoProgressMediaPlayer.create(mediaPlayer, video, videoProgressManager, playerData.parentId)
            } catch (e: Exception) {
                Groot.error("VodPlayerPresenter", "Error creating Video Progress MediaPlayer: $e")
                mediaPlayer
            }
        }
    }

    // Concurrency monitoring applies exactly when the video needs authentication.
    override fun enableConcurrencyMonitoring(): Boolean = earlyAuthCheck.requiresAuthN(video)

    private fun saveProgressDelayed() {
        // Saves the video's full duration as progress and passes true. The post is not cancelled,
        // so it runs after destroy has returned.
        Handler(Looper.getMainLooper()).postDelayed({
            Groot.error("TestLogs", "Save progress: ${video.id}, ${video.title}, ${video.duration}, true")
            videoProgressManager.saveProgress(video, video.duration, true, playerData.parentId)
        }, 250L)
    }

    // The brand falls back in order: the video's own brand, then the first preauthorized resource,
    // then Guardians.brand. mvpd is passed only when the last known status is Authenticated.
    protected open fun createVodPlayerSingle(category: String?, nonce: String?): Single<MediaPlayer> {
        Groot.debug(
            "VodPlayerPresenter", "Creating player for video ${video.id} " +
                "authenticated ${authenticationManager.isAuthenticated()}"
        )
        // Assigned before building the request, because isMuted below reads it.
        audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val authentication =
            (
                authenticationManager.lastKnownAuthenticationStatus
                    as? Authenticated
                )
                ?.authentication
        // The HDCP level is queried for the Widevine scheme and sent with the player request.
        val hdcpLevel = MediaDrmUtility.getHdcpLevel(C.WIDEVINE_UUID)
        var brand = video.contentBrandOrNull()
        if (brand == null) {
            brand = authenticationManager.preauthorizedResources?.firstOrNull()
            if (brand == null) {
                brand = Guardians.brand
            }
        }

        var single = VodPlayerCreation.serverSideVod(
            context,
            video.toMedia(),
            AdaptiveStreamingExoPlayer(context, UplynkId3FrameSource()),
            GeoWorkflowTrackerDecorator(analyticsTracker = analyticsTracker, geoWorkflow = NonLbsGeoWorkflow),
            authenticationWorkflow,
            authorizationWorkflow,
            AbcServerSideAds(),
            authenticationManager.isAuthenticated(),
            authentication?.mvpd,
            userConfigRepository.getVideoQualitySettings(),
            brand,
            playlistId = playerData.playlistId,
            interactiveAdWebView = vodPlayerView.interactiveAdsWebView,
            maxBitrate = context.playerSize(),
            lbsRegion = category,
            thirdPartyEnabled = true,
            languageManager = LanguageManager(
                context = context,
                audioLanguage = geoStatusRepository.geoStatus?.geo?.audioLanguage,
                contentAudioDefaultLanguage = video.originalLanguage,
                videoDefaultLanguage = geoStatusRepository.geoStatus?.geo?.defaultLanguage
            ),
            collectionId = playerData.collectionId,
            hdcpLevel = hdcpLevel,
            optOutAdvertisingIdHash = geoStatusRepository.geoStatus?.geo?.ipAddress.sha256(),
            continuousPlay = playerData.isAutoplay,
            nonce = nonce,
            isMuted = audio.isMuted,
            TCFCompliantString = marketingPrivacy.shouldSellPersonalData().asUserConsentString(),
        )
        if (earlyAuthCheck.requiresAuthN(video)) {
            // For videos that need authentication, the manager is initialized first. A failure
            // there reaches handleError through the same chain.
            single = authenticationManager.ensureInitialized().andThen(single)
        }
        return single
    }

    override fun showMultiLanguagePrompt() {
        // Without a player, the dialog opens with empty track lists and both selections at
        // position 0.
        vodPlayerView.showMultiLanguagePrompt(
            mediaPlayer?.audioTracks ?: emptyList(),
            mediaPlayer?.textTracks ?: emptyList(),
            mediaPlayer?.currentAudioTrackPosition ?: 0,
            mediaPlayer?.currentTextTrackPosition ?: 0
        )
    }

    @Throws(IOException::class)
    fun prepare(mediaPlayer: MediaPlayer): Single<MediaPlayer> {
        Groot.debug("VodPlayerPresenter", "prepare")
        // Stored before preparing, so presenter methods can reach the player even while prepare is
        // still running or after it fails.
        this.mediaPlayer = mediaPlayer
        mediaPlayer.setDisplay(vodPlayerView.surfaceHolder)
        return mediaPlayer.prepare()
    }

    fun start(mediaPlayer: MediaPlayer) {
        // The error handler is bound to this player first, with VOD_GENERIC as its default error
        // type.
        errorHandler.init(mediaPlayer, PlayerError.Type.VOD_GENERIC)
        val videoProgress = videoProgressManager.getVideoProgress(video)
        Groot.debug("VodPlayerPresenter", "starting at $videoProgress")
        setupPresenters(mediaPlayer)
        videoAnalyticsTracker.init(mediaPlayer, videoProgress, playerData)
        analyticsTracker.trackConcurrencyMonitoringStartVod(playerData)
        // Starts from zero when progress says so or when opened from an end card. Otherwise it
        // resumes at the saved position, with Guardians.prerollOnResume passed along.
        if (videoProgress.shouldStartFromBeginning || playerData.fromEndCard) {
            mediaPlayer.start()
        } else {
            mediaPlayer.startAt(videoProgress.progress, Guardians.prerollOnResume)
        }
        vodControlsPresenter?.scheduleControlsFadeOut()
        vodPlayerView.hideProgressIndicator()
        vodPlayerView.hideAdControls()
        initPlayerSubscribers(mediaPlayer)
        setupAudioChangeDetector()
        // The previous audio-focus subscription is disposed before a new request, as in
        // resumePlayback.
        audioFocusDisposable?.run {
            dispose()
        }
        requestAudioFocus()
    }

    private fun initPlayerSubscribers(mediaPlayer: MediaPlayer) {
        setupClosedCaptions()
        // On completion it marks the video complete and navigates back when no end card will take
        // over. That happens when exit is forced, continuous playback is off, or no end card
        // exists.
        mediaPlayer.completionObservable().subscribeOn(subscribeOn).observeOn(observeOn).subscribe {
            videoComplete = true
            if (playerData.forceExitOnFinish == true || !Guardians.continuousPlaybackEnabled || endCardPresenter == null) {
                vodPlayerView.navigateBack()
            }
        }.let {
            disposables.add(it)
        }

        // Caption state is applied after the delay. During an ad captions are forced off;
        // otherwise they follow the repository setting.
        disposables +=
            mediaPlayer.textTrackChangedObservable()
                .delay(TEXT_TRACK_CHANGED_OBSERVABLE_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                    {
                        Groot.debug("VodPlayerPresenter", "text observable: $it")
                        if (mediaPlayer.isInAd) {
                            setCaptions(false)
                        } else {
                            setCaptions(captioningRepository.enabled)
                        }
                    }
                ) { t -> Groot.error("VodPlayerPresenter", t.message.toString()) }

        // Audio-track changes are only logged.
        disposables +=
            mediaPlayer.audioTrackChangedObservable()
                .subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe({ Groot.debug("VodPlayerPresenter", "audio observable: $it") }) { t -> Groot.error("VodPlayerPresenter", t.message.toString()) }

        // An ad click-through URL opens the sponsor site. Stream errors are logged and reported as
        // a generic VOD error.
        mediaPlayer.ads.clickThruUrlObservable().subscribeOn(subscribeOn).observeOn(observeOn)
            .subscribe(
                { sponsorUrl ->
                    Groot.debug("VodPlayerPresenter", "trueX url clicked $sponsorUrl")
                    goToSponsorSite(sponsorUrl)
                },
                { exception ->
                    Groot.error("VodPlayerPresenter", "error on trueX url click observer", exception)
                    analyticsTracker.trackGenericError(exception, "error on trueX url click observer", ErrorCode.VOD_GENERIC_ERROR)
                }
            ).let {
                disposables.add(it)
            }

        addAspectRatioObservable()
        addBufferingObservable()
    }

    // Every error is tracked first. Expired authentication is handled before anything else, and
    // each remaining case shows exactly one kind of error UI.
    private fun handleError(e: Throwable) {
        trackError(e, true)
        if (e is PlayerCreationException && e.type == PlayerCreationException.Type.AUTHENTICATION_EXPIRED) {
            // The first expiry goes through handleAuthExpiredError; once that message has been
            // shown, later expiries go straight to sign-in.
            if (!userConfigRepository.hasExpiredTokenMessageBeenDisplayed()) {
                handleAuthExpiredError(e)
            } else {
                goToSignInIfAuthenticationAuthExpired()
            }
            return
        }

        if (isConcurrencyMonitorError(e)) {
            // The cast throws ClassCastException if e is not an Oops.
            val oops = e as Oops
            val errorMessage = playerCreationErrorHandler.resolveErrorMessage(
                oops,
                R.string.vod_generic_error_message
            )
            // When override is allowed, a fixed concurrency message replaces the resolved one.
            if (concurrencyMonitoringManager.canOverrideConcurrencyMonitoringMessage) {
                errorHandler.showError(
                    context.getString(R.string.entitlement_concurrency_error_message),
                    title = context.getString(R.string.entitlement_concurrency_error_title)
                )
            } else {
                errorHandler.showError(errorMessage.message, oops.instrumentationCode(), errorMessage.moreInfoUrl, errorMessage.header)
            }
        } else {
            when {
                // Parental-control errors open PIN entry instead of an error view, and the prompt
                // is told whether the last PIN was invalid.
                ParentalControlUtils.isParentalControlError(e) -> vodPlayerView.showParentalControlInput(
                    ParentalControlUtils.isInvalidParentalControlError(e),
                    navigator
                )
                isDeviceCheckError(e) -> {
                    errorHandler.showError(
                        context.getString(R.string.device_activation_limit_error_text),
                        title = context.getString(R.string.device_activation_limit_error_title)
                    )
                    // After the device-limit message, the OneID session is logged out.
                    logoutOneId()
                }
                e is Oops -> {
                    val errorMessage = playerCreationErrorHandler.resolveErrorMessage(
                        e,
                        R.string.vod_generic_error_message
                    )
                    errorHandler.showError(errorMessage.message, e.instrumentationCode(), errorMessage.moreInfoUrl, errorMessage.header)
                }
                e is AdobeInitializationException -> {
                    errorHandler.showError(
                        context.getString(R.string.auth_generic_error_message),
                        title = context.getString(R.string.auth_generic_error_header)
                    )
                }
                else -> {
                    // Any other error shows the generic VOD message with an empty title.
                    errorHandler.showError(
                        context.getString(PlayerError.Type.VOD_GENERIC.messageRes),
                        title = ""
                    )
                }
            }
        }
    }
    // endregion
}
