/*
 * Connects the app to a Chromecast receiver and drives playback on it. Init obtains a CastContext
 * through CastInitializer, which reports back to onCastInitializedSuccess or
 * onCastInitializedError; from then on, cast state and session events from CastListeningSubject
 * feed handleCastState and handleSessionState. While connected, a 250 ms poll calls
 * checkForListening, which captures the session and receiver metadata once a remote media client
 * appears, registers callbacks and starts the remote-update listeners. A cast request runs
 * startCasting or startLiveCasting, then setupPlayer, waitForConnected and initMediaPlayer; the
 * player is prepared, tracks are built and the loading subject is completed. Shared state such as
 * currentSession, sessionMetaData, the track lists and castLoadingSubject is written by these
 * paths and read by the track, captioning and volume members, so init must succeed before any
 * player is requested.
 */
package com.evtetec.datg.android.abc.chromecast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager
import com.evtetec.datg.android.abc.chromecast.model.CastSessionState
import com.evtetec.datg.android.abc.chromecast.model.RemoteMediaEvent
import com.evtetec.datg.android.abc.common.AppLifecycleCallback
import com.evtetec.datg.android.abc.common.extensions.contentBrandOrNull
import com.evtetec.datg.android.abc.common.extensions.getCurrentAiring
import com.evtetec.datg.android.abc.common.extensions.getCurrentChannel
import com.evtetec.datg.android.abc.common.extensions.getEntitlementLocale
import com.evtetec.datg.android.abc.common.extensions.getImageOrNull
import com.evtetec.datg.android.abc.common.extensions.lastKnownMvpd
import com.evtetec.datg.android.abc.common.extensions.getMetaData
import com.evtetec.datg.android.abc.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.abc.common.extensions.getPlayerModule
import com.evtetec.datg.android.abc.common.extensions.shouldStartFromBeginning
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlUtils
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.onetrust.asUserConsentString
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.drax.Optional
import com.evtetec.datg.drax.Present
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.nielsen.Nielsen
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.chromecast.ChromecastManager
import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata
import com.evtetec.datg.novacorps.player.chromecast.chromecastLive
import com.evtetec.datg.novacorps.player.chromecast.chromecastVod
import com.evtetec.datg.novacorps.player.chromecast.isGooglePlayServicesAvailable
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException
import com.evtetec.datg.novacorps.player.extension.historyInterval
import com.evtetec.datg.novacorps.player.extension.videoPlayer
import com.evtetec.datg.novacorps.player.multilanguage.LanguageManager
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

private const val TAG = "CastManager"
/**
 * Image keys looked up on PlayerData when building receiver metadata; BRAND_LOGO_URL is the
 * metadata key the brand image URL is stored under.
 */
private const val CHROMECAST = "chromecast"
private const val CHROMECAST_BRAND = "chromecast-brand"
private const val MINICONTROLLER_ICON = "minicontroller-icon"
private const val BRAND_LOGO_URL = "brandLogoURL"

/**
 * AppLifecycleCallback supplies doOnForeground and doOnBackground, which start and stop
 * CastListeningService. Work is subscribed on the io scheduler and observed on the main thread
 * unless other schedulers are passed in.
 */
