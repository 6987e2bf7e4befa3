/*
 * Hosts video playback for the TV app and acts as the view for the player presenter, the end card,
 * the still-watching prompt, the time-to-live prompt and the multi-language panel. onStart calls
 * loadVideoPlayer, which clears any old player, caches the new event info and either shows a
 * network error or asks the presenter to load. The presenter then calls startVideo with a ready
 * media player, and startVideo builds the EndCardPresenter and PlayerControlsController and starts
 * playback. Key and back input go to the ad overlay, the multi-language panel, the controller or
 * an end card, depending on the shared flags playerControlsEnabled and endCardDisplayed. Pause,
 * stop and destroy release subscriptions, the surface callback, the player, the PAL nonce and the
 * ad manager, in that layered order.
 */
package com.evtetec.datg.android.androidtv.videoplayer.view

import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdState
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.PlayerUtil
import com.evtetec.datg.android.androidtv.common.extensions.getSecureExternalOutput
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.extensions.toPlayerControlsMetadata
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.endcard.EndCard
import com.evtetec.datg.android.androidtv.endcard.EndCardAnimationHelper
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter
import com.evtetec.datg.android.androidtv.error.CloseBehavior
import com.evtetec.datg.android.androidtv.error.ErrorHelper
import com.evtetec.datg.android.androidtv.error.ErrorScreenHelper
import com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.stillwatching.view.StillWatching
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.android.androidtv.videoplayer.AspectRatioUtils
import com.evtetec.datg.android.androidtv.videoplayer.EndCardType
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerContract
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControls
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController
import com.evtetec.datg.android.androidtv.videoplayer.multilanguage.MultiLanguage
import com.evtetec.datg.android.androidtv.videoplayer.multilanguage.MultiLanguagePresenter
import com.evtetec.datg.android.uicomponents.extentions.loadImage
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.ads.model.AdCompanion
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * One instance serves as the view for several contracts. The presenters and controllers it creates
 * receive it as their view, context or controls container.
 */
