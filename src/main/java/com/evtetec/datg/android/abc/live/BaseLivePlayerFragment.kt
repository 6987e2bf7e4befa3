/*
 * Base fragment for a live video player: it draws what a presenter asks for and sends user actions
 * back to it. The presenter drives buffering, captions, mute, full screen, aspect ratio,
 * parental-control PIN entry and error or no-player states through the view methods here; taps,
 * rotation and cast events go the other way. onViewCreated must run inject() before anything reads
 * the presenter or castManager, then wires the views. onStart/onStop attach and detach the surface
 * callback, and onResume/pauseFragment start and stop the presenter, cast button and rotation
 * listener. isFullScreen and showingControls are the shared state most methods read or set.
 */
package com.evtetec.datg.android.abc.live

import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.media.AudioManager
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastButton
import com.evtetec.datg.android.abc.chromecast.CastButtonView
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.chromecast.StyledMediaRouteButton
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.fadeIn
import com.evtetec.datg.android.abc.common.extensions.fadeOut
import com.evtetec.datg.android.abc.common.extensions.hideSystemUI
import com.evtetec.datg.android.abc.common.extensions.isKindle
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setAspectRatio
import com.evtetec.datg.android.abc.common.extensions.showSystemUI
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.SurfaceViewUpdater
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.showParentalControlDialog
import com.evtetec.datg.android.abc.main.MainActivity
import com.evtetec.datg.android.abc.utils.CalendarUtil
import com.evtetec.datg.nebula.pluto.model.Airing
import com.google.android.exoplayer2.ui.SubtitleView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import javax.inject.Inject

/**
 * Subclasses supply the presenter and inject(); onViewCreated calls inject() before its first
 * presenter use, so presenter may be backed by an injected field.
 */
@Instrumented
abstract class BaseLivePlayerFragment : Fragment(), BaseLivePlayer.View, ParentalControl.ViewListener, TraceFieldInterface {

    /**
     * Target of every user action wired in onViewCreated and of the lifecycle calls in
     * resumeFragment, pauseFragment and onDestroy.
     */
    abstract val presenter: BaseLivePlayer.Presenter

    /**
     * Must fill presenter and castManager; it is called from onViewCreated only.
     */
    abstract fun inject()

    /**
     * Both must be assigned before onStart, which registers the updater on the holder; reading
     * either earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var surfaceViewUpdater: SurfaceViewUpdater
    override lateinit var surfaceHolder: SurfaceHolder

    /**
     * Assigned in onViewCreated; setCaptioning shows or hides it.
     */
    override lateinit var captionsLayout: SubtitleView

    /**
     * Assigned in onViewCreated; hideProgressBar and showProgressBar check its visibility so a
     * repeated call neither restarts the fade nor fires the notify hook again.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Filled by inject(); showSystemBarsAndControls asks it whether the cast button should appear.
     */
    @Inject
    lateinit var castManager: CastManager

    /**
     * Written only by setupScreenMode; enterFullScreen and exitFullScreen return early on it to
     * avoid redundant mode switches.
     */
    var isFullScreen = false

    /**
     * Used on phones only; replaced on every resumeFragment and disabled in pauseFragment and
     * onDestroy.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Created in onViewCreated and paused or resumed together with the presenter.
     */
    private var castButtonView: CastButton.View? = null

    override var currentAiringFromGuide: Airing? = null

    override var errorView: PlayerError.View? = null

    /**
     * Looked up in the current view on each use; null while there is no view.
     */
    private val expandButton: ImageButton?
        get() = view?.findViewById(R.id.expandButton)

    /**
     * Buffering and the progress indicator share one progress bar, so both pairs of calls lead to
     * the same fade.
     */
    override fun hideBuffering() {
        hideProgressBar()
    }

    override fun showBuffering() {
        showProgressBar()
    }

    override fun hideProgressIndicator() {
        hideProgressBar()
    }

    override fun showProgressIndicator() {
        showProgressBar()
    }

    private fun hideProgressBar() {
        if (progressBar.getVisible()) {
            progressBar.fadeOut()
            notifyHidingProgressEvent()
        }
    }

    /**
     * Empty hook for subclasses; it runs only when a visible bar actually starts fading out.
     */
    protected open fun notifyHidingProgressEvent() {
    }

