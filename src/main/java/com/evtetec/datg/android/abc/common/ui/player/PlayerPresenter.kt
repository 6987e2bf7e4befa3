/*
 * Base presenter for a video player screen: it holds the current MediaPlayer and the Rx
 * subscriptions that feed its events to the view. A subclass is expected to set mediaPlayer and
 * then call the setup helpers here (buffering, aspect ratio, captions, audio change and audio
 * focus), which add their subscriptions to one shared CompositeDisposable. Teardown goes through
 * cleanUpMediaPlayer, which clears those subscriptions, stops and releases the player, and
 * disposes the separately held audio-focus, creation and timeout subscriptions. releaseMediaPlayer
 * adds exit tracking on top of that. Errors are routed through a lazily built PlayerErrorHandler,
 * and the are-you-still-watching flow runs through AYSWManager timers.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.view.SurfaceHolder

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.aspectRatioObservable
import com.evtetec.datg.android.abc.common.extensions.concurrencyMonitoringEnabled
import com.evtetec.datg.android.abc.common.extensions.getMainLogoUrl
import com.evtetec.datg.android.abc.common.extensions.subscribeWithLogError
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.manager.PalSdkManager
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerErrorHandler
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.android.abc.live.LivePlayer
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.VideoEventType
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.walkman.model.StallingEvent

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Most Rx chains here use subscribeOn for work and observeOn for callbacks that touch the view.
 * The are-you-still-watching timeout and the caption subject are subscribed without either
 * scheduler.
 */
