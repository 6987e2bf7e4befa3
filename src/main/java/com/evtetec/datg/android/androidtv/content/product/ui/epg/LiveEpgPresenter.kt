/*
 * Runs a live schedule row that can autoplay a small inline player. bind stores the row and view,
 * shows the row's content and listens for row selection and view destruction. A selection at or
 * before this row's position starts playback through startPlayer and setupMiniPlayer. That chain
 * fetches a nonce, requests player content, creates a MediaPlayer, starts it, takes audio focus
 * and posts the click action as external playback. resetPlayer tears that state down again, and it
 * is called before each setup and on errors, pauses, clicks and destroy. setUpAudioManager must be
 * called before playback starts, or audio focus is never requested.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.epg

import android.media.AudioManager

import com.evtetec.datg.android.androidtv.ads.PalSdkManager
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoAnalytics
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.common.extensions.getStation
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.content.action.InteractionTimeoutAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ErrorType
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer
import com.evtetec.datg.android.androidtv.util.AccessibilityUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import io.reactivex.Observable

/**
 * Implements the audio focus listener itself, so the same instance is passed to both
 * requestAudioFocus and abandonAudioFocus.
 */
class LiveEpgPresenter @Inject constructor(
    private val mediaPlayerManager: MediaPlayerManager,
    private val videoPlayerService: VideoPlayer.Service,
    private val schedulesService: SchedulesService,
    private val actionHandler: ActionHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
    private val viewRowHandler: ViewRowHandler,
    private val continueWatchingRepository: ContinueWatchingRepository,
    private val palSdkManager: PalSdkManager
) : LiveEpgContract.Presenter, AudioManager.OnAudioFocusChangeListener {
    private var view: LiveEpgContract.View? = null
    private var currentLiveEpgContent: LiveEpgRow? = null
    private var currentResource: String? = null
    /**
     * Set only in bind, when the row has an autoplay resource; while it is null, startPlayer does
     * nothing.
     */
    private var autoPlayResource: String? = null
    /**
     * Null when the row's click action is not a ShowVideoAction; then no external-playback action
     * is posted after the player starts.
     */
    private var autoAction: ShowVideoAction? = null
    private var playerCreationDisposable: Disposable? = null
    private var mediaPlayerErrorDisposable: Disposable? = null
    private var onDestroyDisposable: Disposable? = null
    private var selectedRowDisposable: Disposable? = null
    private var pauseDisposable: Disposable? = null
    private var disposables: Disposable? = null
    private var mediaPlayer: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    private var hidePlayerDisposable: Disposable? = null
    /**
     * Set true when playback starts or this row is selected, and false when a later row is
     * selected; the pause stream reads it to decide whether to restart on resume.
     */
    private var wasPlaying = false
    /**
     * Null until the first focus callback; it is passed as is when the volume is resolved.
     */
    private var currentAudioFocusState: Int? = null
    /**
     * Makes sure focus is requested at most once per player and abandoned only if it was actually
     * requested.
     */
    private var listeningToAudioFocus = false
    private var currentVideoInfo: VideoEventInfo = VideoEventInfo(initiationType = InitiationType.GENERAL_CLICK)

    private val viewholderIndex: Int
        get() {
            // -1 means no row is bound yet.
            return currentLiveEpgContent?.content?.position ?: -1
        }

    override fun getLiveEpgRow(): LiveEpgRow? {
        return currentLiveEpgContent
    }

    private fun handleSelectedIndexChange(selectedIndex: Int) {
        if (viewholderIndex == -1) {
            return
        }

        // For a row at position 3, a selected index of 2 or 3 starts the player and 4 stops it.
        if (selectedIndex <= viewholderIndex) {
            wasPlaying = true
            startPlayer()
        } else {
            wasPlaying = false
            stopPlayer()
        }
    }

    private fun onLivePlayerMediaError(throwable: Throwable) {
        // Tears down the failed player first, so the error state's retry starts from an empty
        // player.
        resetPlayer()
        trackError(throwable)
        showError(throwable)
    }

    private fun requestAudioFocus() {
        // Needs a live player; this is why the success handler calls it only after assigning
        // mediaPlayer.
        if (listeningToAudioFocus || mediaPlayer == null) {
            return
        }
        // Without an audio manager nothing is requested and the flag stays false.
        audioManager?.let {
            it.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            listeningToAudioFocus = true
        }
    }

    private fun resetPlayer() {
        Groot.debug(LiveEpgPresenter::class.java.simpleName, "resetPlayer mini player")
        view?.hidePlayer()
        // Disposing a pending creation keeps a late result from assigning a player after the
        // reset.
        playerCreationDisposable?.dispose()
        mediaPlayerErrorDisposable?.dispose()

        palSdkManager.resetPalNonce()

        mediaPlayer?.let {
            // Stop runs only while playing, but release and clearing the field happen for any
            // player.
            if (it.isPlaying) {
                it.stop()
                view?.resetSurfaceViewVisibility()
            }
            it.release()
            mediaPlayer = null
        }

        if (listeningToAudioFocus) {
            audioManager?.abandonAudioFocus(this)
            listeningToAudioFocus = false
        }
    }

    internal fun retrySetupMiniPlayer() {
        // Reuses the last resource passed to setupMiniPlayer; does nothing if setup never ran.
        currentResource?.let {
            setupMiniPlayer(it)
        }
    }

    private fun sendShowVideoActionPlayingInMiniPlayer(action: ShowVideoAction?) {
        action?.let {
            // The copy is marked EXTERNAL_PLAYBACK so the action listener in setupMiniPlayer
            // ignores it instead of tearing down the player it announces.
            actionHandler.post(it.copy(playbackType = PlaybackType.EXTERNAL_PLAYBACK))
        }
    }

    private fun setupMiniPlayer(resourceId: String) {
        Groot.debug(LiveEpgPresenter::class.java.simpleName, "Set up mini player for $resourceId")
        // A player that is already playing makes repeated selection or resume events a no-op.
        if (mediaPlayer?.isPlaying == true) {
            return
        }

        val initiationType = InitiationType.AUTO

        currentResource = resourceId
        currentVideoInfo = VideoEventInfo(initiationType = initiationType)
        // currentResource is stored before this return, so a later retry can still use it once a
        // view is bound.
        val view = view ?: return
        resetPlayer()

        // Nonce, then player content, then MediaPlayer creation. Loading is shown on subscribe and
        // hidden in doFinally on both success and error.
        playerCreationDisposable = palSdkManager.checkNonce(currentVideoInfo.isAutoplay)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoading()
            }
            .flatMap { nonce ->
                videoPlayerService.requestVideoPlayer(
                    resourceId,
                    contentType = view.getPlayerSize(),
                    videoPlacement = "miniplayer",
                    ppid = initiationType.value,
                    nonce = nonce
                )
            }
            .flatMap { videoPlayerContent ->
                currentVideoInfo.videoAnalytics = videoPlayerContent.videoAnalytics
                // The analytics are stored on currentVideoInfo before creation, so
                // trackLiveInitiated and trackError can read them.
                mediaPlayerManager.createPlayer(
                    videoPlayerContent.mediaPlayerInfo,
                    currentVideoInfo,
                    view.getPlayerSize(),
                    view.getSurfaceHolder(),
                    view.getClosedCaptionsContainer(),
                    view.getAdContainer()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                view.hideLoading()
            }.subscribe(
                { player ->
                    trackLiveInitiated()
                    mediaPlayer = player

                    if (player != null) {
                        player.start()
                    }

                    wasPlaying = true
                    // Must follow the mediaPlayer assignment, since requestAudioFocus returns
                    // early on a null player; volume is then resolved with the current focus
                    // state.
                    requestAudioFocus()
                    resolveMediaPlayerVolume()

                    sendShowVideoActionPlayingInMiniPlayer(autoAction)
                    startMediaPlayerErrorObservable(player)
                }, { throwable ->
                    trackError(throwable)
                    showError(throwable)
                }
            )

        // Registered once and kept until onDestroy clears it. A timeout, or a ShowVideoAction that
        // is not external playback, resets the player.
        if (hidePlayerDisposable == null) {
            hidePlayerDisposable = actionHandler.registerFor(
                InteractionTimeoutAction::class,
                ShowVideoAction::class
            ).subscribe(
                { action ->
                    // Keep the player for actions that report external playback
                    if ((action is ShowVideoAction) && action.playbackType == PlaybackType.EXTERNAL_PLAYBACK) {
                        return@subscribe
                    }
                    resetPlayer()
                },
                { Groot.error(LiveEpgPresenter::class.java.simpleName, "Error listening to actions (should not happen)", it) }
            )
        }
    }

    private fun showError(throwable: Throwable) {
        view?.let {
            // The error state's retry calls back into retrySetupMiniPlayer with the last resource.
            errorHandler.showErrorState(it, throwable, { retrySetupMiniPlayer() }, ErrorType.GENERIC_LIVE_ERROR)
        }
    }

    private fun startMediaPlayerErrorObservable(mediaPlayer: MediaPlayer) {
        // Repeated equal errors are dropped. Emitted errors and a failing stream both go to the
        // same teardown-and-report path.
        mediaPlayerErrorDisposable =
            mediaPlayer.errorObservable().distinctUntilChanged()
                .subscribe(
                    { walkmanException -> onLivePlayerMediaError(walkmanException) },
                    { throwable -> onLivePlayerMediaError(throwable) }
                )
    }

    private fun trackError(throwable: Throwable) {
        Groot.error(LiveEpgPresenter::class.java.simpleName, "Error requesting and building Live Player", throwable)
        analyticsTracker.trackVideoError(
            throwable,
            message = "Error requesting and building Live Player",
            info = currentVideoInfo
        )
    }

    private fun trackLiveInitiated() {
        val videoAnalytics: VideoAnalytics? = currentVideoInfo.videoAnalytics
        // Initiation is tracked only when the heartbeat data yields a video with an id.
        val video: Video? = videoAnalytics?.heartbeatData?.cfaHeartbeatToVideo()
        video?.id?.let { videoId ->
            analyticsTracker.trackLiveVideoInitiate(
                videoId,
                currentVideoInfo,
                currentVideoInfo.videoAnalytics?.heartbeatData?.getStation()
            )
        }
    }

    override fun bind(liveView: LiveEpgContract.View, item: LiveEpgRow) {
        currentLiveEpgContent = item
        this.view = liveView

        // Content is shown and schedule items added on every bind, before any subscriptions are
        // made.
        liveView.showContent(item.content)

        queueContinueWatchingThumbnail(item.content.mainImage)

        item.content.epgItems?.forEach { liveView.addEpgItem(it) }

        // Selection is followed only for rows with an autoplay resource. The previous subscription
        // is disposed so a rebind does not handle selections twice.
        item.content.autoPlayResource?.let {
            autoPlayResource = it
            autoAction = (item.content.clickContentAction as? ShowVideoAction)

            selectedRowDisposable?.dispose()
            selectedRowDisposable = viewRowHandler.registerForSelectedRowChanges()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { selectedIndex -> handleSelectedIndexChange(selectedIndex) },
                    { throwable ->
                        Groot.debug(
                            LiveEpgPresenter::class.java.simpleName,
                            "Error listening to selectedRowObservable",
                            throwable
                        )
                    }
                )
        }

        // Replaced on each bind, so only one destroy handler is active.
        onDestroyDisposable?.dispose()
        onDestroyDisposable =
            viewRowHandler.registerForOnDestroyView().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onDestroy() },
                    {
                        Groot.debug(
                            LiveEpgPresenter::class.java.simpleName,
                            "Error listening to onDestroyViewObservable",
                            it
                        )
                    }
                )
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // The state is stored so that volume resolution after a later player creation also uses
        // the latest focus.
        currentAudioFocusState = focusChange
        resolveMediaPlayerVolume()
    }

    override fun onClick(contentAction: ContentAction, analyticsDataList: List<AnalyticsData>?) {
        Groot.debug(LiveEpgPresenter::class.java.simpleName, "Handle $contentAction")

        actionHandler.post(contentAction)

        // The action is posted before the reset. Posting a ShowVideoAction would also reach the
        // listener registered in setupMiniPlayer.
        if (contentAction is ShowVideoAction) {
            resetPlayer()
        }

        analyticsDataList?.let { list ->
            val events = list.filter { it.type == AnalyticsData.Type.CLICK }
            analyticsTracker.track(events)
        }
    }

    override fun onDestroy() {
        Groot.debug(LiveEpgPresenter::class.java.simpleName, "onDestroy")
        // resetPlayer releases the player and disposes creation. Clearing hidePlayerDisposable
        // lets the next setup register its listener again.
        resetPlayer()
        pauseDisposable?.dispose()
        pauseDisposable = null

        mediaPlayerErrorDisposable?.dispose()
        mediaPlayerErrorDisposable = null

        hidePlayerDisposable?.dispose()
        hidePlayerDisposable = null

        selectedRowDisposable?.dispose()
        selectedRowDisposable = null

        disposables?.dispose()
        disposables = null
    }

    override fun stopPlayer() {
        mediaPlayer?.apply {
            if (isPlaying) {
                // A pause is tracked only if the player was actually playing.
                analyticsTracker.trackVideoPause(mediaPlayer, true)
            }
        }
        resetPlayer()
    }

    private fun queueContinueWatchingThumbnail(content: Pair<String?, String?>?) {
        // Only the first value of the image pair is queued; a null pair queues null.
        continueWatchingRepository.queueThumbnail(content?.first, true)
    }

    private fun resolveMediaPlayerVolume() {
        AccessibilityUtil.onAudioFocusChange(currentAudioFocusState, mediaPlayer)
    }

    override fun setUpAudioManager(audioManager: AudioManager) {
        this.audioManager = audioManager
    }

    override fun setUpPauseDisposable(pauseObservable: Observable<Boolean>?) {
        // Resuming restarts only if wasPlaying is set, and pausing stops the player. stopPlayer
        // leaves wasPlaying unchanged, so a pause during playback restarts on resume.
        pauseDisposable =
            pauseObservable?.subscribe(
                { fragmentPaused ->
                    if (wasPlaying && !fragmentPaused) {
                        startPlayer()
                    } else if (fragmentPaused) {
                        stopPlayer()
                    }
                },
                { Groot.error(LiveEpgPresenter::class.java.simpleName, "Error listening to pauseObservable", it) }
            )
    }

    override fun startPlayer() {
        // Starts only when bind stored an autoplay resource.
        autoPlayResource?.let {
            setupMiniPlayer(it)
        }
    }
}