abstract class BaseVideoPlayerActivity : BaseActivity(), StillWatching.View, TimeToLiveView,
    VideoPlayerContract.View, EndCard.View, MultiLanguageFragment.MultiLanguageViewListener {

    /**
     * The injected fields are filled by the inject(this) call in onCreate, after setContentView.
     * Reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var brightlineInteractiveAdsManager: InteractiveAdsManager
    @Inject
    lateinit var activationRouter: ActivationRouter
    @Inject
    lateinit var buildConfig: AppBuildConfig
    @Inject
    lateinit var connectivityUtil: ConnectivityUtil
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    // Single point of access. Player controls fragment is a view.
    private var playerControlsView: PlayerControls.View? = null
    /**
     * Null until startVideo builds it, and null again after clearCurrentPlayer. Every use goes
     * through a safe call, so key, lifecycle and ad-state events do nothing while no video is
     * running.
     */
    protected var playerControlsController: PlayerControlsController? = null
    private var multiLanguagePresenter: MultiLanguagePresenter? = null
    private var multiLanguageView: MultiLanguage.View? = null
    /**
     * Rebuilt for each started video. loadVideoPlayer and clearCurrentPlayer both call destroy on
     * it.
     */
    protected var endCardPresenter: EndCardPresenter? = null
    private var endCardAnimationHelper: EndCardAnimationHelper? = null
    /**
     * Which end card is on screen, or null when none is. The loadLongFormEndCard and
     * loadShortFormEndCard methods set it, and hideEndCard clears it. Back, focus and click
     * handling act only while it is LONG_FORM.
     */
    private var endCardDisplayed: EndCardType? = null
    protected var presenter: VideoPlayerContract.Presenter? = null

    /**
     * Holds the still-watching timeout. onPause clears it, which cancels a pending timeout, and
     * onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Backing cache for the video getter. loadVideoPlayer writes it directly, and onNewIntent
     * resets it.
     */
    private var currentVideo: Video? = null
    /**
     * Backing cache for the videoEventInfo getter.
     */
    private var currentVideoEventInfo: VideoEventInfo? = null

    private var surfaceHolder: SurfaceHolder? = null
    private var surfaceView: SurfaceView? = null

    private var videoPlayerContainer: RelativeLayout? = null
    private var playerControlsContainer: FrameLayout? = null
    private var frameLayoutAdContainer: ViewGroup? = null
    /**
     * Set by playEndCardVideo. The next updateLoadingState(true) consumes it to fade the loading
     * fragment in, then resets it, so only that one load fades.
     */
    private var fromEndCard = false
    /**
     * Set to true by onResume while connected. It is handed to the next controller as isResumed
     * and reset right after, so only the first controller built after a resume sees true.
     */
    private var playerResumed = false
    final override var playlistName: String? = null
        private set
    /**
     * Set when the PIN screen is launched so that the next onStart skips its automatic reload
     * once. After a PIN is returned, onActivityResult reloads with that PIN instead.
     */
    private var fromParentalPin = false
    /**
     * Gates whether key events reach the controller. It is false while an end card or the
     * multi-language panel holds focus, and true after startVideo, returnToVideo or
     * closeMultiLanguageView.
     */
    private var playerControlsEnabled = false
    /**
     * PAL objects exposed to the presenter. They are created in onCreate and initPalNonce, and
     * resetPalNonce nulls them.
     */
    final override var nonceLoader: NonceLoader? = null
        private set
    final override var nonceRequest: NonceRequest? = null
        private set

    /**
     * Kept apart from disposables so that onPause does not cancel the ad-state stream. It lives
     * from onCreate until onDestroy.
     */
    private val interactiveAdsManagerCompositeDisposable = CompositeDisposable()

    /**
     * Added to the holder in onStart and removed in onStop, so surface events are observed only
     * while the activity is started.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Groot.debug(javaClass.simpleName, "SurfaceChanged: $surfaceHolder")
        }

        override fun surfaceCreated(newSurfaceHolder: SurfaceHolder) {
            Groot.debug(javaClass.simpleName, "SurfaceCreated: ${this@BaseVideoPlayerActivity.surfaceHolder}")

            // surfaceHolder is the holder captured in onCreate. Only a holder that differs from it
            // is passed on to the controller; the same holder coming back leaves the player
            // untouched.
            if (this@BaseVideoPlayerActivity.surfaceHolder != newSurfaceHolder) {
                Groot.debug(javaClass.simpleName, "Surface is new, updating player.")
                playerControlsController?.updateSurfaceView(newSurfaceHolder)
            }
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            Groot.debug(javaClass.simpleName, "SurfaceDestroyed: $surfaceHolder")
        }
    }

    override val video: Video?
        get() {
            // Read lazily from the intent and then cached. Later changes to the intent have no
            // effect until loadVideoPlayer replaces currentVideo or onNewIntent clears it.
            if (currentVideo == null && intent.hasExtra("videoEventInfo")) {
                currentVideo =
                    intent.getParcelableExtra<VideoEventInfo>("videoEventInfo")?.video
            }

            return currentVideo
        }

    /**
     * Cached after the first non-null read. loadVideoPlayer replaces it, and a new intent that
     * carries event info clears it.
     */
    override val videoEventInfo : VideoEventInfo? get() {
        // Unlike the video getter, there is no hasExtra check here. getParcelableExtra returns
        // null when the extra is absent, so the intent is read again on each call until a value
        // appears.
        if (currentVideoEventInfo == null) {
            currentVideoEventInfo = intent.getParcelableExtra("videoEventInfo")
        }
        return currentVideoEventInfo
    }

    /**
     * Returns 0 when no controller exists, such as before startVideo or after clearCurrentPlayer.
     */
    override val elapsedSeconds: Int get() = playerControlsController?.elapsedSeconds ?: 0

    override val playlistId: String? get() = videoEventInfo?.playlistId
    /**
     * Read from the intent on every call. After setNewIntent the intent carries only
     * videoEventInfo, so this getter then returns null.
     */
    override val collectionName: String? get() = intent.getStringExtra(COLLECTION_NAME)
    override val context: Context get() = this
    /**
     * Uses the default display's metrics. For example, a 1920×1080 display yields Pair(1920,
     * 1080).
     */
    override val screenSizeInPixels: Pair<Int, Int>
        get() {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    override val mediaPlayer: MediaPlayer? get() = playerControlsController?.mediaPlayer
    @get:SuppressLint("WrongViewCast")
    override val adsView: View get() = findViewById(R.id.ad_countdown)

    /**
     * Removes every hyphen and curly brace from Guardians.swId, so "{ab-cd}" becomes "abcd". It is
     * null when swId is null.
     */
    private val ppid: String? get() = Guardians.swId?.replace("[-{}]".toRegex(), "")

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    override fun releaseAdCompanion() {
        brightlineInteractiveAdsManager.release()
    }

    override fun setCaptions(enable: Boolean) {
        playerControlsController?.setCaptionsEnabled(enable)
    }

    /**
     * The controller is notified before finish so it can report the close while the player still
     * exists.
     */
    override fun finishVideo() {
        playerControlsController?.notifyClosing()
        finish()
    }

    override fun shouldShowStillWatching(): Boolean {
        return presenter?.shouldDisplayAreYouStillWatching() ?: false
    }

    /**
     * Hides the player and the controls fragment, starts an optional timeout, then shows a
     * two-button prompt. The hide is pushed onto the back stack, so continueWatching's
     * popBackStackImmediate brings the controls back. Every user choice disposes the timer, so it
     * cannot fire after the user has answered.
     */
    override fun showStillWatchingDialog() {
        hideVideoPlayer()

        playerControlsController?.ayswInFocusEvent()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val playerControlsFragment = supportFragmentManager.findFragmentById(R.id.player_controls)
        if (playerControlsFragment != null) {
            fragmentTransaction
                    .hide(playerControlsFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }
        // Runs the hide right away, before the dialog appears.
        supportFragmentManager.executePendingTransactions()

        // Null when there is no presenter or no timer. In that case only user input closes the
        // prompt.
        val stillWatchingTimeoutSubscription: Disposable? = presenter?.areYouStillWatchingAlertTimer
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                ayswOptionSelectedEvent(AYSW_TIMEOUT)
                stopWatching()
            }

        // Registered so that onPause cancels a timeout that is still pending.
        stillWatchingTimeoutSubscription?.let { disposables.add(it) }

        val liveText = messageHandler.areYouStillWatchingHeader
        val option1 = messageHandler.areYouStillWatchingPrimaryButton
        val option2 = messageHandler.areYouStillWatchingSecondaryButton
        showPromptDialog(R.layout.dialog_prompt_vertical,
            liveText,
            null,
            option1,
            option2,
            null,
            null,
            null,
            {
                // Primary button: counts as user activity, so the presenter's still-watching
                // bookkeeping is refreshed before playback continues.
                presenter?.onUserInteraction()
                stillWatchingTimeoutSubscription?.dispose()
                ayswOptionSelectedEvent(AYSW_CONTINUE)
                continueWatching()
            },
            {
                stillWatchingTimeoutSubscription?.dispose()
                ayswOptionSelectedEvent(AYSW_BACK)
                stopWatching()
            },
            null,
            {
                // Handler with a Boolean result. It follows the same stop path as the secondary
                // button and returns false.
                stillWatchingTimeoutSubscription?.dispose()
                ayswOptionSelectedEvent(AYSW_BACK)
                stopWatching()
                false
            },
            null,
            null,
            false)
    }

    /**
     * Both containers are wrapped in WeakReference before they reach the ad manager. A missing
     * creative is passed as an empty string.
     */
    override fun provideAdCompanion(adCompanion: AdCompanion) {
        val activityContainer = WeakReference(findViewById<ViewGroup>(android.R.id.content))
        val frameLayoutAdContainer = WeakReference(frameLayoutAdContainer)
        brightlineInteractiveAdsManager.showAd(activityContainer, frameLayoutAdContainer, adCompanion.creative ?: "")
    }

    /**
     * Acts only while the long-form end card is showing; with a short-form card or no card it does
     * nothing. It puts the container back to full screen, re-enables control keys and hides the
     * card. It is called from onStop, from back presses and from clicks on the container.
     */
    override fun returnToVideo(animate: Boolean) {
        if (endCardDisplayed == EndCardType.LONG_FORM) {
            videoPlayerContainer?.let { videoPlayerLayout ->
                videoPlayerLayout.isFocusable = false
                playerControlsEnabled = true
                videoPlayerContainer?.let {
                    endCardAnimationHelper?.toFullScreen(it, animate)
                }
                hideEndCard()
            }
        }
    }

    /**
     * Pops the back stack entry added by showStillWatchingDialog, which shows the controls
     * fragment again, then asks the end card presenter to continue playback.
     */
    override fun continueWatching() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.executePendingTransactions()
        endCardPresenter?.continuousPlayback()
    }

    override fun stopWatching() {
        finish()
    }

    /**
     * Control keys are turned off so D-pad input reaches the panel. With no controller, both
     * selected positions default to 0 and the track lists are null.
     */
    override fun openMultilanguageView() {
        playerControlsEnabled = false

        val audioTracks = playerControlsController?.audioTracks
        val subtitleTracks = playerControlsController?.subtitleTracks
        val audioSelectedPos = playerControlsController?.currentAudioTrackPosition ?: 0
        val subtitleSelectedPos = playerControlsController?.currentTextTrackPosition ?: 0

        val multiLanguage = MultiLanguageFragment(
            audioTracks,
            subtitleTracks,
            audioSelectedPos,
            subtitleSelectedPos,
            geoStatusRepository
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.multilanguage_container, multiLanguage, "multilanguage_fragment")
            .commit()

        // The presenter is created right after commit(), which runs asynchronously, so the
        // fragment may not be attached yet when the presenter is built.
        multiLanguagePresenter = MultiLanguagePresenter(
            this,
            multiLanguage,
            playerControlsController
        )
        multiLanguageView = multiLanguage
    }

    /**
     * Control keys are re-enabled even when no panel is found. The presenter is dropped only when
     * the fragment exists, and multiLanguageView keeps its last value.
     */
    override fun closeMultiLanguageView() {
        playerControlsEnabled = true

        val multiLanguage = supportFragmentManager.findFragmentByTag("multilanguage_fragment")
        if (multiLanguage != null) {
            multiLanguagePresenter = null
            supportFragmentManager.beginTransaction()
                .remove(multiLanguage)
                .commit()
        }
    }

    override fun updateAutoPlayTime(timeRemaining: String) {
        findViewById<TextView>(R.id.longFormEndCardTimerTextView)?.text = timeRemaining
    }

    /**
     * The primary button starts activation. The secondary button and back both finish the player,
     * and the back handler returns false.
     */
    override fun showTimeToLiveDialog(
        destinationScreen: DestinationScreen,
        currentVideoEventInfo: VideoEventInfo?,
        errorCode: String?
    ) {
        showPromptDialog(
            R.layout.dialog_prompt_fullscreen,
            getString(R.string.ttl_title),
            getString(R.string.ttl_message, getString(R.string.app_name)),
            getString(R.string.ttl_sign_in),
            getString(R.string.ttl_continue),
            null,
            null,
            null,
            { startActivation(destinationScreen, currentVideoEventInfo) },
            { finish() },
            null,
            {
                finish()
                false
            },
            null,
            errorCode,
            false)
    }

    /**
     * This activity is finished before activation starts, and it is still passed as the caller of
     * startActivationForResult.
     */
    override fun startActivation(
        destinationScreen: DestinationScreen,
        currentVideoEventInfo: VideoEventInfo?
    ) {
        Groot.debug(BaseVideoPlayerActivity::class.java.simpleName, "sign in option selected on ttl dialog, start activation workflow")
        supportFragmentManager.popBackStackImmediate()
        finish()
        activationRouter.startActivationForResult(
            this,
            currentVideoEventInfo,
            destinationScreen,
            null
            )
    }

    /**
     * The flag is set before launching so the onStart that follows the PIN screen does not reload
     * the video without a PIN. The result arrives in onActivityResult under request code 5001.
     */
    override fun startPinScreen(invalidPin: Boolean) {
        fromParentalPin = true
        val protectedVideo = Intent(this, ParentalControlActivity::class.java)
        protectedVideo.putExtra(ParentalControlActivity.EXTRA_INVALID_PIN, invalidPin)
        protectedVideo.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(protectedVideo, 5001)
    }

    /**
     * Called by the presenter once a media player is ready. Controls can only be built after
     * onCreate, because playerControlsView is force-unwrapped.
     */
    override fun startVideo(
        mediaPlayer: MediaPlayer,
        video: Video,
        videoEventInfo: VideoEventInfo,
        progress: VideoProgress?
    ) {
        // Replaces the whole intent with one that carries only videoEventInfo. Extras such as
        // COLLECTION_NAME and VSK_EXTRA are gone afterwards. The cached currentVideo and
        // currentVideoEventInfo are not reset here.
        setNewIntent(videoEventInfo)
        val ads = presenter?.ads

        // Removes the loading fragment and hides the end card thumbnail animation.
        updateLoadingState(false)
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mediaPlayer.setScreenOnWhilePlaying(true)

        endCardPresenter = EndCardPresenter(
            context,
            videoEventInfo,
            mediaPlayer,
            this,
            this,
            this.videoEventInfo?.isEndCardEnabled() ?: true
        )

        playerControlsController = PlayerControlsController(
            buildConfig = buildConfig,
            mediaPlayer = mediaPlayer,
            ads = ads,
            playerControlsView = playerControlsView!!,
            context = this,
            audioManager = audioManager,
            metadata = video.toPlayerControlsMetadata(this, earlyAuthCheck),
            playerControlsContainer = this,
            videoEventInfo = videoEventInfo,
            isResumed = playerResumed,
            endCardPresenter = endCardPresenter,
            localClipProgress = progress)
        // Reset so that controllers built later, such as one for an end-card video, start as fresh
        // sessions.
        playerResumed = false
        // The controller sets up its session and controls, then starts playback from the saved progress.
        playerControlsController?.run { initialize(); start() }

        // The container was made invisible by hideVideoPlayer, and it becomes visible again only
        // here.
        playerControlsEnabled = true
        hideProgressBar()
        presenter?.onResume()
        videoPlayerContainer?.visibility = View.VISIBLE
    }

    private fun setNewIntent(videoEventInfo: VideoEventInfo) {
        val intent = Intent().apply {
            putExtra("videoEventInfo", videoEventInfo)
        }
        setIntent(intent)
    }

    /**
     * A loading fragment is added only when none exists, so at most one is present. For any other
     * combination, the existing fragment is removed and the end card thumbnail animation is
     * hidden.
     */
    override fun updateLoadingState(show: Boolean) {
        val supportFragmentManager = supportFragmentManager
        val loadingFragment = supportFragmentManager.findFragmentById(R.id.playerLoading)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (show && loadingFragment == null) {
            if (fromEndCard) {
                fragmentTransaction.setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                fromEndCard = false
            }
            // Uses the cached video getter, so the loading screen shows the video set by
            // loadVideoPlayer.
            fragmentTransaction.add(R.id.playerLoading, PlayerLoadingFragment.newInstance(video))
                .commitAllowingStateLoss()
        } else {
            if (loadingFragment != null) {
                fragmentTransaction.remove(loadingFragment).commitAllowingStateLoss()
            }

            // Hide the thumbnail animation
            findViewById<ImageView>(R.id.endCardThumbnailAnimation).visibility = View.GONE
        }
    }

    override fun showNetworkError() {
        ErrorScreenHelper.Builder()
            .defaultTryAgainErrorScreen(this)
            .headerErrorMessage(messageHandler.noInternetErrorHeader)
            .errorMessage(messageHandler.noInternetErrorMessage)
            .build()
            .showErrorScreen()
    }

    override fun showConcurrencyMonitoringError() {
        ErrorScreenHelper.Builder()
            .defaultInfoScreen(this)
            .headerErrorMessage(messageHandler.concurrencyMonitoringErrorTitle)
            .errorMessage(messageHandler.concurrencyMonitoringErrorMessage)
            .buttonTextResourceId(R.string.concurrency_monitoring_error_button)
            .build()
            .showErrorScreen()
    }

    override fun showErrorScreen(
        headerErrorMessage: String,
        errorMessage: String,
        exception: Throwable,
        errorCode: String?
    ) {
        // Errors classified as RESTART_PLAYER get a try-again screen, and every other type gets an
        // OK screen. Both close the screen on back.
        val errorScreenHelper = when (ErrorHelper.getVodErrorType(exception)) {
            ErrorHelper.ErrorType.RESTART_PLAYER -> ErrorScreenHelper.Builder().defaultTryAgainErrorScreen(this)
            else -> ErrorScreenHelper.Builder().defaultOkErrorScreen(this)
        }
        errorScreenHelper.headerErrorMessage(headerErrorMessage)
            .errorMessage(errorMessage)
            .errorCode(errorCode)
            .backButtonBehavior(CloseBehavior.CloseScreen)
            .build()
            .showErrorScreen()
    }

    /**
     * Marks the next load as coming from an end card. With a long-form card, the thumbnail expands
     * first and the video loads when the animation ends. Otherwise the card hides and the load
     * starts at once.
     */
    override fun playEndCardVideo(
        videoEventInfo: VideoEventInfo,
        video: Video?,
        collectionName: String?
    ) {
        fromEndCard = true

        if (endCardDisplayed == EndCardType.LONG_FORM) {
            videoPlayerContainer?.clearFocus()
            findViewById<ImageView>(R.id.endCardThumbnailAnimation).visibility = View.VISIBLE
            videoPlayerContainer?.clearFocus()
            val longFormEndCardTile: ImageView = findViewById(R.id.endCardThumbnailAnimation)
            animateThumbnail(longFormEndCardTile, videoEventInfo, collectionName)
        } else {
            hideEndCard()
            loadVideoPlayer(videoEventInfo, collectionName)
        }
    }

    /**
     * Loading is deferred to the animation's end listener. The order there is full screen, then
     * load, then hide the card. When the helper returns no animator set, no listener is added and
     * nothing starts.
     */
    private fun animateThumbnail(
        longFormEndCardTile: ImageView,
        videoEventInfo: VideoEventInfo,
        collectionName: String?
    ) {
        val set = endCardAnimationHelper?.animateThumbnail(longFormEndCardTile)
        set?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                videoPlayerContainer?.let {
                    endCardAnimationHelper?.toFullScreen(it, false)
                }
                loadVideoPlayer(videoEventInfo, collectionName)
                hideEndCard()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        set?.start()
    }

    override fun updateVideoAspectRatio(videoAspectRatio: Float) {
        surfaceView?.also {
            AspectRatioUtils.setAspectRatio(it, videoAspectRatio)
        }
    }

    /**
     * Sends activation back to the video player screen with the cached event info.
     */
    override fun startActivationScreen() {
        startActivation(
            DestinationScreen.VideoPlayer,
            videoEventInfo,
        )
    }

    override fun isFromDeeplink() = (videoEventInfo?.initiationType == InitiationType.DEEPLINK)

    override fun isInteractiveAdShowing() = brightlineInteractiveAdsManager.isAdShowing()

    /**
     * setContentView comes before inject and inject before the ads manager init, because the init
     * uses an injected field. The presenter receives playlistId, which at this point is read from
     * the launching intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.video_player)
        AndroidTvApplication.get(this).applicationComponent.inject(this)
        brightlineInteractiveAdsManager.init()
        endCardAnimationHelper = EndCardAnimationHelper(this)

        // setSecure follows the Guardians setting. When it is true, Android keeps the surface's
        // content out of screenshots and off non-secure displays.
        surfaceView = findViewById<SurfaceView>(R.id.surface_view)?.apply {
            setSecure(Guardians.getSecureExternalOutput())
        }

        surfaceHolder = surfaceView?.holder

        frameLayoutAdContainer = findViewById(R.id.ad_frame)

        presenter = VideoPlayerViewController(this,
            playlistId,
            surfaceView,
            findViewById(R.id.cc_container))

        videoPlayerContainer = findViewById(R.id.video_player_container)

        playerControlsContainer = findViewById(R.id.player_controls)
        playerControlsView = PlayerControlsFragment().also {
            addControlsFragment(it)
        }

        // An empty string when there is no event info or no playlist name.
        playlistName = videoEventInfo?.playlistName ?: ""

        // A first loader for the presenter. initPalNonce replaces it together with a request.
        nonceLoader = NonceLoader(applicationContext)
        subscribeToInteractiveAdsState()
    }

    /**
     * replace rather than add, so a recreated activity holds only one controls fragment in that
     * container.
     */
    private fun addControlsFragment(playerControlsFragment: PlayerControlsFragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.player_controls, playerControlsFragment)
            commit()
        }
    }

    /**
     * clear cancels the still-watching timeout but leaves the composite usable. dispose is used
     * only in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        playerControlsController?.onPause()
        multiLanguagePresenter?.onPause()
        disposables.clear()
    }

    /**
     * Each start reloads the video from scratch, except once right after the PIN screen was
     * launched. The surface callback is added before the load begins.
     */
    override fun onStart() {
        super.onStart()
        surfaceHolder?.addCallback(surfaceHolderCallback)
        if (!fromParentalPin) {
            loadVideoPlayer(videoEventInfo, playlistName)
        }
        fromParentalPin = false
        playerControlsController?.onStart()
    }

    /**
     * returnToVideo(true) makes sure a long-form end card does not stay on screen across a stop.
     */
    override fun onStop() {
        removeCallbacks()
        presenter?.onStop()
        playerControlsController?.onStop()
        returnToVideo(true)
        super.onStop()
    }

    /**
     * The controller resumes only when the network is connected. The presenter is also resumed
     * from startVideo once a new player starts.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        if (isConnected()) {
            playerResumed = true
            playerControlsController?.onResume()
        }
    }

    private fun isConnected(): Boolean {
        return connectivityUtil.isConnected
    }

    /**
     * Playback stops when the system withdraws permission to keep playing behind other activities.
     */
    override fun onVisibleBehindCanceled() {
        stopPlayback()
        super.onVisibleBehindCanceled()
    }

    private fun stopPlayback() {
        playerControlsController?.stop()
    }

    private fun removeCallbacks() {
        surfaceHolder?.removeCallback(surfaceHolderCallback)
    }

    /**
     * Teardown order: the player is released, Play Next is updated, then subscriptions, the PAL
     * nonce and the ad manager are released before super.
     */
    override fun onDestroy() {
        Groot.debug(BaseVideoPlayerActivity::class.java.simpleName, "onDestroy")
        clearCurrentPlayer()
        // The released player has saved its progress: Play Next (Watch Next) is brought up to date.
        UpdatePlayNextWorker.schedulePlayNextUpdate(this)
        disposables.dispose()
        resetPalNonce()
        interactiveAdsManagerCompositeDisposable.dispose()
        brightlineInteractiveAdsManager.release()
        super.onDestroy()
    }

    /**
     * The controller reference is dropped. The end card presenter is destroyed but the reference
     * is kept until startVideo replaces it.
     */
    override fun clearCurrentPlayer() {
        presenter?.clearPlayer()
        playerControlsController?.clearPlayerSession()
        playerControlsController = null
        endCardPresenter?.destroy()
    }

    /**
     * When VSK_EXTRA is true, a fresh player activity is started in a new task carrying only the
     * event info, and this one finishes. Otherwise the intent is replaced, and the caches are
     * reset only when it carries event info. A deeplink then triggers a reload through the
     * presenter.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(VSK_EXTRA) && intent.getBooleanExtra(VSK_EXTRA, false)) {
            val playerIntent = Intent(this, VideoPlayerActivity::class.java)
            if (intent.hasExtra("videoEventInfo")) {
                val videoEventInfo = intent.getParcelableExtra<VideoEventInfo>("videoEventInfo")
                playerIntent.putExtra("videoEventInfo", videoEventInfo)
            }
            playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(playerIntent)
            finish()
            return
        }
        this.intent = intent
        if (intent.hasExtra("videoEventInfo")) {
            currentVideoEventInfo = null
            currentVideo = null
        }
        // isFromDeeplink reads the videoEventInfo getter, which now reads the new intent if the
        // cache was just reset.
        if (isFromDeeplink()) {
            presenter?.loadVideoPlayer()
        }
    }

    /**
     * The theme background colour is used while loading and on error, as well as for a null url.
     */
    override fun setBackgroundImage(url: String?) {
        findViewById<ImageView>(R.id.longFormEndCardBackgroundView)?.let {
            Glide.with(this)
                .load(url)
                .placeholder(R.color.app_theme_background_color)
                .error(R.color.app_theme_background_color)
                .into(it)
        }
    }

    /**
     * While an interactive ad shows, every key except BACK is consumed here. Otherwise the
     * controller gets the first chance, and super runs when the controller is disabled, missing or
     * returns false. For example, DPAD_CENTER on an end card goes to super because
     * playerControlsEnabled is false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (brightlineInteractiveAdsManager.isAdShowing()) {
            return if (keyCode == KeyEvent.KEYCODE_BACK) {
                super.onKeyDown(keyCode, event)
            } else {
                true
            }
        }
        return if (playerControlsEnabled) {
            playerControlsController?.onKeyDown(keyCode, event) ?: false
        } else {
            false
        } || super.onKeyDown(keyCode, event)
    }

    /**
     * Unlike onKeyDown, there is no interactive-ad check here. With controls disabled, only
     * DPAD_LEFT on an open multi-language panel is handled, as the panel's back action.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (playerControlsEnabled) {
            playerControlsController?.onKeyUp(keyCode, event) ?: false
        } else {
            // If the multilanguage popup is showing, we need to handle it with the backPressed
            if (multiLanguageView?.isShowing() == true) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    multiLanguagePresenter?.backPressed() ?: false
                } else {
                    false
                }
            } else {
                false
            }
        } || super.onKeyUp(keyCode, event)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        presenter?.onUserInteraction()
    }

    /**
     * Does nothing when no card is showing. A short-form card becomes INVISIBLE and a long-form
     * card GONE, and both leave the container neither focusable nor clickable.
     */
    override fun hideEndCard() {
        val endCardType = endCardDisplayed ?: return
        if (endCardType == EndCardType.SHORT_FORM) {
            findViewById<ConstraintLayout>(R.id.shortFormEndCardContainer)?.visibility = View.INVISIBLE
        } else {
            videoPlayerContainer?.isFocusable = false
            findViewById<ConstraintLayout>(R.id.longFormEndCard)?.visibility = View.GONE
        }
        endCardDisplayed = null
        disableContainerActions()
    }

    /**
     * The old end card and player are torn down and the new event info is cached before the
     * connectivity check. When offline, no player exists and the network error screen is shown.
     */
    override fun loadVideoPlayer(
        currentVideoEventInfo: VideoEventInfo?, playlistName: String?, pin: String?
    ) {
        this.playlistName = playlistName
        endCardPresenter?.destroy()
        clearCurrentPlayer()
        currentVideo = currentVideoEventInfo?.video
        this.currentVideoEventInfo = currentVideoEventInfo
        if (!isConnected()) {
            showNetworkError()
        } else {
            presenter?.loadVideoPlayer(pin)
        }
    }

    /**
     * Builds a fresh loader and request on each call. The description URL is https plus the
     * deeplink host resource. A missing ppid is sent as an empty string, and continuousPlayback is
     * null when there is no event info.
     */
    override fun initPalNonce(videoEventInfo: VideoEventInfo?) {
        resetPalNonce()
        nonceLoader = NonceLoader(applicationContext)
        nonceRequest = NonceRequest.builder().apply {
            descriptionURL("https://" + applicationContext.resources.getString(R.string.deeplink_host_www))
            continuousPlayback(videoEventInfo?.isAutoplay)
            ppid(ppid ?: "")
            videoPlayerHeight(
                PlayerUtil.getPlayerHeight(
                    applicationContext
                )
            )
            videoPlayerWidth(
                PlayerUtil.getPlayerWidth(
                    applicationContext
                )
            )
            willAdAutoPlay(true)
        }.build()
    }

    private fun resetPalNonce() {
        nonceLoader = null
        nonceRequest = null
    }

    private fun disableContainerActions() {
        videoPlayerContainer?.apply {
            isFocusable = false
            isClickable = false
        }
    }

    /**
     * Hides the controls, disables control keys, makes the container focusable and moves focus to
     * the end card tile. When the thumbnail view is missing, it returns before loading the brand
     * logo and before shrinking the container to the tile. A null container also skips the shrink.
     */
    override fun loadLongFormEndCard(
        brandName: String?,
        title: String?,
        metadata: String,
        imageUrl: String?,
        brandLogoUrl: String?
    ) {
        playerControlsView?.setShowing(false)
        endCardDisplayed = EndCardType.LONG_FORM
        setupContainerAnimation()
        playerControlsEnabled = false
        videoPlayerContainer?.isFocusable = true
        findViewById<ConstraintLayout>(R.id.longFormEndCard)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.longFormEndCardTile)?.requestFocus()

        findViewById<TextView>(R.id.longFormEndCardShowNameTextView)?.text = brandName
        findViewById<TextView>(R.id.longFormEndCardTitleTextView)?.text = title
        findViewById<TextView>(R.id.longFormEndCardMetadataTextView)?.text = metadata

        findViewById<ImageView>(R.id.longFormEndCardThumbnailView)?.let {
            it.loadImage(imageUrl)

            // Update the thumbnail image view in the thumbnail animation layout to change when the thumbnail given by the api comes
            findViewById<ImageView>(R.id.endCardThumbnailAnimation).loadImage(imageUrl)
        } ?: return

        findViewById<ImageView>(R.id.longFormEndCardBrandNetworkLogo).loadImage(brandLogoUrl)

        endCardAnimationHelper?.toEndCardTile(videoPlayerContainer ?: return)
    }

    /**
     * Control keys stay enabled here, unlike with the long-form card.
     */
    override fun loadShortFormEndCard(brandName: String?, title: String?, metadata: String) {
        endCardDisplayed = EndCardType.SHORT_FORM
        setupContainerAnimation()
        findViewById<ConstraintLayout>(R.id.shortFormEndCardContainer)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.shortFormEndCardShowTitleTextView)?.text = brandName
        findViewById<TextView>(R.id.shortFormEndCardClipTitleTextView)?.text = title
        findViewById<TextView>(R.id.shortFormEndCardMetadataTextView)?.text = metadata
    }

    /**
     * The listeners are set again each time an end card loads, replacing the earlier ones. Each
     * one checks endCardDisplayed when it fires, so with a short-form card, focus and clicks do
     * nothing.
     */
    private fun setupContainerAnimation() {
        videoPlayerContainer?.let { container ->
            container.isFocusable = true
            container.isClickable = true
            container.setOnFocusChangeListener { _, hasFocus ->
                if (endCardDisplayed == EndCardType.LONG_FORM) {
                    findViewById<TextView>(R.id.returnToVideoFocus)?.setVisible(hasFocus)
                    findViewById<TextView>(R.id.longFormEndCardPlayNowTextView)?.setVisible(!hasFocus)
                    // Focus swaps the return-to-video label for the play-now label and runs the
                    // matching focus animation.
                    if (hasFocus) endCardAnimationHelper?.inFocusAnimation(container) else endCardAnimationHelper?.outOfFocusAnimation(container)
                }
            }

            container.setOnClickListener {
                if (endCardDisplayed == EndCardType.LONG_FORM) {
                    returnToVideo()
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.longFormEndCardTile)?.setOnClickListener {
            if (endCardDisplayed == EndCardType.LONG_FORM) {
                endCardPresenter?.clickEndCard()
            }
        }
    }

    /**
     * Without a PIN in the result data, the player finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5001 is the parental control PIN request
        if (requestCode == 5001) {
            val parentalControlPin = data?.getStringExtra(ParentalControlActivity.EXTRA_PIN)

            if (parentalControlPin != null) {
                loadVideoPlayer(currentVideoEventInfo, playlistName, parentalControlPin)
            } else {
                finish()
            }
        }
        // Result code 1002 finishes and 1004 reloads the cached video. Any other code, or any
        // other request code, leaves the activity as it is.
        if (requestCode == 5001 || requestCode == ActivationRouter.ACTIVATION_REQUEST_CODE) {
            when (resultCode) {
                1002 -> finish()
                1004 -> loadVideoPlayer(currentVideoEventInfo, playlistName)
            }
        }
    }

    /**
     * Back presses are handled in priority order: the multi-language panel, then the controller,
     * then a long-form end card, and only then the default behaviour.
     */
    override fun onBackPressed() {
        if(multiLanguagePresenter?.backPressed() == true) {
            return
        }

        if (playerControlsController?.backPressed() == true) {
            return
        }

        if (endCardDisplayed == EndCardType.LONG_FORM) {
            returnToVideo()
            return
        }

        super.onBackPressed()
    }

    /**
     * Ad states other than PauseVideo and PlayVideo are ignored. Stream errors are logged only,
     * which ends the subscription.
     */
    private fun subscribeToInteractiveAdsState() {
        interactiveAdsManagerCompositeDisposable.add(
            brightlineInteractiveAdsManager.handleInteractiveAdsState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adState ->
                    if (adState == InteractiveAdState.PauseVideo) {
                        playerControlsController?.pause()
                    } else if (adState == InteractiveAdState.PlayVideo) {
                        playerControlsController?.resume()
                    }
                }, { error -> Groot.error(BaseVideoPlayerActivity::class.java.simpleName, "Error getting interactive ad state -> $error") }))
    }

    /**
     * Forwards the selected option label (AYSW_CONTINUE, AYSW_BACK or AYSW_TIMEOUT) to the
     * controller. Nothing happens when no controller exists.
     */
    fun ayswOptionSelectedEvent(ayswOption: String) {
        playerControlsController?.ayswOptionSelectedEvent(ayswOption)
    }

    /**
     * startVideo makes the container visible again.
     */
    private fun hideVideoPlayer() {
        videoPlayerContainer?.visibility = View.INVISIBLE
        videoPlayerContainer?.isFocusable = false
    }

    /**
     * VSK_EXTRA is read in onNewIntent and COLLECTION_NAME by the collectionName getter. The AYSW
     * strings are the option labels passed to ayswOptionSelectedEvent.
     */
    companion object {
        const val VSK_EXTRA = "vsk"
        const val COLLECTION_NAME = "collectionName"
        private const val TAG = "VideoPlayerActivity"
        private const val AYSW_CONTINUE = "continue"
        private const val AYSW_BACK = "back"
        private const val AYSW_TIMEOUT = "are you still watching timeout"
    }
}
