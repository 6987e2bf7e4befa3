/*
 * Builds and runs video-on-demand playback for one video screen and sends every playback failure
 * to a matching error screen or dialog. loadVideoPlayer gets a PAL nonce. It then creates the
 * server-side player and fetches saved progress in parallel. The player is wrapped in optional
 * heartbeat, Nielsen, concurrency-monitoring and progress-saving layers. Finally it is prepared on
 * the view's surface. Every subscription goes into one CompositeDisposable, which clearPlayer and
 * onStop clear. The currentNonce, resetOnResume, wasDisconnected and localClipProgress fields
 * carry state between one load and the next, and between lifecycle callbacks.
 */
package com.evtetec.datg.android.androidtv.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.view.SurfaceView
import android.view.View

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.ads.AdBreakState
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.ads.view.AdsController
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository
import com.evtetec.datg.android.androidtv.common.ConnectionManager
import com.evtetec.datg.android.androidtv.common.extensions.concurrencyMonitoringEnabled
import com.evtetec.datg.android.androidtv.common.extensions.contentBrandOrNull
import com.evtetec.datg.android.androidtv.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.error.ErrorHelper
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.android.androidtv.util.isMuted
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.pairZip
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.walkman.WalkmanException
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.ServerSideAds
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.nielsen.toNielsenMedia
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.multilanguage.LanguageManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressMediaPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer
import com.google.android.exoplayer2.C

import com.evtetec.dtci.android.utility.media.MediaDrmUtility

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import io.reactivex.Single
import io.reactivex.Completable

/**
 * Presenter for the player screen. The view supplies the context, the video, the event info, the
 * PAL nonce objects and the lifecycle calls. A null surfaceView lets a player be created, but
 * prepareVideoPlayer then stops before preparing it.
 */
