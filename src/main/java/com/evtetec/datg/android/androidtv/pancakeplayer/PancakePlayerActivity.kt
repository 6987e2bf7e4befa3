/*
 * Runs a TV video player screen. It lays out a video surface, an ad container and a caption
 * container, has a subclass inject the presenter, and passes lifecycle events to that presenter
 * and to an optional controls controller. Key events reach the controller only while a fragment
 * with the controls tag is in the fragment manager. replaceContentWithControlsFragment pushes the
 * controls fragment onto the back stack, and setupPlayerControlsController builds the controller
 * around it. The fragment's onCleared callback drops both references and tells the presenter, and
 * closing ends the whole process.
 */
package com.evtetec.datg.android.androidtv.pancakeplayer

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.getSecureExternalOutput
import com.evtetec.datg.android.androidtv.common.extensions.PlayerUtil
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.model.PlayerControlsData
import com.evtetec.datg.android.androidtv.util.AccessibilityUtil
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerContract
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController
import com.evtetec.datg.android.androidtv.videoplayer.view.PlayerControlsFragment
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads

import javax.inject.Inject

import kotlin.system.exitProcess

/**
 * This is the basic activity that drives the Pancake player.
 *
 * This will serve as a base class to allow different activities to instantiate and manage the
 * AndroidTV-specific components for a PancakePlayer.
 */
abstract class PancakePlayerActivity<T : PancakePlayer.Presenter> : BaseActivity(), PancakePlayer.View, VideoPlayerContract.PlayerControlsContainer {

    /**
     * This is lateinit and is set only when inject() runs at the end of onCreate, so any use
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: T
    @Inject lateinit var connectivityUtil: ConnectivityUtil
    @Inject lateinit var earlyAuthCheck: EarlyAuthCheck

    /**
     * This is null until setupPlayerControlsController runs. removeController and the controls
     * fragment's onCleared callback null it again, so every use goes through a safe call.
     */
    override var playerControlsController: PlayerControlsController? = null
    /**
     * It is created only when no fragment with the controls tag exists, and it is nulled by that
     * fragment's onCleared callback.
     */
    private var controlsFragment: PlayerControlsFragment? = null
    private lateinit var surfaceView: SurfaceView
    private lateinit var adViewGroup: ViewGroup
    private lateinit var ccContainer: View
    /**
     * It is set true by an onResume while connected. It is passed once as isResumed to the next
     * controller built and then reset, so only the first controller after a resume sees true.
     */
    private var playerResumed: Boolean = false

    /**
     * This is an uptime stamp, in milliseconds, of the last spoken loading announcement. Because
     * it starts at 0, the first announcement happens once uptime passes 5000 ms.
     */
    var lastTimeAnnouncedLoading: Long = 0

    // ------------------------------
    // region View Overrides
    // ------------------------------
    override val surfaceHolder: SurfaceHolder
        get() = surfaceView.holder

    override val playerSize: String
        get() = PlayerUtil.getPlayerSize(this)

    override val adContainer: ViewGroup
        get() = adViewGroup

    override val areControlsEnabled: Boolean
        get() {
            val tag = PlayerControlsFragment::class.java.simpleName
            // This asks the fragment manager instead of reading controlsFragment. A committed but
            // still pending transaction is not yet found, and a fragment left over from an earlier
            // one still counts.
            return supportFragmentManager.findFragmentByTag(tag) != null
        }

    // endregion View Overrides
    // ======================================

    // ======================================
    // region Abstract Methods
    // --------------------------
    abstract fun inject()
    // endregion Abstract Methods
    // ======================================

