/*
 * Plays a live channel: it builds a media player for the channel, connects the player's event
 * streams to the views, and turns failures into retry prompts, error screens, a PIN screen or a
 * sign-out dialog. updatePlayer is the entry point. It records the channel, then either calls
 * createLivePlayer or restarts through restartLivePlayerFlow. createLivePlayer fetches the channel
 * layout, builds the player and wraps it in optional heartbeat, Nielsen and concurrency-monitoring
 * layers. The player's observers go into compositeDisposable and the creation and prepare chains
 * into compositePlayerCreationSubscription; a restart clears both so they can be reused, while
 * cleanUp disposes them. The paths share mediaPlayer, currentChannel, isInError and
 * isLivePlayerInitializing, and the presenter also keeps a media session and audio focus.
 */
package com.evtetec.datg.android.androidtv.live.player

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.concurrencyMonitoringEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.error.ErrorHelper
import com.evtetec.datg.android.androidtv.live.view.Live
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.live.view.LiveControlsView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.DrmUtils
import com.evtetec.datg.android.androidtv.util.GeoStatusUtil
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.android.androidtv.util.getDeviceLanguage
import com.evtetec.datg.android.androidtv.util.isMuted
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.brandForAnalytics
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveMediaPlayer
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenLiveMediaPlayer
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer
import com.evtetec.datg.walkman.model.StallingEvent
import com.google.android.exoplayer2.C
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Acts as the Live.Player.Presenter and as its own audio-focus listener. audioManager is nullable;
 * when it is null, focus requests and releases are skipped. nonPersonalizableAd may be passed in;
 * when it is null, an advertising-ID lookup fills it in later.
 */
