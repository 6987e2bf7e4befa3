/*
 * Drives the content screen's video player by routing ContentActions, from the action handler
 * stream and an optional launch URI, to playback, settings and content-screen handlers. The latest
 * ShowVideoAction is kept so that live or external playback can be rebuilt from it, rather than
 * resumed, when playback must start again. After init installs the lifecycle callbacks, a return
 * from background after at least the configured interval drops the player and the current content
 * and asks the view to refresh its session. onDestroy disposes the action subscription.
 */
package com.evtetec.datg.android.androidtv.content.product.ui

import android.media.AudioManager
import android.net.Uri
import com.evtetec.datg.android.androidtv.ads.PalSdkManager
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.common.extensions.getBackgroundRefreshInterval
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.content.action.ContentBackgroundChangedAction
import com.evtetec.datg.android.androidtv.content.action.InteractionTimeoutAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.SettingsScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowContentScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerPresenter
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ContentPancakePlayerPresenter(
        override val view: ContentPancakePlayer.View,
        mediaPlayerManager: MediaPlayerManager,
        videoPlayerService: VideoPlayer.Service,
        buildConfig: AppBuildConfig,
        mediaPlayerRepository: MediaPlayerRepository,
        private val continueWatchingRepository: ContinueWatchingRepository,
        private val appLifecycleCallback: AppLifecycleCallback,
        actionHandler: ActionHandler,
        nielsenManager: NielsenManager,
        analyticsTracker: AnalyticsTracker,
        errorHandler: ErrorHandler,
        audioManager: AudioManager,
        palSdkManager: PalSdkManager
) : PancakePlayerPresenter(
        view,
        mediaPlayerManager,
        videoPlayerService,
        buildConfig,
        mediaPlayerRepository,
        continueWatchingRepository,
        actionHandler,
        nielsenManager,
        analyticsTracker,
        errorHandler,
        audioManager,
        palSdkManager
), ContentPancakePlayer.Presenter {

    private var disposable = CompositeDisposable()
    /**
     * Set when the app first goes to the background; until then a return never triggers the
     * refresh.
     */
    private var beginBackgroundTimer = false
    /**
     * Wall-clock milliseconds of the latest backgrounding; its initial zero is only read once
     * beginBackgroundTimer is set.
     */
    private var lastBackgrounded: Long = 0
    /**
     * Latest ShowVideoAction not dropped by the BACKGROUND_POLITE rule, EXTERNAL_PLAYBACK ones
     * included; startLastPlayedVideoIfNotPlaying replays it.
     */
    private var lastShowAction : ShowVideoAction? = null

    /**
     * Both the subscription and the launch URI feed actions through here; unlisted action types
     * are ignored. A background change starts playback when transparent and stops it otherwise,
     * always with forceBackground true.
     */
    private fun onActionReceived(action: ContentAction) {
        Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "onActionReceived: $action")
        when (action) {
            is ShowVideoAction -> onShowVideoAction(action)
            is SettingsScreenAction -> onSettingsScreenAction(action)
            is InteractionTimeoutAction -> onInteractionTimeoutAction()
            is ContentBackgroundChangedAction -> startPauseMediaPlayer(action.isTransparent, true)
            is ShowContentScreenAction -> showInteriorContentScreen(action)
            else -> Unit
        }
    }

    /**
     * hideMainContent runs even while the activity is paused, because only startPauseMediaPlayer
     * checks that.
     */
    private fun onInteractionTimeoutAction() {
        Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "Handling InteractionTimeoutAction")

        hideMainContent()
        startPauseMediaPlayer(toStart = true, forceBackground = false)
    }

    /**
     * The parameter shadows the field, so the field is written through this. A BACKGROUND_POLITE
     * action with an existing player returns before saving, keeping the older stored action, while
     * EXTERNAL_PLAYBACK is saved before returning so a later start can replay it.
     */
    private fun onShowVideoAction(lastShowAction: ShowVideoAction) {
        Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "onShowVideoAction $lastShowAction")

        // BACKGROUND_POLITE keeps an already existing player
        if (lastShowAction.playbackType == PlaybackType.BACKGROUND_POLITE && mediaPlayer != null) {
            return
        }

        // save most recent ShowVideoAction
        this.lastShowAction = lastShowAction

        // EXTERNAL_PLAYBACK is not played by this presenter
        if (lastShowAction.playbackType == PlaybackType.EXTERNAL_PLAYBACK) {
            return
        }

        updateBingeCount(lastShowAction.playbackType)

        // BACKGROUND_FORCE and BACKGROUND_POLITE videos play in the background
        val forceBackground = lastShowAction.playbackType == PlaybackType.BACKGROUND_FORCE ||
                lastShowAction.playbackType == PlaybackType.BACKGROUND_POLITE

        // The second argument is true only for types that are neither background nor PLAYLIST, the
        // third only for DEEP_LINK; for example BACKGROUND_FORCE passes false, false, true.
        createMediaPlayer(lastShowAction, !forceBackground && lastShowAction.playbackType != PlaybackType.PLAYLIST,
                lastShowAction.playbackType == PlaybackType.DEEP_LINK, forceBackground)
    }

    /**
     * Elapsed time comes from System.currentTimeMillis, so the interval is compared as
     * milliseconds.
     */
    private fun setupBackgroundTimer(backgroundInterval: Long) {
        appLifecycleCallback.setOnAppBackgrounded {
            lastBackgrounded = System.currentTimeMillis()
            beginBackgroundTimer = true
        }

        appLifecycleCallback.setOnAppReturned {
            val appReturned = System.currentTimeMillis()
            val backgroundDiff = appReturned - lastBackgrounded

            // Example: backgrounded at 1000 and returned at 61000 gives 60000, which with a 60000
            // interval resets the player; a gap of 59999 leaves it alone.
            if (beginBackgroundTimer && backgroundDiff >= backgroundInterval) {
                shouldResumeMediaPlayer = false
                continueWatchingRepository.currentContent = null
                resetPlayer()

                view.refreshSession()
            }
        }
    }

    private fun showInteriorContentScreen(action: ShowContentScreenAction) {
        pauseMediaPlayer()
        view.showContentFragment(action.resource, action.parentLayoutTitle, addToBackStack = true, isDeepLink = action.isDeepLink)
    }

    /**
     * Builds a new player from a copy of the saved action, leaving the stored one unchanged:
     * EXTERNAL_PLAYBACK becomes NONE so it plays here, otherwise forceBackground turns it into
     * BACKGROUND_FORCE. Calling createMediaPlayer directly skips onShowVideoAction, so the binge
     * count is not touched; nothing happens if no action was saved.
     */
    private fun startLastPlayedVideoIfNotPlaying(forceBackground : Boolean) {
        // nothing to do when the player is already playing
        if (mediaPlayer?.isPlaying == true) return

        lastShowAction?.let {
            createMediaPlayer(it.copy(playbackType =
                    if (it.playbackType == PlaybackType.EXTERNAL_PLAYBACK){
                        PlaybackType.NONE
                    } else if (forceBackground) PlaybackType.BACKGROUND_FORCE
                    else it.playbackType),
                false, false, forceBackground)
        }
    }

    /**
     * Starting replays the saved action after live or external playback and otherwise resumes the
     * current player; stopping calls resetPlayer(true) after live playback and pauses otherwise.
     */
    private fun startPauseMediaPlayer(toStart: Boolean, forceBackground: Boolean) {
        Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "startPauseMediaPlayer " +
                " toStart: $toStart, isLive $lastPlayedVideoWasLive, activity paused: ${view.isActivityPaused()}")

        if (view.isActivityPaused()) {
            return
        }

        if (toStart) {
            // live and external playback restart the last video instead of resuming the player
            if (lastPlayedVideoWasLive || lastShowAction?.playbackType == PlaybackType.EXTERNAL_PLAYBACK) {
                Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "startPauseMediaPlayer " +
                        " lastShowAction: $lastShowAction")
                startLastPlayedVideoIfNotPlaying(forceBackground)
            } else {
                startMediaPlayer()
            }
        } else {
            if (lastPlayedVideoWasLive) {
                resetPlayer(true)
            } else {
                pauseMediaPlayer()
            }
        }
    }

    /**
     * Example: a count of 2 becomes 3 on SKIP, while DEEP_LINK or any other type sets it to 1.
     */
    private fun updateBingeCount(type : PlaybackType) {
        when(type) {
            PlaybackType.SKIP, PlaybackType.PLAYLIST -> bingeCount += 1
            else -> bingeCount = 1
        }
    }

    override fun init(uri: Uri?) {
        view.showContentFragment()

        // Actions are delivered on the main thread so handlers can touch the view; an error is
        // only logged, and since it ends the RxJava subscription, later actions are no longer
        // received.
        disposable.plusAssign(
                actionHandler.register()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            onActionReceived(it)
                        }, {
                            Groot.debug(ContentPancakePlayerPresenter::class.java.simpleName, "Error with actionHandler register", it)
                        }))

        // The launch URI is handled after registration, and only when fromUri yields an action.
        uri?.let {
            ContentAction.fromUri(uri)?.let { action ->
                onActionReceived(action)
            }
        }

        // The interval is read once here, so later changes to it are not seen by the callbacks.
        setupBackgroundTimer(Guardians.getBackgroundRefreshInterval())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops action delivery, and clearing the saved action leaves nothing to replay
        // afterwards.
        disposable.dispose()
        lastShowAction = null
    }

    private fun onSettingsScreenAction(action: SettingsScreenAction) {
        view.showSettingsScreen(action.resource)
    }

}