    /**
     * The error flag reset and the hiding of bars and controls run on every call, even when the
     * bar was already showing.
     */
    private fun showProgressBar() {
        if (!progressBar.getVisible()) {
            progressBar.fadeIn()
            notifyShowingProgressEvent()
        }
        errorView?.showingError = false
        hideSystemBarsAndControls()
    }

    protected open fun notifyShowingProgressEvent() {
    }

    override fun updateVideoAspectRatio(aspectRatio: Float) {
        requireView().findViewById<ConstraintLayout>(R.id.aspectRatioLayout).setAspectRatio(aspectRatio)
    }

    override fun showVideoSurfaceView() {
        requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(true)
    }

    /**
     * Switches the player to another channel: it stops the current session, hides the video
     * surface and control bar, and leaves full screen. It then resets the controls, reinitialises
     * the presenter and resumes. Full screen is passed on only for tablets, so fullScreen=true on
     * a phone reaches init as false.
     */
    override fun updatePlayer(
            playType: PlayType,
            localeChannel: String,
            airing: Airing?,
            fullScreen: Boolean
    ) {
        currentAiringFromGuide = airing
        pauseFragment()
        requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(false)
        updateLiveControlsEnabled(false)
        // On phones this also requests portrait even when the player is not in full screen.
        exitFullScreen()
        showingControls = false
        showSystemBarsAndControls()
        errorView?.showingError = false
        presenter.apply {
            updateLocaleChannel(localeChannel)
            init(
                playType,
                null,
                CalendarUtil.currentOffset,
                localeChannel,
                fullScreen && requireContext().isTablet
            )
        }
        resumeFragment()
        // A paused fragment (its parent's resume plays the channel first) starts it in onResume.
        if (isResumed) castButtonView?.onResume()
    }

    /**
     * The activated state mirrors the captions setting, while the content description names the
     * action a tap would take.
     */
    override fun setCaptioning(enabled: Boolean) {
        requireView().findViewById<ImageButton>(R.id.closedCaptionsButton)?.apply {
            isActivated = enabled
            contentDescription = if (enabled) getString(R.string.live_disable_closed_captions_content_description) else getString(R.string.live_enable_closed_captions_content_description)
        }

        captionsLayout.setVisible(enabled)
    }

    /**
     * Phones lock to sensor landscape so the video fills the wider side; tablets keep their
     * orientation.
     */
    override fun enterFullScreen() {
        if (isFullScreen)
            return
        if (requireContext().isPhone) {
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }
        setupScreenMode(true)
    }

