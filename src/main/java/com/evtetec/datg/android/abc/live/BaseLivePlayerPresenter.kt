/*
 * Base presenter for live TV playback, in which subclasses build the player through createPlayer
 * and this class starts, pauses and restarts it. A successful creation flows into
 * startLiveMediaPlayer, which attaches a new controls presenter, requests audio focus, starts the
 * player and its analytics, and registers Rx subscriptions in the shared disposables. Pausing
 * stops the player and the analytics watch, disposes the pending creation and clears every
 * subscription, so each resume goes through cleanUpMediaPlayer and a fresh createPlayer call
 * instead of restarting the old player. The shouldAutomaticallyResumePlayback flag, set on pause
 * and consumed by resumePlaybackIfNeeded, decides whether returning to the screen restarts
 * playback. Subclasses supply TAG, createPlayer, handleError and handleMetadata.
 */
package com.evtetec.datg.android.abc.live

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getCurrentChannel
import com.evtetec.datg.android.abc.common.extensions.liveTimeout
import com.evtetec.datg.android.abc.common.extensions.unixTime
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.playheadPositionLiveStreamObservable
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.subscribeWithLogError
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.manager.PalSdkManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerControlsPresenter
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.PlayerPresenter
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.utils.CalendarUtil
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.VideoEventType
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.config.model.ChannelFeedType
import com.evtetec.datg.nebula.pluto.brandForAnalytics
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.walkman.Walkman

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Constructor parameters without val are only forwarded to PlayerPresenter; subscribeOn and
 * observeOn default to the io and main-thread schedulers and can be replaced by passing other
 * schedulers.
 */
