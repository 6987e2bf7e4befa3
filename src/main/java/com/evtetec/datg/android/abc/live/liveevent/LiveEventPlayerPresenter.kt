/*
 * Presenter for a live event page that builds, prepares and starts the event player, then reports
 * its state and errors to the view. createPlayer builds an event player from the layout and may
 * wrap it for heartbeat tracking. It then runs the player through concurrency monitoring,
 * preparation and a timeout, and delivers the result on the observe scheduler. isPlaying blocks
 * overlapping creation until updateState leaves playback, and playerPrepared is cleared before
 * each build and set once a player is ready. handleError sends each failure to the first matching
 * branch: an error dialog, parental control input, sign-in or a OneId logout.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AdobeInitializationException
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.GeoWorkflowTrackerDecorator
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.playerSize
import com.evtetec.datg.android.abc.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.abc.common.extensions.liveTimeout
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
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.android.abc.live.BaseLivePlayerPresenter
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.onetrust.asUserConsentString
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Event
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.EventPlayerCreation
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveMediaPlayer
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Most collaborators pass straight to BaseLivePlayerPresenter; only view, layout and
 * marketingPrivacy are kept here, and the schedulers default to io for work and the Android main
 * thread for results.
 */
class LiveEventPlayerPresenter(context: Context,
                               override val view: EventPlayer.View,
                               private val layout: Layout?,
                               private val marketingPrivacy: MarketingPrivacy,
                               affiliatesManager: AffiliatesManager,
                               audioChangeDetector: AudioChangeDetector,
                               captioningRepository: CaptioningRepository,
                               userConfigRepository: UserConfigRepository,
                               connectionManager: ConnectionManager,
                               externalDisplayChecker: ExternalDisplayChecker,
                               analyticsTracker: AnalyticsTracker,
                               playerCreationErrorHandler: PlayerCreationErrorHandler,
                               navigator: Navigator,
                               authenticationManager: AuthenticationManager,
                               contentManager: Content.Manager,
                               authenticationWorkflow: AuthenticationWorkflow,
                               authorizationWorkflow: AuthorizationWorkflow,
                               heartbeatTracker: HeartbeatTracker,
                               earlyAuthCheck: EarlyAuthCheck,
                               accessibilityManager: AccessibilityManager,
                               messagesManager: Messages.Manager,
                               guideRepository: GuideRepository,
                               ayswManager: AYSWManager,
                               nielsenOptOutManager: NielsenOptOutManager,
                               concurrencyMonitoringManager: ConcurrencyMonitoringManager,
                               mvpd: String?,
                               oneIdSessionDelegate: OneIdSessionDelegate,
                               distributorRepository: DistributorRepository,
                               subscribeOn: Scheduler = Schedulers.io(),
                               observeOn: Scheduler = AndroidSchedulers.mainThread(),
                               palSdkManager: PalSdkManager,
                               walkman: Walkman? = null
) : BaseLivePlayerPresenter(context,
        analyticsTracker,
        guideRepository,
        contentManager,
        affiliatesManager,
        walkman,
        authenticationWorkflow,
        authorizationWorkflow,
        earlyAuthCheck,
        heartbeatTracker,
        accessibilityManager,
        userConfigRepository,
        ayswManager,
        concurrencyMonitoringManager,
        mvpd,
        oneIdSessionDelegate,
        messagesManager,
        view,
        palSdkManager,
        audioChangeDetector,
        captioningRepository,
        connectionManager,
        externalDisplayChecker,
        playerCreationErrorHandler,
        navigator,
        authenticationManager,
        nielsenOptOutManager,
        distributorRepository,
        subscribeOn,
        observeOn),
        EventPlayer.Presenter {

    // Set when player creation starts and cleared only by the exit branch of updateState, so
    // repeated createPlayer calls during one playback session do nothing.
    private var isPlaying = false
    override val TAG: String = "LiveEventPlayerPresenter"

    override var analyticsLayoutData: AnalyticsLayoutData? = null
    override var shouldTrackPageView: Boolean = true

    // Builds the player asynchronously and reports through the two callbacks; type, authToken and
    // airingId flow into creation and heartbeat data, while contentId is not read here.
    override fun createPlayer(onSuccess: (MediaPlayer) -> Unit, onError: (Throwable) -> Unit,
                              type: PlayType?,
                              authToken: String?,
                              contentId: String?,
                              airingId: String?) {
        // A second call before playback is exited returns at once, so no second player is built
        // over the first.
        if (isPlaying) {
            return
        }
        isPlaying = true
        Groot.debug(TAG, "creating player")

        Groot.debug(TAG, "showProgressIndicator")
        view.showProgressIndicator()
        // Without a layout there is no event to build a player from, so the spinner shown above is
        // hidden and creation stops.
        if (layout == null) {
            view.hideProgressIndicator()
            return
        }
        // Cleared before the build so that code reading playerPrepared does not treat a previous
        // player as ready while the new one is being made.
        playerPrepared = false
        trackPageView()
        // An injected Walkman is used as it is; otherwise a new adaptive ExoPlayer is made that
        // reads Uplynk ID3 frames.
        val walkmanPlayer = walkman
                ?: AdaptiveStreamingExoPlayer(context, UplynkId3FrameSource())
        // Wraps the non-location geo workflow so that geo checks made during creation are reported
        // to the analytics tracker.
        val geoWorkflowData = GeoWorkflowTrackerDecorator(analyticsTracker, NonLbsGeoWorkflow)

        // The US privacy string is derived from the user's sell-personal-data choice, and the
        // authenticated flag is read once, at build time.
        val eventPlayerCreation = EventPlayerCreation.event(
                context,
                layout,
                walkmanPlayer,
                geoWorkflowData,
                authorizationWorkflow,
                authenticationWorkflow,
                userConfigRepository.getVideoQualitySettings(),
                null,
                context.playerSize(),
                null,
                getMvpd(),
                authToken = authToken,
                authenticated = authenticationManager.isAuthenticated(),
                activityCardHidden = true,
                usPrivacyString = marketingPrivacy.shouldSellPersonalData().asUserConsentString()
        )
                .observeOn(subscribeOn)
                .map { player ->
                    var mediaPlayer = player
                    // The heartbeat wrapper receives the current channel, its airings, the start
                    // source, the layout analytics data and the play type, all as they stand when
                    // the player is emitted.
                    if (Guardians.isHeartbeatEnabled) {
                        mediaPlayer = HeartbeatLiveMediaPlayer.create(mediaPlayer, heartbeatTracker.createHeartbeatLiveData(
                                currentChannel?.airings,
                                currentChannel,
                                videoStartSource,
                                analyticsLayoutData,
                                type))
                    }

                    // When heartbeat is disabled, the raw player from creation passes through
                    // unchanged.
                    return@map mediaPlayer
                }

        // Concurrency monitoring wraps creation before preparation, and the timeout covers both
        // steps. If Guardians.liveTimeout milliseconds pass without a result, the chain fails and
        // the error callback runs.
        playerCreationDisposable = eventPlayerCreation
                .withConcurrencyMonitoring()
                .flatMap { streamItem -> preparePlayer(streamItem) }
                .timeout(Guardians.liveTimeout, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                        { player ->
                            playerPrepared = true
                            view.hideProgressIndicator()
                            // For example, one text track leaves the captions button hidden, while
                            // three tracks show it.
                            val captionsAvailable = player.textTracks.size > 1
                            view.setCaptionsButtonVisible(captionsAvailable)
                            onSuccess(player)
                            // Controls are shown only after onSuccess has handed the player to the
                            // caller.
                            view.showingControls = true
                        },
                        { e ->
                            view.hideProgressIndicator()
                            // The spinner is hidden before the error reaches the caller, so any
                            // error UI the caller shows is not covered by it.
                            onError(e)
                        }
                )
    }

    // shouldRestart is set before navigating so that playback can be started again after the user
    // returns from sign-in.
    override fun goToSignInIfAuthenticationAuthExpired() {
        Groot.debug(TAG, "going to sign in from authentication expired error")
        shouldRestart = true
        navigator.goToSignInForLiveEvent()
    }

    // Branches are tested in order and only the first match runs, so the specific checks must stay
    // above the general Oops and fallback branches.
    override fun handleError(error: Throwable) {
        Groot.error(TAG, "Error when loading live player", error)

        trackPageError(error.message)

        view.hideProgressIndicator()
        view.showToolbar = true

        when {
            // When the manager can't override the message, the error is treated as an Oops, so
            // this branch relies on concurrency errors being Oops instances.
            isConcurrencyMonitorError(error) -> {
                if (concurrencyMonitoringManager.canOverrideConcurrencyMonitoringMessage) {
                    errorHandler.showError(context.getString(R.string.entitlement_concurrency_error_message),
                            title = context.getString(R.string.entitlement_concurrency_error_title))
                } else {
                    handleOopsError(error as Oops)
                }
            }

            // An expired authentication is sent to handleAuthExpiredError instead of a generic
            // dialog.
            error is PlayerCreationException && error.type == PlayerCreationException.Type.AUTHENTICATION_EXPIRED ->
                handleAuthExpiredError(error)

            // Adobe initialization failures are shown as a generic authentication error.
            error is AdobeInitializationException ->
                errorHandler.showError(PlayerError.Type.AUTH_GENERIC, error)

            // The flag tells the view whether a PIN was already entered and rejected, as opposed
            // to being required for the first time.
            ParentalControlUtils.isParentalControlError(error) ->
                view.showParentalControlInput(ParentalControlUtils.isInvalidParentalControlError(error), navigator)

            // After the device activation limit dialog, the OneId session is logged out.
            isDeviceCheckError(error) -> {
                errorHandler.showError(context.getString(R.string.device_activation_limit_error_text),
                        title = context.getString(R.string.device_activation_limit_error_title))
                logoutOneId()
            }

            // Any Oops not caught by the checks above reaches handleOopsError; every other
            // throwable is wrapped as a LIVE_GENERIC_ERROR Oops.
            error is Oops -> handleOopsError(error)

            else -> errorHandler.showError(PlayerError.Type.LIVE_GENERIC, createOopsError(error, ErrorCode.LIVE_GENERIC_ERROR))
        }
    }

    // Playback is entered only when enterPlayback is true and the state is neither PRE nor POST.
    // For example, (true, null) enters playback, while (true, PRE) or (false, anything) tears
    // down.
    override fun updateState(state: State?, enterPlayback: Boolean) {
        if (enterPlayback && state != State.PRE && state != State.POST) {
            view.enterPlaybackState()
        } else {
            // Clearing the flag here is what allows the next createPlayer call to build a new
            // player after the media player is released below.
            isPlaying = false
            view.exitFullScreen()
            isTabletFullscreen = false
            view.exitPlaybackState()
            releaseMediaPlayer()
        }
    }

    // The event comes from the first event player module of the layout
    private fun getEvent(): Event? =
            layout?.modules?.find { it is com.evtetec.datg.nebula.pluto.model.module.EventPlayer }
                    ?.let { (it as com.evtetec.datg.nebula.pluto.model.module.EventPlayer).event }

    // Monitoring is required only when the layout's event needs authentication; the event is
    // looked up again from the layout on every call.
    override fun enableConcurrencyMonitoring(): Boolean = earlyAuthCheck.requiresAuthN(getEvent())

    // Live events handle no metadata button actions, so the callback is never invoked.
    override fun handleMetadata(buttonAction: () -> Unit) {
        // no-op
    }

    // Sign-out is not tracked from this presenter.
    override fun trackUserSignOut() {
        // no-op
    }

}
