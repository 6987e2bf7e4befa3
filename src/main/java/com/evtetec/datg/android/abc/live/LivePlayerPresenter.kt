/*
 * Drives live playback of the current channel on this device, on top of BaseLivePlayerPresenter,
 * whose inherited state this class reads and writes (currentChannel, playerPrepared,
 * playerCreationDisposable, videoPlayerModel, shouldRestart). createPlayer loads the live layout,
 * builds the stream with LivePlayerCreation, may wrap it for heartbeat, adds concurrency
 * monitoring and preparation, then hands the player to the caller on the observe scheduler.
 * handleError turns a failure into a provider message, a sign-in, a PIN prompt or a generic error.
 * handleMetadata shows channel and airing over the player after each ready player and when the
 * controls fade.
 */
package com.evtetec.datg.android.abc.live

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AdobeInitializationException
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.GeoWorkflowTrackerDecorator
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.abc.common.extensions.getImageUrl
import com.evtetec.datg.android.abc.common.extensions.getPlayerModule
import com.evtetec.datg.android.abc.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.abc.common.extensions.liveTimeout
import com.evtetec.datg.android.abc.common.extensions.playerSize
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
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveMediaPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * Placeholder for the provider's name in the live user access messages.
 */
private const val MVPD = "%MVPD%"
/**
 * Image type of the channel logo shown in the live metadata.
 */
private const val METADATA_IMAGE_TYPE = "overlay-left"

/**
 * Plays the selected live channel on the phone: loads the live player layout, creates the channel's
 * stream through LivePlayerCreation and shows the metadata of the airing on now.
 */