    /**
     * The portrait request comes before the guard, so on phones any call forces portrait even when
     * the player is already out of full screen; the mode itself changes only when it differs.
     */
    override fun exitFullScreen() {
        if (requireContext().isPhone) {
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        if (!isFullScreen)
            return
        setupScreenMode(false)
    }

    /**
     * Gives orientation back to the sensor after a forced landscape or portrait; the rotation
     * listener calls this.
     */
    override fun enableSensor() {
        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
    }

    /**
     * Without an attached activity the request is dropped.
     */
    private fun changeOrientation(orientation: Int) {
        activity?.requestedOrientation = orientation
    }

    /**
     * Keeps isFullScreen, the expand button state and label, system UI visibility and the logo
     * size in step; enterFullScreen and exitFullScreen call it only when the mode actually
     * changes.
     */
    protected open fun setupScreenMode(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        expandButton?.isActivated = isFullScreen
        if (isFullScreen) {
            expandButton?.contentDescription = getString(R.string.live_exit_full_screen_content_description)
            activity?.let { it.hideSystemUI() }
        } else {
            expandButton?.contentDescription = getString(R.string.live_enter_full_screen_content_description)
            activity?.let { it.showSystemUI() }
        }

        updateMvpdLogoSize(isFullScreen)

        // On tablets, switching mode hides a showing controls overlay and stops its pending
        // fade-out timer. The view is gone when onDestroy leaves full screen.
        if (requireContext().isTablet) {
            if (view?.findViewById<ConstraintLayout>(R.id.liveControlsOverlay)?.getVisible() == true) {
                presenter.clearControlsFadeOutTimer()
                showingControls = false
            }
        }
    }

    /**
     * Activated means muted; the description offers the opposite action.
     */
    override fun setMuted(muted: Boolean) {
        requireView().findViewById<ImageButton>(R.id.volumeButton)?.apply {
            isActivated = muted
            contentDescription = if (muted) getString(R.string.live_unmute_button_content_description) else getString(R.string.live_mute_button_content_description)
        }
    }

    /**
     * GONE also removes the bar from layout, not just from sight.
     */
    override fun updateLiveControlsEnabled(enabled: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.liveControlsBar).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun showShareDialog() {}

    /**
     * Leaves full screen before going home so the home screen is not left with hidden system UI or
     * forced landscape on phones.
     */
    override fun navigateBack() {
        requireView().findViewById<ConstraintLayout>(R.id.ayswLiveLayout)?.apply { setVisible(false) }
        if (isFullScreen) {
            exitFullScreen()
        }
        (activity as? MainActivity)?.goToHome()
    }

    /**
     * Order matters here: inject() must precede the surface setup that receives the presenter, and
     * progressBar and captionsLayout must be assigned before any presenter callback can hide or
     * show them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hardware volume keys then adjust media volume while this screen is shown.
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        inject()
        val surfaceView = requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView)
        initializeSurfaceView(surfaceView, presenter)

        val captionsView = view.findViewById<SubtitleView>(R.id.captionsSubtitleView)
        captionsLayout = captionsView

        progressBar = view.findViewById(R.id.progressBar)

        requireView().findViewById<ImageButton>(R.id.closedCaptionsButton).setOnClickListener { presenter.toggleClosedCaption() }
        requireView().findViewById<ImageButton>(R.id.volumeButton).setOnClickListener { presenter.toggleMute() }
        requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setOnClickListener { presenter.toggleControlsVisibility() }
        expandButton?.setOnClickListener { presenter.toggleFullScreen(isFullScreen) }
        requireView().findViewById<StyledMediaRouteButton>(R.id.chromeCastButton).contentDescription = getString(R.string.live_chromecast_content_description)
        // The returned view is kept so the cast button can follow the fragment's pause and resume.
        castButtonView = CastButtonView.addToActivity(
            requireActivity() as AppCompatActivity,
            listOf(requireView().findViewById<StyledMediaRouteButton>(R.id.chromeCastButton)),
            this,
            playerPresenter = presenter
        )

        // Each layout pass hides system UI again while in full screen, since layout changes can
        // bring the bars back, then runs the overridable hook.
        onLayoutChange(view) {
            if (isFullScreen) {
                activity?.let { it.hideSystemUI() }
            }
            onLayoutChange()
        }

        // Only has an effect on Kindle; at this point controls count as visible, so the surface
        // offers to hide them.
        adjustPlayerControlsContentDescription(visible = true)
        updateSurfaceViewAccessibility()

        // The cast allows a missing error view; when the error view sets itself up, its close
        // button is hidden and the player drops into the no-player state.
        errorView = view.findViewById<View>(R.id.livePlayerErrorView) as PlayerError.View?
        errorView?.setupErrorView = {
            requireView().findViewById<ImageView>(R.id.playerErrorClose).visibility = View.GONE
            setupNoPlayerState()
        }
    }

    protected open fun onLayoutChange() {
        updateSurfaceViewAccessibility()
    }

    /**
     * On Kindle the announcement is empty because the surface's content description carries that
     * text instead, via adjustPlayerControlsContentDescription; elsewhere the text offers to hide
     * or show controls based on the overlay's current visibility.
     */
    override fun initAccessibilityInfo(accessibilityManager: AccessibilityManager) {
        accessibilityManager.applyViewAccessibilityActionAnnouncement(
            requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView),
            {
                if (isKindle) {
                    ""
                } else {
                    if (requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay).getVisible()) {
                        getString(R.string.controls_hide_content_description)
                    } else {
                        getString(R.string.controls_show_content_description)
                    }
                }
            }
        )
    }

    /**
     * On tablets the surface takes accessibility focus only in full screen; on phones its setting
     * is left as it is.
     */
    private fun updateSurfaceViewAccessibility() {
        if (requireContext().isTablet) {
            val videoPlayerSurfaceView = requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView)
            videoPlayerSurfaceView.importantForAccessibility = if (isFullScreen) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    /**
     * visible=true means the controls are showing, so the description offers to hide them, and the
     * reverse.
     */
    protected fun adjustPlayerControlsContentDescription(visible: Boolean) {
        if (!isKindle)
            return

        val description = if (visible) {
            getString(R.string.controls_hide_content_description)
        } else {
            getString(R.string.controls_show_content_description)
        }

        val videoPlayerSurfaceView = requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView)
        videoPlayerSurfaceView.contentDescription = description
    }

    /**
     * Also run by updatePlayer after reinitialising the presenter. System bars and controls stay
     * visible only while showingError() reports an error.
     */
    protected fun resumeFragment() {
        presenter.onResume()
        if (requireContext().isPhone) {
            setupRotationListener()
        }

        if (!showingError()) {
            hideSystemBarsAndControls()
        } else {
            showSystemBarsAndControls()
        }
    }

    /**
     * The cast button is paused here but resumed by onResume or updatePlayer, not by
     * resumeFragment.
     */
    protected fun pauseFragment() {
        presenter.onPause()
        castButtonView?.onPause()
        orientationListener?.disable()
    }

    /**
     * Paired with removeCallback in onStop so surface events reach the updater only between start
     * and stop.
     */
    override fun onStart() {
        super.onStart()
        surfaceHolder.addCallback(surfaceViewUpdater)
    }

    override fun onResume() {
        super.onResume()
        resumeFragment()
        // Paired with castButtonView?.onPause() in pauseFragment, as in updatePlayer; not in
        // resumeFragment, which LiveEventPlayerFragment runs twice on each resume.
        castButtonView?.onResume()
    }

    override fun onStop() {
        surfaceHolder.removeCallback(surfaceViewUpdater)
        super.onStop()
    }

    /**
     * Leaving full screen here restores system UI and, on phones, portrait for the activity. The
     * view may already be gone, which is why setupScreenMode and updateMvpdLogoSize look views up
     * null-safely.
     */
    override fun onDestroy() {
        orientationListener?.disable()
        presenter.onDestroy()
        exitFullScreen()
        super.onDestroy()
    }

    /**
     * Marks controls as shown and clears the presenter's fade-out timer so they are not hidden on
     * a schedule; the cast button appears only if castManager allows it.
     */
    override fun showSystemBarsAndControls() {
        requireView().findViewById<StyledMediaRouteButton>(R.id.chromeCastButton).setVisible(castManager.shouldShowCastIcon())
        showingControls = true
        presenter.clearControlsFadeOutTimer()
    }

    override fun setCaptionsButtonVisible(visible: Boolean) {
        requireView().findViewById<View>(R.id.closedCaptionsButton)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only full screen hides the system UI; outside it, only the controls flag is cleared.
     */
    override fun hideSystemBarsAndControls() {
        if (isFullScreen) {
            activity?.apply { hideSystemUI() }
        }
        showingControls = false
    }

    /**
     * Pausing the dialog dismisses it.
     */
    override fun showParentalControlInput(pinRequired: Boolean, navigator: Navigator) {
        childFragmentManager.showParentalControlDialog(this@BaseLivePlayerFragment, pinRequired, navigator).apply {
            pauseDialog = { dismiss() }
        }
    }

    /**
     * The PIN entered in the parental-control dialog is handed to the presenter for a retry.
     */
    override fun parentalControlPin(pin: String) {
        presenter.retryPinPlayback(pin)
    }

    // Setup rotation listener
    private fun setupRotationListener() {
        // The old listener is disabled first so only one listener reacts to rotation at a time.
        orientationListener?.disable()

        activity?.let { context ->
            orientationListener = object : OrientationEventListener(context) {
                // Starts from the current mode: landscape when full screen, portrait otherwise.
                private var currentOrientation = if (isFullScreen) ORIENTATION_LANDSCAPE else ORIENTATION_PORTRAIT
                private var ignoreFirstRotation: Boolean = true

                override fun onOrientationChanged(orientation: Int) {
                    // Negative readings (device lying flat) are ignored.
                    if (orientation < 0) return
                    // Degrees map to an orientation: 46–135 and 226–315 count as landscape,
                    // everything else as portrait. For example, 90 gives landscape, while 0, 20
                    // and 180 give portrait.
                    val latestOrientation = when (orientation) {
                        in 46..135 -> ORIENTATION_LANDSCAPE
                        in 136..225 -> ORIENTATION_PORTRAIT
                        in 226..315 -> ORIENTATION_LANDSCAPE
                        in 316..360 -> ORIENTATION_PORTRAIT
                        else -> ORIENTATION_PORTRAIT
                    }
                    // Any change toggles full screen with the same argument an expand tap would
                    // pass: false when turning to landscape, true when turning to portrait. The
                    // first change only records the new orientation; the next one gives control
                    // back to the sensor and re-arms the flag.
                    if (latestOrientation != currentOrientation) {
                        if (ignoreFirstRotation) {
                            ignoreFirstRotation = false
                            currentOrientation = latestOrientation
                        } else {
                            enableSensor()
                            ignoreFirstRotation = true
                        }

                        presenter.toggleFullScreen(latestOrientation != ORIENTATION_LANDSCAPE)
                    }
                }
            }

            // On devices that cannot detect orientation the listener is kept but never enabled.
            if (orientationListener!!.canDetectOrientation()) {
                orientationListener!!.enable()
            }
        }
    }

    /**
     * Null views are skipped, so callers can pass views that may not exist in a layout.
     */
    protected fun fade(visible: Boolean, vararg views: View?) {
        for (view in views.filterNotNull()) {
            if (visible) {
                fadeIn(view)
            } else {
                fadeOut(view)
            }
        }
    }

    /**
     * An already visible view is left alone. A 300 ms alpha ramp from 0 to 1 follows the
     * visibility change, and fillAfter keeps the final alpha.
     */
    protected fun fadeIn(view: View) {
        if (view.getVisible())
            return
        view.setVisible(true)
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300L
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    /**
     * If the view is already hidden this returns at once and onFadeOutEnd never runs.
     */
    protected fun fadeOut(view: View, onFadeOutEnd: (() -> Unit)? = null) {
        if (!view.getVisible())
            return
        view.setVisible(false)
        // Makes sure the callback is only run once
        var pendingEnd = true
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300L
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (pendingEnd) {
                    pendingEnd = false
                    onFadeOutEnd?.invoke()
                }
            }
        })
        view.startAnimation(animation)
    }

    /**
     * Each call adds a new listener that is never removed; the callback ignores the old and new
     * bounds.
     */
    private fun onLayoutChange(view: View, function: () -> Unit) {
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> function() }
    }

    private fun updateMvpdLogoSize(isFullScreen: Boolean) {
        // Logo sizing applies to phones only. Tablets keep their layout values. No view is left to
        // size when onDestroy leaves full screen.
        if (requireContext().isTablet) {
            return
        }

        // The params are assigned back to the view so it requests a new layout at the new size.
        val mvpdLogoLayoutParams = view?.findViewById<ImageView>(R.id.mvpdLogo)?.layoutParams
        if (isFullScreen) {
            mvpdLogoLayoutParams?.width = resources.getDimensionPixelSize(R.dimen.live_mvpd_logo_fullscreen_width)
            mvpdLogoLayoutParams?.height = resources.getDimensionPixelSize(R.dimen.live_mvpd_logo_fullscreen_height)
        } else {
            mvpdLogoLayoutParams?.width = resources.getDimensionPixelSize(R.dimen.live_mvpd_logo_width)
            mvpdLogoLayoutParams?.height = resources.getDimensionPixelSize(R.dimen.live_mvpd_logo_height)
        }
        view?.findViewById<ImageView>(R.id.mvpdLogo)?.layoutParams = mvpdLogoLayoutParams
    }

    /**
     * A null or blank URL hides the logo; Glide still receives the URL, and Glide.with(this) ties
     * the request to this fragment's lifecycle.
     */
    override fun displayMvpdLogo(url: String?) {
        requireView().findViewById<ImageView>(R.id.mvpdLogo)?.apply {
            visibility = if (!url.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        requireView().findViewById<ImageView>(R.id.mvpdLogo)?.let {
            Glide.with(this).load(url).into(requireView().findViewById<ImageView>(R.id.mvpdLogo))
        }
    }

    /**
     * Shows the idle screen: no video, no control bar, no progress bar, not in full screen.
     * showingControls is cleared and then set again by showSystemBarsAndControls, which also stops
     * the fade-out timer.
     */
    protected fun setupNoPlayerState() {
        requireView().findViewById<SurfaceView>(R.id.videoPlayerSurfaceView).setVisible(false)
        updateLiveControlsEnabled(false)
        exitFullScreen()
        hideProgressIndicator()
        showingControls = false
        showSystemBarsAndControls()
    }

    /**
     * Stores the New Relic trace in _nr_trace; any exception during the assignment is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
            /*no-op*/
        }
    }

    var _nr_trace: Trace? = null
}