    // ======================================
    // region Lifecycle Methods
    // --------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pancake_player)
        ccContainer = findViewById(R.id.ccContainer)
        surfaceView = findViewById(R.id.surfaceView)
        // When the secure flag is set, SurfaceView.setSecure keeps the video out of screenshots
        // and off non-secure displays.
        surfaceView.setSecure(Guardians.getSecureExternalOutput())
        adViewGroup = findViewById(R.id.adContainer)
        // inject runs last, after every view field is bound, so presenter is unavailable before
        // this point in onCreate.
        inject()
    }

    override fun onDestroy() {
        // The presenter is torn down before the controller's session is cleared and its reference
        // dropped.
        presenter.onDestroy()
        removeController()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (areControlsEnabled) {
            // If there is no controller, handled stays false and the key falls through to the
            // default handling.
            handled = playerControlsController?.onKeyDown(keyCode, event) ?: handled
        }
        return handled || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (areControlsEnabled) {
            handled = playerControlsController?.onKeyUp(keyCode, event) ?: handled
        }
        return handled || super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        presenter.onPause()
        playerControlsController?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Don't revive the player if the app is not connected
        if (isConnected) {
            // When disconnected, neither the controller nor the presenter resumes, and
            // playerResumed keeps its old value.
            playerResumed = true
            playerControlsController?.onResume()
            presenter.onResume()
        }
    }

    override fun onStart() {
        // This does nothing if no controller has been built yet.
        playerControlsController?.useMediaSessionCallbacks(true)
        super.onStart()
    }

    override fun onStop() {
        playerControlsController?.useMediaSessionCallbacks(false)
        super.onStop()
    }

    // endregion Lifecycle Methods
    // ======================================

    // ======================================
    // region Controller Methods
    // --------------------------
    open override fun removeController() {
        // The player session is cleared first, while the reference still exists.
        cleanUpController()
        playerControlsController = null
    }

    override fun onBackPressed() {
        Groot.debug(TAG, "Back pressed: entry count = ${supportFragmentManager.backStackEntryCount}")
        // With one entry or none, back closes the app. For example, when only the controls
        // fragment is on the stack, the count is 1, so close() runs.
        if (supportFragmentManager.backStackEntryCount > 1) {
            popBackStackUnlessControlsAreVisible()
        } else {
            close()
        }
    }

    /**
     * The controls fragment gets the first chance to handle back. If it declines and a
     * ProductRowFragment exists but is hidden, everything up to and including the controls entry
     * is popped; if controlsFragment is null, a null name pops the whole stack. Otherwise exactly
     * one entry is popped.
     */
    private fun popBackStackUnlessControlsAreVisible() {
        // If controls handled it, leave the controls up and don't pop the back stack
        val handledByControls = controlsFragment?.onBackPressed() ?: false
        if (!handledByControls) {
            val productRowFragment = supportFragmentManager.findFragmentByTag("ProductRowFragment")
            if (productRowFragment != null && !productRowFragment.isVisible) {
                supportFragmentManager.popBackStack(if (controlsFragment != null) PlayerControlsFragment::class.java.simpleName else null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE)
                return
            }
        }
        if (!handledByControls) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun replaceContentWithControlsFragment() {
        Groot.debug(TAG, "replaceContentWithControlsFragment fragment tag ${PlayerControlsFragment::class.java.simpleName}")

        val tag = PlayerControlsFragment::class.java.simpleName

        // If a fragment with the tag already exists, the current controlsFragment field is reused,
        // and when that field is null replaceFragment returns without doing anything.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            controlsFragment = PlayerControlsFragment().apply {
                // This clears every link to the fragment and controller and notifies the
                // presenter, so the next call builds a new fragment.
                onCleared = {
                    this@PancakePlayerActivity.controlsFragment = null
                    this@PancakePlayerActivity.playerControlsController?.playerControlsView = null
                    this@PancakePlayerActivity.playerControlsController = null
                    this@PancakePlayerActivity.presenter.onControlsRemoved()
                }
            }
        }
        replaceFragment(controlsFragment, PlayerControlsFragment::class.java.simpleName)
        // This attaches the view to a controller that already exists. A controller built later
        // receives controlsFragment through its constructor instead.
        playerControlsController?.playerControlsView = controlsFragment
    }

    fun replaceFragment(fragment: Fragment?, tag: String) {
        if (fragment == null) {
            return
        }
        Groot.debug(TAG, "replaceFragment fragment tag $tag")

        // Each call adds a back stack entry named by the tag, which
        // popBackStackUnlessControlsAreVisible uses as the pop target.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContentContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override val closedCaptionsContainer: View
        get() = ccContainer

    override fun resetSurfaceViewVisibility() {
        // Both assignments happen in the same call, so the view always ends up VISIBLE.
        surfaceView.visibility = View.GONE
        surfaceView.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility = View.GONE
    }

    override fun showProgressBar() {
        val progressBar = findViewById<ProgressBar>(R.id.playerProgressBar)

        // The visibility check means repeated calls while the bar is already shown neither re-show
        // it nor announce again.
        if (progressBar != null && progressBar.visibility != View.VISIBLE) {
            findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility = View.VISIBLE

            // Announcements are limited to one per 5000 ms of uptime. For example, a last
            // announcement at 9000 and a call at 12000 give 3000, so nothing is spoken.
            if (SystemClock.uptimeMillis() - lastTimeAnnouncedLoading > 5000) {
                AccessibilityUtil.announceForAccessibility(surfaceView.context,
                        R.string.player_controls_loading_video)
                lastTimeAnnouncedLoading = SystemClock.uptimeMillis()
            }
        }
    }

    override fun announceVideoTitleForAccessibility(videoTitle: String) {
        AccessibilityUtil.announceForAccessibility(this, text = videoTitle)
    }

    override fun close() {
        finishAndRemoveTask()
        // exitProcess ends the process at once, so later callbacks such as onDestroy may never
        // run.
        exitProcess(0)
    }

    override fun onCreateMediaPlayerError() {
        // This is handled like a back press. With more than one back stack entry it only pops, and
        // otherwise the app closes.
        onBackPressed()
    }

    override fun openMultilanguageView() = Unit

    override fun cleanUpController() {
        playerControlsController?.clearPlayerSession()
    }

    override fun setupPlayerControlsController(mediaPlayer: MediaPlayer,
                                               videoEventInfo: VideoEventInfo,
                                               buildConfig: AppBuildConfig,
                                               playerControlsData: PlayerControlsData,
                                               ads: Ads?,
                                               playbackType: PlaybackType) {
        // The session of any previous controller is cleared before that controller is replaced.
        playerControlsController?.clearPlayerSession()
        mediaPlayer.setScreenOnWhilePlaying(true)

        // A live event suppresses next and previous content through the takeIf checks below.
        val isLiveEvent = mediaPlayer.videoEvent.live

        // The new controller takes the current controlsFragment, which may be null, and the
        // current playerResumed value.
        playerControlsController = PlayerControlsController(isLiveEvent,
                false,
                buildConfig,
                mediaPlayer,
                ads,
                controlsFragment,
                this,
                getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                playerControlsData.playerControlsMetadata,
                this,
                videoEventInfo,
                isResumed = playerResumed,
                nextVideoContent = playerControlsData.nextVideoContent?.takeIf { !isLiveEvent },
                previousVideoContent = playerControlsData.previousVideoContent?.takeIf { !isLiveEvent },
                closedCaptionView = closedCaptionsContainer)
        controlsFragment?.setUpNotifications(this, playerControlsData.playlistResource, mediaPlayer,
            ads, playbackType)
        // playerResumed is reset so controllers built later, without a new resume, start not
        // resumed.
        playerResumed = false
    }

    // endregion Controller Methods
    // ======================================

    // ======================================
    // region Private Methods
    // --------------------------
    private val isConnected: Boolean
        get() = connectivityUtil.isConnected()

    // endregion Private Methods
    // ======================================
}

/**
 * This tag is private to the file and is used by every debug log call in this class.
 */
private val TAG = PancakePlayerActivity::class.java.simpleName
