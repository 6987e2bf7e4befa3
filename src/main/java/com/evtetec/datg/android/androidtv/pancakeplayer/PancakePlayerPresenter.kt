/*
 * Turns a ShowVideoAction into a running MediaPlayer for a full-screen player screen, and keeps
 * the view, analytics, audio focus and the shared MediaPlayerRepository in step with that player.
 * createMediaPlayer either reuses the current player or resets it. It then chains a nonce check, a
 * content request and player creation on an io scheduler, and receives the player on the main
 * thread. There the player is started or paused, wired to playlist-completion and error streams,
 * and handed to the controls controller. Lifecycle calls drive the rest: onPause releases live
 * players but only pauses on-demand ones, onResume recreates or restarts from flags recorded then,
 * and onDestroy releases everything. Each subscription's Disposable is kept in a field so a reset
 * or destroy can cancel it.
 */
package com.evtetec.datg.android.androidtv.pancakeplayer

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import com.evtetec.datg.android.androidtv.ads.PalSdkManager
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.common.extensions.station
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.toInitiationType
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.model.ErrorType
import com.evtetec.datg.android.androidtv.model.PlayerControlsData
import com.evtetec.datg.android.androidtv.model.PlaylistContent
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerContent
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.dtci.product.models.videoplayer.PlaybackType

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

/**
 * Presenter for the player view that also registers itself as the audio focus listener; its
 * protected members let subclasses start, reset and retry playback.
 */