@Instrumented
class CastManager(context: Context,
                  private val fallbackCastReceiverId: String,
                  private val authenticationManager: AuthenticationManager,
                  private val authenticationWorkflow: AuthenticationWorkflow,
                  private val authorizationWorkflow: AuthorizationWorkflow,
                  private val userConfigRepository: UserConfigRepository,
                  private val videoProgressManager: VideoProgressManager,
                  private val castVideoProgressManager: CastVideoProgressManager,
                  val captioningRepository: CaptioningRepository,
                  private val castListeningSubject: CastListeningSubject,
                  private val liveLoadingManager: Cast.LiveLoader,
                  private val nielsenOptOutManager: NielsenOptOutManager,
                  private val heartbeatTracker: HeartbeatTracker,
                  private val geoStatusRepository: GeoStatusRepository,
                  private val marketingPrivacy: MarketingPrivacy,
                  private val guideRepository: GuideRepository,
                  private val subscribeOn: Scheduler = Schedulers.io(),
                  private val observeOn: Scheduler = AndroidSchedulers.mainThread()) : AppLifecycleCallback(userConfigRepository) {

    /**
     * Receives parental-control errors and the Oops errors built in notifyCastError, so a UI can
     * show them; concurrency advice goes to the next subject instead.
     */
    var castErrorSubject: PublishSubject<Throwable> = PublishSubject.create()

    /**
     * Receives only ConcurrencyMonitorException.Advice errors that carry a message.
     */
    var castConcurrencyMonitoringSubject: PublishSubject<Throwable> = PublishSubject.create()

    /**
     * Held weakly; most uses skip their work when it has been cleared, but player creation
     * dereferences it with !!, so it must still be alive when a player Single is subscribed.
     */
    var weakContext = WeakReference(context)
    /**
     * Null until onCastInitializedSuccess; state and isCastAvailable fall back to "no devices" or
     * false while it is null.
     */
    var castContext: CastContext? = null
    /**
     * Emits false when player setup starts and true when a load finishes or fails. After that
     * final true, or after onError, it is replaced with a fresh subject, so an observable returned
     * earlier by hide() only covers one load.
     */
    private var castLoadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Holds player creation subscriptions; stopCasting clears them when the session ends.
     */
    private val castPlayerDisposables = CompositeDisposable()
    /**
     * Filled by startCastListeners and cleared when listening stops, so each captured session gets
     * one set of listeners.
     */
    private val castListeningDisposables = CompositeDisposable()

    /**
     * Emits true each time a session ends, through stopCasting.
     */
    private val castEnded: PublishSubject<Boolean> = PublishSubject.create()
    val castEndedObservable: Observable<Boolean> = castEnded

    /**
     * Emits true or false once init knows whether a CastContext could be obtained.
     */
    val isCastAvailableObservable: PublishSubject<Boolean> = PublishSubject.create()

    private var startTime: Long = 0L

    /**
     * Set by startCasting; its parentId is sent with every progress save and its video seeds
     * progress tracking and default-language choice.
     */
    var currentVideoData: PlayerData? = null

    /**
     * Non-null only while the current stream has more than one audio track or more than one
     * text-track entry.
     */
    private var languageRepository: LanguageRepository? = null
    /**
     * Set when a session starts or resumes and cleared on failure, suspension or end.
     */
    var castDeviceId: String? = null
    /**
     * True while the captured session has a remote media client; while true, going to the
     * background leaves the listening service running.
     */
    private var isListeningOnCastContext = false
    /**
     * The 250 ms poll that runs while connected; it is replaced on each CONNECTED state and
     * disposed on any other state.
     */
    private var listenForClientDisposable: Disposable? = null
    /**
     * Makes the connected and disconnected analytics fire once per transition rather than on every
     * repeated state.
     */
    private var isConnected: Boolean = false
    /**
     * Set only while listening on a session with a remote media client.
     */
    private var currentSession: CastSession? = null
    /**
     * Receiver metadata of the captured session. A non-null value means a stream is known on the
     * receiver; startCasting uses its videoId to skip casting the same video again.
     */
    private var sessionMetaData: ReceiverMetadata? = null

    /**
     * Rebuilt after each successful prepare; the positions used by the select and get-position
     * methods are indexes into this list.
     */
    var audioTracks: List<AudioTrack> = emptyList()
        private set
    /**
     * Index 0 is always the off entry added by prepareTextTracks, so language entries start at
     * index 1.
     */
    var textTracks: List<TextTrack> = emptyList()
        private set

    var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the one-time wait used by waitForConnected while the device is still connecting.
     */
    private var castStateDisposable: Disposable? = null


    /**
     * Resolved on first access and kept: the receiver id from the remote video player config, or
     * the constructor fallback when that config or its id is null.
     */
    private val castReceiverId: String by lazy {
        Guardians.videoPlayer?.castReceiverId ?: fallbackCastReceiverId
    }

    /**
     * False when there is no CastContext.
     */
    val isCastingStream: Boolean
        get() = castContext?.isCastingContent() ?: false


    /**
     * Both a CastContext and Google Play Services on the still-alive context are required.
     */
    val isCastAvailable: Boolean
        get() = castContext != null && weakContext.get()?.isGooglePlayServicesAvailable() == true

    /**
     * Connecting counts as cast mode, as well as connected.
     */
    val isInCastMode: Boolean
        get() = state == CastState.CONNECTED || state == CastState.CONNECTING

    /**
     * Empty string when no receiver metadata has been captured.
     */
    val currentVideoId: String
        get() = sessionMetaData?.videoId ?: ""

    /**
     * Follows currentSession, so a session whose remote media client has not appeared yet does not
     * count.
     */
    val isCasting: Boolean
        get() = currentSession != null

    /**
     * Read straight from the session manager, so it works before this class has captured the
     * session.
     */
    val castDeviceName: String?
        get() = castContext?.sessionManager?.currentCastSession
                ?.castDevice
                ?.friendlyName

    /**
     * Does nothing if the context has been cleared. The availability check runs its block only
     * when Play Services are available, and the block reports back through
     * onCastInitializedSuccess or onCastInitializedError.
     */
    fun init() {

        val context = weakContext.get() ?: return
        context.isGooglePlayServicesAvailable {

            // A failed retrieval goes to the error path, which reports Chromecast as unavailable.
            CastInitializer(context, this)()

        }
    }

    /**
     * Reports Chromecast as unavailable to observers and analytics; castContext stays null, so
     * isCastAvailable stays false.
     */
    fun onCastInitializedError(e: Exception) {
        isCastAvailableObservable.onNext(false)
        getAnalyticsTracker()?.trackError(Oops(message = "Error retrieving CastContext. Chromecast unavailable.", component = Component.APPLICATION, element = Element.CHROMECAST_CONNECTION, errorCode = ErrorCode.CHROMECAST_SESSION_ERROR))
        Groot.error(TAG, "Error retrieving CastContext. Chromecast unavailable.", e)
    }

    /**
     * Stores the context, tells observers cast is available, then subscribes to state and session
     * changes. These subjects only deliver later events, so the current state is applied first by
     * hand.
     */
    fun onCastInitializedSuccess(castContext: CastContext) {

        this.castContext = castContext
        isCastAvailableObservable.onNext(true)

        // Picks up a session that is already connected, for example after an app restart, without
        // waiting for a state change.
        handleCastState(state)

        // Detect cast state changes
        castListeningSubject.castStateSubject
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .subscribe(this::handleCastState) {
                    Groot.error(TAG, "castStateSubject -> ${it.message}", it)
                }

        // Detect cast session changes
        castListeningSubject.castSessionStateSubject
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ pair ->
                    handleSessionState(pair.second)
                }) {
                    Groot.error(TAG, "castSessionStateSubject -> ${it.message}", it)
                }

        // Starts the listening service and applies the current state once more.
        doOnForeground()

    }

    /**
     * An active listener on a remote media client keeps the service alive in the background;
     * otherwise it is stopped.
     */
    override fun doOnBackground() {
        if (!isListeningOnCastContext) {
            weakContext.get()?.let {
                it.stopService(Intent(it, CastListeningService::class.java))
            }
        }
    }

    /**
     * Re-applying the state here lets a connection made while the app was in the background start
     * polling again.
     */
    override fun doOnForeground() {
        Groot.debug(TAG, "Starting -> CastListeningService")
        handleCastState(state)
        weakContext.get()?.let {
            it.startService(Intent(it, CastListeningService::class.java))
        }
    }

    /**
     * CONNECTED checks for a media client at once, fires the connected analytics on the first
     * transition only, and restarts the poll. Every other state, including CONNECTING, saves the
     * captured session's progress and stops the poll.
     */
    private fun handleCastState(state: Int) {

        when (state) {
            CastState.CONNECTED -> {
                checkForListening()
                if (!isConnected) {
                    isConnected = true
                    castContext?.sessionManager?.currentCastSession?.castDevice?.let { castDevice ->
                        getAnalyticsTracker()?.trackCastDeviceConnected(castDevice)
                    }
                }
                // Poll until the cast session exposes a remote media client
                listenForClientDisposable?.dispose()
                // Each tick calls checkForListening, which acts only on a change. Example: the
                // client appears 600 ms after connecting, so the ticks at 250 and 500 ms do
                // nothing and the tick at 750 ms starts listening. Ticks are dropped if the main
                // thread falls behind.
                listenForClientDisposable = Flowable
                        .interval(250L, TimeUnit.MILLISECONDS)
                        .observeOn(observeOn)
                        .subscribeOn(subscribeOn)
                        .onBackpressureDrop()
                        .subscribe({
                            checkForListening()
                        }, { e ->
                            Groot.error(TAG, "listenForClientDisposable -> ${e.message}", e)
                        })
            }
            else -> {
                // Only a drop from connected to NOT_CONNECTED counts as a disconnect;
                // NO_DEVICES_AVAILABLE or CONNECTING does not fire the analytics.
                if (state == CastState.NOT_CONNECTED && isConnected) {
                    isConnected = false
                    getAnalyticsTracker()?.trackCastDeviceDisconnected()
                    if (sessionMetaData != null) {
                        Groot.debug(TAG, "Ending cast stream")
                    }
                }
                // currentSession is not cleared in this branch, so the last captured session's
                // position is saved on each non-connected state.
                currentSession?.let { castVideoProgressManager.saveVideoProgress(it, parentId = currentVideoData?.parentId) }
                if (listenForClientDisposable?.isDisposed == false) {
                    listenForClientDisposable?.dispose()
                }
            }
        }
    }

    /**
     * Maps session events to errors, analytics or teardown, then updates the device id for every
     * event.
     */
    private fun handleSessionState(state: CastSessionState) {

        Groot.debug(TAG, "handleSessionState($state)")
        when (state) {
            CastSessionState.SESSION_RESUME_FAILED,
            CastSessionState.SESSION_START_FAILED -> {
                // May be null when no session was captured; notifyCastError then uses the default
                // device name string.
                val deviceName = currentSession?.castDevice?.friendlyName
                notifyCastError(state, deviceName = deviceName)
            }
            CastSessionState.SESSION_STARTED -> {
                OmniturePageEvent().castConnection(OmnitureLayout("chooser", "dialog"), null, "cast")
            }
            // Clears player subscriptions and tells observers the cast ended; listener teardown
            // happens separately through checkForListening.
            CastSessionState.SESSION_ENDED -> stopCasting()
            else -> Unit
        }
        updateCastDeviceId(state)
    }

    /**
     * Calls the setter only when presence of the remote media client changes, so callbacks are
     * registered and removed once per transition.
     */
    private fun checkForListening() {
        val isListening = castContext?.sessionManager?.currentCastSession?.remoteMediaClient != null
        if (isListening != isListeningOnCastContext) {
            setListeningOnCastContext(isListening)
        }
    }

    /**
     * Subscribes to receiver status, metadata and progress events for the captured session. These
     * subscriptions live in castListeningDisposables until listening stops.
     */
    private fun startCastListeners() {

        // Only status and metadata events pass; other remote events are ignored here.
        castListeningDisposables.add(castListeningSubject.remoteUpdateSubject
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .filter { it == RemoteMediaEvent.STATUS_UPDATED || it == RemoteMediaEvent.METADATA_UPDATED }
                .subscribe({ event: RemoteMediaEvent? ->
                    when (event) {
                        RemoteMediaEvent.STATUS_UPDATED -> {
                            val remoteMediaClient = currentSession?.remoteMediaClient
                            when {
                                // Playing or buffering is tested first, so progress on a status
                                // update is saved only when the receiver is paused.
                                remoteMediaClient?.isPlaying == true || remoteMediaClient?.isBuffering == true -> {
                                    checkForListening()
                                }
                                remoteMediaClient?.isPaused == true -> {
                                    currentSession?.let { castVideoProgressManager.saveVideoProgress(it, parentId = currentVideoData?.parentId) }
                                }
                            }
                        }
                        RemoteMediaEvent.METADATA_UPDATED -> {
                            // Refreshes the receiver metadata, for example when the receiver moves
                            // on to another video.
                            sessionMetaData = currentSession?.getReceiverMetaData()
                        }
                        else -> {}
                    }
                }, {
                    Groot.error(TAG, "remoteUpdateSubject -> ${it.message}", it)
                }))

        // Ticks arrive at the interval passed to addProgressListener; each saves progress with
        // true as the second argument, unlike the pause and disconnect saves.
        castListeningDisposables.add(castListeningSubject.castProgressSubject
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({
                    currentSession?.let { session -> castVideoProgressManager.saveVideoProgress(session, true, currentVideoData?.parentId) }
                }, { e ->
                    Groot.error(TAG, "Error on cast progress ${e.message}", e)
                }))
    }

    /**
     * Updates the flag even when there is no session manager, but only registers or tears down
     * anything when one exists.
     */
    private fun setListeningOnCastContext(isListeningOnCastContext: Boolean) {
        Groot.debug(TAG, "isListeningOnCastContext=$isListeningOnCastContext")
        this.isListeningOnCastContext = isListeningOnCastContext
        if (castContext?.sessionManager != null) {
            if (isListeningOnCastContext) {

                // Save the current cast session metadata
                currentSession = castContext?.sessionManager?.currentCastSession
                // Relies on the session that checkForListening just found with a remote media
                // client still being the current one.
                sessionMetaData = currentSession!!.getReceiverMetaData()

                // Setup progress and status listener callbacks
                currentSession?.remoteMediaClient?.registerCallback(castListeningSubject)
                // historyInterval is in seconds and the listener takes milliseconds; for example,
                // 10 becomes 10000 ms.
                currentSession?.remoteMediaClient?.addProgressListener(castListeningSubject, Guardians.historyInterval * 1000L)

                // The flag is already set, so the checkForListening that doOnForeground reaches
                // through handleCastState sees no change and does not re-enter this method.
                doOnForeground()
                startCastListeners()
            } else {
                // Close the current cast session metadata
                currentSession?.remoteMediaClient?.removeProgressListener(castListeningSubject)
                currentSession?.remoteMediaClient?.unregisterCallback(castListeningSubject)
                currentSession = null
                sessionMetaData = null
                startTime = 0
                // clear disposes the listeners but keeps the container usable for the next
                // session.
                castListeningDisposables.clear()

            }
        }
    }

    /**
     * Resolves the channel and receiver metadata when this is called, but builds the heartbeat
     * JSON and the player only when the returned Single is subscribed. Context and castContext
     * must be non-null at that point.
     */
    private fun getLivePlayer(layout: Layout, parentalPin: String? = null): Single<MediaPlayer> {

        val player = layout.getPlayerModule() as? VideoPlayer
        val channel = getCurrentLiveChannel(layout)

        Groot.debug(TAG, Gson().toJson(channel))
        val metadata = getMetadataForLive()
        return Single.fromCallable {
            // Heartbeat data uses the channel's airings and current airing, with the live loader's
            // affiliate id as the full schedule title.
            heartbeatTracker.createHeartbeatLiveData(channel?.airings, channel, data = AnalyticsLayoutData(layout, player, videoStartSource = "live:watch"), airing = channel?.getCurrentAiring(), fullScheduleTitle = liveLoadingManager.affiliateId).toJson()
        }.flatMap { heartbeatJson ->
            LivePlayerCreation.chromecastLive(
                    weakContext.get()!!,
                    castContext!!,
                    layout,
                    metadata,
                    NonLbsGeoWorkflow,
                    authenticationWorkflow,
                    authorizationWorkflow,
                    assetId = channel?.id,
                    castReceiverId = castReceiverId,
                    heartbeatData = heartbeatJson,
                    locale = channel.getEntitlementLocale(),
                    userToken = null,
                    parentalPin = parentalPin,
                    isAuthenticated = authenticationManager.isAuthenticated(),
                    useSnapshot = true,
                    privacyValue = marketingPrivacy.shouldSellPersonalData().asUserConsentString(),
                    playbackUrl = Guardians.videoPlayer?.concurrencyMonitoringUrl,
                    currentChannel = channel,
                    videoPlayer = player
            )
        }.subscribeOn(subscribeOn)
                .observeOn(observeOn)

    }

    /**
     * Start position comes from saved progress: with progress 1200 the cast starts at 1200, unless
     * shouldStartFromBeginning is set, which gives 0. Schedulers are applied by initMediaPlayer,
     * not here.
     */
    private fun getPlayer(data: PlayerData, parentalPin: String? = null): Single<MediaPlayer> {
        val stream = data.video
        val videoProgress = videoProgressManager.getVideoProgress(stream)
        val startPosition = if (videoProgress.shouldStartFromBeginning) 0 else videoProgress.progress
        Groot.debug(TAG, "Current videoProgress=${videoProgress.progress}")

        val metadata = getMetadataForVideo(data)

        return Single.fromCallable {
            heartbeatTracker.createHeartbeatData(data.video, data, videoProgress).toJson()
        }.flatMap { heartbeatJson ->
            val brand = data.video.contentBrandOrNull()
                    ?: authenticationManager.preauthorizedResources?.firstOrNull()
                    ?: Guardians.brand

            VodPlayerCreation.chromecastVod(
                    weakContext.get()!!,
                    castContext!!,
                    stream,
                    startPosition,
                    metadata,
                    NonLbsGeoWorkflow,
                    authenticationWorkflow,
                    authorizationWorkflow,
                    authenticationManager.isAuthenticated(),
                    authenticationManager.lastKnownMvpd,
                    userConfigRepository.getVideoQualitySettings(),
                    mvpd = brand,
                    playlistId = data.playlistId,
                    castReceiverId = castReceiverId,
                    heartbeatData = heartbeatJson,
                    useSnapshot = true,
                    collectionId = data.collectionId,
                    parentalPin = parentalPin,
                    autoplay = data.isAutoplay,
                    privacyValue = marketingPrivacy.shouldSellPersonalData().asUserConsentString(),
                    playbackUrl = Guardians.videoPlayer?.concurrencyMonitoringUrl)

        }
    }

    /**
     * Adds the chromecast image, then the minicontroller image, to the image list in that order.
     * It stores the brand image URL as a string, fills the video fields through MetadataFormatter
     * if the context is alive, then adds the analytics fields.
     */
    private fun getMetadataForVideo(data: PlayerData): MediaMetadata {

        val metadata = MediaMetadata().apply {
            data.getImageOrNull(CHROMECAST)?.let { addImage(WebImage(Uri.parse(it.assetUrl))) }
            // A brand image without a URL stores an empty string under the key rather than
            // nothing.
            data.getImageOrNull(CHROMECAST_BRAND)?.let { putString(BRAND_LOGO_URL, it.assetUrl ?: "") }
            data.getImageOrNull(MINICONTROLLER_ICON)?.let { addImage(WebImage(Uri.parse(it.assetUrl)))
            }
        }

        weakContext.get()?.let {
            data.video.getMetaData(it, MetadataFormatter(metadata))
        }
        metadata.addAnalyticsMetadata()

        return metadata
    }

    /**
     * Title, subtitle and the one optional image all come from the live loader; live metadata has
     * no brand logo entry.
     */
    private fun getMetadataForLive(): MediaMetadata {
        val metadata = MediaMetadata().apply {
            liveLoadingManager.ratioImage?.apply {
                addImage(WebImage(Uri.parse(this)))
            }
            putString(MediaMetadata.KEY_TITLE, liveLoadingManager.metadataTitle)
            putString(MediaMetadata.KEY_SUBTITLE, liveLoadingManager.metadataSubtitle)
        }

        metadata.addAnalyticsMetadata()
        return metadata
    }

    /**
     * Starts casting the given video, unless that video is already being cast.
     **/
    fun startCasting(videoData: PlayerData, parentalPin: String? = null): Observable<Boolean> {
        // Replaced even when the cast is skipped, so later progress saves use this video's
        // parentId.
        currentVideoData = videoData

        val metaData = sessionMetaData
        // Skipped only when all three hold. Example: captured metadata has videoId "A", the
        // request is for "A", and the receiver is casting, so the caller gets false at once and
        // nothing reloads.
        return if (metaData != null && metaData.videoId == videoData.video.id && isCastingStream) {
            Groot.debug(TAG, "No need to cast, already casting video with id=${metaData.videoId}")
            Observable.just(false)
        } else {
            setupVodMediaPlayer(videoData, parentalPin)
            // setupPlayer emits its false before this hide() is subscribed, so callers of the
            // returned observable see only the later true or error.
            castLoadingSubject.hide()
        }
    }

    /**
     * The layout subscription is not kept; the returned observable is the current loading subject,
     * which completes after the layout arrives and the player loads. startCasting only controls
     * whether the live analytics start.
     */
    @SuppressLint("CheckResult")
    fun startLiveCasting(startCasting: Boolean, parentalPin: String? = null): Observable<Boolean> {
        liveLoadingManager.liveLayoutSingle
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ layout ->
                    if (startCasting) {
                        getAnalyticsTracker()?.let {
                            it.initializeLiveEvent()
                            it.trackLiveStart()
                        }
                    }

                    setupLiveMediaPlayer(layout, parentalPin)
                }) { e ->
                    notifyCastError(CastSessionState.FAILED_MEDIA_LOAD, e)
                }
        return castLoadingSubject.hide()
    }

    private fun setupVodMediaPlayer(data: PlayerData, parentalPin: String? = null) {
        setupPlayer({
            initMediaPlayer(getPlayer(data, parentalPin), "VOD")
        }, "VOD")
    }

    private fun setupLiveMediaPlayer(layout: Layout, parentalPin: String? = null) {
        setupPlayer({
            initMediaPlayer(getLivePlayer(layout, parentalPin), "LIVE")
        }, "LIVE")
    }

    /**
     * Marks loading as started, then defers player creation until the device finishes connecting.
     */
    private fun setupPlayer(initMediaPlayer: () -> Unit, playerType: String) {
        Groot.debug(TAG, "Setting up $playerType player")
        castLoadingSubject.onNext(false)

        // The player is only initialized once the cast device is connected.
        waitForConnected(initMediaPlayer)
    }

    /**
     * When CONNECTING, it waits. CONNECTED runs the action once, and NO_DEVICES_AVAILABLE or
     * NOT_CONNECTED drops it without running. Any other current state runs it at once.
     */
    private fun waitForConnected(doOnConnect: () -> Unit) {
        // Run right away unless the cast device is still connecting
        if (state == CastState.CONNECTING) {
            Groot.debug(TAG, "Cast is still connecting, wait for it to connect.")
            castStateDisposable = castListeningSubject.castStateSubject
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .subscribe({ castState ->
                        when (castState) {
                            CastState.CONNECTED -> {
                                castStateDisposable?.dispose()
                                doOnConnect()
                            }
                            CastState.NO_DEVICES_AVAILABLE, CastState.NOT_CONNECTED -> castStateDisposable?.dispose()
                        }
                    }, {
                        Groot.error(TAG, "Error on cast state ${it.message}", it)
                    })
        } else {
            doOnConnect()
        }
    }

    /**
     * Subscribes to the player Single and prepares it. When receiver metadata is known, it sets up
     * captions, tracks and default languages, then ends loading. Any error goes to notifyCastError
     * as a media-load failure.
     */
    private fun initMediaPlayer(playerSingle: Single<MediaPlayer>, playerType: String) {
        if (sessionMetaData != null) {
            Groot.debug(TAG, "Ending cast stream")
        }
        castVideoProgressManager.init(currentVideoData?.video)

        castPlayerDisposables.add(playerSingle
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .flatMap {
                    Groot.debug(TAG, "Preparing $playerType player")
                    // prepare returns a Single, so the success block runs only after preparation
                    // finishes.
                    it.prepare()
                }.subscribe({
                    // Without captured receiver metadata, the track setup is skipped, but loading
                    // still ends below.
                    if (sessionMetaData != null) {
                        Groot.debug(TAG, "Starting cast stream")
                        initializeCaptioning()
                        audioTracks = prepareAudioTracks()
                        textTracks = prepareTextTracks()

                        val context = weakContext.get()
                        // The text list always holds the off entry, so one real subtitle language
                        // already makes two entries. For example, 1 audio track and off plus
                        // English creates a LanguageManager.
                        if (context != null && (audioTracks.size > 1 || textTracks.size > 1)) {
                            languageRepository = LanguageManager(
                                context = context,
                                audioLanguage = geoStatusRepository.geoStatus?.geo?.audioLanguage,
                                contentAudioDefaultLanguage = currentVideoData?.video?.originalLanguage,
                                videoDefaultLanguage = geoStatusRepository.geoStatus?.geo?.defaultLanguage
                            ).also { languageManager ->
                                val (defaultAudioPosition, defaultTextPosition) = languageManager.getDefaultAudioAndTextPosition(audioTracks, textTracks)
                                // Positions returned by the language manager are indexes into
                                // audioTracks and textTracks.
                                defaultAudioPosition?.let {
                                    selectAudioTrack(defaultAudioPosition)
                                }
                                defaultTextPosition?.let {
                                    selectTextTrack(defaultTextPosition)
                                }
                            }
                        } else {
                            languageRepository = null
                        }

                    }

                    // Loading ends even when the track setup was skipped.
                    cancelLoadingAtCreate()
                    Groot.debug(TAG, "$playerType player starter")
                }, {
                    notifyCastError(CastSessionState.FAILED_MEDIA_LOAD, it)
                }))
    }

    /**
     * Emits the final true and swaps in a new subject, so the next load starts with no earlier
     * subscribers.
     */
    private fun cancelLoadingAtCreate() {
        castLoadingSubject.onNext(true)
        castLoadingSubject = PublishSubject.create()
    }

    /**
     * Starts from the channel chosen for the layout and user config, then swaps in the guide's
     * channel with the same id when the guide has one; otherwise the original is kept.
     */
    private fun getCurrentLiveChannel(layout: Layout): Channel? {
        var currentChannel = getCurrentChannel(layout.videoPlayer, userConfigRepository)
        if (currentChannel != null) {
            val freshChannel = guideRepository.guide?.channels?.firstOrNull { it.id == currentChannel?.id }
            if (freshChannel != null) {
                currentChannel = freshChannel
            }
        }
        return currentChannel
    }

    /**
     * Parental-control errors go to the error subject and end loading with onError. Concurrency
     * advice goes only to its own subject and leaves loading open. Every other case ends loading
     * with true, then builds a user message from the state.
     */
    private fun notifyCastError(state: CastSessionState, e: Throwable? = null, deviceName: String? = null) {
        e?.let {
            // The log records the error's cause, not the error itself.
            Groot.error(TAG, "Cast error ${it.message}", it.cause)

            if (ParentalControlUtils.isParentalControlError(it) || ParentalControlUtils.isInvalidParentalControlError(it)) {
                castErrorSubject.onNext(it)
                castLoadingSubject.onError(it)
                castLoadingSubject = PublishSubject.create()
                return
            }
        }
        // Advice without a message emits nothing; either way, loading is not ended.
        if (e is ConcurrencyMonitorException.Advice) {
            e.message?.let { message ->
                Groot.debug(TAG, message)
                castConcurrencyMonitoringSubject.onNext(e)
            }

            return
        }

        Groot.error(TAG, "Cast error= $state")
        // The true is emitted before any onError below, so existing subscribers see true and then
        // the error. If the context is gone, only the true is sent.
        castLoadingSubject.onNext(true)
        val context: Context = weakContext.get() ?: return

        val device = deviceName ?: context.getString(R.string.cast_device_default_name)

        // Example: SESSION_START_FAILED with a null device name uses the default device string in
        // the connection message. FAILED_MEDIA_LOAD with a null error message yields no message,
        // so no error is emitted.
        val message: String? = when (state) {
            CastSessionState.SESSION_START_FAILED -> context.getString(R.string.cast_connection_error_msg, device)
            CastSessionState.FAILED_MEDIA_LOAD -> e?.message
            CastSessionState.DISCONNECTED_FROM_STREAM,
            CastSessionState.SESSION_SUSPENDED,
            CastSessionState.SESSION_RESUME_FAILED -> context.getString(R.string.cast_disconnected_from_receiver_msg, device)
            else -> null
        }

        if (message != null) {
            Groot.error(TAG, message)
            val error = Oops(message, e, Component.APPLICATION, Element.CHROMECAST_CONNECTION, ErrorCode.CHROMECAST_SESSION_ERROR)
            castErrorSubject.onNext(error)
            castLoadingSubject.onError(error)
            // Replaced because a subject cannot emit after onError.
            castLoadingSubject = PublishSubject.create()
        }
    }

    /**
     * Runs after each session event; states not listed leave the id unchanged.
     */
    private fun updateCastDeviceId(state: CastSessionState) {
        when (state) {
            CastSessionState.SESSION_STARTED,
            CastSessionState.SESSION_RESUMED -> {
                // Read from ChromecastManager's session, because currentSession is captured only
                // once a remote media client exists.
                castDeviceId = ChromecastManager.getCastSession()?.castDevice?.deviceId
            }
            CastSessionState.SESSION_START_FAILED,
            CastSessionState.SESSION_RESUME_FAILED,
            CastSessionState.SESSION_SUSPENDED,
            CastSessionState.SESSION_ENDED -> {
                castDeviceId = null
            }
            else -> {}
        }
    }

    /**
     * Clears only player subscriptions; cast listeners stay until checkForListening sees the
     * client gone.
     */
    private fun stopCasting() {
        castPlayerDisposables.clear()
        castEnded.onNext(true)
    }

    /**
     * Keeps every receiver audio track in receiver order, without filtering by language.
     */
    private fun prepareAudioTracks(): List<AudioTrack> {
        return filterMediaTracks(MediaTrack.TYPE_AUDIO).map { track ->
            AudioTrack(track.name, track.language, track.contentType)
        }
    }

    private fun prepareTextTracks(): List<TextTrack> {

        // Only tracks with a language are kept; the "off" entry goes first.
        val trackList = filterMediaTracks(MediaTrack.TYPE_TEXT)
                .filter { !it.language.isNullOrEmpty() }
                .map { track ->
                    TextTrack(track.name, track.language, track.contentType)
                }.toMutableList()

        // Putting the off entry first shifts language entries by one against the receiver's text
        // track order.
        trackList.add(0, CastOffTextTrack.INSTANCE)
        return trackList
    }

    /**
     * Returns 0, the off entry, when no text track is active. It matches on language and content
     * type; a duplicate matches its last copy, and no match gives -1.
     */
    fun getCurrentTextTrackPosition(): Int {
        val activeMediaTrack = getActiveTrack(MediaTrack.TYPE_TEXT) ?: return 0
        return textTracks.indexOfLast {
            activeMediaTrack.language == it.language && activeMediaTrack.contentType == it.mimeType
        }
    }

    /**
     * Unlike the text version, no active audio track gives -1.
     */
    fun getCurrentAudioTrackPosition(): Int {
        val activeMediaTrack = getActiveTrack(MediaTrack.TYPE_AUDIO) ?: return -1
        return audioTracks.indexOfLast {
            activeMediaTrack.language == it.language && activeMediaTrack.contentType == it.mimeType
        }
    }

    /**
     * Choosing the off entry keeps only the active audio track. Otherwise it looks up the first
     * receiver text track with the same language and content type, and uses id 0 when none
     * matches.
     */
    private fun selectTextTrack(track: Int) {
        val trackModel = textTracks.getOrNull(track)
        if (trackModel is CastOffTextTrack) {
            // Only the active audio track id, if any, stays active on the receiver.
            setNewTracks(listOfNotNull(getActiveTrack(MediaTrack.TYPE_AUDIO)?.id).toLongArray())
        } else {
            val selectedTracks = getMediaTracks()?.firstOrNull {
                it.language == trackModel?.language &&
                        it.type == MediaTrack.TYPE_TEXT &&
                        it.contentType == trackModel?.mimeType
            }
            // listOfNotNull keeps the 0 fallback, so an unmatched text choice still sends id 0
            // with the audio id.
            setNewTracks(listOfNotNull(selectedTracks?.id ?: 0, getActiveTrack(MediaTrack.TYPE_AUDIO)?.id).toLongArray())
        }
    }

    /**
     * Applies the choice, waits for the next remote update of any kind, then reports the position
     * the receiver now has active. That position, not the requested one, is stored as the user's
     * subtitle language and mime type.
     */
    fun selectTextTrackSingle(track: Int): Single<Int> {

        return Single.fromCallable {
            selectTextTrack(track)
        }.flatMap {
            castListeningSubject.remoteUpdateSubject.firstOrError()
        }.map {
            getCurrentTextTrackPosition()
        }.doOnSuccess { position ->
            languageRepository?.let { repository ->
                textTracks.getOrNull(position)?.let {
                    repository.setUserSelectedSubtitle(it.language)
                    repository.setUserSelectedMimeType(it.mimeType)
                }
            }
        }
    }

    /**
     * An index outside audioTracks does nothing. Audio is matched by language only, and the active
     * text track is kept in the new set.
     */
    private fun selectAudioTrack(track: Int) {
        audioTracks.getOrNull(track)?.let { trackModel ->
            val selectedAudioTracks = getMediaTracks()?.firstOrNull {
                it.language == trackModel.language && it.type == MediaTrack.TYPE_AUDIO
            }
            setNewTracks(
                    listOfNotNull(
                            selectedAudioTracks?.id,
                            getActiveTrack(MediaTrack.TYPE_TEXT)?.id
                    ).toLongArray()
            )
        }
    }

    /**
     * As with text, the stored language comes from the position active after the next remote
     * update, not from the requested index.
     */
    fun selectAudioTrackSingle(track: Int): Single<Int> {

        return Single.fromCallable {
            selectAudioTrack(track)
        }.flatMap {
            castListeningSubject.remoteUpdateSubject.firstOrError()
        }.map {
            getCurrentAudioTrackPosition()
        }.doOnSuccess { position ->
            languageRepository?.let { repository ->
                audioTracks.getOrNull(position)?.let {
                    repository.setUserSelectedAudio(it.language)
                }
            }
        }
    }

    /** Track Handling **/

    private fun setNewTracks(requiredTracks: LongArray) {
        // Does nothing without a captured remote media client. The new ids replace the whole
        // active set, and the caption style is applied again once the request reports a result.
        val remoteMediaClient = currentSession?.remoteMediaClient ?: return
        remoteMediaClient
            .setActiveMediaTracks(requiredTracks)
            .setResultCallback {
                captioningRepository.getCastTextTrackStyle(weakContext.get())?.let {
                    remoteMediaClient.setTextTrackStyle(it)
                }
            }
    }

    /**
     * Null when no session, client or media info is captured.
     */
    private fun getMediaTracks(): List<MediaTrack>? = currentSession?.remoteMediaClient?.mediaInfo?.mediaTracks

    /**
     * Falls back to an empty list, so the track builders return only what the receiver reports.
     */
    private fun filterMediaTracks(type: Int) = getMediaTracks()?.filter { it.type == type } ?: emptyList()

    /**
     * Returns the first track of the given type whose id is in the receiver's active id list, or
     * null when there is no client, media info or status.
     */
    private fun getActiveTrack(type: Int): MediaTrack? {
        val rmc = currentSession?.remoteMediaClient ?: return null
        return rmc.mediaInfo?.mediaTracks?.firstOrNull { track ->
            track.type == type && rmc.mediaStatus?.activeTrackIds?.contains(track.id) == true
        }
    }

    /**
     * Adds the Nielsen opt-out status and the cast device id when Nielsen is enabled.
     */
    private fun MediaMetadata.addAnalyticsMetadata() {

        // The opt-out state is refreshed before it is read and sent as "1" or "0". The device id
        // is empty when no session is captured.
        if (Guardians.isNielsenEnabled) {

            nielsenOptOutManager.verifyAndUpdate()
            putString("kGCKMetadataNlsKeyOptout", if (Nielsen.optOutStatus) "1" else "0")
            putString("kGCKMetadataNlsKeyDeviceID", currentSession?.castDevice?.deviceId ?: "")
        }
    }

    /**
     * Asks the session from ChromecastManager, not currentSession, and returns false when there is
     * no session or the call throws IllegalStateException.
     */
    val isCaptioningEnabled: Boolean
        get() {
            var enabled = false
            safeSessionCall {
                // Only an active text track id counts as captions on.
                enabled = it.remoteMediaClient?.let { rmc ->
                    rmc.mediaInfo?.mediaTracks?.any { track ->
                        track.type == MediaTrack.TYPE_TEXT && rmc.mediaStatus?.activeTrackIds?.contains(track.id) == true
                    }
                } == true
            }
            return enabled
        }

    /**
     * If the receiver already shows a text track, nothing changes. Otherwise, when the app
     * preference is on, the preference is applied without toggling it, which turns captions on.
     */
    fun initializeCaptioning() {
        if (isCaptioningEnabled) {
            return
        } else if (captioningRepository.enabled) {
            setDeviceCaptioning(false)
        }
    }

    /**
     * Toggles the stored preference unless shouldChange is false, then pushes it to the receiver
     * and returns the new value. Example: preference off and a default call gives on, with the
     * caption id from checkCaptionType plus the active audio id.
     */
    fun setDeviceCaptioning(shouldChange: Boolean = true): Boolean {
        if (shouldChange) {
            captioningRepository.enabled = !captioningRepository.enabled
        }

        currentSession?.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient
                .setActiveMediaTracks(
                    // The active audio track id is kept, as the whole active set is replaced.
                    (if (captioningRepository.enabled) {
                        // An empty array here still sends the audio id alone, which turns captions
                        // off on the receiver.
                        remoteMediaClient.mediaInfo?.checkCaptionType() ?: longArrayOf()
                    } else {
                        longArrayOf()
                    }) + listOfNotNull(getActiveTrack(MediaTrack.TYPE_AUDIO)?.id))
                .setResultCallback {
                    captioningRepository.getCastTextTrackStyle(weakContext.get())?.let {
                        remoteMediaClient.setTextTrackStyle(it)
                    }
                }
        }

        return captioningRepository.enabled
    }

    /**
     * Returns the id of the last caption track with a supported content type.
     */
    private fun MediaInfo.checkCaptionType(): LongArray {
        var returnVal = longArrayOf()
        mediaTracks?.forEach { track ->
            if (track.contentType == "text/vtt" ||
                    track.contentType == "text/cea608" ||
                    track.contentType == "application/cea-608") {
                // The value stored is the track's id. A later
                // matching track overwrites an earlier one, and the array stays empty when nothing
                // matches.
                returnVal = longArrayOf(track.id)
            }
        }
        return returnVal
    }

    /**
     * Reads false and ignores writes when there is no session; an IllegalStateException is
     * reported as a disconnect.
     */
    var isMute: Boolean
        get() {
            var mute = false
            safeSessionCall {
                mute = it.isMute
            }
            return mute
        }
        set(value) {
            safeSessionCall {
                it.isMute = value
            }
        }

    /**
     * Reads 0.0 when there is no session; writes are dropped in that case.
     */
    var volume: Double
        get() {
            var volume = 0.0
            safeSessionCall {
                volume = it.volume
            }
            return volume
        }
        set(value) {
            safeSessionCall {
                it.volume = value
            }
        }

    /**
     * Runs the block only when ChromecastManager has a session. An IllegalStateException becomes a
     * DISCONNECTED_FROM_STREAM error, which shows the disconnected-from-receiver message.
     */
    private fun safeSessionCall(function: (CastSession) -> Unit) {
        ChromecastManager.getCastSession()?.let {
            try {
                function(it)
            } catch (e: IllegalStateException) {
                notifyCastError(CastSessionState.DISCONNECTED_FROM_STREAM, e)
            }
        }
    }

    /**
     * Needs a CastContext, Play Services and at least one discovered device.
     */
    fun shouldShowCastIcon() = isCastAvailable && state != CastState.NO_DEVICES_AVAILABLE

    /**
     * Falls back to NO_DEVICES_AVAILABLE before init succeeds.
     */
    val state: Int
        get() = castContext?.castState ?: CastState.NO_DEVICES_AVAILABLE

    /**
     * Builds a new chain on each read. A subscriber first gets the metadata captured at that
     * moment, if any, then each later non-null metadata read from the session; this chain does not
     * update sessionMetaData itself.
     */
    val metadataObservable: Observable<ReceiverMetadata>
        get() =
            castListeningSubject.remoteUpdateSubject
                    .filter { it == RemoteMediaEvent.METADATA_UPDATED }
                    .map {
                        Optional.fromNullable(currentSession?.getReceiverMetaData())
                    }
                    .filter { it is Present }
                    .map { it ->
                        (it as Present).value
                    }
                    .run {
                        val metaData = sessionMetaData
                        if (metaData != null) {
                            startWith(metaData)
                        } else {
                            this
                        }
                    }

    /**
     * The starting value is taken when the property is read. After that each remote update
     * re-checks the receiver, and repeated values are dropped.
     */
    val isCastingStreamObservable: Observable<Boolean>
        get() =
            castListeningSubject.remoteUpdateSubject
                .map { isCastingStream }
                .startWith(isCastingStream)
                .distinctUntilChanged()
}