abstract class PlayerPresenter(private val context: Context,
                                private val view: Player.View,
                                private val audioChangeDetector: AudioChangeDetector,
                                val captioningRepository: CaptioningRepository,
                                private val userConfigRepository: UserConfigRepository,
                                private val externalDisplayChecker: ExternalDisplayChecker,
                                protected val connectionManager: ConnectionManager,
                                protected open val navigator: Navigator,
                                private val analyticsTracker: AnalyticsTracker,
                                protected val playerCreationErrorHandler: PlayerCreationErrorHandler,
                                protected val authenticationManager: AuthenticationManager,
                                private val ayswManager: AYSWManager,
                                private val nielsenOptOutManager: NielsenOptOutManager,
                                private val concurrencyMonitoringManager: ConcurrencyMonitoringManager,
                                protected val subscribeOn: Scheduler,
                                protected val observeOn: Scheduler,
                                private val videoProgressManager: VideoProgressManager? = null,
                                private val oneIdSessionDelegate: OneIdSessionDelegate,
                                val distributorRepository: DistributorRepository,
                                private val palSdkManager: PalSdkManager) : Player.Presenter {

    // Per-player subscriptions (stalling, aspect ratio, audio change, captions). clear() is used
    // rather than dispose(), so the same container can take the next player's subscriptions.
    protected val disposables = CompositeDisposable()
    // Null when no player exists. cleanUpMediaPlayer stops and releases it but keeps the
    // reference; only releaseMediaPlayer sets it back to null.
    protected var mediaPlayer: MediaPlayer? = null
    // Held outside disposables so an AUDIOFOCUS_LOSS callback can end only the focus subscription.
    // cleanUpMediaPlayer disposes it explicitly.
    protected var audioFocusDisposable: Disposable? = null
    protected var playerCreationDisposable: Disposable? = null

    // Set by setupAreYouStillWatchingPromptTimeOut. Disposed when the user answers the prompt or
    // the player is cleaned up, so the timeout cannot navigate back afterwards.
    private var areYouStillWatchingPromptTimeOutDisposable: Disposable? = null

    // True between onResume and onPause. Audio-focus gain resumes playback only while this is set.
    private var isForeground: Boolean = false

    protected var controlsPresenter: PlayerControlsPresenter? = null

    open var videoPlayerModel: VideoPlayer? = null

    // Set to true by disableWifiOnlySetting just before recoverMediaPlayer runs.
    var shouldAutomaticallyResumePlayback = false

    protected open var analyticsWatch: AnalyticsWatch? = null

    protected open val currentChannel: Channel? = null

    protected var shouldRestart = false

    // Built on first use because it needs this presenter and view.errorView. The last argument is
    // true for every view except LivePlayer.View.
    protected val errorHandler: PlayerErrorHandler by lazy {
        PlayerErrorHandler(context, connectionManager, externalDisplayChecker, this, view.errorView, subscribeOn, observeOn, view !is LivePlayer.View)
    }

    abstract override fun trackError(throwable: Throwable, fatal: Boolean)

    abstract fun trackPlayerExit()

    abstract fun trackPauseOnAudioFocusLoss()

    abstract fun trackClick(label: String)

    abstract fun trackUserSignOut()

    // Reports a pause with the flag set to true; it is used only when the player is being
    // released.
    private fun trackPlaybackStop() {
        analyticsTracker.trackVideoPlaybackPause(mediaPlayer, true)
    }

    // Example: turning captions on sends CC_ENABLED and the click label "cc_on".
    private fun trackCCToggle(enabled: Boolean) {
        analyticsTracker.trackVideoEvent(if (enabled) VideoEventType.CC_ENABLED else VideoEventType.CC_DISABLED, mediaPlayer)
        trackClick(if (enabled) "cc_on" else "cc_off")
    }

    // Full teardown, including the exit analytics when a player exists.
    override fun onDestroy() {
        releaseMediaPlayer()
    }

    // Restarts the inactivity timer on every resume. onPause only clears the foreground flag and
    // does not stop that timer.
    override fun onResume() {
        ayswManager.startInactivityTimer()
        isForeground = true
    }

    override fun onPause() {
        isForeground = false
    }

    override fun resetAreYouStillWatchingCountdown() {
        ayswManager.resetInactivityTimer()
    }

    override fun restartControlsFadeOutTimer() {
        controlsPresenter?.restartControlsFadeOutTimer()
    }

    protected open fun clearVideoPlayerDisposables() {
        disposables.clear()
    }

    // Cleanup runs first. The tracking calls run only when a player was present, and the player is
    // then nulled, so a second call does no tracking.
    protected fun releaseMediaPlayer() {
        cleanUpMediaPlayer()
        mediaPlayer?.let {
            trackPlaybackStop()
            trackPlayerExit()
            mediaPlayer = null
        }
    }

    // Subscriptions are cleared before the player is stopped, so no stalling or aspect-ratio
    // events from the stopping player reach the view. The surface is detached before stop and
    // release.
    protected fun cleanUpMediaPlayer() {
        Groot.debug(TAG, "cleaning up current MediaPlayer")
        clearVideoPlayerDisposables()
        errorHandler.reset()
        mediaPlayer?.let {
            it.setDisplay(null)
            it.stop()
            it.release()
        }
        cleanUpPresenters()
        // The PAL nonce is reset so the next player does not reuse this one's nonce.
        palSdkManager.resetPalNonce()

        // These three subscriptions are not in disposables, so clearing that container would not
        // end them.
        playerCreationDisposable?.dispose()
        audioFocusDisposable?.dispose()
        areYouStillWatchingPromptTimeOutDisposable?.dispose()
    }

    // Any audio-route change pauses playback and toggles the controls. The subscription is held in
    // disposables, so it ends with the player.
    protected fun setupAudioChangeDetector() {
        Groot.debug(TAG, "setting up audio change detector")
        disposables.add(audioChangeDetector.audioChangeObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWithLogError(TAG) {
                    Groot.debug(TAG, "audio change detected, pausing playback")
                    pausePlayback()
                    toggleControlsVisibility()
                })
    }

    // The error is shown at once, while sign-out runs asynchronously. If sign-out fails,
    // AUTH_EXPIRED is shown again with an Oops built from the failure. The displayed-message flag
    // is saved right after subscribing, whatever the sign-out result.
    @SuppressLint("CheckResult")
    protected fun handleAuthExpiredError(error: PlayerCreationException) {
        errorHandler.showError(PlayerError.Type.AUTH_EXPIRED, error, error.instrumentationCode(), false)
        authenticationManager.signOut()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({
                    trackUserSignOut()
                }, { e ->
                    Groot.error(TAG, "error signing out after expired authentication", e)
                    errorHandler.showError(PlayerError.Type.AUTH_EXPIRED, createOopsError(e, ErrorCode.AUTHORIZATION_EXPIRED))
                })

        userConfigRepository.saveExpiredTokenMessageBeenDisplayed(true)
    }

    protected open fun cleanUpPresenters() {
        controlsPresenter?.clearControlsFadeOutTimer()
    }

    // Subclasses return true to opt in. Monitoring also needs the Guardians flag, and both must
    // hold.
    protected open fun enableConcurrencyMonitoring() = false

    // Example: if monitoring is on and decorate fails with SkipConcurrencyMonitoring, the
    // undecorated player is emitted. Any other failure passes through as an error. If monitoring
    // is off, the player passes through unchanged.
    protected fun Single<MediaPlayer>.withConcurrencyMonitoring(): Single<MediaPlayer> {
        return flatMap { player ->
            if (Guardians.concurrencyMonitoringEnabled && enableConcurrencyMonitoring()) {
                concurrencyMonitoringManager
                        .decorate(player)
                        .onErrorResumeNext { e: Throwable ->
                            // A SkipConcurrencyMonitoring error is ignored and playback continues with the player
                            if (e is ConcurrencyMonitorException.SkipConcurrencyMonitoring) {
                                Single.just(player)
                            } else {
                                Single.error(e)
                            }
                        }
            } else {
                Single.just(player)
            }
        }
    }

    // Refreshes the Nielsen opt-out state, checks for an external display and shows the signed-in
    // distributor's logo, or null if none.
    override fun init(source: String?) {
        nielsenOptOutManager.verifyAndUpdate()
        errorHandler.checkExternalDisplay()
        view.displayMvpdLogo(distributorRepository.getSignedInDistributor()?.getMainLogoUrl())
    }

    // Unlike releaseMediaPlayer, this keeps the mediaPlayer reference and sends no stop or exit
    // analytics before re-initialising.
    protected open fun resetMediaPlayer(source: String?) {
        cleanUpMediaPlayer()
        init(source)
    }

    // STARTED shows the buffering indicator; any other stalling event hides it. Nothing is
    // subscribed if mediaPlayer is null.
    protected fun addBufferingObservable() {
        mediaPlayer?.let { mediaPlayer ->
            disposables.add(mediaPlayer.stallingObservable()
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .subscribeWithLogError(TAG) { event ->
                        if (event == StallingEvent.STARTED) {
                            view.showBuffering()
                        } else {
                            view.hideBuffering()
                        }
                    })
        }
    }

    // Forwards every aspect-ratio value to the view. The subscription lives in disposables, so it
    // is cleared with the player.
    protected fun addAspectRatioObservable() {
        mediaPlayer?.let { mediaPlayer ->
            mediaPlayer.aspectRatioObservable()
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .subscribeWithLogError(TAG) { aspectRatio ->
                        view.updateVideoAspectRatio(aspectRatio)

                    }.let(disposables::add)
        }
    }

    // Reads the stored caption preference and applies it to the player and button, then applies
    // the caption style.
    protected fun changeButtonSubtitleState() {
        val enabled = captioningRepository.enabled
        mediaPlayer?.setCaptionsEnabled(enabled)
        view.setCaptioning(enabled)
        mediaPlayer?.setCaptionStyle(captioningRepository.getCaptionsStyle(context))
    }

    // Default recovery just resumes playback. Subclasses may rebuild the player instead.
    protected open fun recoverMediaPlayer() = resumePlaybackIfNeeded()

    // Matches either the monitor's own exception or a creation failure carrying the
    // monitoring-limit code.
    protected fun isConcurrencyMonitorError(error: Throwable): Boolean {
        return error is ConcurrencyMonitorException || (error is PlayerCreationException && error.errorCode == ErrorCode.CONCURRENCY_MONITORING_LIMIT)
    }

    // All three conditions must hold: a creation exception, an entitlement-type error, and the
    // device-check code.
    protected fun isDeviceCheckError(error: Throwable): Boolean {
        return error is PlayerCreationException
                && ParentalControlUtils.isEntitlementError(error.type)
                && error.errorCode == ErrorCode.APP_DEVICE_CHECK_FAILED
    }

    // Returns the connection manager's answer unchanged and logs only on a mismatch.
    override fun isNetworkSettingMatchesConnectionType(): Boolean {
        return if (connectionManager.isNetworkSettingMatchesConnectionType()) {
            true
        } else {
            Groot.debug(TAG, "Wi-fi setting does not match with current network connection type.")
            false
        }
    }

    // Persists false for the Wi-Fi-only playback setting, marks playback to resume automatically,
    // then runs subclass recovery.
    override fun disableWifiOnlySetting() {
        Groot.debug(TAG, "User selected to disable Wi-fi only setting.")
        userConfigRepository.saveVideoPlaybackSettings(false)
        shouldAutomaticallyResumePlayback = true
        recoverMediaPlayer()
    }

    // An existing Oops is returned untouched so its own codes survive. Example: an IOException
    // with AUDIO_FOCUS_ERROR becomes an Oops with APPLICATION, VIDEO_FAILURE and
    // AUDIO_FOCUS_ERROR.
    protected fun createOopsError(cause: Throwable, errorCode: ErrorCode): Oops {
        return when(cause) {
            is Oops -> cause
            else -> Oops(cause = cause, component = Component.APPLICATION, element = Element.VIDEO_FAILURE, errorCode = errorCode)
        }
    }

    // The timeout is disposed first so it cannot navigate back after the user answers "yes". The
    // inactivity timer is then reset.
    override fun userIsStillWatching() {
        areYouStillWatchingPromptTimeOutDisposable?.dispose()
        analyticsTracker.trackAreYouStillWatchingYesButtonClicked()
        resetAreYouStillWatchingCountdown()
    }

    // The pending timeout is disposed before leaving, so back navigation is triggered once, by
    // this answer.
    override fun userNoLongerWatching() {
        areYouStillWatchingPromptTimeOutDisposable?.dispose()
        analyticsTracker.trackAreYouStillWatchingNoButtonClicked()
        view.navigateBack()
    }

    protected fun trackGenericError(throwable: Throwable,
                                    message: String,
                                    errorCode: ErrorCode = ErrorCode.DEFAULT,
                                    element: Element = Element.DEFAULT,
                                    component: Component = Component.APPLICATION) {
        analyticsTracker.trackGenericError(throwable, message, errorCode, element, component)
    }

    // The page is folded into a Throwable message; a null page yields "PlayerPresenter: null".
    protected fun trackPageError(page: String?) {
        analyticsTracker.trackPageError(Throwable(TAG + ": " + page))
    }

    // On timeout the inactivity timer is stopped, the timeout is tracked, and the view dismisses
    // the prompt and navigates back. No scheduler is set, so callbacks run on whatever thread
    // alertTimeout emits on.
    protected fun setupAreYouStillWatchingPromptTimeOut() {
        areYouStillWatchingPromptTimeOutDisposable = ayswManager.alertTimeout()
                .subscribe({
                    ayswManager.stopInactivityTimer()
                    analyticsTracker.trackAreYouStillWatchingPromptTimeOut()
                    view.dismissAreYouStillWatchingPromptAndNavigateBack()
                }, { e ->
                    Groot.error(TAG, "Are you still watching alert timeout came up with an error", e)
                })
    }

    // Fire-and-forget: the result is only logged and is not tied to any disposable.
    @SuppressLint("CheckResult")
    protected fun logoutOneId() {
        oneIdSessionDelegate.logout()
            .subscribeOn(subscribeOn)
            .subscribe({
                Groot.debug(TAG, "One ID logout success")
            }, { error ->
                Groot.error(TAG, "One ID logout error: ${error.message}")
            })
    }

    // The caption layout is attached first so captions have somewhere to render. Each value from
    // captionChangedSubject is applied through setCaptions, and the subscription is cleared with
    // the player.
    protected fun setupClosedCaptions() {
        mediaPlayer?.setCaptionLayout(view.captionsLayout)
        captioningRepository.captionChangedSubject.subscribe { enabled ->
            setCaptions(enabled)

        }.run { disposables.add(this) }
    }

    // Reassigns audioFocusDisposable without disposing any earlier value. Each focus change is
    // mapped to pause, duck or resume below.
    protected fun requestAudioFocus(isLive: Boolean = false) {
        Groot.debug(TAG, "requesting audio focus")
        audioFocusDisposable = audioChangeDetector
                .audioFocusObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ focusChange ->
                    Groot.debug(TAG, "audio focus changed $focusChange")

                    when (focusChange) {
                        // On live this always pauses. On VOD it pauses unless an interactive ad is
                        // playing, and a null player or null ads counts as not playing. The focus
                        // subscription is disposed here, so later focus gains are not handled.
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            // On VOD, an interactive ad keeps playing when focus is lost
                            if (isLive || mediaPlayer?.ads?.isPlayingInteractiveAd != true) {
                                audioFocusDisposable?.dispose()
                                pausePlayback()
                                trackPauseOnAudioFocusLoss()
                            }
                        }
                        // Pauses with true as the first argument and keeps the focus subscription,
                        // so a later AUDIOFOCUS_GAIN can resume playback.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            pausePlayback(true)
                            trackPauseOnAudioFocusLoss()
                        }
                        // Lowers both channels to 0.7 instead of pausing. AUDIOFOCUS_GAIN restores
                        // them to 1.0.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            mediaPlayer?.setVolume(0.7f, 0.7f)
                        }
                        // Resumes only while in the foreground, but restores full volume in either
                        // case.
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            if (isForeground) {
                                resumePlaybackIfNeeded()
                            }
                            mediaPlayer?.setVolume(1f, 1f)
                        }
                    }
                }, { throwable ->
                    Groot.error(TAG, "Error acquiring audio focus", throwable)
                    // A focus failure clears all per-player subscriptions and shows a generic
                    // error, typed LIVE_GENERIC or VOD_GENERIC by isLive.
                    clearVideoPlayerDisposables()
                    errorHandler.showError(if (isLive) PlayerError.Type.LIVE_GENERIC else PlayerError.Type.VOD_GENERIC, createOopsError(throwable, ErrorCode.AUDIO_FOCUS_ERROR))
                })
    }

    // The exit click is tracked only when requested; back navigation happens either way.
    override fun close(trackExit: Boolean) {
        if (trackExit) {
            trackClick("exit_player")
        }
        view.navigateBack()
    }

    // Exceptions from attaching the surface are logged and swallowed, so the caller goes on
    // without a display update.
    override fun updateSurface(newSurfaceHolder: SurfaceHolder) {
        try {
            mediaPlayer?.setDisplay(newSurfaceHolder)
            mediaPlayer?.setScreenOnWhilePlaying(true)
        } catch (e: Exception) {
            Groot.warn(TAG, "Unable to update surface. Can happen on resuming live.")
        }
    }

    override fun clearControlsFadeOutTimer() {
        controlsPresenter?.clearControlsFadeOutTimer()
    }

    // Here pausing only stops the inactivity timer, and only when stopTimer is true.
    override fun pausePlayback(isUserInitiated: Boolean, stopTimer: Boolean) {
        if (stopTimer) {
            ayswManager.stopInactivityTimer()
        }
    }

    // The new value is computed and tracked before it is stored. Nothing here touches the view or
    // player directly; setCaptions, fed by captionChangedSubject in setupClosedCaptions, is the
    // path that applies it.
    override fun toggleClosedCaption() {
        controlsPresenter?.restartControlsFadeOutTimer()
        val enabled = !captioningRepository.enabled
        trackCCToggle(enabled)
        captioningRepository.enabled = enabled
    }

    // Style is set before captions are enabled, whereas changeButtonSubtitleState enables first
    // and styles afterwards.
    protected fun setCaptions(enabled: Boolean) {
        Groot.debug(TAG, "set captions button $enabled")
        view.setCaptioning(enabled)
        mediaPlayer?.setCaptionStyle(captioningRepository.getCaptionsStyle(context))
        mediaPlayer?.setCaptionsEnabled(enabled)
    }

    // Restarts the controls fade-out timer so the controls stay visible while the share dialog
    // opens.
    override fun share() {
        controlsPresenter?.restartControlsFadeOutTimer()
        trackClick("share")
        view.showShareDialog()
    }

    override fun toggleControlsVisibility() {
        controlsPresenter?.toggleControlsVisibility()
    }

    override fun openMoreInfoLink(url: String, webViewTitle: String) {
        navigator.goToWebView(url, webViewTitle)
    }

    // TAG is used both as the log tag and as the prefix in trackPageError messages.
    companion object {
        private const val TAG = "PlayerPresenter"
    }
}