open class PancakePlayerPresenter constructor(
    protected open val view: PancakePlayer.View,
    private val mediaPlayerManager: MediaPlayerManager,
    private val videoPlayerService: VideoPlayer.Service,
    private val buildConfig: AppBuildConfig,
    private val mediaPlayerRepository: MediaPlayerRepository,
    private val continueWatchingRepository: ContinueWatchingRepository,
    protected open val actionHandler: ActionHandler,
    private val nielsenManager: NielsenManager,
    private val analyticsTracker: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
    private val audioManager: AudioManager,
    private val palSdkManager: PalSdkManager,
) : PancakePlayer.Presenter, AudioManager.OnAudioFocusChangeListener {
    private var currentVideoId: String? = null
    /**
     * Assigned only when a new player is requested; retryCreateMediaPlayer and
     * setupPlayerControlsController read it, so they throw if reached before the first non-reused
     * createMediaPlayer call.
     */
    private lateinit var currentShowVideoAction: ShowVideoAction
    private var currentResource: String? = null
    /**
     * True while the view still needs a controls controller for the current player; resetPlayer
     * and onControlsRemoved set it, and setupPlayerControlsController clears it once the player is
     * handed over.
     */
    private var shouldCreatePlayerControlsController: Boolean = true

    private var currentVideoInfo: VideoEventInfo = VideoEventInfo()
    private var currentPlayerControlsData: PlayerControlsData = PlayerControlsData()
    private var currentDisplayControls: Boolean = true
    /**
     * Copied into each new VideoEventInfo; this class keeps it at 1, so only subclasses change it.
     */
    protected var bingeCount: Int = 1
    /**
     * True from subscription until the success or error callback runs; onPause disposes the load,
     * which skips both callbacks, so the flag stays true and onResume restarts the load.
     */
    private var isLoadingContent: Boolean = false
    /**
     * Guards against repeated focus requests; abandonAudioFocus clears it.
     */
    private var listeningToAudioFocus: Boolean = false
    /**
     * Records whether the player was live at the last onPause, because live players are released
     * there and must be recreated in onResume.
     */
    private var wasLiveOnPause: Boolean = false
    /**
     * Says whether onResume should restart playback; onPause sets it from whether the player was
     * playing, and the explicit pause/start calls set it directly.
     */
    protected var shouldResumeMediaPlayer: Boolean = true
    private var audioFocusRequest: AudioFocusRequest? = null
    protected var mediaPlayer: MediaPlayer? = null
    /**
     * Set by resetPlayer and by a successful load; it decides between live and on-demand handling
     * in pause, tracking and player reuse.
     */
    internal var lastPlayedVideoWasLive = false

    /**
     * Each handle cancels one subscription; cleanPlayerAndDisposables disposes all of them,
     * keeping the ad-tracking one unless the presenter is being destroyed.
     */
    private var playerCreationDisposable: Disposable? = null
    private var playerCompletionDisposable: Disposable? = null
    private var adTrackingEnabledStatusDisposable: Disposable? = null
    private var mediaPlayerErrorDisposable: Disposable? = null
    private var mediaStartedDisposable: Disposable? = null

    init {
        // At construction mediaPlayer is still null, so only the focus request and the flag change
        // take effect here.
        requestAudioFocus()
    }

    private fun requestAudioFocus() {
        if (listeningToAudioFocus) {
            return
        }

        // Before API 26 the stream-type API is used; from 26 on, an AudioFocusRequest is built and
        // stored so abandonAudioFocus can release the same request.
        val result: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        } else {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
            audioFocusRequest = AudioFocusRequest.
            Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .build()

            // The request was just built, so the REQUEST_FAILED fallback only covers a null field.
            audioFocusRequest?.let {
                audioManager.requestAudioFocus(it)
            } ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
        }

        // Only a granted request marks focus as held; a failed one leaves the flag false, so the
        // next call asks again.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            listeningToAudioFocus = true
            mediaPlayer?.setVolume(1F, 1F)
        } else {
            // Without focus, an existing player is paused instead of restored to full volume.
            mediaPlayer?.pause()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        // The flag is cleared first so the next requestAudioFocus call really asks the system
        // again.
        listeningToAudioFocus = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocus(this)
        } else {
            audioFocusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
        }
    }

    override fun onPause() {
        playerCreationDisposable?.dispose()
        // A local copy lets the non-null check hold for the calls below.
        val mediaPlayer = mediaPlayer

        if (mediaPlayer != null) {
            wasLiveOnPause = lastPlayedVideoWasLive
            // Read before resetPlayer, which releases the player and sets the field to null.
            val shouldContinuePlayback = mediaPlayer.isPlaying
            if (lastPlayedVideoWasLive) {
                // Live players are torn down rather than paused, keeping the live flag; onResume
                // then rebuilds them through retryCreateMediaPlayer.
                resetPlayer(true)
            } else {
                if (this.mediaPlayer?.isPlaying == true) {
                    analyticsTracker.trackVideoPause(this.mediaPlayer, false)
                }
                mediaPlayer.pause()
            }
            // Example: a VOD that was playing sets true, so onResume starts it again; a paused VOD
            // sets false and stays paused.
            shouldResumeMediaPlayer = shouldContinuePlayback
        }
        abandonAudioFocus()
    }

    override fun onDestroy() {
        cleanPlayerAndDisposables(true)
    }

    /**
     * Releases the player and cancels every in-flight subscription; the ad-tracking subscription
     * survives a plain reset because only destruction ends it.
     */
    private fun cleanPlayerAndDisposables(destroying: Boolean) {
        mediaPlayer?.release()
        mediaPlayer = null
        // Clears the nonce together with the player, so the next load starts from a fresh
        // checkNonce call.
        palSdkManager.resetPalNonce()
        view.cleanUpController()
        if (destroying) {
            adTrackingEnabledStatusDisposable?.dispose()
        }
        playerCompletionDisposable?.dispose()
        playerCreationDisposable?.dispose()
        mediaPlayerErrorDisposable?.dispose()
        mediaStartedDisposable?.dispose()
    }

    private fun stop() {
        playerCreationDisposable?.dispose()
        mediaPlayer ?: return

        // The final-pause event is tracked whenever a player exists, even if it is already paused;
        // stop is only called while it plays.
        analyticsTracker.trackVideoPause(mediaPlayer, true)

        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
    }

    @Suppress("LongMethod")
    protected fun createMediaPlayer(action: ShowVideoAction, displayControls: Boolean = true,
                                    isDeepLink: Boolean = false, isSilent: Boolean = false) {
        currentDisplayControls = displayControls
        shouldResumeMediaPlayer = true
        Groot.debug(TAG, "onCreateMediaPlayer  videoId ${action.id}, displayControls $currentDisplayControls" +
                ",current video: ${mediaPlayerRepository.videoId}")
        Groot.debug(TAG, "onCreateMediaPlayer  resource: ${action.resource}")
        // Reuse skips the whole load chain: only tracking (as a resume) and, when requested, the
        // controls are refreshed.
        if (action.useCurrentMediaPlayer()) {
            trackStartOrResume(true)
            if (displayControls) {
                addControlsFragment()
                setupPlayerControlsController()
            }
        } else {
            currentVideoId = action.id
            currentResource = action.resource
            currentShowVideoAction = action
            // Clears the old player, its subscriptions and the repository's videoId before
            // loading, so a failed load leaves no stale player behind.
            resetPlayer()

            if (currentDisplayControls) {
                addControlsFragment()
            }

            val videoEventInfo = VideoEventInfo(
                initiationType = action.playbackType.toInitiationType,
                bingeCount = bingeCount
            )
            currentVideoInfo = videoEventInfo

            // Filled by the first flatMap so the second one can pass the same nonce to player
            // creation.
            var palNonce = ""

            // Chain order: nonce, then content for the action, then a player built from that
            // content; any failure skips to the error callback.
            playerCreationDisposable = palSdkManager.checkNonce(videoEventInfo.isAutoplay)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { nonce ->
                    palNonce = nonce
                    getVideoPlayerContentSingle(action, nonce)
                }
                .flatMap { videoPlayerContent ->
                    currentVideoInfo.videoAnalytics = videoPlayerContent.videoAnalytics
                    handleDeeplinkAnalytics(isDeepLink, videoPlayerContent, videoEventInfo)
                    getMediaPlayerSingle(videoPlayerContent, palNonce)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoadingContent = true
                    if (!isSilent) {
                        showProgressBar(true)
                    }
                }
                .doFinally {
                    showProgressBar(false)
                }
                .subscribe({ mediaPlayerToPlayerContentPair ->
                    val resultMediaPlayer = mediaPlayerToPlayerContentPair.first
                    val videoPlayerContent = mediaPlayerToPlayerContentPair.second
                    val playerControlData = videoPlayerContent.playersControlData
                    val isLiveMedia = resultMediaPlayer.videoEvent.live

                    mediaPlayerRepository.videoId = resultMediaPlayer.videoEvent.videoId
                    currentPlayerControlsData = playerControlData

                    // Completion wiring uses the new player before it is stored; a missing next
                    // item leaves no completion subscription.
                    setUpPlaylisting(resultMediaPlayer, playerControlData.nextVideoContent)

                    mediaPlayer = resultMediaPlayer

                    lastPlayedVideoWasLive = isLiveMedia

                    if (view.areControlsEnabled) {
                        // A controller already created for this player is not created again;
                        // resetPlayer re-enables creation.
                        if (shouldCreatePlayerControlsController) {
                            setupPlayerControlsController()
                        }
                    }

                    // Playback starts only if the view wants content and no pause was requested
                    // during loading; otherwise the new player is held paused.
                    if (view.shouldPlayContent && shouldResumeMediaPlayer) {
                        continueWatchingRepository.queueContent(videoPlayerContent.tileData, isLiveMedia)

                        requestAudioFocus()

                        resultMediaPlayer.start()
                    } else {
                        resultMediaPlayer.pause()
                    }

                    // Runs after mediaPlayer and lastPlayedVideoWasLive are set, because
                    // trackStartOrResume reads both.
                    trackStartOrResume()

                    startMediaPlayerErrorObservable(mediaPlayer!!, isLiveMedia)
                    isLoadingContent = false
                }, { throwable ->
                    if (!isSilent) {
                        handleVideoPlayerError(throwable)
                    }

                    trackError(throwable)

                    isLoadingContent = false
                })
        }
    }

    private fun handleDeeplinkAnalytics(deepLink: Boolean, videoPlayerContent: VideoPlayerContent,
                                        videoEventInfo: VideoEventInfo) {
        if (deepLink) {
            if (videoPlayerContent.mediaPlayerInfo.playbackType == PlaybackType.LIVE) {
                analyticsTracker.trackLiveDeeplink()
            } else {
                analyticsTracker.trackVodDeeplink(videoEventInfo)
            }
        }
    }

    /**
     * Pairs the created player with the content it came from, so the success callback gets the
     * controls data and tile data alongside the player.
     */
    private fun getMediaPlayerSingle(videoPlayerContent: VideoPlayerContent, palNonce: String): Single<Pair<MediaPlayer, VideoPlayerContent>> {
        return mediaPlayerManager.createPlayer(videoPlayerContent.mediaPlayerInfo,
            currentVideoInfo, view.playerSize, view.surfaceHolder,
            view.closedCaptionsContainer, view.adContainer,
            palNonce, getVideoPlacement()).map { it to videoPlayerContent }
    }

    private fun getVideoPlayerContentSingle(action: ShowVideoAction, palNonce: String): Single<VideoPlayerContent> {
        // A resource takes precedence over an id. Example: resource "r" with id "7" requests by
        // "r"; no resource with id "7" requests by id; neither yields an error Single.
        return if (action.resource == null) {
            action.id?.let {
                videoPlayerService.requestVideoPlayerById(it, !currentDisplayControls,
                    view.playerSize, getVideoPlacement(), action.playbackType.toInitiationType.value, palNonce)
            } ?: Single.error(Throwable("Error: Cannot request Media. Video Id is null"))
        } else {
            videoPlayerService.requestVideoPlayer(action.resource, !currentDisplayControls,
                view.playerSize, getVideoPlacement(), action.playbackType.toInitiationType.value, palNonce)
        }
    }

    @Suppress("LongMethod")
    @SuppressLint("CheckResult")
    private fun setUpPlaylisting(mediaPlayer: MediaPlayer, nextContentAction: PlaylistContent?) {
        // Each new player replaces the previous completion subscription, so only one next-item
        // trigger is active.
        playerCompletionDisposable?.dispose()

        // Autoplay of the next item needs both an action and a resource; otherwise completion is
        // not observed.
        nextContentAction?.let { playlistContent ->
            playlistContent.action?.resource?.let { resource ->
                playerCompletionDisposable = mediaPlayer.completionObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On completion the next item is posted as a new playlist action with the
                        // resource only and no id.
                        actionHandler.post(
                            ShowVideoAction(
                                resource = resource,
                                playbackType = com.evtetec.datg.android.androidtv.content.action.PlaybackType.PLAYLIST
                            )
                        )
                    }, { error ->
                        Groot.error(TAG, "Error on player completion", error)
                    })
            }
        }
    }

    private fun handleVideoPlayerError(throwable: Throwable) {
        // NOT_FOUND errors, directly or as any PlayerCreationException inside a
        // CompositeException, get the metadata-not-found screen; everything else gets the generic
        // screen with retry.
        when (throwable) {
            is Oops -> {
                if (throwable.errorCode == ErrorCode.NOT_FOUND) {
                    createMetadataNotFoundError(throwable)
                    return
                }
            }
            is CompositeException -> {
                val throwableList = throwable.exceptions
                // The first PlayerCreationException found is used even if others follow; it is
                // passed as an Oops.
                val firstMetadataNotFoundError = throwableList.filterIsInstance<PlayerCreationException>().firstOrNull()

                if (firstMetadataNotFoundError != null) {
                    createMetadataNotFoundError(firstMetadataNotFoundError)
                } else {
                    createGenericError(throwable)
                }
                return
            }
        }
        createGenericError(throwable)
    }

    /**
     * The retry button reruns the last non-reused action; the secondary button closes the view.
     */
    private fun createGenericError(e: Throwable) {
        errorHandler.showErrorState(
            view,
            e,
            {  retryCreateMediaPlayer() },
            ErrorType.GENERIC_VOD_ERROR,
            view::close
        )
    }

    /**
     * The primary button is a no-op here, so the only way out is the close action.
     */
    private fun createMetadataNotFoundError(oops: Oops) {
        errorHandler.showErrorState(
            view,
            oops,
            primaryButtonAction = {},
            errorType = ErrorType.METADATA_NOT_FOUND,
            secondaryButtonAction = view::close
        )
    }

    /**
     * Live start is tracked once the player reports media started, using its asset data; VOD start
     * is tracked right away. A live resume tracks nothing.
     */
    private fun trackStartOrResume(resume: Boolean = false) {
        val heartbeatData = currentVideoInfo.videoAnalytics?.heartbeatData
        val video = heartbeatData?.run {
            cfaHeartbeatToVideo()
        }

        // Example: live first start subscribes to mediaStartedSingle; if the heartbeat yields no
        // video id, nothing is tracked.
        if (lastPlayedVideoWasLive && !resume) {
            mediaStartedDisposable = mediaPlayer
                ?.mediaStartedSingle()
                ?.subscribe { mediaAsset ->
                    if (video?.id != null) {
                        analyticsTracker.trackLiveVideoInitiate(
                            video.id!!,
                            currentVideoInfo,
                            currentVideoInfo.videoAnalytics?.heartbeatData?.station,
                            mediaAsset.analyticsData?.feedTypeLocale,
                            mediaAsset.analyticsData?.feedTypeTimeDelay
                        )
                    }
                }
        } else if (!lastPlayedVideoWasLive) {
            video?.run {
                analyticsTracker.trackVodInitiate(this, duration, currentVideoInfo.playlistId,
                    currentVideoInfo.initiationType.telemetryInitiationType)
            }
        }
    }

    // The current player is reused when it already holds the requested video (and a live one is still playing),
    // or when the action requests no content at all.
    private fun ShowVideoAction.useCurrentMediaPlayer(): Boolean {
        // Despite its name, this is true only for a live video whose player is not playing.
        // Example: live and paused gives true, so the same id gets a new player; VOD with the same
        // id reuses it.
        val mediaIsPlaying = lastPlayedVideoWasLive && mediaPlayer?.isPlaying != true
        return !mediaIsPlaying && id != null && id == mediaPlayerRepository.videoId ||
            (id == null && resource == null)
    }

    private fun getVideoPlacement(): String {
        return PLAYER_PLACEMENT
    }

    private fun onMediaPlayerError(error: Throwable, live: Boolean) {
        // The live flag chooses the error screen type and is kept through the reset, so a later
        // onResume sees it.
        val errorType: ErrorType = if (live) ErrorType.GENERIC_LIVE_ERROR else ErrorType.GENERIC_VOD_ERROR
        errorHandler.showErrorState(
                view,
                error,
                {
                    retryCreateMediaPlayer()
                },
                errorType,
                view::close
        )

        resetPlayer(live)
        trackError(error)
    }

    private fun trackError(error: Throwable) {
        Groot.error(TAG, "Product Error creating Player", error)
        // Every player failure reaches both the log and the video error event with the current
        // video info.
        analyticsTracker.trackVideoError(error,
            message = "Product Error creating Player", info = currentVideoInfo)
    }

    override fun pauseMediaPlayer() {
        // The pause event is tracked only if the player was playing, so repeated calls do not
        // track twice.
        if (mediaPlayer?.isPlaying == true) {
            analyticsTracker.trackVideoPause(mediaPlayer, false)
        }
        mediaPlayer?.pause()
        // A user pause overrides any earlier resume intent, so onResume and a pending load keep
        // the player paused.
        shouldResumeMediaPlayer = false
        view.hideProgressBar()
    }

    override fun startMediaPlayer() {
        mediaPlayer?.start()
        // Tracked as a resume, so a live player does not wait for a new media-started event.
        trackStartOrResume(true)
        shouldResumeMediaPlayer = true
    }

    override fun onControlsRemoved() {
        // The next setupPlayerControlsController call builds a new controller.
        shouldCreatePlayerControlsController = true
    }

    override fun hideMainContent() {
        addControlsFragment()
        setupPlayerControlsController()
    }

    override fun onResume() {
        checkAdTrackingEnabledStatus()
        // A load cut off by onPause restarts first; otherwise playback resumes only when it was
        // playing at pause time.
        if (isLoadingContent) {
            retryCreateMediaPlayer()
        } else if (shouldResumeMediaPlayer) {
            // Live players were released in onPause, so resuming means building a new player.
            if (wasLiveOnPause) {
                retryCreateMediaPlayer()
            } else {
                // Focus is re-requested here only when no controls controller exists.
                if (view.playerControlsController == null) {
                    requestAudioFocus()
                }
                // A resume event is skipped during ads, and also when there is no player.
                if (mediaPlayer?.isInAd == false) {
                    val currentVideo = currentVideoInfo.videoAnalytics?.heartbeatData?.run {
                        cfaHeartbeatToVideo()
                    }
                    analyticsTracker.trackVideoResume(mediaPlayer, currentVideo)
                }
                mediaPlayer?.start()
            }
            // The flag is consumed, so a second onResume does nothing until the next pause records
            // intent again.
            shouldResumeMediaPlayer = false
        }
    }

    protected fun retryCreateMediaPlayer() {
        // Deep-link and silent flags are not kept, so a retry shows progress and errors and tracks
        // no deep link.
        createMediaPlayer(currentShowVideoAction, currentDisplayControls)
    }

    @Suppress("LongMethod")
    private fun setupPlayerControlsController() {
        Groot.debug(TAG, "setupPlayerControlsController should create $shouldCreatePlayerControlsController")
        // Does nothing without a player, so calling it during loading is deferred to the success
        // callback.
        mediaPlayer?.let {
            if (shouldCreatePlayerControlsController) {
                view.setupPlayerControlsController(it, currentVideoInfo,
                    buildConfig, currentPlayerControlsData, getGetAdsOrNull(it), currentShowVideoAction.playbackType)
                shouldCreatePlayerControlsController = false
            }
        }
    }

    private fun getGetAdsOrNull(mediaPlayer: MediaPlayer): Ads? {
        // A player that does not support ads throws UnsupportedOperationException, which becomes
        // null ads for the controls.
        return try {
            mediaPlayer.ads
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    private fun addControlsFragment() {
        view.replaceContentWithControlsFragment()
    }

    private fun checkAdTrackingEnabledStatus() {
        // Each resume replaces the previous status check, so only one is in flight.
        adTrackingEnabledStatusDisposable?.dispose()
        adTrackingEnabledStatusDisposable = nielsenManager.checkOptOutStatus()
            .subscribe({
                nielsenManager.changeOptOutStatus(it)
            }, {
                Groot.error(PancakePlayerPresenter::class.java.simpleName, "Error getting ad tracking enabled status", it)
            })
    }

    protected fun resetPlayer(lastPlayedVideoWasLive: Boolean = false) {
        Groot.debug(TAG, "resetPlayer")
        // Order matters: flags and repository state are cleared first, stop tracks the final pause
        // while the player still exists, then cleanup releases it.
        shouldCreatePlayerControlsController = true
        this.lastPlayedVideoWasLive = lastPlayedVideoWasLive
        view.hideProgressBar()
        mediaPlayerRepository.videoId = null
        mediaPlayerRepository.isLoadingContent.onNext(false)
        stop()
        cleanPlayerAndDisposables(destroying = false)
        view.resetSurfaceViewVisibility()
    }

    private fun showProgressBar(shouldShow: Boolean) {
        // The repository's loading flag mirrors the progress bar, so other observers see the same
        // loading state.
        if (shouldShow) {
            view.showProgressBar()
            mediaPlayerRepository.isLoadingContent.onNext(true)
        } else {
            view.hideProgressBar()
            mediaPlayerRepository.isLoadingContent.onNext(false)
        }
    }

    @SuppressLint("CheckResult")
    private fun startMediaPlayerErrorObservable(mediaPlayer: MediaPlayer, isLiveMedia: Boolean) {
        // Errors and stream failures go to the same handler; consecutive identical errors trigger
        // only one error screen.
        mediaPlayerErrorDisposable = mediaPlayer.errorObservable()
            .distinctUntilChanged()
            .subscribe({
                onMediaPlayerError(it, isLiveMedia)
            }, {
                onMediaPlayerError(it, isLiveMedia)
            })
    }

    companion object {
        private val TAG = PancakePlayerPresenter::class.java.simpleName
        /**
         * The only placement value sent with both content requests and player creation.
         */
        private const val PLAYER_PLACEMENT = "fullscreen"
    }
}