abstract class BaseLivePlayerPresenter(
    protected val context: Context,
    override val analyticsTracker: AnalyticsTracker,
    protected val guideRepository: GuideRepository,
    protected val contentManager: Content.Manager,
    protected val affiliatesManager: AffiliatesManager,
    protected val walkman: Walkman? = null,
    protected val authenticationWorkflow: AuthenticationWorkflow,
    protected val authorizationWorkflow: AuthorizationWorkflow,
    protected val earlyAuthCheck: EarlyAuthCheck,
    protected val heartbeatTracker: HeartbeatTracker,
    protected val accessibilityManager: AccessibilityManager,
    protected val userConfigRepository: UserConfigRepository,
    protected val ayswManager: AYSWManager,
    protected val concurrencyMonitoringManager: ConcurrencyMonitoringManager,
    protected val videoStartSource: String?,
    protected val oneIdSessionDelegate: OneIdSessionDelegate,
    protected val messagesManager: Messages.Manager,
    private val baseView: BaseLivePlayer.View,
    val palSdkManager: PalSdkManager,
    audioChangeDetector: AudioChangeDetector,
    captioningRepository: CaptioningRepository,
    connectionManager: ConnectionManager,
    externalDisplayChecker: ExternalDisplayChecker,
    playerCreationErrorHandler: PlayerCreationErrorHandler,
    navigator: Navigator,
    authenticationManager: AuthenticationManager,
    nielsenOptOutManager: NielsenOptOutManager,
    distributorRepository: DistributorRepository,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread()
) : PlayerPresenter(
    context,
    baseView,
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
    oneIdSessionDelegate = oneIdSessionDelegate,
    distributorRepository = distributorRepository,
    palSdkManager = palSdkManager
),
    BaseLivePlayer.Presenter {

    // Log tag used by every Groot call in this class.
    abstract val TAG: String

    // Written only by toggleFullScreen on tablets: true after entering full screen, false after
    // exiting.
    protected var isTabletFullscreen = false
    // Stored by init and reused on every restart and by playerData, where null falls back to
    // PlayType.AUTO.
    protected var playType: PlayType? = null

    // Holds the last value passed to setMuted; toggleMute flips it.
    private var muted = false
    // Set through updateLocaleChannel and read only when playback restarts, after filtering by
    // getChannelLocale.
    protected var localeChannel: String? = null

    fun getMuted() = muted

    // Live errors are reported against what the player module airs now, once the module is loaded.
    private val playerData: PlayerData?
        get() = videoPlayerModel?.video?.let { PlayerData(it, playType = playType ?: PlayType.AUTO) }
    protected var playerPrepared: Boolean = false

    // init and resumePlayback pass callbacks here: the success callback leads into
    // startLiveMediaPlayer, and the error callback leads to handleError or the sign-in flow.
    abstract fun createPlayer(
        onSuccess: (MediaPlayer) -> Unit,
        onError: (Throwable) -> Unit,
        playType: PlayType?,
        pin: String?,
        offset: String?,
        channelLocale: String?
    )

    // Prefers the guide's version of the selected channel, falling back to the one from the video player model
    override val currentChannel: Channel?
        get() {
            // Returns null when there is no video player model or it yields no current channel.
            videoPlayerModel?.let {
                val current = getCurrentChannel(it, userConfigRepository) ?: return null
                // Matches by id only; if the guide is null or lacks that id, the model's channel
                // is returned unchanged.
                return guideRepository.getGuide()?.channels?.find { channel -> channel.id == current.id } ?: current
            }
            return null
        }

    override fun init(
        playType: PlayType?,
        pin: String?,
        offset: String?,
        channelLocale: String?,
        autoPlay: Boolean
    ) {
        // The parent is initialised with the pin before any player creation starts.
        super<PlayerPresenter>.init(pin)

        Groot.debug(TAG, "create")

        this.playType = playType

        baseView.initAccessibilityInfo(accessibilityManager)
        analyticsTracker.initializeLiveEvent()

        // Accessibility info and the live analytics event are still initialised, but no player is
        // created while an error is already on screen.
        if (baseView.showingError()) {
            return
        }

        // A mismatch between the network setting and the current connection shows the Wi-Fi-only
        // error instead of creating a player.
        if (isNetworkSettingMatchesConnectionType()) {
            createPlayer(
                { mediaPlayer ->
                    Groot.debug(TAG, "Creating live player")
                    controlsPresenter?.clearControlsFadeOutTimer()
                    // A null playType is started as AUTO.
                    startLiveMediaPlayer(mediaPlayer, playType ?: PlayType.AUTO)
                },
                { error: Throwable ->
                    handleError(error)
                    Groot.debug("Error creating live player", error)
                },
                playType,
                pin,
                offset,
                channelLocale
            )
        } else {
            errorHandler.showError(PlayerError.Type.WIFI_ONLY)
        }
    }

    protected open fun startLiveMediaPlayer(mediaPlayer: MediaPlayer, playType: PlayType) {
        Groot.debug(TAG, "starting live")

        // The check is repeated because the connection can change while the player is being
        // created; on a mismatch the created player is left unstarted and no error is shown here.
        if (!isNetworkSettingMatchesConnectionType()) {
            return
        }

        baseView.updateLiveControlsEnabled(true)

        // A new controls presenter is built for every started player, replacing any earlier one.
        controlsPresenter = PlayerControlsPresenter(
            mediaPlayer,
            baseView,
            accessibilityManager,
            subscribeOn,
            observeOn
        )
        requestAudioFocus(true)

        // The load event and the playhead subscription depend on the media actually starting and
        // on currentChannel being non-null, so playhead tracking never begins before a successful
        // start.
        disposables += mediaPlayer.mediaStartedSingle()
            .subscribe({ media ->
                currentChannel?.let { channel ->
                    analyticsTracker.trackLiveLoad(
                        channel.title, channel.id, channel.affiliateId,
                        channel.brand, playType,
                        media.analyticsData?.feedTypeLocale, media.analyticsData?.feedTypeTimeDelay,
                        channel.brandForAnalytics()
                    )
                    subscribeToPlayheadPositionObservable(mediaPlayer)
                }
            }, { error ->
                trackLiveGenericError("Error while observing mediaStartedSingle", error)
            })

        mediaPlayer.start()
        mediaPlayer.setScreenOnWhilePlaying(true)

        analyticsWatch?.start()

        analyticsTracker.trackLiveStart()
        currentChannel?.let { channel ->
            analyticsTracker.trackConcurrencyMonitoringStartLive(channel)
        }

        // LIVE_GENERIC is the error type used for failures reported through the error handler for
        // this player.
        errorHandler.init(mediaPlayer, PlayerError.Type.LIVE_GENERIC)
        initPlayerSubscribers(mediaPlayer)

        // The orientation sensor is enabled only on phones.
        if (isPhone(context)) {
            baseView.enableSensor()
        }

        toggleControlsVisibility()
    }

    private fun subscribeToPlayheadPositionObservable(mediaPlayer: MediaPlayer) {
        disposables += mediaPlayer.playheadPositionLiveStreamObservable()
            .subscribeOn(subscribeOn)
            .subscribe {
                Groot.debug(TAG, "Tracking playhead")
                // Live playhead is reported as the current wall-clock time in unix form, not as a
                // position inside the stream.
                val date = Date().unixTime
                analyticsTracker.trackPlayheadPosition(date)
            }
    }

    protected fun initPlayerSubscribers(mediaPlayer: MediaPlayer) {
        setupClosedCaptions()
        addAspectRatioObservable()
        addBufferingObservable()
        addInfoObservable(mediaPlayer)
        setupAreYouStillWatchingObservable(mediaPlayer)

        // Authorization failures that are Oops carry their own messaging; any other error is
        // wrapped with LIVE_GENERIC_ERROR before being shown.
        val authorizationUpdatedSubscription = mediaPlayer.authorizationUpdatedObservable()
            .subscribe({ manifest ->
                Groot.debug(TAG, "Authorization updated: $manifest")
            }, { error ->
                Groot.error(TAG, "Error on authorization", error)
                if (error is Oops) {
                    handleOopsError(error)
                } else {
                    errorHandler.showError(
                            PlayerError.Type.LIVE_GENERIC,
                            createOopsError(error, ErrorCode.LIVE_GENERIC_ERROR)
                    )
                }
            })
        // Kept in disposables so the next pause clears it along with the other player
        // subscriptions.
        disposables.add(authorizationUpdatedSubscription)
    }

    // Stores the player in the shared field before preparing, so pause, mute and cleanup can reach
    // it; the display surface is attached before prepare is called.
    @Throws(IOException::class)
    protected fun preparePlayer(mediaPlayer: MediaPlayer): Single<MediaPlayer> {
        Groot.debug(TAG, "preparing player")
        this.mediaPlayer = mediaPlayer
        mediaPlayer.setDisplay(baseView.surfaceHolder)
        return mediaPlayer.prepare()
    }

    // Each info event is destructured into a key and a value and forwarded to analytics as an ID3
    // tag.
    private fun addInfoObservable(mediaPlayer: MediaPlayer) {
        disposables.add(
            mediaPlayer.infoObservable()
                .subscribeOn(subscribeOn)
                .subscribeWithLogError(TAG, { (key, value) ->
                    analyticsTracker.sendId3Tag(key, value)
                }, description = "error on info observer")
        )
    }

    // Pausing with resumeAutomatically and interrupted both true sets the auto-resume flag, so
    // onResume recreates the player, and it skips the INTERRUPT_START event.
    override fun onPause() {
        pausePlayback(true, true)
        analyticsTracker.trackComScoreEnd()
        onDestroy()
    }

    // Left empty, so audio-focus loss records no pause event for live playback.
    override fun trackPauseOnAudioFocusLoss() {
    }

    override fun onResume() {
        super.onResume()
        resumePlaybackIfNeeded()
    }

    // The parent's pause runs first, then the live-specific stop and cleanup.
    override fun pausePlayback(resumeAutomatically: Boolean, interrupted: Boolean) {
        super.pausePlayback(resumeAutomatically, interrupted)
        pausePlaybackInternal(resumeAutomatically, interrupted)
    }

    private fun pausePlaybackInternal(
        resumeAutomatically: Boolean,
        interrupted: Boolean,
        exitFullScreen: Boolean = true
    ) {
        Groot.debug(TAG, "pausing live player $resumeAutomatically")

        // With no player, the auto-resume flag is left untouched and nothing is stopped.
        if (mediaPlayer == null) {
            Groot.debug(TAG, "not playing")
            return
        }

        // A stop is tracked only while playing with a known channel; INTERRUPT_START is added only
        // for an expected auto-resume that is not an interruption, as in
        // pausePlaybackInFullScreen, which passes true and false.
        if (mediaPlayer?.isPlaying == true && currentChannel != null) {
            analyticsTracker.trackLiveStop(mediaPlayer)
            if (resumeAutomatically && !interrupted) {
                analyticsTracker.trackVideoEvent(VideoEventType.INTERRUPT_START, mediaPlayer)
            }
        }
        shouldAutomaticallyResumePlayback = resumeAutomatically
        // Without auto-resume, audio focus is released and the controls stay visible, with their
        // fade-out timer cleared.
        if (!shouldAutomaticallyResumePlayback) {
            audioFocusDisposable?.dispose()
            Groot.debug(TAG, "showing play button and controls")
            baseView.hideProgressIndicator()
            controlsPresenter?.clearControlsFadeOutTimer()
            baseView.showingControls = true
        }
        Groot.debug(TAG, "Stopping media player")

        // Only the still-watching prompt passes false, so that pause keeps the full-screen layout.
        if (exitFullScreen) baseView.exitFullScreen()

        mediaPlayer?.stop()
        analyticsWatch?.stop()

        // Cancelling player creation and clearing all subscriptions here means that a callback
        // from a player that is being abandoned cannot start it later; clear keeps the composite
        // usable for the next start.
        playerCreationDisposable?.dispose()

        disposables.clear()
    }

    private fun setupAreYouStillWatchingObservable(mediaPlayer: MediaPlayer) {
        // Each content change is delayed by Guardians.liveTimeout milliseconds, repeated values
        // are dropped, and the prompt appears only if ayswManager currently asks for it.
        disposables.add(
            mediaPlayer.contentChangedObservable()
                .delay(Guardians.liveTimeout, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter { ayswManager.shouldPromptStillWatching }
                .observeOn(observeOn)
                .subscribe(
                    {
                        // Pauses with auto-resume and without leaving full screen, then shows the
                        // prompt and starts its timeout.
                        pausePlaybackInFullScreen()
                        baseView.showAreYouStillWatchingPrompt()
                        setupAreYouStillWatchingPromptTimeOut()
                    }, { error ->
                        trackLiveGenericError("Error listening for contentChangedObservable", error)
                    }
                )
        )
    }

    // The message is resolved from the Oops using the generic live message as a fallback, the MVPD
    // and the affiliate DMA.
    protected fun handleOopsError(error: Oops) {
        trackError(error)

        val stopError = playerCreationErrorHandler.resolveErrorMessage(
            error,
            R.string.live_generic_error_message,
            getMvpd(),
            affiliatesManager.dma
        )

        errorHandler.showError(
            stopError.message,
            error.instrumentationCode(),
            stopError.moreInfoUrl,
            stopError.header
        )
    }

    // Tracked under LIVE_GENERIC_ERROR and also logged at error level.
    protected fun trackLiveGenericError(message: String, error: Throwable) {
        trackGenericError(error, message, ErrorCode.LIVE_GENERIC_ERROR)
        Groot.error(TAG, message, error)
    }

    // Calls the parent's pause directly because this class's override would exit full screen.
    private fun pausePlaybackInFullScreen() {
        super.pausePlayback(true, false)
        pausePlaybackInternal(true, false, false)
    }

    abstract fun handleError(error: Throwable)

    override fun updateLocaleChannel(localeChannel: String?) {
        this.localeChannel = localeChannel
    }

    // Resumes through resumePlayback(null), which counts as a "play" click.
    override fun userIsStillWatching() {
        super.userIsStillWatching()
        resumePlayback(null)
    }

    override fun resumePlayback(pin: String?) {
        baseView.showVideoSurfaceView()
        resumePlayback(true, pin)
    }

    override fun retryPinPlayback(pin: String?) {
        resumePlayback(pin)
    }

    override fun resumePlaybackIfNeeded() {
        Groot.debug(
            TAG,
            "resume playback if needed $shouldAutomaticallyResumePlayback $shouldRestart"
        )
        baseView.showVideoSurfaceView()
        // Both flags are reset before restarting so repeated calls don't trigger a second restart;
        // this path passes isPlay false and so sends INTERRUPT_END.
        if (shouldAutomaticallyResumePlayback || shouldRestart) {
            shouldAutomaticallyResumePlayback = false
            shouldRestart = false

            audioFocusDisposable?.dispose()
            resumePlayback(false, null)
        }
    }

    // Every resume tears down the current player and creates a new one at
    // CalendarUtil.currentOffset. If the token has expired and the expired-token message has
    // already been shown, the user is sent to sign in; every other error goes to handleError.
    private fun resumePlayback(isPlay: Boolean, pin: String?) {
        Groot.debug(TAG, "resuming live player")
        ayswManager.startInactivityTimer()
        if (isPlay) {
            trackClick("play")
        } else {
            currentChannel?.let {
                analyticsTracker.trackVideoEvent(
                    VideoEventType.INTERRUPT_END,
                    mediaPlayer
                )
            }
        }
        baseView.hideSystemBarsAndControls()
        cleanUpMediaPlayer()
        createPlayer(
            { mediaPlayer ->
                controlsPresenter?.clearControlsFadeOutTimer()
                startLiveMediaPlayer(mediaPlayer, PlayType.AUTO)
            },
            { error ->
                Groot.error(TAG, "Error when restarting live player", error)
                if (error is PlayerCreationException
                    && error.type == PlayerCreationException.Type.AUTHENTICATION_EXPIRED
                    && userConfigRepository.hasExpiredTokenMessageBeenDisplayed()
                ) {
                    goToSignInIfAuthenticationAuthExpired()
                } else {
                    handleError(error)
                }
            },
            playType,
            pin,
            CalendarUtil.currentOffset,
            getChannelLocale(localeChannel)
        )
    }

    // Only EAST and WEST locales are passed through; any other value, including null, becomes
    // null, so no locale is requested.
    private fun getChannelLocale(channelLocale: String?): String? {
        return when (ChannelFeedType.fromLocaleString(channelLocale)) {
            ChannelFeedType.EAST, ChannelFeedType.WEST -> channelLocale
            else -> null
        }
    }

    override fun toggleFullScreen(exit: Boolean) {
        if (exit) {
            baseView.exitFullScreen()
        } else {
            baseView.enterFullScreen()
        }

        // On tablets the full-screen state is recorded and handleMetadata is given expandPlayer as
        // its action.
        if (context.isTablet) {
            isTabletFullscreen = !exit
            handleMetadata(::expandPlayer)
        }

        analyticsTracker.trackClick("fullScreen", analyticsLayoutData)
    }

    // Shows or hides the controls, then forces full screen on.
    protected fun expandPlayer() {
        toggleControlsVisibility()
        toggleFullScreen(false)
    }

    override fun toggleControlsVisibility() {
        super.toggleControlsVisibility()
        handleMetadata(::expandPlayer)
    }

    override fun toggleMute() {
        // Any mute interaction restarts the controls fade-out timer.
        controlsPresenter?.restartControlsFadeOutTimer()

        trackClick("mute")
        setMuted(!muted)
    }

    protected fun setMuted(muted: Boolean) {
        this.muted = muted

        // Volume is set to 0 or 1 on both channels; with no player only the state and the view are
        // updated.
        if (muted) {
            mediaPlayer?.setVolume(0f, 0f)
        } else {
            mediaPlayer?.setVolume(1f, 1f)
        }

        baseView.setMuted(muted)
    }

    protected val selectedBrand: Brand
        get() = userConfigRepository.getSelectedChannelBrandOrDefault()

    override fun onTrackPageExit() {
        analyticsTracker.trackLivePlayerPageExit()
    }

    override fun onTrackPageView() {
        analyticsTracker.trackLivePlayerPageView()
    }

    override fun trackPlayerExit() {
        onTrackPageExit()
    }

    override fun pausePlaybackOnCastStarted() {
        // Uses the parent's single-argument pause with automatic resume expected.
        pausePlayback(true)
    }

    override fun resumePlaybackOnCastEnd(position: Int) {
        // The cast position is not used; live playback is recreated through resumePlayback(null).
        resumePlayback(null)
    }

    abstract fun handleMetadata(action: () -> Unit)

    override fun trackError(throwable: Throwable, videoEnded: Boolean) {
        // Nothing is tracked as a live error until the player module has a video; elapsed time
        // falls back to 0 seconds when there is no analytics watch.
        playerData?.let { analyticsTracker.trackLiveError(it, throwable, analyticsWatch?.getElapsedSeconds() ?: 0) }
        if (videoEnded) {
            analyticsTracker.trackVideoEnd()
        }
    }

    override fun trackUserSignOut() {
        analyticsTracker.trackSessionUpdate()
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackLiveClick(ctaText, analyticsLayoutData)
    }

    // HELPERS
    protected fun getMvpd(): String? {
        // Returns null unless the last known status is Authenticated.
        return (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication?.mvpd
    }
}