class LivePlayerPresenter(
    override val view: LivePlayer.View,
    private val geoStatusRepository: GeoStatusRepository,
    private val marketingPrivacy: MarketingPrivacy,
    context: Context,
    analyticsTracker: AnalyticsTracker,
    messagesManager: Messages.Manager,
    accessibilityManager: AccessibilityManager,
    affiliatesManager: AffiliatesManager,
    audioChangeDetector: AudioChangeDetector,
    captioningRepository: CaptioningRepository,
    userConfigRepository: UserConfigRepository,
    connectionManager: ConnectionManager,
    externalDisplayChecker: ExternalDisplayChecker,
    override var analyticsWatch: AnalyticsWatch?,
    playerCreationErrorHandler: PlayerCreationErrorHandler,
    navigator: Navigator,
    authenticationManager: AuthenticationManager,
    contentManager: Content.Manager,
    authenticationWorkflow: AuthenticationWorkflow,
    authorizationWorkflow: AuthorizationWorkflow,
    heartbeatTracker: HeartbeatTracker,
    earlyAuthCheck: EarlyAuthCheck,
    guideRepository: GuideRepository,
    ayswManager: AYSWManager,
    nielsenOptOutManager: NielsenOptOutManager,
    concurrencyMonitoringManager: ConcurrencyMonitoringManager,
    videoStartSource: String?,
    oneIdSessionDelegate: OneIdSessionDelegate,
    distributorRepository: DistributorRepository,
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = AndroidSchedulers.mainThread(),
    palSdkManager: PalSdkManager,
    private val castManager: CastManager
) : BaseLivePlayerPresenter(
    context,
    analyticsTracker,
    guideRepository,
    contentManager,
    affiliatesManager,
    null,
    authenticationWorkflow,
    authorizationWorkflow,
    earlyAuthCheck,
    heartbeatTracker,
    accessibilityManager,
    userConfigRepository,
    ayswManager,
    concurrencyMonitoringManager,
    videoStartSource,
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
    observeOn
), LivePlayer.Presenter {

    override val TAG: String = "LivePlayerPresenter"

    override var analyticsLayoutData: AnalyticsLayoutData? = null
    override var shouldTrackPageView: Boolean = true

    // Starts at false, and a BehaviorSubject replays its latest value, so a new subscriber to
    // loadingState sees the current state at once.
    private val loadingStateSubject = BehaviorSubject.createDefault(false)

    // distinctUntilChanged drops repeats, so two starts in a row reach observers as a single true.
    override val loadingState: Observable<Boolean>
        get() = loadingStateSubject.distinctUntilChanged()

    /**
     * Set by the view while it shows the airing's preview image (on restart), until the new stream is ready.
     */
    private var hasShowPreviewImage = false

    override fun notifyLoadingStateStart() {
        loadingStateSubject.onNext(true)
    }

    override fun notifyLoadingStateEnd() {
        loadingStateSubject.onNext(false)
    }

    // The controls have faded out: the metadata follows them unless the tablet player is fullscreen.
    override fun onFadeOutAnimationEnded() {
        if (!isTabletFullscreen) handleMetadata(::expandPlayer)
    }

    override fun setHasShowPreviewImageValue(value: Boolean) {
        hasShowPreviewImage = value
    }

    /**
     * Shows the rating icon only where the resources allow live ratings and the category has an icon.
     */
    override fun setupRatingInfo(ratingLongString: String?, imagePair: String?, isLiveRated: Boolean) {
        // A null rating string or one without an icon gives 0, meaning no icon. For example,
        // isLiveRated true with a null string still hides the rating.
        val iconRes = ratingLongString?.getAncineRatingIconResourceId() ?: 0
        if (isLiveRated && iconRes != 0) {
            view.showContentRating(iconRes)
        } else {
            view.hideContentRating()
        }
    }

    // Empty string when there is no geo status or no country in it.
    override fun getCountry(): String = geoStatusRepository.getGeoStatus()?.geo?.country ?: ""

    // Monitoring follows whether the playing channel needs a provider sign-in.
    override fun enableConcurrencyMonitoring(): Boolean = earlyAuthCheck.requiresAuthN(currentChannel)

    override fun createPlayer(
        onSuccess: (MediaPlayer) -> Unit,
        onError: (Throwable) -> Unit,
        playType: PlayType?,
        pin: String?,
        offset: String?,
        channelLocale: String?
    ) {
        // A cast session plays the channel on the receiver, not here.
        if (castManager.isInCastMode) {
            // Returning here calls neither onSuccess nor onError, so the caller gets no result
            // while casting.
            return
        }
        view.showProgressIndicator()
        // Stays false until the success callback below sets it back to true for the new player.
        playerPrepared = false
        trackPageView()

        // Loading the layout also sets videoPlayerModel, which becomes null when the layout's
        // player module is not a VideoPlayer.
        val creation = contentManager.loadLiveModule()
            .flatMap { layout ->
                videoPlayerModel = layout.getPlayerModule() as? VideoPlayer
                // Thrown inside flatMap, so a missing channel ends the stream as an error
                // delivered to onError.
                val channel = currentChannel
                    ?: throw createOopsError(IllegalStateException("No live channel in the player layout"), ErrorCode.LIVE_GENERIC_ERROR)
                // The channel's requiresLbs chooses between the LBS and non-LBS geo workflows
                // inside createLivePlayer.
                createLivePlayer(layout, channel.id, channel.requiresLbs, pin, channelLocale)
            }
            .map { mediaPlayer ->
                // Heartbeat wraps the player only when its Guardians flag is on.
                if (Guardians.isHeartbeatEnabled) {
                    HeartbeatLiveMediaPlayer.create(mediaPlayer, heartbeatTracker.createHeartbeatLiveData(
                        currentChannel?.airings, currentChannel, videoStartSource, analyticsLayoutData, playType))
                } else {
                    mediaPlayer
                }
            }

        // A creation still in flight is disposed first, so the earlier request can no longer call
        // onSuccess or onError.
        playerCreationDisposable?.dispose()
        // The timeout covers layout load, creation, monitoring and preparation together;
        // Guardians.liveTimeout is read as milliseconds, and a timeout reaches onError. Work runs
        // on subscribeOn and callbacks on observeOn, which default to io and the main thread.
        playerCreationDisposable = creation
            .withConcurrencyMonitoring()
            .flatMap { player -> preparePlayer(player) }
            .timeout(Guardians.liveTimeout, TimeUnit.MILLISECONDS)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { player ->
                    playerPrepared = true
                    // The airing's preview image gives way to the video once the stream is ready.
                    if (hasShowPreviewImage) {
                        // Reset so the surface is swapped in only once per preview.
                        hasShowPreviewImage = false
                        view.showVideoSurfaceView()
                    }
                    view.hideProgressIndicator()
                    // One text track leaves the captions button hidden; two or more show it.
                    view.setCaptionsButtonVisible(player.textTracks.size > 1)
                    onSuccess(player)
                    // The metadata is shown only after the caller has received the player.
                    handleMetadata(::expandPlayer)
                },
                { error ->
                    view.hideProgressIndicator()
                    // Only the spinner is handled here; how the failure is shown is up to the
                    // caller's onError.
                    onError(error)
                }
            )
    }

    // Builds the creation stream for one channel with a new ExoPlayer-based player on each call;
    // pin goes in as signOnRequestTime and channelLocale as contentRating.
    private fun createLivePlayer(layout: Layout, channelId: String, requiresLbs: Boolean, pin: String?, channelLocale: String?) =
        LivePlayerCreation.live(
            context = context,
            layout = layout,
            player = AdaptiveStreamingExoPlayer(context, UplynkId3FrameSource()),
            geoWorkflow = GeoWorkflowTrackerDecorator(analyticsTracker, if (requiresLbs) LbsGeoWorkflow else NonLbsGeoWorkflow),
            authorizationWorkflow = authorizationWorkflow,
            authenticationWorkflow = authenticationWorkflow,
            streamQuality = userConfigRepository.getVideoQualitySettings(),
            contentRating = channelLocale,
            maxResolution = context.playerSize(),
            channelId = channelId,
            mvpd = getMvpd(),
            signOnRequestTime = pin,
            isAuthenticated = authenticationManager.isAuthenticated()
        )

    override fun handleError(error: Throwable) {
        Groot.error(TAG, "Error when loading live player", error)
        trackPageError(error.message)
        view.hideProgressIndicator()

        // The specific checks come before the general Oops branch, since most of these errors are
        // Oops too.
        when {
            isConcurrencyMonitorError(error) -> {
                // When the manager allows it, the app's own concurrency text replaces the error's
                // message. Otherwise the error is cast to Oops, which holds only if every
                // concurrency monitor error is an Oops.
                if (concurrencyMonitoringManager.canOverrideConcurrencyMonitoringMessage) {
                    errorHandler.showError(context.getString(R.string.entitlement_concurrency_error_message))
                } else {
                    handleOopsError(error as Oops)
                }
            }

            error is PlayerCreationException && error.type == PlayerCreationException.Type.AUTHENTICATION_EXPIRED ->
                handleAuthExpiredError(error)

            // The signed-in provider does not carry this channel: its message names the provider.
            error is PlayerCreationException && error.type == PlayerCreationException.Type.NOT_AUTHORIZED -> {
                val mvpd = getMvpd()
                val message = messagesManager.liveNrfUserAccessMessaging
                // Both the provider name and the template are needed. For example, a provider
                // named P turns every %MVPD% in the template into P. Otherwise the fallback text,
                // or an empty string, is shown.
                if (mvpd != null && message != null) {
                    view.displayUserAccessMessaging(message.replace(MVPD, mvpd))
                } else {
                    view.showFallback(messagesManager.liveNotAvailableForMvpdFallback ?: "")
                }
            }

            error is AdobeInitializationException ->
                errorHandler.showError(PlayerError.Type.AUTH_GENERIC, error)

            // Passes whether the error marks an invalid PIN, along with the navigator that the PIN
            // prompt uses for sign-in.
            ParentalControlUtils.isParentalControlError(error) ->
                view.showParentalControlInput(ParentalControlUtils.isInvalidParentalControlError(error), navigator)

            isDeviceCheckError(error) -> {
                errorHandler.showError(context.getString(R.string.device_activation_limit_error_text))
                // Besides the device limit message, the user is also logged out through
                // logoutOneId.
                logoutOneId()
            }

            // Any other Oops gets the shared Oops handling; every other error is wrapped as a
            // generic live error.
            error is Oops -> handleOopsError(error)

            else -> errorHandler.showError(PlayerError.Type.LIVE_GENERIC, createOopsError(error, ErrorCode.LIVE_GENERIC_ERROR))
        }
    }

    override fun goToSignInIfAuthenticationAuthExpired() {
        // Set before leaving, so the restart flag is already true when the user comes back from
        // sign-in.
        shouldRestart = true
        // Passes the channel's brand to the live sign-in, or null when there is no channel.
        navigator.goToSignInForLive(currentChannel?.brand)
    }

    /**
     * Shows the channel's logo and the airing on now over the player; the metadata button expands
     * the player.
     */
    override fun handleMetadata(action: () -> Unit) {
        // Without a current channel nothing is shown.
        val channel = currentChannel ?: return
        // The channel's own current airing comes first; the view's guide airing is used only when
        // the channel has none.
        val airing = channel.getCurrentAiring() ?: view.currentAiringFromGuide
        val program = airing?.program
        // Locked when the channel needs a sign-in the user lacks. The title takes the show title,
        // then the program title, then the airing title. The subtitle pairs the program title with
        // its episode. The rating comes from the program before the channel, and the descriptors
        // are joined with commas.
        view.showVideoMetadata(
            isLocked = !earlyAuthCheck.hasAccessAuthN(channel),
            informativeFlag = null,
            logoUrl = channel.images.getImageUrl(METADATA_IMAGE_TYPE),
            networkTitle = channel.title,
            title = program?.showTitle ?: program?.title ?: airing?.title,
            subtitle = program?.title?.let { Pair<CharSequence, CharSequence?>(it, program.episode) },
            description = program?.description,
            info = null,
            networkName = channel.name,
            buttonText = messagesManager.liveWatchButton,
            buttonAction = action,
            ratingCategory = program?.tvrating ?: channel.tvrating,
            ratingDetail = program?.tvRatingDescriptors?.joinToString(", ")
        )
    }
}
