/*
 * Coordinates a TV video player's on-screen controls, media session, audio focus and analytics
 * around a MediaPlayer. Construction injects dependencies, binds the view and picks a live or VOD
 * helper for key handling. initialize() then builds the media session, applies captions and
 * metadata, and subscribes to player streams through compositeDisposable. start() either resumes
 * from saved progress or starts from the beginning, and resume()/pause() keep the play/pause
 * button, stopwatch, helper and session PlaybackState in step. A TV rating overlay shows while
 * controls are visible, or during a 15-second window that opens at start, after 30 minutes of
 * continuous playback, or when the app returns from a long pause.
 */
package com.evtetec.datg.android.androidtv.videoplayer.controls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository
import com.evtetec.datg.android.androidtv.common.extensions.prerollOnResume
import com.evtetec.datg.android.androidtv.common.extensions.transportControlsEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isSubtitleOn
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.PlayerUtil
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter
import com.evtetec.datg.android.androidtv.model.PlayerControlsMetadata
import com.evtetec.datg.android.androidtv.model.PlaylistContent
import com.evtetec.datg.android.androidtv.model.VideoCategory
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerContract
import com.evtetec.datg.android.androidtv.videoplayer.helper.Stopwatch
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.datg.walkman.model.StallingEvent
import com.evtetec.datg.walkman.model.TextTrack
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.collections.firstOrNull
import kotlin.math.roundToInt
import kotlin.text.isBlank

/**
 * localClipProgress is consumed by the first start() that reads it and then cleared. isResumed
 * stops end-card and continuous launches from always restarting at the beginning.
 */