@Instrumented
class LivePlayerPresenter(
    private val context: Context,
    private val buildConfig: AppBuildConfig,
    private val liveView: Live.View,
    private val playerView: Live.Player.View,
    private val liveControlsView: LiveControlsView,
    private val ttlView: TimeToLiveView,
    private val closedCaptionContainer: View,
    private var videoEventInfo: VideoEventInfo,
    private val audioManager: AudioManager?,
    private var nonPersonalizableAd: Boolean? = null
) :
    AudioManager.OnAudioFocusChangeListener, Live.Player.Presenter {

    /**
     * PLAYER_TYPE and MVPD are placeholders that are replaced inside message templates.
     * VOLUME_DUCK drops both stereo channels to a tenth of full volume while another app holds
     * focus and allows ducking.
     */
    companion object {
        private const val TAG = "LivePlayerPresenter"
        private const val LIVE = "Live"
        private const val PLAYER_TYPE = "%PLAYER_TYPE%"
        private const val MVPD = "%MVPD%"
        private const val URL_ENCODER_UTF_8 = "UTF-8"
        private const val DATE_FORMAT_TIMEZONE_PATTERN = "Z"
        private const val VOLUME_STANDARD = 1.0f
        private const val VOLUME_DUCK = 0.1f
    }

    @Inject
    lateinit var connectivityUtil: ConnectivityUtil

    @Inject
    lateinit var apiProxy: ApiProxy

    @Inject
    lateinit var authenticationWorkflow: AuthenticationWorkflow

    @Inject
    lateinit var authorizationWorkflow: AuthorizationWorkflow

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var heartbeatTracker: HeartbeatTracker

    @Inject
    lateinit var advertisingInfoProvider: AdvertisingInfoProvider

    @Inject
    lateinit var oneIdManager: OneIdManager

    @Inject
    lateinit var authenticationManager: Authentication.Manager

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    @Inject
    lateinit var distributorProvider: DistributorProvider

    @Inject
    lateinit var concurrencyMonitoringManager: ConcurrencyMonitoringManager

    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    @Inject
    lateinit var messageHandler: MessageHandler

    @Inject
    lateinit var captionsRepository: ClosedCaptionsSharedPreferencesRepository

    @Inject
    lateinit var nielsenManager: NielsenManager

    /**
     * Holds the observers of the current player, the caption and text-track subscriptions and the
     * auth-status check. A restart clears it and final cleanup disposes it.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the channel-layout and player-creation chain and then the prepare chain. Clearing it
     * while creation is still running cancels the creation before a player is ever assigned.
     */
    private val compositePlayerCreationSubscription = CompositeDisposable()
    /**
     * Null until the creation chain emits a player, and set back to null after
     * cleanLivePlayerAndDisposables releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * onLivePlaybackError sets this flag, so updatePlayer rebuilds even the same channel after a
     * failure. updatePlayer clears it once the rebuild starts.
     */
    private var isInError = false

    private var mediaSession: MediaSessionCompat? = null
    /**
     * Set only by updatePlayer. shouldShowMvpdError, showTtlError and restartLivePlayerFlow read
     * it, so it must be set before a player is created.
     */
    private var currentChannel: Channel? = null
    private var closedCaptionsDisposable: Disposable? = null
    private var adTrackingEnabledStatusDisposable: Disposable? = null

    /**
     * A concurrency limit can arrive in two forms: the monitor's own exception, or a creation
     * exception carrying the limit code. For example, a PlayerCreationException with errorCode
     * CONCURRENCY_MONITORING_LIMIT matches here and is shown by showConcurrencyMonitoringMessage
     * rather than by the generic prompt.
     */
    private val isConcurrencyMonitorError: (Throwable) -> Boolean = {
        it is ConcurrencyMonitorException ||
            (it is PlayerCreationException && it.errorCode == ErrorCode.CONCURRENCY_MONITORING_LIMIT)
    }

    // var to check if a live player is being created and subscribed to
    private var isLivePlayerInitializing = false

    /**
     * AudioManager instance.
     */
    private lateinit var audio: AudioManager

    // Whether this presenter currently holds audio focus
    private var hasAudioFocus = false

    /**
     * Injection has to run first, because the later steps read injected fields such as
     * captionsRepository. initEntitlementParams assigns audio, which createLivePlayer reads for
     * the muted flag.
     */
    init {
        initConfiguration()
        initializeMediaSession()
        initClosedCaptionsDisposable()
        initEntitlementParams()
    }

    private fun initConfiguration() {
        AndroidTvApplication.get(context)
            .applicationComponent
            .inject(this)
    }

    /**
     * Returns false when no player exists yet or it has been released.
     */
    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    /**
     * Tears down for a restart: the composites are cleared, not disposed, so they accept new
     * subscriptions, and the media session stays active, unlike in cleanUp.
     */
    private fun cleanUpLive() {
        stop()
        cleanLivePlayerAndDisposables(false)
        liveView.playbackStopped()
    }

    /**
     * Computes width divided by height as a Float. For example, 1280x720 gives 1.7777778 and
     * 1920x800 gives 2.4. The views get the ratio on the main thread.
     */
    private fun initAspectRatioDisposable(player: MediaPlayer) {
        compositeDisposable += player.videoSizeChangedObservable()
            .map {
                val width = it.first
                val height = it.second
                // Fall back to 16:9 when the height is unknown
                if (height > 0) width / height.toFloat() else 1.7777778f
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { width -> playerView.updateVideoAspectRatio(width) }
    }

    /**
     * Each content-change event tells the player view to refresh. Errors are only logged, so this
     * stream failing does not stop playback.
     */
    private fun initContentChangedDisposable(player: MediaPlayer) {
        compositeDisposable += player.contentChangedObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Groot.info(TAG, "contentChanged.onNext: $it")
                playerView.contentChanged()
            }) {
                Groot.error(TAG, "contentChangedObservable.onError", it)
            }
    }

    /**
     * Items are only logged. A terminal error is wrapped in an Oops tagged AUTHORIZE, unless it
     * already is one, and goes through the full error classification.
     */
    private fun initAuthorizationUpdatedDisposable(player: MediaPlayer) {
        compositeDisposable += player.authorizationUpdatedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Groot.info(
                        TAG,
                        "authorizationUpdatedObserver.onNext $it"
                    )
                },
                {
                    Groot.error(
                        TAG,
                        "authorizationUpdatedObserver.onError"
                    )
                    onLivePlaybackError(
                        when (it) {
                            is Oops -> it
                            else -> Oops(
                                "Live authorization update error",
                                it,
                                Component.NOVA_CORPS_PLAYER,
                                Element.AUTHORIZE,
                                ErrorCode.LIVE_GENERIC_ERROR
                            )
                        }
                    )
                },
                { Groot.debug(TAG, "authorizationUpdatedObserver.onComplete") }
            )
    }

    /**
     * Errors that arrive as items take the lighter handleLiveError path: a concurrency exception
     * gets its own error screen and anything else gets the generic prompt. A terminal error on the
     * stream goes through the full classification in onLivePlaybackError instead.
     */
    private fun initPlayerErrorDisposable(player: MediaPlayer) {
        compositeDisposable += player.errorObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Groot.debug(TAG, "errorObserver.onNext")
                    handleLiveError(it)
                },
                {
                    Groot.error(TAG, "errorObserver.onError")
                    onLivePlaybackError(
                        when (it) {
                            is Oops -> it
                            else -> Oops(
                                "Live media player error",
                                it,
                                Component.NOVA_CORPS_PLAYER,
                                Element.PLAYBACK,
                                ErrorCode.LIVE_GENERIC_ERROR
                            )
                        }
                    )
                },
                { Groot.debug(TAG, "errorObserver.onComplete") }
            )
    }

    /**
     * STARTED shows the loading indicator and any other stalling event hides it. A stream error
     * also hides it, so the indicator never stays up after the stream dies.
     */
    private fun initStallingDisposable(player: MediaPlayer) {
        compositeDisposable += player.stallingObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == StallingEvent.STARTED) playerView.toggleLoading(true)
                else playerView.toggleLoading(false)
            }) {
                Groot.debug(TAG, "stallingObserver.onError")
                playerView.toggleLoading(false)
            }
    }

    /**
     * When offline, checkIfInternetConnected has already shown the no-internet prompt, so nothing
     * more is shown. Only Oops errors carry an instrumentation code; any other throwable passes
     * null.
     */
    private fun handleLiveError(generalError: Throwable) {
        if (!checkIfInternetConnected()) return

        val instrumentationCode: String? = if (generalError is Oops) {
            generalError.instrumentationCode()
        } else null

        when (generalError) {
            is ConcurrencyMonitorException -> {
                liveView.showError(
                    header = messageHandler.getPlayerUnavailableHeader().replace(PLAYER_TYPE, LIVE, false),
                    message = generalError.message,
                    error = generalError,
                    instrumentationCode = instrumentationCode
                )
            }
            else -> showGenericLiveFailError(instrumentationCode)
        }
    }

    /**
     * Has a side effect: when offline it shows the no-internet prompt before returning false, so
     * callers just return.
     */
    private fun checkIfInternetConnected(): Boolean {
        val isConnected = connectivityUtil.isConnected()
        if (!isConnected) {
            showInternetError()
        }
        return isConnected
    }

    /**
     * The callback overrides nothing, so transport commands are accepted but trigger no action
     * here. The session activity intent opens LiveActivity. FLAG_UPDATE_CURRENT with request code
     * 0 reuses one PendingIntent slot across presenters.
     */
    private fun initializeMediaSession() {
        mediaSession = MediaSessionCompat(context, buildConfig.applicationId).apply {
            setCallback(object : MediaSessionCompat.Callback() {})
            setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            isActive = true

            val activityIntent = Intent(context, LiveActivity::class.java)
            setSessionActivity(PendingIntent.getActivity(context, 0, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
        }
    }

    /**
     * Both streams recompute caption availability. The metadata stream also reapplies the stored
     * caption preference to the player each time metadata arrives.
     */
    private fun initTextTrackObservable(player: MediaPlayer) {
        compositeDisposable += player.textTrackChangedObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                liveView.setCaptionsAvailable(hasEnoughTextTracks(player))
            }

        compositeDisposable += player.metadataObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Turn captions on due to previous state
                player.captionsEnabled = captionsRepository.captionsEnabled

                liveView.setCaptionsAvailable(hasEnoughTextTracks(player))
            }
    }

    /**
     * This subscription lives outside compositeDisposable, so it survives restarts and keeps
     * forwarding preference changes. Any earlier subscription is disposed first, so a repeated
     * call never leaves two listeners. It is disposed only during final cleanup.
     */
    private fun initClosedCaptionsDisposable() {
        closedCaptionsDisposable?.dispose()
        closedCaptionsDisposable =
            captionsRepository.captionsChangedObservable.subscribe { setCaptionsEnabled(it) }
    }

    /**
     * The metadata is built from fixed app resources, not from the channel. Both bitmaps are
     * decoded again on every call.
     */
    private fun updateMetadata() {
        if (mediaSession == null)
            return

        val metadata = MediaMetadataCompat.Builder()
        metadata.apply {
            putBitmap(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactoryInstrumentation.decodeResource(
                    context.resources, R.drawable.recommendation_logo
                )
            )
            putString(
                MediaMetadataCompat.METADATA_KEY_TITLE, context.resources.getString(R.string.live_tv_recommendation)
            )
            putBitmap(
                MediaMetadataCompat.METADATA_KEY_ART, BitmapFactoryInstrumentation.decodeResource(
                    context.resources, R.drawable.launch_icon
                )
            )
        }

        mediaSession?.setMetadata(metadata.build())
    }

    /**
     * The state sets only the allowed actions, not a playing or paused state or a position. The
     * metadata is refreshed right after.
     */
    private fun updatePlaybackState() {
        mediaSession?.setPlaybackState(buildPlaybackState())
        updateMetadata()
    }

    private fun buildPlaybackState(): PlaybackStateCompat {
        return PlaybackStateCompat.Builder().setActions(getAvailableActions()).build()
    }

    /**
     * The actions are OR-ed into one bitmask: play, play by media ID and play from search.
     */
    private fun getAvailableActions(): Long {
        return PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
    }

    /**
     * If the channel has no id, a geo error is raised: handleGenericScheduleException returns a
     * non-null exception in both branches, so the let block always runs and then the method
     * returns. Otherwise the method builds the request inputs, shows loading, fetches the channel
     * layout, builds the player, wraps it, and on success hands it to playLive. signOnRequestTime
     * comes from restartLivePlayerFlow's source argument.
     */
    private fun createLivePlayer(channel: Channel, signOnRequestTime: String? = null) {
        val channelId = channel.id

        if (channelId == null) {
            handleGenericScheduleException()?.let {
                onLivePlaybackError(it)
                liveControlsView.applyControlsChange()
            }
            return
        }

        // Formats the screen size as width x height; a 1920 by 1080 screen gives "1920x1080".
        val maxResolution = liveView.screenSizeInPixels.let {
            "${it.first}x${it.second}"
        }
        val affiliateId = channel.affiliateId

        val authenticationStatus = authenticationManager.lastKnownAuthenticationStatus
        // A distributor name exists only when the last known status is Authenticated; otherwise
        // mvpd is null and isAuthenticated below is false.
        val signedInDistributorName = (authenticationStatus as? Authenticated)?.authentication?.mvpd
        val securityLevel = DrmUtils.getHdcpLevel(C.WIDEVINE_UUID)

        // Manual starts hide the controls; autoplay leaves them as they are.
        if (videoEventInfo.initiationType != InitiationType.AUTO) {
            liveControlsView.isShowing = false
        }
        playerView.toggleLoading(true)
        // The flag stops updatePlayer from starting a second creation while this one is pending.
        // Both the success and the error handler reset it.
        isLivePlayerInitializing = true

        // An exception thrown inside doOnSuccess turns this Single into an error. Its
        // NOT_AUTHORIZED type is later matched by isMvpdError and shows the unsupported-provider
        // prompt. shouldShowMvpdError reads currentChannel, not the channel argument. A missing
        // channel id becomes "", but the id was already checked above.
        val playerCreationAction =
            apiProxy.requestChannelLayout(channel.brand, affiliateId, GeoStatusUtil.getCurrentOffset(), channel.locale)
                .doOnSuccess { layout ->
                    if (shouldShowMvpdError()) {
                        throw PlayerCreationException(
                            component = Component.NOVA_CORPS_PLAYER,
                            element = Element.GEO_REQUEST,
                            errorCode = ErrorCode.LIVE_GENERIC_ERROR,
                            type = PlayerCreationException.Type.NOT_AUTHORIZED
                        )
                    }
                }
                .flatMap { layout ->
                    LivePlayerCreation.live(
                        context = context,
                        layout = layout,
                        player = AdaptiveStreamingExoPlayer(
                            context = context,
                            id3FrameSource = UplynkId3FrameSource()
                        ),
                        geoWorkflow = NonLbsGeoWorkflow,
                        authorizationWorkflow = authorizationWorkflow,
                        authenticationWorkflow = authenticationWorkflow,
                        streamQuality = StreamQuality.MEDIUM,
                        contentRating = ContentUtils.getEntitlementLocale(channel)?.value,
                        maxResolution = maxResolution,
                        channelId = channel.id ?: "",
                        mvpd = signedInDistributorName,
                        signOnRequestTime = signOnRequestTime,
                        isAuthenticated = authenticationStatus is Authenticated,
                        useAdvertising = true,
                        securityLevel = securityLevel,
                        deviceIp = StringUtil.sha256(geoStatusRepository.getGeoStatus()?.geo?.ipAddress),
                        autoplay = videoEventInfo.isAutoplay,
                        isMuted = audio.isMuted,
                        language = getDeviceLanguage(),
                        nonPersonalizableAd = nonPersonalizableAd ?: false
                    )
                }
                .observeOn(Schedulers.io())

        // The order of the wrappers matters. Heartbeat wraps the raw player, Nielsen wraps that
        // result, and concurrency monitoring decorates the outermost one. Heartbeat and Nielsen
        // fall back to the unwrapped player on failure; a concurrency failure ends the chain.
        val disposable = playerCreationAction
            .withHeartbeat(channel)
            .withNielsen()
            .withConcurrencyMonitoring(channel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the player is stored, then its observers are registered, and only
                    // then does playLive start it, so no early event is missed by a subscriber.
                    Groot.info(TAG, "PlayerCreation.live.onNext: $it")
                    isLivePlayerInitializing = false
                    mediaPlayer = it
                    // setDisplay returns an Oops only on failure. That failure is reported to
                    // analytics, but setup and playback continue.
                    liveView.setDisplay(it)?.let { oops ->
                        analyticsTracker.trackVideoError(
                            e = oops,
                            info = videoEventInfo
                        )
                    }
                    initContentChangedDisposable(it)
                    initAuthorizationUpdatedDisposable(it)
                    initPlayerErrorDisposable(it)
                    initAspectRatioDisposable(it)
                    initStallingDisposable(it)
                    playLive(it)
                },
                {
                    // Any failure in the creation chain, including geo, MVPD and concurrency
                    // failures, arrives here. A non-Oops error is wrapped as a generic creation
                    // error.
                    isLivePlayerInitializing = false
                    Groot.error(TAG, "createLivePlayer.onError: ${it.message}")

                    val oops = if (it is Oops) {
                        it
                    } else {
                        Oops(
                            "Live player creation error",
                            it,
                            Component.NOVA_CORPS_PLAYER,
                            Element.LIVE_PLAYER_CREATION,
                            ErrorCode.LIVE_GENERIC_ERROR
                        )
                    }
                    onLivePlaybackError(oops)
                }
            )
        // Kept in the creation composite, so stop() or a restart can cancel a creation that has
        // not finished.
        compositePlayerCreationSubscription.add(disposable)
    }

    /**
     * All four conditions must hold. The channel must need authentication, the brand must have
     * affiliates, the affiliate id must be real, and the signed-in distributor must not cover it.
     * An id that is null, "" or "no_aff" returns false at once.
     */
    private fun shouldShowMvpdError(): Boolean {
        val affiliateId = currentChannel?.affiliateId

        val hasAffiliateId = !affiliateId.isNullOrEmpty() && affiliateId != "no_aff"
        return earlyAuthCheck.requiresAuthN(currentChannel) &&
            Guardians.brand.hasAffiliates && hasAffiliateId &&
            !ContentUtils.isAffiliateAvailable(authenticationManager.signedInDistributor, affiliateId)
    }

    /**
     * Applies only when monitoring is enabled, the user is authenticated and the channel needs
     * authentication. A SkipConcurrencyMonitoring error resumes with the undecorated player; any
     * other error propagates to the creation error handler.
     */
    private fun Single<MediaPlayer>.withConcurrencyMonitoring(channel: Channel): Single<MediaPlayer> {
        var observable = this
        if (Guardians.concurrencyMonitoringEnabled && authenticationManager.isAuthenticated &&
            earlyAuthCheck.requiresAuthN(channel)
        ) {
            observable = flatMap { player ->
                concurrencyMonitoringManager.decorate(player)
                    .onErrorResumeNext { error: Throwable ->
                        if (error is ConcurrencyMonitorException.SkipConcurrencyMonitoring)
                            Single.just(player) else Single.error(error)
                    }
            }
        }

        return observable
    }

    /**
     * Needs the advertising ID to build heartbeat data from the channel's airings. If that lookup
     * or the wrapping fails, the error is logged and the plain player continues.
     */
    private fun Single<MediaPlayer>.withHeartbeat(channel: Channel?): Single<MediaPlayer> {
        if (!Guardians.isHeartbeatEnabled()) {
            return this
        }
        return flatMap { mediaPlayer ->
            advertisingInfoProvider.getAdvertisingInfo()
                .map { HeartbeatLiveMediaPlayer.create(
                    mediaPlayer,
                    heartbeatTracker.createHeartbeatLiveData(
                    channel?.airings,
                    channel,
                    videoEventInfo,
                    it.id
                )) }
                .onErrorReturn {
                    Groot.error(TAG, "Error creating Heartbeat VOD MediaPlayer", it)
                    mediaPlayer
                }
        }
    }

    /**
     * configureLive runs inside map, so an exception there is caught by onErrorReturn as well, and
     * the unwrapped player is used.
     */
    private fun Single<MediaPlayer>.withNielsen(): Single<MediaPlayer> {
        if (!Guardians.isNielsenEnabled()) {
            return this
        }
        return flatMap { mediaPlayer ->
            Single.just(mediaPlayer)
                .map {
                    nielsenManager.configureLive()
                    NielsenLiveMediaPlayer.create(mediaPlayer)
                }
                .onErrorReturn {
                    Groot.error(TAG, "Error creating Nielsen Live MediaPlayer", it)
                    mediaPlayer
                }
        }
    }

    /**
     * The geo repository decides between two exceptions. Outside the USA and its territories gives
     * GEO_OUT_OF_COUNTRY; otherwise it gives GEO_OUTSIDE_AFFILIATE_ERROR. Both are of type
     * GEO_ERROR, and onLivePlaybackError shows a different prompt for each errorCode.
     */
    private fun handleGenericScheduleException(): PlayerCreationException? {
        return if (!geoStatusRepository.isUsaOrTerritory()) {
            PlayerCreationException(
                "You appear to be outside the United States or its territories. " +
                    "Due to international rights agreements, we only offer this video to " +
                    "viewers located within the United States and its territories.",
                null,
                Component.NOVA_CORPS_PLAYER,
                Element.GEO_REQUEST,
                ErrorCode.GEO_OUT_OF_COUNTRY,
                PlayerCreationException.Type.GEO_ERROR
            )
        } else {
            PlayerCreationException(
                "Not in a supported area for the given affiliate",
                null,
                Component.NOVA_CORPS_PLAYER,
                Element.GEO_REQUEST,
                ErrorCode.GEO_OUTSIDE_AFFILIATE_ERROR,
                PlayerCreationException.Type.GEO_ERROR
            )
        }
    }

    /**
     * Starts only a player that exists and is not playing; with no player the check evaluates to
     * false and nothing happens.
     */
    override fun resumePlayback() {
        mediaPlayer.let {
            if (!(it?.isPlaying ?: true)) it?.start()
        }
    }

    /**
     * Final teardown. The composites are disposed, not cleared, so anything added to them
     * afterwards is disposed at once. The media session is deactivated and released.
     */
    override fun cleanUp() {
        stop()
        cleanLivePlayerAndDisposables(true)
        mediaSession?.apply {
            isActive = false
            release()
        }
    }

    /**
     * A playing player is paused in analytics and stopped. Otherwise any pending creation or
     * prepare chain is cleared. Audio focus is released either way.
     */
    override fun stop() {
        val player = mediaPlayer
        if (player != null && player.isPlaying) {
            analyticsTracker.trackVideoPause(player, true)
            player.stop()
        } else if (!compositePlayerCreationSubscription.isDisposed) {
            // Nothing is playing; cancel any player creation still in progress.
            compositePlayerCreationSubscription.clear()
        }

        abandonAudioFocus()
    }

    /**
     * Asks for focus only once a player exists and focus is not already held. hasAudioFocus
     * changes only when the request is granted.
     */
    private fun requestAudioFocus() {
        if (!hasAudioFocus && mediaPlayer != null && audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasAudioFocus = true
        }
    }

    /**
     * Gives up audio focus.
     */
    private fun abandonAudioFocus() {
        // The flag is cleared even when audioManager is null, so a later requestAudioFocus will
        // try again.
        hasAudioFocus = false
        audioManager?.abandonAudioFocus(this)
    }

    /**
     * Does nothing without a player. Gain of any kind restores full volume. A permanent loss
     * releases focus and pauses. A duckable transient loss lowers volume to VOLUME_DUCK. Any other
     * transient loss pauses only if the player is playing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        mediaPlayer?.let {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                    hasAudioFocus = true
                    it.setVolume(VOLUME_STANDARD, VOLUME_STANDARD)
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    abandonAudioFocus()
                    it.pause()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    hasAudioFocus = false
                    it.setVolume(VOLUME_DUCK, VOLUME_DUCK)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (it.isPlaying)
                    it.pause()
            }
        }
    }

    /**
     * Focus is requested before preparing. Once prepare succeeds, the caption container is
     * attached, the caption observers are registered and the stored preference is applied before
     * start(). Analytics, the screen-on flag, the view callbacks and the media session update
     * follow.
     */
    private fun playLive(player: MediaPlayer) {
        requestAudioFocus()

        compositePlayerCreationSubscription.add(player.prepare()
            .subscribe(
                {
                    playerView.toggleLoading(true)
                    it.setCaptionLayout(closedCaptionContainer)
                    initTextTrackObservable(it)
                    setCaptionsEnabled(captionsRepository.captionsEnabled)
                    liveView.setCaptionsAvailable(hasEnoughTextTracks(player))
                    Groot.info(TAG, "playLive.onNext: $it")
                    it.start()
                    analyticsTracker.trackLiveStart()
                    it.setScreenOnWhilePlaying(true)
                    liveView.let { fragment ->
                        fragment.hideProgressBar()
                        fragment.playbackStarted()
                    }
                    updatePlaybackState()
                },
                {
                    Groot.error(TAG, "playLive.onError")
                    // A failure in prepare goes through the full classification. A non-Oops error
                    // is tagged as a creation error.
                    onLivePlaybackError(
                        when (it) {
                            is Oops -> it
                            else -> Oops(
                                "Live player preparation error",
                                it,
                                Component.NOVA_CORPS_PLAYER,
                                Element.LIVE_PLAYER_CREATION,
                                ErrorCode.LIVE_GENERIC_ERROR
                            )
                        }
                    )
                }
            ))
    }

    /**
     * isInError is set before the connectivity check, so even an offline failure lets updatePlayer
     * retry the same channel. The branches below are checked in order, and the first match shows
     * its UI and returns. For example, a GEO_ERROR with errorCode IO skips the earlier checks and
     * shows the out-of-country prompt.
     */
    private fun onLivePlaybackError(error: Oops) {
        isInError = true

        if (!checkIfInternetConnected()) return

        Groot.error(TAG, "Live Playback error", error)
        analyticsTracker.trackVideoError(error, info = videoEventInfo)
        val instrumentationCode = error.instrumentationCode()

        when {
            isConcurrencyMonitorError(error) -> {
                showConcurrencyMonitoringMessage(error, instrumentationCode)
                return
            }
            error is PlayerCreationException -> {
                when {
                    // An AUTHENTICATION_EXPIRED type signs the user out and then shows the sign-in
                    // time-to-live dialog.
                    isExpired(error.type) -> {
                        showTtlError()
                        return
                    }
                    // Matches either the NOT_AUTHORIZED type, such as the one thrown in
                    // createLivePlayer, or the UNSUPPORTED_MVPD code. The prompt names the
                    // signed-in distributor.
                    isMvpdError(error) -> {
                        liveView.createRetryPrompt(
                            title = messageHandler.getLiveUnsupportedProviderHeader(),
                            message = messageHandler.getLiveUnsupportedProviderMessage()
                                .replace(MVPD, distributorProvider.getSignedInDistributorName(), false),
                            retryText = messageHandler.getLiveUnsupportedProviderPrimaryButton()
                        )
                        return
                    }
                    // Before choosing a message, the current auth status is checked again; see
                    // checkAuthStatusError.
                    error.type == PlayerCreationException.Type.NOT_AUTHENTICATED -> {
                        checkAuthStatusError(error)
                        return
                    }
                    // The entitlement sub-cases are checked in this order: parental control opens
                    // the PIN screen, device limit also logs out of OneID, and user-access failure
                    // shows a message with an empty header. Any other entitlement code gets the
                    // generic prompt.
                    isEntitlementError(error.type) -> {
                        if (ErrorHelper.isParentalControlError(error.errorCode)) {
                            // Error is Parental Control Related
                            liveView.startPinScreen(ErrorHelper.isInvalidParentalControlError(error.errorCode))
                        } else if (ErrorHelper.isDeviceCheckError(error.errorCode)) {
                            // Error is device limit related; log out of OneID.
                            oneIdLogout()
                            liveView.showError(
                                header = messageHandler.getDeviceLimitReachedPlaybackErrorHeader(),
                                message = messageHandler.getDeviceLimitReachedPlaybackErrorText(),
                                error = error,
                                instrumentationCode = error.errorCode.toString()
                            )
                        } else if (ErrorHelper.isUserAccessCheckError(error.errorCode)) {
                            liveView.showError(
                                header = "",
                                message = messageHandler.getToolboxErrorMessageAuthZ(),
                                error = error,
                                instrumentationCode = error.errorCode.toString()
                            )
                        } else if (ErrorHelper.isEntitlementFailedError(error.errorCode)) {
                            // Playback error is related to entitlement
                            showGenericLiveFailError(instrumentationCode)
                        } else {
                            showGenericLiveFailError(instrumentationCode)
                        }
                        return
                    }
                    // Out of country is either that explicit code, or a geo-typed error whose code
                    // is IO.
                    error.errorCode == ErrorCode.GEO_OUT_OF_COUNTRY ||
                        (isGeoError(error.type) && error.errorCode == ErrorCode.IO) -> {
                        liveView.createRetryPrompt(
                            title = messageHandler.getLiveOutOfCountryHeader(),
                            message = messageHandler.getLiveOutOfCountryMessage(),
                            detailedMessage = error.instrumentationCode(),
                            retryText = messageHandler.getLiveOutOfCountryPrimaryButton()
                        )
                        return
                    }
                    // When the DMA string is empty, a local fallback string replaces the
                    // configured template with its %DMA% placeholder.
                    error.errorCode == ErrorCode.GEO_OUTSIDE_AFFILIATE_ERROR -> {
                        val dma = geoStatusRepository.getDma()
                        liveView.createRetryPrompt(
                            title = messageHandler.getLiveUnsupportedAffiliateHeader(),
                            message = if (dma.isNotEmpty()) {
                                messageHandler.getLiveUnsupportedAffiliateMessage()
                                    .replace("%DMA%", dma, false)
                            } else {
                                context.getString(R.string.unsupported_live_affiliate_error_message_fallback)
                            },
                            detailedMessage = error.instrumentationCode(),
                            retryText = messageHandler.getLiveOutOfCountryPrimaryButton()
                        )
                        return
                    }
                }
            }
        }
        // Reached by any Oops that is not a PlayerCreationException and by creation errors that
        // match none of the branches above.
        showGenericLiveFailError(instrumentationCode)
    }

    /**
     * The distributor logo is read before sign-out is requested. The dialog appears only after
     * sign-out emits, and a sign-out error only logs, after the connectivity check. The
     * subscription is not kept in any composite.
     */
    private fun showTtlError() {
        Groot.info(TAG, "authentication expired. sign out to update authentication status and show ttl message")
        val logo = distributorProvider.getSignedInDistributorLogo()
        authenticationManager.signOut()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { onNext ->
                    Groot.info(TAG, "TTL expired, signOut.onNext $onNext")
                    ttlView.showTimeToLiveDialog(
                        DestinationScreen.LiveTV,
                        VideoEventInfo(
                            brand = currentChannel?.brand
                        ),
                        logo
                    )
                },
                { error ->
                    checkIfInternetConnected()
                    Groot.error(TAG, "TTL expired, sign out error", error)
                }
            )
    }

    /**
     * When the manager allows the override, a retry prompt with configured texts is shown.
     * Otherwise an error screen shows the exception's own message.
     */
    private fun showConcurrencyMonitoringMessage(error: Oops, instrumentationCode: String) {
        if (concurrencyMonitoringManager.getCanOverrideConcurrencyMonitoringMessage()) {
            liveView.createRetryPrompt(
                title = messageHandler.getConcurrencyMonitoringErrorTitle(),
                message = messageHandler.getConcurrencyMonitoringErrorMessage(),
                retryText = messageHandler.getConcurrencyMonitoringErrorButton()
            )
        } else {
            liveView.showError(
                header = messageHandler.getPlayerUnavailableHeader().replace(PLAYER_TYPE, LIVE, false),
                message = error.message,
                error = error,
                instrumentationCode = instrumentationCode
            )
        }
    }

    /**
     * Fire-and-forget: the result is only logged and the subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private fun oneIdLogout() {
        oneIdManager.logout()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    Groot.debug(TAG, "One ID logout success")
                },
                {
                    Groot.error(TAG, "One ID logout error: ${it.message}")
                }
            )
    }

    /**
     * The !! throws if checkAuthenticationStatus returns null. A NotAuthenticated status with
     * reason EXPIRED leads to the TTL sign-out. Every other status, and any error from the check,
     * shows the authorization error for the original exception.
     */
    @SuppressLint("CheckResult")
    private fun checkAuthStatusError(e: PlayerCreationException) {
        compositeDisposable.add(
            authenticationManager
                .checkAuthenticationStatus()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { status ->
                        Groot.debug(
                            TAG,
                            "AuthStatus check has completed with $status"
                        )
                        when (val authStatus = status) {
                            is NotAuthenticated ->
                                when (authStatus.reason) {
                                    NotAuthenticated.Reason.EXPIRED ->
                                        showTtlError()
                                    else ->
                                        showAuthorizationError(e)
                                }
                            else ->
                                showAuthorizationError(e)
                        }
                    },
                    { error ->
                        Groot.error(TAG, "AuthStatus check has errored out", error)
                        showAuthorizationError(e)
                    }
                )
        )
    }

    /**
     * The retry text comes from the no-internet button text, not a message of its own.
     */
    private fun showGenericLiveFailError(instrumentationCode: String?) {
        liveView.createRetryPrompt(
            title = messageHandler.getPlayerUnavailableHeader().replace(PLAYER_TYPE, LIVE, false),
            message = messageHandler.getPlayerUnavailableMessage(),
            detailedMessage = instrumentationCode,
            retryText = messageHandler.getNoInternetErrorPrimaryButton()
        )
    }

    private fun showInternetError() {
        liveView.createRetryPrompt(
            title = messageHandler.getNoInternetErrorHeader(),
            message = messageHandler.getNoInternetErrorMessage(),
            retryText = messageHandler.getNoInternetErrorPrimaryButton()
        )
    }

    /**
     * The advertising-ID lookup below is attempted only when Play services reports SUCCESS.
     */
    private fun isGoogleplayInstalled() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * The lookup runs asynchronously on the IO dispatcher. Until it finishes, the field stays
     * null, and createLivePlayer passes false for it. A true limit-ad-tracking setting makes ads
     * non-personalizable. Without Play services the field is set to false right away; a failed
     * lookup only logs and leaves it null.
     */
    private fun getNonPersonalizedAd() {
        if (isGoogleplayInstalled()) {
            val job = CoroutineScope(Dispatchers.IO).async {
                AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
            }

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    nonPersonalizableAd = job.await()
                } catch (e: Exception) {
                    Groot.error(TAG, "Error getting limit ad tracking status", e)
                }
            }
        } else {
            nonPersonalizableAd = false
        }
    }

    /**
     * The message is the exception's localized message if there is one. Otherwise getErrorMessage
     * supplies it.
     */
    private fun showAuthorizationError(e: PlayerCreationException) {
        liveView.showError(
            header = messageHandler.getPlayerUnavailableHeader().replace(PLAYER_TYPE, LIVE, false),
            message = e.localizedMessage ?: getErrorMessage(e),
            error = e,
            instrumentationCode = e.instrumentationCode()
        )
    }

    /**
     * Falls back to the configured MVPD template only when the message is null or empty. For a
     * signed-in distributor named X, "%MVPD%" in the template becomes "X".
     */
    private fun getErrorMessage(e: PlayerCreationException): String? {
        var errorMessage: String? = e.message
        if (errorMessage.isNullOrEmpty()) {
            val signedInDistributorName = distributorProvider.getSignedInDistributorName()
            errorMessage = messageHandler.getAuthZMvpdErrorMessage().replace(MVPD, signedInDistributorName, false)
        }
        return errorMessage
    }

    private fun isExpired(type: PlayerCreationException.Type?): Boolean = PlayerCreationException.Type.AUTHENTICATION_EXPIRED == type

    /**
     * Also true for an UNSUPPORTED_MVPD code, whatever the type; a null error returns false.
     */
    private fun isMvpdError(error: PlayerCreationException?): Boolean = error?.type == PlayerCreationException.Type.NOT_AUTHORIZED || error?.errorCode == ErrorCode.UNSUPPORTED_MVPD

    private fun isEntitlementError(type: PlayerCreationException.Type?): Boolean = ErrorHelper.isEntitlementError(type)

    private fun isGeoError(type: PlayerCreationException.Type?): Boolean = type == PlayerCreationException.Type.GEO_ERROR

    /**
     * true means final teardown: the composites are disposed, along with the ad-tracking and
     * caption subscriptions. false means a restart: the composites are only cleared so they can be
     * reused. The player is released in both cases.
     */
    private fun cleanLivePlayerAndDisposables(disposeDisposables: Boolean) {
        cleanDisposable(compositeDisposable, disposeDisposables)
        cleanDisposable(compositePlayerCreationSubscription, disposeDisposables)

        if (disposeDisposables) {
            adTrackingEnabledStatusDisposable?.dispose()
            closedCaptionsDisposable?.dispose()
        }

        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * A composite that is already disposed is left alone. dispose() ends it for good, while
     * clear() keeps it usable.
     */
    private fun cleanDisposable(disposable: CompositeDisposable, shouldDispose: Boolean) {
        if (!disposable.isDisposed) {
            if (shouldDispose) {
                disposable.dispose()
            } else {
                disposable.clear()
            }
        }
    }

    /**
     * Returns true only for two or more tracks: one text track reports captions as unavailable.
     */
    private fun hasEnoughTextTracks(player: MediaPlayer): Boolean = player.textTracks.size > 1

    /**
     * Offline returns after the prompt. With no channel yet, a layout is requested from the view
     * instead. The flag is reset by hand because cleanUpLive cleared the creation chain before its
     * callbacks could reset it. source is passed on as the sign-on request time.
     */
    override fun restartLivePlayerFlow(source: String?) {
        if (!checkIfInternetConnected()) return

        if (currentChannel != null) {
            cleanUpLive()
            liveView.setUpControlsState()
            isLivePlayerInitializing = false
            currentChannel?.let { createLivePlayer(it, source) }
        } else {
            liveView.requestLiveLayout()
        }
    }

    /**
     * The same channel with no error only logs. For example, calling twice with one channel starts
     * one player, but a call after a failure rebuilds it. Start analytics are sent only when the
     * channel has an id. A restart is used whenever a player exists or a creation is pending.
     */
    override fun updatePlayer(channel: Channel, videoEventInfo: VideoEventInfo) {
        if (currentChannel != channel || isInError) {
            this.videoEventInfo = videoEventInfo
            currentChannel = channel
            isInError = false

            channel.id?.let {
                analyticsTracker.trackLiveVideoInitiate(
                    videoId = it,
                    videoEventInfo = videoEventInfo,
                    kochavaId = channel.brandForAnalytics()
                )

                analyticsTracker.trackConcurrencyMonitoringStartLive(videoEventInfo, channel)
            }

            if (mediaPlayer == null && !isLivePlayerInitializing) {
                createLivePlayer(channel)
            } else {
                restartLivePlayerFlow(null)
            }
        } else {
            Groot.debug(TAG, "Channel is already playing. No need to update")
        }
    }

    private fun getOffset(): String =
        URLEncoder.encode(
            SimpleDateFormat(DATE_FORMAT_TIMEZONE_PATTERN, Locale.US).format(Calendar.getInstance().time),
            URL_ENCODER_UTF_8
        )

    /**
     * The container's visibility follows the flag even when no player exists yet. playLive applies
     * the setting to the player later.
     */
    private fun setCaptionsEnabled(isChecked: Boolean) {
        mediaPlayer?.captionsEnabled = isChecked
        closedCaptionContainer.setVisible(isChecked)
    }

    override fun onDestroy() {
        cleanUp()
    }

    /**
     * Each resume re-reads the opt-out status.
     */
    override fun onResume() {
        checkAdTrackingEnabledStatus()
    }

    /**
     * Any earlier check is disposed first, so a quick resume never leaves two checks running. A
     * successful result is passed back to the Nielsen manager; a failure is only logged.
     */
    private fun checkAdTrackingEnabledStatus() {
        adTrackingEnabledStatusDisposable?.dispose()
        adTrackingEnabledStatusDisposable = nielsenManager.checkOptOutStatus()
            .subscribe({ optOutStatus ->
                nielsenManager.changeOptOutStatus(optOutStatus)
            }, {
                Groot.error(TAG, "Error getting ad tracking enabled status", it)
            })
    }

    /**
     * The cast assumes the system service is present. A nonPersonalizableAd value given to the
     * constructor skips the advertising-ID lookup entirely.
     */
    private fun initEntitlementParams() {
        audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (nonPersonalizableAd == null) {
            getNonPersonalizedAd()
        }
    }
}