class VideoPlayerViewController(
    override var view: VideoPlayerContract.View,
    val playlistId: String?,
    private val surfaceView: SurfaceView?,
    private val subtitleView: View
) : VideoPlayerContract.Presenter {

    companion object {
        private const val TAG = "VideoPlayerViewController"

        /**
         * Placeholder in liveUnsupportedProviderMessage; getErrorMessage replaces it with the
         * signed-in distributor's name.
         */
        private const val MVPD = "%MVPD%"

        /**
         * Seconds to wait after a text-track change before the stored caption preference is
         * applied again.
         */
        private const val TEXT_TRACK_CHANGED_OBSERVABLE_DELAY_IN_SECONDS: Long = 1
    }

    /**
     * createVodPlayerSingle replaces this with a fresh instance for each load, so
     * createVodPlayer's cast to ServerSideAds always holds, and AdsController receives the same
     * object.
     */
    override var ads: Ads = AbcServerSideAds()
        private set
    /**
     * Holds every per-player subscription. clear() cancels them but leaves the container usable
     * for the next load, which dispose() would not.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable so that only one opt-out check runs at a time; onStop
     * disposes it.
     */
    private var adTrackingEnabledStatusDisposable: Disposable? = null

    /**
     * All injected fields are filled in the init block, so they are set before any presenter
     * method can run.
     */
    @Inject
    lateinit var advertisingInfoProvider: AdvertisingInfoProvider
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var authenticationManager: Authentication.Manager
    @Inject
    lateinit var authenticationWorkflow: AuthenticationWorkflow
    @Inject
    lateinit var authorizationWorkflow: AuthorizationWorkflow
    @Inject
    lateinit var captionsRepository: ClosedCaptionsSharedPreferencesRepository
    @Inject
    lateinit var concurrencyMonitoringManager: ConcurrencyMonitoringManager
    @Inject
    lateinit var connectionManager: ConnectionManager
    @Inject
    lateinit var connectivityUtil: ConnectivityUtil
    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler
    @Inject
    lateinit var distributorProvider: DistributorProvider
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck
    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository
    @Inject
    lateinit var heartbeatTracker: HeartbeatTracker
    @Inject
    lateinit var messageHandler: MessageHandler
    @Inject
    lateinit var nielsenManager: NielsenManager
    @Inject
    lateinit var oneIdManager: OneIdManager
    @Inject
    lateinit var videoProgressManager: VideoProgressManager

    /**
     * Nonce cached between a failed player creation and the retry. Reset to empty after a
     * successful creation so the next load asks for a new one.
     */
    private var currentNonce = ""

    /**
     * Set when the player reports a WalkmanException with what == 1. onResume consumes it to
     * reload playback.
     */
    private var resetOnResume = false
    /**
     * Makes connection handling react only to transitions: one network error per disconnect, and
     * one reload on reconnect.
     */
    private var wasDisconnected = false

    // Am I Still Watching
    private val areYouStillWatchingManager: AYSWManager

    // Ad
    private var adsController: AdsController? = null

    /**
     * Position of a short-form clip saved at onPause and handed to view.startVideo on the next
     * prepare.
     */
    private var localClipProgress: VideoProgress? = null

    /**
     * The AYSW manager is created here because the property has no initializer. Injection needs
     * the view's context to reach the application component.
     */
    init {
        areYouStillWatchingManager = AYSWManager()

        AndroidTvApplication.get(view.context)
            .applicationComponent
            .inject(this)
    }

    /**
     * Disposes any earlier check first, then passes the opt-out status to nielsenManager. Errors
     * are only logged.
     */
    private fun checkAdTrackingEnabledStatus() {
        adTrackingEnabledStatusDisposable?.dispose()
        adTrackingEnabledStatusDisposable = nielsenManager
            .checkOptOutStatus()
            .subscribe({ status -> nielsenManager.changeOptOutStatus(status) },
                { e -> Groot.error(TAG, "Error getting ad tracking enabled status", e) })
    }

    /**
     * Always emits a string and never an error. It returns the cached nonce if there is one. It
     * returns an empty string if the view has no nonce loader or loading fails. Otherwise it
     * returns the new nonce, which is also cached so a failed player creation can reuse it.
     */
    private fun checkNonce(info: VideoEventInfo): Single<String> {
        return if (currentNonce.isNotEmpty()) {
            Single.just(currentNonce)
        } else {
            // The view must set up its nonce request and loader before nonceLoader and
            // nonceRequest are read below.
            view.initPalNonce(info)

            val nonceLoader = view.nonceLoader
                ?: return Single.just("")

            Single.create { emitter ->
                nonceLoader.loadNonceManager(view.nonceRequest)
                    .addOnSuccessListener { nonceManager ->
                        Groot.debug(TAG, "Created PAL Nonce")
                        currentNonce = nonceManager.getNonce()
                        emitter.onSuccess(nonceManager.getNonce())
                    }
                    .addOnFailureListener { e ->
                        Groot.error(TAG, "Failed to create PAL Nonce", e)
                        // Failure emits an empty nonce instead of an error, so player creation
                        // still goes ahead.
                        emitter.onSuccess("")
                    }
            }
        }
    }

    /**
     * Maps the video, auth state, geo data and device data to VodPlayerCreation's positional
     * arguments. Passing the authenticated flag and the MVPD depends on
     * lastKnownAuthenticationStatus; for any status other than Authenticated, the MVPD is null.
     */
    private fun createVodPlayer(
        video: Video,
        info: VideoEventInfo,
        collectionId: String?,
        collectionTitle: String?,
        nonce: String?
    ): Single<MediaPlayer> {
        val status = authenticationManager.lastKnownAuthenticationStatus
        // Brand fallback order: the video's content brand, then the first preauthorized resource,
        // then Guardians.brand.
        var brand = video.contentBrandOrNull()

        if (brand == null) {
            brand = authenticationManager.preauthorizedResources?.firstOrNull() ?: Guardians.brand
        }

        // Sent as "WIDTHxHEIGHT", e.g. a 1920 by 1080 screen gives "1920x1080".
        val (w, h) = view.screenSizeInPixels
        val playerCreation = VodPlayerCreation.serverSideVod(
            view.context,
            video.toMedia(),
            AdaptiveStreamingExoPlayer(view.context, UplynkId3FrameSource()),
            NonLbsGeoWorkflow,
            authenticationWorkflow,
            authorizationWorkflow,
            ads as ServerSideAds,
            status is Authenticated,
            (status as? Authenticated)?.authentication?.mvpd,
            StreamQuality.HIGH,
            brand,
            null,
            collectionId,
            null,
            null,
            "${w}x$h",
            null,
            null,
            collectionTitle,
            null,
            true,
            LanguageManager(
                view.context,
                geoStatusRepository.getGeoStatus()?.geo?.audioLanguage,
                video.originalLanguage,
                geoStatusRepository.getGeoStatus()?.geo?.defaultLanguage
            ),
            null,
            info.collectionId,
            MediaDrmUtility.getHdcpLevel(C.WIDEVINE_UUID),
            StringUtil.sha256(geoStatusRepository.getGeoStatus()?.geo?.ipAddress),
            info.isAutoplay,
            nonce,
            (view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isMuted
        )
        return playerCreation
    }

    /**
     * Runs the whole creation pipeline for one load. The nonce comes first. Player creation and
     * progress fetch run in parallel and are combined into a pair. Then come heartbeat, which
     * drops the progress, Nielsen, concurrency monitoring and progress saving, each wrapping the
     * player from the step before. Work runs on io, and results are delivered on the main thread.
     */
    private fun createVodPlayerSingle(
        collectionTitle: String?,
        video: Video,
        info: VideoEventInfo,
        collectionId: String?
    ) {
        // Each load gets a new ads object, which is shared by player creation and AdsController.
        ads = AbcServerSideAds()
        val mediaPlayer = checkNonce(info)
            .observeOn(Schedulers.io())
            .flatMap { nonce -> pairZip(
                createVodPlayer(video, info, collectionId, collectionTitle, nonce),
                fetchVideoProgress(video, info, collectionId)
            )}
            .let { withHeartbeat(it, video, info) }
            .let { withNielsen(it, video) }
            .let { withConcurrencyMonitoring(it, video) }
            .let { withProgressSaving(it, video) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { mediaPlayer ->
                    Groot.info(TAG, "Server-side MediaPlayer created")
                    // The nonce is used up once a player exists; clearing it makes the next load
                    // request a new one.
                    currentNonce = ""

                    // The ad-break subscription sits in compositeDisposable, so clearPlayer and
                    // onStop end it along with the player subscriptions.
                    adsController = AdsController(view.context, mediaPlayer, ads, view.adsView, info).apply {
                        compositeDisposable.add(getAdBreakStateObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    // A started break provides its companion to the view, and a
                                    // completed break releases it. Other states are ignored.
                                    if (it is AdBreakState.Completed) {
                                        view.releaseAdCompanion()
                                    } else if (it is AdBreakState.Started) {
                                        view.provideAdCompanion(it.adCompanion)
                                    }
                                },
                                { e -> Groot.error(TAG, "getAdBreakStateObservable onError " + e.message) }
                            ))
                    }

                    // Preparation runs only after AdsController is attached to this player.
                    prepareVideoPlayer(mediaPlayer, video, info)
                },
                { e: Throwable? ->
                    val oops = (e as? Oops)
                        ?: Oops("Error creating server-side MediaPlayer", e,
                            Component.NOVA_CORPS_PLAYER, Element.VOD_PLAYER_CREATION, ErrorCode.VOD_GENERIC_ERROR)

                    Groot.error(TAG, "Error creating server-side MediaPlayer", e)
                    // Any non-Oops failure, including from the nonce, progress or wrapper steps,
                    // is wrapped as a generic VOD creation Oops before being routed to
                    // onVodPlaybackError.
                    view.updateLoadingState(false)
                    onVodPlaybackError(oops, video, info)
                }
            )

        compositeDisposable.add(mediaPlayer)
    }

    /**
     * Any progress lookup failure is treated as an unwatched video, so progress never blocks
     * playback. The initiate and concurrency-start analytics are sent here, once per load.
     */
    private fun fetchVideoProgress(video: Video, info: VideoEventInfo, collectionId: String?): Single<VideoProgress> {
        return videoProgressManager.getVideoProgressSingle(video)
            .onErrorReturn { VideoProgress.unwatched(video.id) }
            .map { videoProgress ->
                val startPosition: Int = if (videoProgress.isComplete) 0 else Math.max(videoProgress.progress, 0)
                analyticsTracker.trackVodInitiate(video, startPosition / 1000, collectionId, info.initiationType.telemetryInitiationType)

                analyticsTracker.trackConcurrencyMonitoringStartVod(info, video)

                // The original progress object goes on to the heartbeat step, without the
                // clamping.
                videoProgress
            }
    }

    /**
     * NOT_AUTHORIZED and NOT_AUTHENTICATED get fixed handler messages. Any other type uses the
     * exception's message. If that is null or empty, the unsupported-provider text is used with
     * %MVPD% replaced by the distributor name.
     */
    private fun getErrorMessage(playerCreationException: PlayerCreationException):String? {
        var errorMessage: String? = null

        if (playerCreationException.type == PlayerCreationException.Type.NOT_AUTHORIZED) {
            errorMessage = messageHandler.authZGeneralErrorMessage
        } else if (playerCreationException.type == PlayerCreationException.Type.NOT_AUTHENTICATED) {
            errorMessage = messageHandler.authGeneralErrorMessage
        } else {
            errorMessage = playerCreationException.message
            if (errorMessage == null || errorMessage.isEmpty()) {
                val providerName = distributorProvider.signedInDistributorName
                errorMessage = messageHandler.liveUnsupportedProviderMessage.replace(MVPD, providerName)
            }
        }

        return errorMessage
    }

    /**
     * Returns the pair (header, message). A blank localized message gives the generic auth title
     * and the fallback text. Otherwise the header is empty and the message is the exception's own
     * text.
     */
    private fun handleAuthError(playerCreationException: PlayerCreationException): Pair<String, String> {
        var errorHeader = ""
        var errorMessage = ""

        if (playerCreationException.localizedMessage.isBlank()) {
            errorHeader = view.context.getString(R.string.generic_auth_error_title)
            errorMessage = view.context.getString(R.string.auth_mvpd_error_msg_fallback)
        } else {
            errorMessage = playerCreationException.localizedMessage
        }
        return Pair(errorHeader, errorMessage)
    }

    private fun initPlayerSubscribers(mediaPlayer: MediaPlayer) {
        // Each text-track change re-applies the stored caption setting one second later, on the
        // main thread.
        compositeDisposable += mediaPlayer.textTrackChangedObservable()
            .delay(TEXT_TRACK_CHANGED_OBSERVABLE_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackId ->
                    Groot.debug(TAG, "text observable: $trackId")
                    view.setCaptions(captionsRepository.captionsEnabled)
                },
                { e ->
                    Groot.error(TAG, e.message.toString())
                }
            )
    }

    /**
     * Turns a failure into one user-facing result. No network shows only the network error.
     * Concurrency errors may get their own screen. A PlayerCreationException is matched by type:
     * expired, auth, geo, entitlement or IO. Any other Oops is only tracked. Paths that don't
     * return early end in showErrorScreen, with the header empty by default and a generic message.
     */
    private fun onVodPlaybackError(oops: Oops, video: Video, info: VideoEventInfo) {
        var errorHeader = ""
        var errorMessage = view.context.getString(R.string.problem_playing_video)
        val connectivityUtil = connectivityUtil

        // Connectivity is checked before anything else, so offline failures never reach the type
        // checks below.
        if (!connectivityUtil.isConnected()) {
            view.showNetworkError()
            return
        } else if (!(oops is ConcurrencyMonitorException || isConcurrencyMonitorError(oops))) {
            if (oops is PlayerCreationException) {
                if (isExpired(oops.type)) {
                    // An expired authentication signs the user out first. The TTL dialog is shown
                    // only after sign-out succeeds, and no error screen follows on this path.
                    Groot.info(TAG, "Authentication expired. Signing out and showing ttl message.")

                    // Sign the user out completely, then show the time to live dialog
                    authenticationManager.signOut()?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            Groot.info(TAG, "TTL expired, user signed out, displaying TTL dialog.")
                            info.video = video
                            view.showTimeToLiveDialog(DestinationScreen.VideoPlayer, info,
                                distributorProvider.getSignedInDistributorLogo())
                        }, { e -> Groot.error(TAG, "TTL expired, sign out error") })

                    return
                } else if (ErrorHelper.isAuthNOrAuthZError(oops.type)) {
                    Groot.info(TAG, "User not authenticated or authorized: ${oops.type.name}.")

                    if (oops.localizedMessage != null) {
                        // The pair's first value is the header and its second the message, so
                        // errorHeader gets the header despite the local names.
                        val (missingAuthErrorMessage, missingAuthErrorHeader) = handleAuthError(oops)
                        errorHeader = missingAuthErrorMessage
                        errorMessage = missingAuthErrorHeader
                    } else {
                        // When there is no localized message, the type-based message from
                        // getErrorMessage is used. The generic text stays if that returns null.
                        errorMessage = getErrorMessage(oops) ?: errorMessage
                    }
                } else if (ErrorHelper.isGeoError(oops.type)) {
                    // Every geo error gets the out-of-country texts, but only the proxy and
                    // out-of-country codes are sent to analytics.
                    if (oops.errorCode == ErrorCode.GEO_PROXY || oops.errorCode == ErrorCode.GEO_OUT_OF_COUNTRY) {
                        analyticsTracker.trackVideoError(oops, info = info)
                    }
                    Groot.info(TAG, "User not in supported location: ${oops.message}.")
                    errorHeader = messageHandler.liveOutOfCountryHeader
                    errorMessage = messageHandler.liveOutOfCountryMessage
                } else if (ErrorHelper.isEntitlementError(oops.type)) {
                    analyticsTracker.trackVideoError(oops, info = info)
                    Groot.info(TAG, "User get error from entitlement: ${oops.message}.")
                    // Entitlement codes are checked in order: user access, parental control, then
                    // device limit. A parental-control failure opens the PIN screen instead of an
                    // error screen. A device-limit failure also logs the user out of OneID.
                    if (ErrorHelper.isUserAccessCheckError(oops.errorCode)) {
                        errorMessage = messageHandler.toolboxErrorMessageAuthZ
                    } else if (ErrorHelper.isParentalControlError(oops.errorCode)) {
                        view.startPinScreen(ErrorHelper.isInvalidParentalControlError(oops.errorCode))
                        return
                    } else if (ErrorHelper.isDeviceCheckError(oops.errorCode)) {
                        errorMessage = messageHandler.deviceLimitReachedPlaybackErrorHeader + "\n" + messageHandler.deviceLimitReachedPlaybackErrorText
                        oneIdLogout()
                    }
                } else if (isIOException(oops)) {
                    // Covers IO failures that are not caught by the connectivity check above.
                    Groot.info(TAG, "IoException: ${oops.message}.")
                    errorHeader = messageHandler.noInternetErrorHeader
                    errorMessage = messageHandler.noInternetErrorMessage
                }
            } else {
                // An Oops that is not a PlayerCreationException is tracked and shown with the
                // default message.
                analyticsTracker.trackVideoError(oops, info = info)
            }
        } else {
            // Concurrency errors skip the type checks. If the manager allows the override message,
            // a dedicated screen replaces the error screen.
            if (concurrencyMonitoringManager.getCanOverrideConcurrencyMonitoringMessage()) {
                view.showConcurrencyMonitoringError()
                return
            }

            errorMessage = oops.message ?: messageHandler.authGeneralErrorMessage
        }

        val instrumentationCode = oops.instrumentationCode()
        view.showErrorScreen(errorHeader, errorMessage, oops, instrumentationCode)
    }

    /**
     * True only for a PlayerCreationException carrying the concurrency limit code; any other
     * throwable gives false.
     */
    private fun isConcurrencyMonitorError(throwable: Throwable): Boolean {
        val exception = throwable as? PlayerCreationException
        return exception?.errorCode == ErrorCode.CONCURRENCY_MONITORING_LIMIT
    }

    private fun isExpired(type: PlayerCreationException.Type): Boolean {
        return PlayerCreationException.Type.AUTHENTICATION_EXPIRED == type
    }

    /**
     * Looks only one level deep: the throwable itself or its direct cause.
     */
    private fun isIOException(e: Throwable): Boolean {
        return (e is IOException) || (e.cause is IOException)
    }

    /**
     * Runs without being tracked, so clearPlayer and onStop do not cancel it; the lint warning
     * about the ignored result is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun oneIdLogout() {
        oneIdManager.logout()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Groot.debug(TAG, "One ID logout success")
                }, { e ->
                     Groot.error(TAG, "One ID logout error: ${e.message}")
                })
    }

    private fun prepareVideoPlayer(mediaPlayer: MediaPlayer, video: Video, info: VideoEventInfo) {
        // Without a surface holder, the error is only tracked and logged, and the player is never
        // prepared.
        val surfaceHolder = surfaceView?.holder

        // No holder is available for the surface view
        if (surfaceHolder == null) {
            val errorCode = Oops("No holder for surface view", null,
                Component.APPLICATION, Element.VOD_PLAYER_CREATION, ErrorCode.VOD_GENERIC_ERROR)
            analyticsTracker.trackVideoError(errorCode, info = info)
            Groot.error(TAG, "No holder for surface view")
            return
        }
        // Display and caption layout must be attached before prepare() is subscribed.
        mediaPlayer.setDisplay(surfaceHolder)
        mediaPlayer.setCaptionLayout(subtitleView)

        val prepareObservable = mediaPlayer
            .prepare()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { player ->
                    Groot.info(TAG, "preparePlayer.onNext $player")
                    // Playback starts with any saved clip progress. The aspect-ratio, concurrency,
                    // reset and caption subscriptions are added only after a successful prepare.
                    view.startVideo(player, video, info, localClipProgress)
                    setupAspectRatioSizing(mediaPlayer)
                    setupConcurrencyMonitoring(player, video, info)
                    setupPlayerReset(mediaPlayer)
                    initPlayerSubscribers(mediaPlayer)
                },
                { e ->
                    view.updateLoadingState(false)
                    // Preparation failures use the same wrapping and error routing as creation
                    // failures.
                    val oops = (e as? Oops) ?: Oops("Error preparing server-side MediaPlayer", e,
                        Component.NOVA_CORPS_PLAYER, Element.VOD_PLAYER_CREATION, ErrorCode.VOD_GENERIC_ERROR)

                    onVodPlaybackError(oops, video, info)

                    Groot.error(TAG, "Error preparing server-side MediaPlayer", e)
                }
            )

        compositeDisposable.add(prepareObservable)
    }

    private fun saveLocalClipVideoProgress() {
        val video = view.video
        // Only short-form videos with a current player keep a local position. Collection id falls
        // back from event info to the video's collection, then its show.
        if (video == null || video.type != Video.Type.SHORT_FORM) return
        view.mediaPlayer?.let { mediaPlayer ->
            val collectionId = view.videoEventInfo?.collectionId ?: video.collection?.id ?: video.show?.id
            localClipProgress = VideoProgress(video.id, mediaPlayer.getCurrentPosition(), false, Date(), collectionId)
        }
    }

    private fun setupAspectRatioSizing(mediaPlayer: MediaPlayer) {
        // Converts each size change into a ratio by dividing the first component by the second,
        // e.g. (1920, 1080) gives about 1.78. The division is in floating point, so a zero second
        // component gives Infinity, not an exception.
        val sub = mediaPlayer.videoSizeChangedObservable()
            .map { (first, second) -> first.toFloat() / second }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.updateVideoAspectRatio(it)
            }

        compositeDisposable.add(sub)
    }

    private fun setupConcurrencyMonitoring(mediaPlayer: MediaPlayer, video: Video, info: VideoEventInfo) {
        // Only concurrency-monitoring errors are handled here: playback stops and the error goes
        // through onVodPlaybackError. Other player errors reach setupPlayerReset.
        val sub = mediaPlayer.errorObservable()
            .filter { e -> e is ConcurrencyMonitorException }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { e ->
                mediaPlayer.stop()

                Groot.error(TAG, "Concurrency monitoring exception", e)

                onVodPlaybackError(e as Oops, video, info)
            })

        compositeDisposable.add(sub)
    }

    private fun setupPlayerReset(mediaPlayer: MediaPlayer) {
        val sub = mediaPlayer.errorObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e ->
                Groot.warn(TAG, "Player Error: $e")

                // Only what == 1 sets the reset flag; every other error is just logged.
                when ((e as? WalkmanException)?.what) {
                    1 -> resetOnResume = true
                }
            })

        compositeDisposable.add(sub)
    }

    /**
     * Runs on every onResume. onStop clears compositeDisposable, which ends the previous
     * subscription.
     */
    private fun subscribeToConnectionManager() {
        val sub = connectionManager
            .connectionObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    ConnectionManager.ConnectionState.ETHERNET,
                    ConnectionManager.ConnectionState.WIFI -> {
                        // A Wi-Fi or Ethernet event reloads the player only after an earlier
                        // disconnect; repeated connected events do nothing.
                        if (wasDisconnected) {
                            wasDisconnected = false

                            view.clearCurrentPlayer()
                            loadVideoPlayer()
                        }
                    }
                    ConnectionManager.ConnectionState.DISCONNECTED -> {
                        // Repeated DISCONNECTED events show the network error only once per
                        // outage.
                        if (!wasDisconnected) {
                            wasDisconnected = true
                            view.showNetworkError()
                        }
                    }
                    else -> {}
                }
            }

        compositeDisposable.add(sub)
    }

    private fun withConcurrencyMonitoring(
        mediaPlayer: Single<MediaPlayer>,
        video: Video
    ): Single<MediaPlayer> {
        // The player is decorated only when monitoring is enabled, the video needs authentication
        // and the user is authenticated. Otherwise the Single passes through unchanged.
        return if (Guardians.concurrencyMonitoringEnabled &&
            earlyAuthCheck.requiresAuthN(video) &&
            authenticationManager.isAuthenticated) {
            // SkipConcurrencyMonitoring falls back to the undecorated player. Any other error
            // fails the chain and ends in createVodPlayerSingle's error handler.
            mediaPlayer.flatMap { player -> concurrencyMonitoringManager.decorate(player)
                .onErrorResumeNext { throwable : Throwable ->
                    when (throwable) {
                        is ConcurrencyMonitorException.SkipConcurrencyMonitoring -> Single.just(player)
                        else -> Single.error(throwable)
                    }
                }
            }
        } else {
            mediaPlayer
        }
    }

    private fun withHeartbeat(
        mediaPlayer: Single<Pair<MediaPlayer, VideoProgress>>,
        video: Video,
        info: VideoEventInfo
    ): Single<MediaPlayer> {
        // This step always turns the player-and-progress pair into a plain player. The progress is
        // used only to build heartbeat data.
        if (!Guardians.isHeartbeatEnabled()) {
            return mediaPlayer.map { (mediaPlayer, _) -> mediaPlayer }
        }

        // The try only covers building the chain. Failures while it runs, such as in the
        // advertising-id lookup or heartbeat creation, are handled by onErrorReturn.
        return try {
            mediaPlayer.flatMap { (mediaPlayer, progress) ->
                advertisingInfoProvider.getAdvertisingInfo().map { advertisingInfo ->
                    val data = heartbeatTracker.createHeartbeatData(video, info, advertisingInfo.id, progress)
                    HeartbeatVodMediaPlayer.create(mediaPlayer, data)
                }.onErrorReturn { e ->
                    Groot.error(TAG, "Error creating Heartbeat VOD MediaPlayer: $e")
                    // Heartbeat failures keep playback going with the unwrapped player.
                    mediaPlayer
                }
            }
        } catch (e: Exception) {
            Groot.error(TAG, "Error creating Heartbeat VOD MediaPlayer: $e")
            mediaPlayer.map { (mediaPlayer, _) -> mediaPlayer }
        }
    }

    private fun withNielsen(mediaPlayer: Single<MediaPlayer>, video: Video): Single<MediaPlayer> {
        if (!Guardians.isNielsenEnabled()) {
            return mediaPlayer
        }

        // Runs when the chain is built, before any player exists.
        nielsenManager.configureVod()

        return mediaPlayer.map { player ->
            try {
                // If the Nielsen wrapper cannot be created, the player is passed on unwrapped.
                NielsenVodMediaPlayer.create(player, video.toNielsenMedia(), true)
            } catch (e : Exception) {
                Groot.error(TAG, "Error creating Nielsen VOD MediaPlayer: $e")
                player
            }
        }
    }

    private fun withProgressSaving(mediaPlayer: Single<MediaPlayer>, video: Video): Single<MediaPlayer> {
        return mediaPlayer.map { player ->
            try {
                // The progress-saving wrapper is the outermost layer. It uses the same
                // collection-id fallback as saveLocalClipVideoProgress.
                val collectionId = view.videoEventInfo?.collectionId ?: video.collection?.id ?: video.show?.id
                VideoProgressMediaPlayer.create(player, video, videoProgressManager, collectionId)
            }
            catch (e : Exception) {
                Groot.error(TAG, "Error creating Video Progress MediaPlayer: $e")
                player
            }
        }
    }

    override fun clearPlayer() {
        // Cancels every per-player subscription, including pending creation or preparation. It
        // also drops any pending resume reset and the ads controller.
        compositeDisposable.clear()
        resetOnResume = false

        // Ad
        adsController?.onDestroy()
        adsController = null
    }

    override fun loadVideoPlayer(collectionTitle: String?) {
        // A reload while connected resets the disconnect flag, so the next outage is reported
        // again.
        if(connectivityUtil.isConnected()) wasDisconnected = false

        val video = view.video

        // Deeplinked videos without authentication access go to activation before any loading
        // indicator is shown.
        if (view.isFromDeeplink() && !earlyAuthCheck.hasAccessAuthN(video)) {
            view.startActivationScreen()
            return
        }

        view.updateLoadingState(true)
        val videoIntentMetadata = view.videoEventInfo
        val collectionId = view.playlistId
        // Creation starts only when both the event info and the video are present.
        if (videoIntentMetadata != null && video != null) {
            createVodPlayerSingle(collectionTitle, video, videoIntentMetadata, collectionId)
        }
    }

    override fun onUserInteraction() {
        areYouStillWatchingManager.resetInactivityTimer()
    }

    override val areYouStillWatchingAlertTimer: Completable get() = areYouStillWatchingManager.alertTimeout()

    override fun shouldDisplayAreYouStillWatching(): Boolean = areYouStillWatchingManager.getShouldPromptStillWatching()

    override fun onPause() {
        areYouStillWatchingManager.stopInactivityTimer()
        // The clip position is saved on pause so the next prepare can resume from it.
        saveLocalClipVideoProgress()
    }

    override fun onResume() {
        areYouStillWatchingManager.startInactivityTimer()
        checkAdTrackingEnabledStatus()
        subscribeToConnectionManager()

        // A pending reset is consumed once, and reloads through the view with the current event
        // info and playlist name.
        if (resetOnResume) {
            resetOnResume = false
            view.videoEventInfo?.let {
                view.loadVideoPlayer(it, view.playlistName)
            }
        }
    }

    override fun onStop() {
        adTrackingEnabledStatusDisposable?.dispose()
        view.updateLoadingState(false)

        // Cancels all player subscriptions. The CompositeDisposable stays reusable for the
        // connection subscription added on the next onResume.
        compositeDisposable.clear()
    }
}