@Instrumented
class PlayerControlsController(
    private val isLive: Boolean = false,
    internal val supportsMultiLanguage: Boolean = true,
    private val buildConfig: AppBuildConfig,
    internal var mediaPlayer: MediaPlayer?,
    internal val ads: Ads?,
    internal var playerControlsView: PlayerControls.View?,
    internal val playerControlsContainer: VideoPlayerContract.PlayerControlsContainer,
    private val audioManager: AudioManager,
    private val metadata: PlayerControlsMetadata?,
    internal val context: Context,
    internal val videoEventInfo: VideoEventInfo,
    internal val stopwatch: Stopwatch = Stopwatch(),
    private val isResumed: Boolean = false,
    internal val nextVideoContent: PlaylistContent? = null,
    internal val previousVideoContent: PlaylistContent? = null,
    internal val endCardPresenter: EndCardPresenter? = null,
    private val closedCaptionView: View? = null,
    private var localClipProgress: VideoProgress? = null
) : PlayerControls.Controller, AudioManager.OnAudioFocusChangeListener {

    companion object {
        const val SECOND_IN_MILLIS = 1000

        const val KEYCODE_DPAD_CENTER_NAME = "keycode_dpad_center"
        /**
         * Position reported to the media session before real playback state is known, both when
         * the session is created and when updatePlaybackState is called with ignorePosition.
         */
        const val INITIAL_POSITION = 0L
        /**
         * Speeds reported in PlaybackStateCompat: 1 while playing, 0 while paused, so session
         * clients do not extrapolate the position of paused video.
         */
        private const val PLAYBACK_SPEED_NORMAL = 1f
        private const val PLAYBACK_SPEED_PAUSED = 0f

        /**
         * Seconds the controls stay visible after displayControls() before they are hidden
         * automatically.
         */
        const val AUTO_HIDE_CONTROLS_TIMEOUT = 5L
        const val VOLUME_STANDARD = 1.0f
        /**
         * Volume applied to both channels on AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK; the next focus
         * gain restores VOLUME_STANDARD.
         */
        private const val VOLUME_DUCK = 0.1f
        private const val TAG = "PlayerControlsController"

        /**
         * Seconds after voicePause() during which an audio focus gain does not resume playback.
         */
        private const val VOICE_COMMAND_BUFFER = 3L

        const val MEDIA_PLAYER_ERROR = "MediaPlayer error"

        const val THUMBNAIL_UPDATE_INTERVAL = 40000 // 40 sec
        /**
         * Milliseconds moved by a single rewind or fast-forward tap through seekBy, so a tap moves
         * 10 seconds either way.
         */
        const val FAST_FORWARD_REWIND_SCRUB_STEP = 10000
        const val FAST_FORWARD_REWIND_SKIP_STEP = FAST_FORWARD_REWIND_SCRUB_STEP
        private const val AYSW_LAYOUT_TITLE = "are you still watching"

        const val SCRUB_START_COUNT = 1

        /**
         * Milliseconds after an automatic hide during which backPressed() consumes the press
         * instead of letting the player close.
         */
        const val BACK_PRESS_IGNORED_TIMEOUT = 200L // 0.2 sec

        /**
         * Length of the TV rating window: the debounce on tvRatingWindowSubject closes it this
         * many seconds after it opens.
         */
        private const val TV_RATING_WINDOW_DURATION_SECONDS = 15L
        /**
         * 30 minutes in milliseconds. It is both the continuous-playback gap before the rating
         * shows again and the minimum onPause-to-onResume gap that reopens the window.
         */
        private const val TV_RATING_CONTINUOUS_PLAYBACK_INTERVAL_MS = 30 * 60 * 1000L
    }

    /**
     * Setting the same value again is ignored; only a real change recomputes rating visibility.
     * While true, lastFocusedButton always reads as PLAY_PAUSE.
     */
    internal var isInAd: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateTvRatingVisibility()
            }
        }
    internal var isScrubbing = false
    internal var isVoiceCommandInProgress = false
    /**
     * Only a false-to-true change emits into tvRatingWindowSubject. Re-setting true while the
     * window is already open does not restart the 15-second debounce, so the window closes 15
     * seconds after it first opened.
     */
    internal var isInTvRatingWindow: Boolean = false
        set(isShowing) {
            if (field != isShowing) {
                field = isShowing
                updateTvRatingVisibility()
                if (isShowing) {
                    tvRatingWindowSubject.onNext(Unit)
                }
            }
        }
    /**
     * Reset to 0 whenever a rewind or fast-forward key is released.
     */
    internal var scrubStartCount = 0
    private var autoHideControlsDisposable: Disposable? = null
    /**
     * True only between subscription and completion of the 200 ms timer started after an automatic
     * hide.
     */
    private var backPressDisabled: Boolean = false
    private var backPressDisabledDisposable: Disposable? = null
    /**
     * Only ever set to true here, through notifyClosing(), which runs when backPressed() lets the
     * player close.
     */
    internal var playbackEnding = false
    /**
     * Percentage of the video reached, set from resumed progress in start(). For example, progress
     * 300 of a total of 1200 gives 25.
     */
    private var highestMilestoneTracked: Int = 0
    /**
     * Playback position in ms at which the position stream opens the rating window. Starting at 0
     * means the first non-zero position update opens it.
     */
    private var tvRatingNextProgressDisplayMs: Long = 0L
    /**
     * Null means no seek is pending. The first seekTo() records whether the player was playing,
     * and later seeks keep that value until one succeeds and resets it to null.
     */
    internal var wasPlayingBeforeSeek: Boolean? = null

    internal val compositeDisposable = CompositeDisposable()
    /**
     * Both builders are reused for the whole session, so keys and actions set earlier remain in
     * every later build().
     */
    private val metadataBuilder = MediaMetadataCompat.Builder()
    private val playbackStateBuilder = PlaybackStateCompat.Builder()

    /**
     * Emits each time the rating window opens; initPlayerSubscriptions debounces it to close the
     * window.
     */
    private val tvRatingWindowSubject = PublishSubject.create<Unit>()

    override var lastFocusedButton = PlayerControls.Button.PLAY_PAUSE
        get() = if (isInAd) PlayerControls.Button.PLAY_PAUSE else field

    /**
     * Live or VOD helper, chosen once in init from isLive; it receives key events and the resume,
     * pause and initialize calls.
     */
    private var controlsHelper: PlayerControls.Helper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var actionHandler: ActionHandler
    @Inject
    lateinit var distributorProvider: DistributorProvider
    @Inject
    lateinit var captionsRepository: ClosedCaptionsSharedPreferencesRepository
    @Inject
    lateinit var videoProgressManager: VideoProgressManager

    /**
     * Guards initialize() so a non-resumed call after the first one does nothing.
     */
    private var isInitialized = false

    private var mediaSession: MediaSessionCompat? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Wall-clock time of the last onPause(). At 0 the first onResume() sees a gap over 30 minutes
     * and always opens the rating window.
     */
    private var onPauseTimestamp = 0L
    /**
     * Tracks the host's lifecycle pause; while true, a focus gain after a transient loss does not
     * resume playback.
     */
    private var isPaused = false
    private var ignoreAudioFocusResume = false
    /**
     * Lets requestAudioFocus() skip a new request while focus is already held.
     */
    private var hasAudioFocus = false
    /**
     * Set on AUDIOFOCUS_LOSS_TRANSIENT and consumed by the next gain, which resumes playback only
     * when this was set.
     */
    private var inTransientPause = false
    /**
     * True only when the current metadata carries a non-blank rating; set by setMetadata and
     * formatMetadata.
     */
    private var hasTvRating = false

    /**
     * False when the player has been released and mediaPlayer is null.
     */
    override val isPlaying: Boolean
        get() {
            mediaPlayer?.let {
                return it.isPlaying
            }
            return false
        }

    /**
     * Requires both a previous item and a non-null action on it; hasNextVideo below follows the
     * same rule.
     */
    override val hasPreviousVideo: Boolean
        get() {
            previousVideoContent?.let {
                return it.action != null
            }
            return false
        }

    override val hasNextVideo: Boolean
        get() {
            nextVideoContent?.let {
                return it.action != null
            }
            return false
        }

    /**
     * This and the following track getters return null once the player is released.
     */
    override val subtitleTracks: List<TextTrack>?
        get() = mediaPlayer?.textTracks

    override val audioTracks: List<AudioTrack>?
        get() = mediaPlayer?.audioTracks

    override val currentAudioTrackPosition: Int?
        get() = mediaPlayer?.currentAudioTrackPosition

    override val currentTextTrackPosition: Int?
        get() = mediaPlayer?.currentTextTrackPosition


    /**
     * Injection runs first so the lateinit fields are set before any caller uses the controller.
     */
    init {
        inject(context)
        playerControlsView?.setUpController(this)
        controlsHelper = if (isLive) LivePlayerControlsHelper(this) else VodPlayerControlsHelper(this)
    }

    // Public
    override fun backPressed(): Boolean {
        if (playerControlsView != null &&
            playerControlsView?.isShowing() == true) {
            hideControls()
            autoHideControlsDisposable?.dispose()
        } else {
            if (!backPressDisabled) {
                analyticsTracker.trackVideoPause(mediaPlayer, false)
                notifyClosing()
                return false
            }
        }
        return true
    }

    /**
     * Subscriptions are cleared before the player is released, so no stream callback reaches a
     * released player.
     */
    override fun clearPlayerSession() {
        compositeDisposable.clear()
        abandonAudioFocus()
        releasePlayer()
        releaseMediaSession()
    }

    /**
     * The first call always sets up the session. A later call does so only with isResumed true,
     * and then first tracks a pause and clears subscriptions and the old media session so streams
     * are not subscribed twice.
     */
    override fun initialize(isResumed: Boolean, lastFocusedButton: PlayerControls.Button) {
        if (isInitialized && isResumed) {
            // Track a pause before re-initializing the player session
            analyticsTracker.trackVideoPause(mediaPlayer, true)
            cleanUpPlayer()
        }
        if (!isInitialized || isResumed) {
            isInitialized = true
            this.lastFocusedButton = lastFocusedButton
            // Actions are set on the shared builder before the session is created, so the first
            // PlaybackState the session publishes already carries them.
            updatePlaybackActions()
            initializeMediaSession(context)
            initPlayerControls()
            initPlayerSubscriptions()
            playerControlsView?.setVodViewsVisibility(!isLive)
            initPlaylist()
            controlsHelper.initialize()
            // Replaces the STATE_PLAYING that initializeMediaSession published with STATE_NONE at
            // position 0.
            updatePlaybackState(ignorePosition = true)
        }
    }

    /**
     * Recomputes the session actions from the current isInAd value, so transport actions are
     * dropped while an ad plays.
     */
    override fun onAdStart() {
        playerControlsView?.announceAdStarting()
        updatePlaybackActions()
        updatePlaybackState()
    }

    override fun onAdEnd() {
        updatePlaybackActions()
        updatePlaybackState()
    }

    @SuppressLint("CheckResult")
    override fun start() {
        // Don't restart playback if the player is already playing
        if (mediaPlayer?.isPlaying == true) return

        requestAudioFocus()

        // Continuous and end-card launches start from the beginning unless the controller was
        // created as resumed.
        if (isFromEndCard() && !isResumed) {
            startFromBeginning()
        } else {
            // Progress supplied through the constructor takes priority over the stored progress.
            // doFinally clears it, so a later start() falls back to the stored value.
            val progressSingle = localClipProgress?.let { Single.just(it) } ?:
            PlayerUtil.getVideoProgressSingle(videoProgressManager, metadata?.videoId)
            compositeDisposable += progressSingle
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { localClipProgress = null }
                    .subscribe(
                        { progress ->
                            if (mediaPlayer != null) {
                                // Zero or completed progress restarts the video. Null progress
                                // starts nothing here and only refreshes the session state.
                                if (progress != null) {
                                    if (progress.progress == 0 ||
                                        progress.isComplete) {
                                        startFromBeginning()
                                    } else {
                                        // Total falls back from player duration to metadata
                                        // duration to 0.
                                        val total = mediaPlayer?.duration ?: metadata?.videoDuration ?: 0
                                        highestMilestoneTracked = (progress.progress.toFloat() / total * 100).roundToInt()

                                        // Resumes at the saved position; Guardians.prerollOnResume
                                        // is passed as startAt's second argument.
                                        mediaPlayer?.startAt(progress.progress, Guardians.prerollOnResume)
                                        stopwatch.start()
                                        playerControlsView?.syncPlayPauseButtonState(true);

                                        // Mark the ad breaks that were already watched
                                        ads?.adBreaks?.forEachIndexed { index, adBreak ->
                                            if (adBreak.hasBeenWatched) {
                                                playerControlsView?.setAdBreakWatched(index)
                                            }
                                        }
                                    }
                                }
                                updatePlaybackState()
                            } },
                        {
                            // If progress cannot be loaded, playback falls back to the beginning,
                            // but only when a player still exists.
                            Groot.error(TAG, "Error getting video progress, starting player from beginning", it)
                            if (mediaPlayer != null) {
                                startFromBeginning()
                            }
                        })
        }
        // Runs right away, before the progress Single emits, so the rating window opens on every
        // start() that gets past the isPlaying guard.
        isInTvRatingWindow = true
    }

    /**
     * Does nothing without a player. Inside apply, start() and mediaCurrentPosition resolve to the
     * player's members because the player is the receiver.
     */
    override fun resume() {
        mediaPlayer?.apply {
            requestAudioFocus()
            start()
            playerControlsView?.syncPlayPauseButtonState(true)
            stopwatch.start()
            controlsHelper.resume()
            updatePlaybackState()
            // A pending voice command is tracked once as a resume, then the flag is cleared and
            // completion is reported.
            if (isVoiceCommandInProgress) {
                analyticsTracker.trackVoiceVideoResume(videoEventInfo, mediaCurrentPosition)
                isVoiceCommandInProgress = false
                analyticsTracker.trackVoiceCommandComplete()
            }
        }
    }

    /**
     * The button, helper and session state are updated even when no player exists, because
     * pausePlayer only touches a player that is present.
     */
    override fun pause() {
        pausePlayer()
        playerControlsView?.syncPlayPauseButtonState(false)
        controlsHelper.pause()
        updatePlaybackState()
        if (isVoiceCommandInProgress) {
            analyticsTracker.trackVoiceVideoPause(videoEventInfo, mediaCurrentPosition)
            isVoiceCommandInProgress = false
            analyticsTracker.trackVoiceCommandComplete()
        }
    }

    /**
     * The repository is written only when its value differs, so a call made with the value it
     * already holds does not write again. The player, caption view and button are updated on every
     * call.
     */
    override fun setCaptionsEnabled(isEnabled: Boolean) {
        if (captionsRepository.captionsEnabled != isEnabled) {
            captionsRepository.captionsEnabled = isEnabled
        }
        playerControlsView?.syncCaptionsButtonState(isEnabled, false)
        mediaPlayer?.setCaptionsEnabled(isEnabled)
        closedCaptionView?.setVisible(isEnabled)
        playerControlsView?.pressOnCaptionsButton(isEnabled)
    }

    /**
     * Sends the elapsed stopwatch seconds and the player position in ms, or 0 without a player.
     */
    override fun trackClick(buttonName: String) {
        analyticsTracker.trackVideoClick(videoEventInfo, buttonName, elapsedSeconds,
                mediaPlayer?.getCurrentPosition(TimeUnit.MILLISECONDS)?.toInt() ?: 0)
    }

    override fun onAccessibilityFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) displayControls()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = controlsHelper.onKeyDown(keyCode, event)

    /**
     * On success the Single emits the requested position, not the player's result. It returns null
     * when no player exists; selectAudioSingle works the same way.
     */
    override fun selectSubtitleSingle(position: Int): Single<Int>? =
        mediaPlayer?.selectTextTrackSingle(position)?.map { position }

    override fun selectAudioSingle(position: Int): Single<Int>? =
        mediaPlayer?.selectAudioTrackSingle(position)?.map { position }

    /**
     * From API 26 on, a play/pause key-up returns false so the event stays unhandled here; every
     * other key-up goes to the helper.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // Play/pause key is left unhandled on API 26 and above
            false
        } else {
            controlsHelper.onKeyUp(keyCode, event)
        }

    /**
     * Reopens the rating window when the app was paused for 30 minutes or more.
     */
    fun onResume() {
        isPaused = false
        if (System.currentTimeMillis() - onPauseTimestamp >= TV_RATING_CONTINUOUS_PLAYBACK_INTERVAL_MS) {
            isInTvRatingWindow = true
        }
        controlsHelper.resume()
    }

    fun onPause() {
        isPaused = true
        onPauseTimestamp = System.currentTimeMillis()
    }

    /**
     * Releases the player and nulls it. onStart() only reactivates the session and callbacks, so
     * mediaPlayer stays null until it is assigned again.
     */
    fun onStop() {
        mediaPlayer?.release()
        mediaPlayer = null
        mediaSession?.isActive = false
        useMediaSessionCallbacks(false)
    }

    fun onStart() {
        mediaSession?.isActive = true
        useMediaSessionCallbacks(true)
    }

    /**
     * Pauses before giving up audio focus, so no focus callback finds the player still playing.
     */
    fun stop() {
        pause()
        abandonAudioFocus()
    }

    /**
     * The stopwatch stops even without a player. A pause is tracked only when the player was
     * actually playing, so repeated pauses do not send repeated events.
     */
    internal fun pausePlayer() {
        stopwatch.stop()
        mediaPlayer?.let {
            if (it.isPlaying) {
                analyticsTracker.trackVideoPause(it, false)
            }
            it.pause()
            updatePlaybackState()
        }
    }

    /**
     * Duration falls back from the argument to metadata to 0 and is written into the session
     * metadata. The same duration is used to place ad markers before the view is told it is ready.
     */
    internal fun initDurationAndStartPlayback(videoDuration: Long?) {
        val duration = videoDuration ?: metadata?.videoDuration?.toLong() ?: 0L
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
        mediaSession?.setMetadata(metadataBuilder.build())
        val adBreaks = PlayerUtil.calculateAdMarkers(ads, duration)

        playerControlsView?.syncPlayPauseButtonState(mediaPlayer?.isPlaying ?: false)
        playerControlsView?.onReady(duration, adBreaks, captionsRepository.captionsEnabled)
    }

    fun updateSurfaceView(newSurfaceHolder: SurfaceHolder) {
        mediaPlayer?.setDisplay(newSurfaceHolder)
        mediaPlayer?.setScreenOnWhilePlaying(true)
    }

    /**
     * The session state is refreshed only when a player exists, but the controls are shown either
     * way.
     */
    fun voicePlay() {
        if (mediaPlayer != null) {
            resume()
            updatePlaybackState()
        }
        displayControls()
        if (isVoiceCommandInProgress) {
            analyticsTracker.trackVoiceVideoPlay(videoEventInfo, mediaPlayer?.getCurrentPosition(
                    TimeUnit.MILLISECONDS
            )?.toInt() ?: 0)
            isVoiceCommandInProgress = false
            analyticsTracker.trackVoiceCommandComplete()
        }
    }

    /**
     * The 3-second timer clears the flag on both success and error, so focus gains are never
     * ignored for longer than that buffer.
     */
    @SuppressLint("CheckResult")
    fun voicePause() {
        // Ignore audio focus gain for a few seconds
        ignoreAudioFocusResume = true
        Observable.timer(VOICE_COMMAND_BUFFER, TimeUnit.SECONDS).subscribe(
                { ignoreAudioFocusResume = false },
                { ignoreAudioFocusResume = false }
        )
        pause()
        displayControls()
        if (isVoiceCommandInProgress) {
            analyticsTracker.trackVoiceVideoPlay(videoEventInfo, mediaCurrentPosition)
            isVoiceCommandInProgress = false
            analyticsTracker.trackVoiceCommandComplete()
        }
    }

    /**
     * Does nothing without a player. When the player was not playing before the first seek it is
     * paused first. On success, scrubbing and wasPlayingBeforeSeek are reset, start() is called on
     * the emitted player, and the next rating checkpoint moves 30 minutes past the new position.
     * On error only isScrubbing is cleared.
     */
    @SuppressLint("CheckResult")
    internal fun seekTo(position: Int) {
        mediaPlayer?.let {
            if (wasPlayingBeforeSeek == null) wasPlayingBeforeSeek = it.isPlaying
            if (wasPlayingBeforeSeek == false) it.pause()
            it.seekToSingle(position)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ mediaPlayer ->
                        Groot.debug(TAG, "SeekToObserver.onNext")
                        isScrubbing = false
                        wasPlayingBeforeSeek = null
                        mediaPlayer.start()
                        playerControlsView?.syncPlayPauseButtonState(mediaPlayer.isPlaying)
                        updatePlaybackState()
                        resetTvRatingNextProgressDisplay()
                    }, {
                        isScrubbing = false
                        Groot.error(TAG, it.message.orEmpty())
                    })
        }
    }

    /**
     * After a scrub, playback resumes and seeks to the time shown in the view. A release with no
     * scrub counts as a tap and skips 10 seconds back or forward by key code; other keys only
     * resync the button.
     */
    internal fun onRewindFastForwardRelease(keyCode: Int) {
        scrubStartCount = 0

        if (isScrubbing) {
            mediaPlayer?.start()
            val videoAnalytics = videoEventInfo.videoAnalytics
            val video = videoAnalytics?.heartbeatData?.cfaHeartbeatToVideo()
            analyticsTracker.trackVideoResume(mediaPlayer, video = video)
            seekTo(playerControlsView?.getCurrentTime() ?: 0)
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            skipBack()
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            skipForward()
        }

        playerControlsView?.apply { syncPlayPauseButtonState(mediaPlayer?.isPlaying ?: false) }
    }

    /**
     * Ignored during ads. The target is clamped to the range 0 to duration: at 5000 ms a -10000
     * step gives 0, and at 95000 ms of a 100000 ms video a +10000 step gives 100000.
     */
    fun seekBy(milliseconds: Int) {
        if (mediaPlayer?.isInAd == true) return
        mediaPlayer?.let {
            val currentPosition = it.getCurrentPosition(TimeUnit.MILLISECONDS).toInt()
            var offset = currentPosition + milliseconds
            if (offset < 0) offset = 0
            if (offset > it.duration) offset = it.duration
            seekTo(offset)
        }
    }

    /**
     * With ignorePosition the state is STATE_NONE at 0. Otherwise it reports PLAYING at speed 1 or
     * PAUSED at speed 0 at the current ms position, with 0 when there is no player.
     */
    fun updatePlaybackState(ignorePosition: Boolean = false) {
        if (ignorePosition) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_NONE, INITIAL_POSITION, PLAYBACK_SPEED_NORMAL)
        } else {
            val currentPosition = mediaPlayer?.getCurrentPosition(TimeUnit.MILLISECONDS)?.toLong() ?: 0L

            if (mediaPlayer?.isPlaying == true) {
                playbackStateBuilder.setState(
                        PlaybackStateCompat.STATE_PLAYING, currentPosition, PLAYBACK_SPEED_NORMAL)
            } else {
                playbackStateBuilder.setState(
                        PlaybackStateCompat.STATE_PAUSED, currentPosition, PLAYBACK_SPEED_PAUSED)
            }
        }

        mediaSession?.setPlaybackState(playbackStateBuilder.build())
    }

    fun notifyClosing() {
        playbackEnding = true
    }

    internal fun initVoiceCommand() {
        analyticsTracker.trackVoiceCommandStart()
    }

    fun ayswInFocusEvent() {
        analyticsTracker.trackAyswPageView()
    }

    fun ayswOptionSelectedEvent(option: String) {
        analyticsTracker.trackClick(option, AYSW_LAYOUT_TITLE)
    }

    /**
     * Unlike clearPlayerSession, keeps the player and audio focus and drops only subscriptions and
     * the media session.
     */
    private fun cleanUpPlayer() {
        compositeDisposable.clear()
        releaseMediaSession()
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * The session is deactivated before it is released, then nulled, so every later mediaSession?.
     * call becomes a no-op until a new one is created.
     */
    private fun releaseMediaSession() {
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSession = null
    }

    /**
     * Before API 26 focus is abandoned through this listener. From API 26 it goes through the
     * stored request, so nothing is abandoned when no request has been built yet.
     */
    private fun abandonAudioFocus() {
        hasAudioFocus = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocus(this)
        } else {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        }
    }

    /**
     * Skipped while focus is held or when no player exists. A granted request restores full
     * volume; any other result pauses the player.
     */
    private fun requestAudioFocus() {
        if (!hasAudioFocus && mediaPlayer != null) {
            val focusResult: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } else {
                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .setOnAudioFocusChangeListener(this)
                        .build()
                audioManager.requestAudioFocus(audioFocusRequest!!)
            }
            when (focusResult) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    hasAudioFocus = true
                    mediaPlayer?.setVolume(VOLUME_STANDARD, VOLUME_STANDARD)
                }
                else -> pausePlayer()
            }
        }
    }

    /**
     * Ignored without a player. A gain restores volume and resumes only after a transient loss,
     * outside the voice-pause buffer and while not lifecycle-paused. inTransientPause is cleared
     * before that check, so a suppressed gain still uses it up. A permanent loss pauses without a
     * later resume, and a duckable loss only lowers volume.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        mediaPlayer?.run {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                    hasAudioFocus = true
                    setVolume(VOLUME_STANDARD, VOLUME_STANDARD)
                    val resumeAfterTransientLoss = inTransientPause
                    inTransientPause = false
                    if (ignoreAudioFocusResume) return
                    if (resumeAfterTransientLoss && !isPaused) resume()
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    hasAudioFocus = false
                    inTransientPause = false
                    pausePlayer()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    hasAudioFocus = false
                    pausePlayer()
                    inTransientPause = true
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    hasAudioFocus = false
                    setVolume(VOLUME_DUCK, VOLUME_DUCK)
                }
                else -> Groot.debug(TAG, "onAudioFocusChange: $focusChange")
            }
        }
    }

    private fun skipForward() {
        seekBy(FAST_FORWARD_REWIND_SKIP_STEP)
    }

    private fun skipBack() {
        seekBy(-FAST_FORWARD_REWIND_SKIP_STEP)
    }

    /**
     * Delegates to resume(), so it also requests focus, starts the stopwatch, resumes the helper
     * and updates the session state.
     */
    private fun startFromBeginning() {
        resume()
    }

    /**
     * With multi-language support, visible controls are hidden and the multilanguage view opens.
     * Otherwise the repository flag is flipped, and its change stream applies the new value
     * through setCaptionsEnabled.
     */
    internal fun pressCaptions() {
        if (supportsMultiLanguage) {
            if (playerControlsView?.isShowing() == true) {
                autoHideControlsDisposable?.dispose()
                hideControls()
            }
            playerControlsContainer.openMultilanguageView()
            return
        }

        toggleCaptionEnabledOnRepository()
    }

    private fun toggleCaptionEnabledOnRepository() {
        captionsRepository.captionsEnabled = !captionsRepository.captionsEnabled
    }

    internal fun pressSkipBackward() {
        previousVideoContent?.let {
            actionHandler.post(it.action)
        }
    }

    /**
     * The end card presenter, when present, takes priority over nextVideoContent.
     */
    internal fun pressSkipForward() {
        endCardPresenter?.let {
            it.clickEndCard()
        } ?: run {
            nextVideoContent?.let {
                actionHandler.post(it.action)
            }
        }
    }

    /**
     * Ignored during ads. It calls the player's seekTo directly, so wasPlayingBeforeSeek,
     * isScrubbing and the rating checkpoint are not touched.
     */
    fun jumpToStart() {
        if (mediaPlayer?.isInAd == true) return
        mediaPlayer?.seekTo(0)
        if (isVoiceCommandInProgress) {
            analyticsTracker.trackVoiceVideoStart(videoEventInfo)
            isVoiceCommandInProgress = false
            analyticsTracker.trackVoiceCommandComplete()
        }
    }

    /**
     * Each call builds a new callback object. Play and pause requests are ignored while an
     * interactive ad is showing or when the player is already in the requested state.
     */
    private fun createMediaSessionCallback(): MediaSessionCompat.Callback {
        return object : MediaSessionCompat.Callback() {
            override fun onPause() {
                Groot.debug(TAG, "Media session callback: onPause()")
                if (isPlaying && !playerControlsContainer.isInteractiveAdShowing()) {
                    pause()
                }
            }

            override fun onStop() {
                Groot.debug(TAG, "Media session callback: onStop()")
            }

            override fun onPlay() {
                Groot.debug(TAG, "Media session callback: onPlay()")
                if (!isPlaying && !playerControlsContainer.isInteractiveAdShowing()) {
                    resume()
                }
            }

            override fun onFastForward() {
                Groot.debug(TAG, "Media session callback: onFastForward()")
            }

            override fun onRewind() {
                Groot.debug(TAG, "Media session callback: onRewind()")
            }

            /**
             * Direction is tracked from the position before the seek. The controls are then shown
             * and the container is told about the interaction.
             */
            override fun onSeekTo(pos: Long) {
                Groot.debug(TAG, "Media session callback: onSeekTo($pos)")
                val startPosition = mediaCurrentPosition
                val endPosition = pos.toInt()
                trackFastForwardRewind(startPosition, endPosition)
                seekTo(endPosition)
                playerControlsView?.setShowing(true)
                playerControlsContainer.onUserInteraction()
            }

            /**
             * With multi-language support a track is selected. Otherwise a differing request flips
             * the repository value and marks a voice command in progress.
             */
            override fun onSetCaptioningEnabled(enabled: Boolean) {
                Groot.debug(TAG, "Media session callback: onSetCaptioningEnabled($enabled)")
                analyticsTracker.trackVoiceVideoClosedCaptions(videoEventInfo, mediaCurrentPosition)
                if (supportsMultiLanguage) {
                    toggleCaptionEnabledForMultiLanguage(enabled)
                } else {
                    if (enabled != captionsRepository.captionsEnabled) {
                        toggleCaptionEnabledOnRepository()
                        isVoiceCommandInProgress = true
                        if (enabled != captionsRepository.captionsEnabled) {
                            pressCaptions()
                        }
                    }
                }
                playerControlsContainer.onUserInteraction()
            }

            override fun onSkipToNext() {
                Groot.debug(TAG, "Media session callback: onSkipToNext()")
                pressSkipForward()
                playerControlsContainer.onUserInteraction()
            }

            override fun onSkipToPrevious() {
                Groot.debug(TAG, "Media session callback: onSkipToPrevious()")
                pressSkipBackward()
                playerControlsContainer.onUserInteraction()
            }

            /**
             * The tracked position is read before the seek completes. Equal start and end
             * positions count as a rewind.
             */
            private fun trackFastForwardRewind(startPosition: Int, endPosition: Int) {
                if (startPosition < endPosition) {
                    analyticsTracker.trackVoiceVideoFastForward(videoEventInfo, mediaCurrentPosition)
                } else {
                    analyticsTracker.trackVoiceVideoRewind(videoEventInfo, mediaCurrentPosition)
                }
            }
        }
    }

    /**
     * For live content the builder's actions are left unchanged. For VOD, transport, seek and
     * caption actions are added only when Guardians enables them and no ad is playing. Skip
     * actions also need next or end-card content, or previous content.
     */
    private fun updatePlaybackActions() {
        if (!isLive) {
            var actions = PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

            if (Guardians.transportControlsEnabled && !isInAd) {
                actions = actions or PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_SET_CAPTIONING_ENABLED
                if (nextVideoContent != null || endCardPresenter != null) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                if (previousVideoContent != null) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            }
            playbackStateBuilder.setActions(actions)
        }
    }

    /**
     * Passing false removes the callback so session commands are ignored; true installs a new
     * callback.
     */
    fun useMediaSessionCallbacks(isActive: Boolean) {
        val callback = if (isActive) {
            createMediaSessionCallback()
        } else {
            null
        }
        mediaSession?.setCallback(callback)
    }

    /**
     * Any existing session is released first, so only one session is held at a time.
     */
    private fun initializeMediaSession(context: Context) {
        releaseMediaSession()
        mediaSession = MediaSessionCompat(context, buildConfig.applicationId).apply {
            setCallback(createMediaSessionCallback())
            setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setPlaybackToLocal(AudioManager.STREAM_VOICE_CALL)
            setPlaybackState(
                playbackStateBuilder
                    .setState(PlaybackStateCompat.STATE_PLAYING, INITIAL_POSITION, PLAYBACK_SPEED_NORMAL)
                    .build())
            isActive = true
            setMediaSessionMetadata()
        }
    }

    /**
     * The display icon, title and duration are set right away. The first artwork image then loads
     * asynchronously at 500x500, and both success and failure write an art bitmap and republish
     * the metadata.
     */
    private fun setMediaSessionMetadata() {
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                BitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.recommendation_logo))
        metadata?.apply {
            showTitle?.let {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it)
            }
        }

        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, metadata?.videoDuration?.toLong() ?: 0L)

        Glide.with(context)
            .asBitmap()
            .load(metadata?.images?.firstOrNull())
            .into(object : CustomTarget<Bitmap>(500, 500) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val placeholderIcon = BitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.launch_icon)
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, placeholderIcon)
                    mediaSession?.setMetadata(metadataBuilder.build())
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, resource)
                    mediaSession?.setMetadata(metadataBuilder.build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * The signed-in distributor's logo is shown only for content that requires authentication;
     * otherwise the logo is cleared.
     */
    private fun setMvpdLogo() {
        if (metadata?.requiresAuthentication == true){
            playerControlsView?.setMvpdLogo(distributorProvider.getSignedInDistributorLogo())
        } else {
            playerControlsView?.setMvpdLogo(null)
        }
    }

    /**
     * Without a title every text slot is cleared and no rating is shown. Categories outside the
     * listed cases leave the view and hasTvRating unchanged.
     */
    private fun setMetadata() {
        metadata?.title ?: run {
            playerControlsView?.setMetadata("", "", "", "", "")
            hasTvRating = false
            return
        }

        with (requireNotNull(metadata)) {
            when (videoCategory) {
                // The season and episode number is joined to the title with two &nbsp; entities.
                VideoCategory.STANDARD_EPISODE -> formatMetadata(
                        showShowTitle = true,
                        videoTitle = "${seasonEpisodeNumber}&nbsp;&nbsp;${title}",
                        videoReleaseDate = monthDayYearDuration
                )
                VideoCategory.DAILY_SHOW -> formatMetadata(
                        showShowTitle = true,
                        videoTitle = airDate
                )
                VideoCategory.SPECIAL_MOVIE -> formatMetadata(
                        showShowTitle = false,
                        videoTitle = title,
                        videoReleaseDate = yearDate
                )
                // For clips, the date slot shows the player's duration formatted by MetadataUtil,
                // or an empty string without a player.
                VideoCategory.CLIP -> {
                    formatMetadata(
                            showShowTitle = true,
                            videoTitle = title,
                            videoReleaseDate = mediaPlayer?.let {
                                MetadataUtil.getMillisecondsToMetaFormatWithDescription(it.duration)?.first
                            } ?: "")
                }
                // News shows a fixed "now playing" string, leaves date and description empty, and
                // sets its own rating flag.
                VideoCategory.NEWS -> {
                    playerControlsView?.setMetadata(
                            context.resources.getString(R.string.video_player_now_playing),
                            title,
                            "",
                            "",
                            rating ?: ""
                    )
                    hasTvRating = rating?.isBlank()?.not() ?: false
                }
                else -> { }
            }
        }
    }

    /**
     * The view slots are, in order: show title, video title, release date, description and rating.
     * The long description is preferred over the short one.
     */
    private fun formatMetadata(showShowTitle: Boolean = false, videoTitle: String?, videoReleaseDate: String? = "") {
        playerControlsView?.setMetadata(
                if (showShowTitle) metadata?.showTitle ?: "" else "",
                videoTitle,
                videoReleaseDate,
                metadata?.longDescription ?: metadata?.description ?: "",
                metadata?.rating ?: ""
        )
        hasTvRating = metadata?.rating?.isBlank()?.not() ?: false
    }

    /**
     * Added to compositeDisposable, so it is cleared together with the player subscriptions.
     */
    private fun initClosedCaptionsDisposable() {
        compositeDisposable += captionsRepository.captionsChangedObservable
                .subscribe { setCaptionsEnabled(it) }
    }

    private fun initPlaylist() {
        playerControlsView?.setUpNextVideo(nextVideoContent?.title)
        playerControlsView?.setUpPreviousVideo(previousVideoContent?.title)
    }

    /**
     * A position of -1 means no matching track was found and is logged without selecting anything.
     */
    @SuppressLint("CheckResult")
    private fun selectSubtitle(selectedItemPosition: Int, enable: Boolean) {
        if (selectedItemPosition != -1) {
            selectSubtitleSingle(selectedItemPosition)?.subscribe({
                setCaptionsEnabled(enable)
            }, {
                Groot.error(TAG, "Error setting subtitle")
            })
        } else {
            Groot.error(TAG, "Error setting subtitle")
        }
    }

    /**
     * Enabling picks the first track with language "en" or "eng", and disabling picks
     * OffTextTrack. When subtitles are already in the requested state nothing is selected.
     */
    private fun toggleCaptionEnabledForMultiLanguage(enabled: Boolean) {
        var subtitleSelection: Int? = null
        val subtitleEnabled = mediaPlayer?.isSubtitleOn() ?: false

        if (enabled && !subtitleEnabled) {
            subtitleSelection = subtitleTracks?.indexOfFirst { "en" == it.language || "eng" == it.language } ?: -1
        } else if (!enabled && subtitleEnabled) {
            subtitleSelection = subtitleTracks?.indexOfFirst { it == OffTextTrack } ?: -1
        }

        subtitleSelection?.let { selectSubtitle(it, enabled) }
    }

    /**
     * The rating shows only when a rating exists and no ad is playing, and the controls are
     * visible or the window is open. Showing it moves the next checkpoint 30 minutes past the
     * current position.
     */
    private fun updateTvRatingVisibility() {
        val isShowing = hasTvRating && !isInAd && (playerControlsView?.isShowing() == true || isInTvRatingWindow)
        if (isShowing) {
            resetTvRatingNextProgressDisplay()
        }
        playerControlsView?.setTvRatingVisibility(isShowing)
    }

    private fun isFromEndCard(): Boolean {
        return videoEventInfo.initiationType == InitiationType.CONTINUOUS ||
            videoEventInfo.initiationType == InitiationType.END_CARD_CLICK
    }

    private fun hideControls() {
        playerControlsView?.setShowing(false)
        updateTvRatingVisibility()
    }

    /**
     * Each call cancels the previous auto-hide timer, so the 5 seconds restart. When it fires, the
     * controls hide and back presses are swallowed for the next 200 ms.
     */
    internal fun displayControls() {
        playerControlsView?.setShowing(true)
        updateTvRatingVisibility()
        autoHideControlsDisposable?.dispose()
        autoHideControlsDisposable = Single.timer(AUTO_HIDE_CONTROLS_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                hideControls()
                backPressDisabledDisposable?.dispose()
                backPressDisabledDisposable = Single.timer(BACK_PRESS_IGNORED_TIMEOUT, TimeUnit.MILLISECONDS)
                    .doOnSubscribe {
                        backPressDisabled = true
                    }
                    .subscribe { _ ->
                        backPressDisabled = false
                    }
            }
    }

    private fun initPlayerControls() {
        mediaPlayer?.setCaptionsEnabled(captionsRepository.captionsEnabled)
        initClosedCaptionsDisposable()
        setMetadata()
        setMvpdLogo()
    }

    /**
     * Every subscription, including the one that closes the rating window, is made only when a
     * player exists.
     */
    private fun initPlayerSubscriptions() {
        mediaPlayer?.let {
            compositeDisposable.add(it.bufferingUpdateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    playerControlsView?.setBufferedProgress(it)
                }, {
                    Groot.error(TAG, MEDIA_PLAYER_ERROR, it)
                }))

            compositeDisposable.add(it.stallingObservable()
                .subscribe {
                    Groot.debug(TAG, "Stalling event: $it")
                    when (it) {
                        StallingEvent.STARTED -> playerControlsContainer.showProgressBar()
                        StallingEvent.ENDED -> playerControlsContainer.hideProgressBar()
                        else -> { }
                    }
                })

            // With DROP backpressure, positions that arrive while the main thread is busy are
            // discarded. Position 0 and updates during a scrub never reach the view.
            compositeDisposable.add(it.positionUpdatedObservable()
                .toFlowable(BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .filter { position -> position != 0 && !isScrubbing }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ position ->
                    playerControlsView?.setCurrentTime(position)
                    if (position.toLong() >= tvRatingNextProgressDisplayMs) {
                        isInTvRatingWindow = true
                    }
                },
                    {
                        Groot.error(TAG, MEDIA_PLAYER_ERROR, it)
                    }))

            // Closes the rating window 15 seconds after the last emission.
            compositeDisposable.add(tvRatingWindowSubject.debounce(TV_RATING_WINDOW_DURATION_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isInTvRatingWindow = false
                })
        }
    }

    /**
     * For example, at 120000 ms the next checkpoint becomes 1920000 ms.
     */
    internal fun resetTvRatingNextProgressDisplay() {
        val currentPosition = mediaPlayer?.getCurrentPosition(TimeUnit.MILLISECONDS)?.toInt() ?: 0
        tvRatingNextProgressDisplayMs = currentPosition + TV_RATING_CONTINUOUS_PLAYBACK_INTERVAL_MS
    }

    val elapsedSeconds: Int
        get() = stopwatch.elapsedSeconds

    private val mediaCurrentPosition: Int
        get() = mediaPlayer?.getCurrentPosition(TimeUnit.MILLISECONDS)?.toInt() ?: 0

    private fun inject(context: Context) {
        AndroidTvApplication[context].applicationComponent.inject(this)
    }
}
