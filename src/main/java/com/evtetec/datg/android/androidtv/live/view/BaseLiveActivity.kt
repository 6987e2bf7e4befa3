/*
 * Runs the live TV screen: it hosts a navigation bar, a live controls fragment and a video
 * surface, and delegates timing, layout and activation to a LiveViewController and playback to a
 * LivePlayerPresenter. onCreate binds views, reads an optional channel id from the intent, fills
 * the navigation bar and calls setupActivity, which discards and rebuilds both collaborators each
 * time it runs. Later rebuilds come from an activation result, an error retry, "continue
 * watching", the time-to-live dialog and returning from the background while not playing. Key
 * events pass through dispatchKeyEvent and onKeyUp, which reveal hidden controls and route keys to
 * a prompt dialog or the controls. The isBackgrounded flag, set when the screen stops, makes
 * onResume choose between a full rebuild and a plain playback resume.
 */
package com.evtetec.datg.android.androidtv.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.getSecureExternalOutput
import com.evtetec.datg.android.androidtv.common.extensions.isVisible
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.common.view.NavigationMenu
import com.evtetec.datg.android.androidtv.common.view.PromptDialogFragment
import com.evtetec.datg.android.androidtv.error.ErrorHelper
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter
import com.evtetec.datg.android.androidtv.main.MenuRepository
import com.evtetec.datg.android.androidtv.main.NavigationBar
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.util.stillwatching.view.StillWatching
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.android.androidtv.videoplayer.AspectRatioUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlin.Pair

abstract class BaseLiveActivity : BaseActivity(), Live.View, StillWatching.View, TimeToLiveView, Live.Player.View {

    companion object {
        private const val TAG = "LiveActivity"

        /**
         * Target alpha for the MVPD logo when the navigation bar is shown; the other bar views
         * animate to 1.
         */
        private const val HALF_ALPHA = 0.5f
        private const val FULL_ALPHA = 1.0f

        //Use this key to pass in channel id to LiveActivity
        const val SELECTED_CHANNEL_ID = "SELECTED_CHANNEL_ID"

        const val ARG_TRACK_SIGN_IN = "ARG_SHOULD_TRACK_SIGN_IN"
    }

    @Inject
    lateinit var buildConfig: AppBuildConfig
    @Inject
    lateinit var menuRepository: MenuRepository

    private var navigationBar: NavigationBar? = null
    private var appLogo: ImageView? = null
    private var mvpdLogo: ImageView? = null
    private var navigationBackground: View? = null
    private var navigationBarBorder: View? = null
    private var progressBar: View? = null
    private var liveControlsView: LiveControlsView? = null
    private var surfaceView: SurfaceView? = null
    private var toast: Toast? = null

    /**
     * True until the first posted focus request runs, so the first setupActivity call from
     * onCreate still passes true to initializeLiveControlsView.
     */
    private var isInitialLoad = true

    private var navigationBarFocusDisposable: Disposable? = null
    private var navigationDisposable: Disposable? = null

    /**
     * Gates whether onKeyUp forwards keys to the controls; showLiveControls clears it while a
     * dialog state is active and sets it again on return, and updateChannel also sets it.
     */
    private var liveControllerKeysEnabled = true
    internal var liveViewController: LiveViewController? = null

    /**
     * Set by onStop and onVisibleBehindCanceled; resumeLive reads and clears it to decide between
     * rebuilding and resuming.
     */
    private var isBackgrounded: Boolean = false

    /**
     * Channel requested through the intent; setupActivity hands it to the first controller and
     * then nulls it, so later rebuilds do not force that channel again.
     */
    private var selectedChannelId: String? = null

    private var liveViewControlsVisibilityDisposable: Disposable? = null
    protected var livePlayerPresenter: LivePlayerPresenter? = null

    override val activity: BaseLiveActivity = this

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)

        inject()

        navigationBar = findViewById(R.id.mainNavigationBar) as NavigationBar?
        appLogo = findViewById(R.id.appLogo) as ImageView?
        mvpdLogo = findViewById(R.id.mvpdLogo) as ImageView?
        navigationBackground = findViewById(R.id.mainNavigationBarBackground)
        navigationBarBorder = findViewById(R.id.navigationBarBorder)

        surfaceView = findViewById(R.id.live_surface_view) as SurfaceView?
        surfaceView?.setSecure(Guardians.getSecureExternalOutput())

        progressBar = findViewById(R.id.progress_bar)

        val extras = intent?.extras
        // Null when the activity was started without extras or without the SELECTED_CHANNEL_ID
        // key.
        selectedChannelId = intent?.run {
            extras?.let {
                it.getString(SELECTED_CHANNEL_ID)
            }
        }

        val menu = menuRepository.menu
        navigationBar?.addItemsToMenu(menu)
        navigationBar?.setInitialItemByType(NavigationItem.NavigationItemType.LIVE)
        navigationBar?.setSelectedItemByType(NavigationItem.NavigationItemType.LIVE, false)
        // Posting defers the focus request until the bar has been attached and laid out; the flag
        // keeps it to the first run only.
        navigationBar?.post {
            if (isInitialLoad) {
                requestNavBarFocus()
                isInitialLoad = false
            }
        }

        // Listen for focus lost events from the navigation bar
        navigationBarFocusDisposable = (navigationBar?.focusLostEvent()
            ?.observeOn(AndroidSchedulers.mainThread()))
            ?.subscribe({ focusDirection ->
                if (focusDirection == NavigationMenu.FocusDirection.DOWN) {
                    // If the user pressed DOWN, move the focus down into the liveControlsView
                    liveControlsView?.requestFocus()
                }
            }, { error ->
                Groot.info(BaseLiveActivity::class.java.simpleName, "Navigation Bar focus lost error: $error")
            })

        // Runs after the navigation bar is populated, because setupActivity subscribes to its
        // selection events.
        setupActivity()
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // While a prompt dialog is present, D-pad keys go straight to the normal dispatch and do
        // not touch the controls.
        val promptDialog = getPromptDialog()
        val keyCode: Int? = event?.run {
            event.keyCode
        }
        if (promptDialog == null &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            liveViewController?.resetAutoFadeTimer()
            // When the controls are hidden, the D-pad press only reveals them and is consumed, so
            // it does not also move focus or trigger an action.
            if (liveControlsView?.isShowing == false) {
                liveControlsView?.isShowing = true
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Every key release restarts the controller's timer, whether or not anything below handles
        // the key.
        liveViewController?.resetTimer()

        val promptDialog: PromptDialogFragment? = getPromptDialog()
        var promptDialogHandledBackPress = false
        // A back release goes to the dialog only when the controls are hidden, so a visible
        // controls view keeps the back key for itself.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            (promptDialog != null) &&
            liveControlsView?.isShowing == false) {
            // If the back key is pressed and it's not also being handled by LiveControls,
            // dispatch the back press to the current dialog...
            promptDialogHandledBackPress = promptDialog.backAction.invoke() ?: false
        }
        var controlsHandled = false
        if (liveControllerKeysEnabled) {
            // The controls receive the key even when the dialog already handled back, because this
            // call comes before the short-circuiting return below.
            controlsHandled = liveControlsView?.onKeyUp(keyCode, event) == true
        }
        return promptDialogHandledBackPress || controlsHandled || super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results of the activation flow are handled: 1004 rebuilds the screen, 1002 closes
        // it, and any other code is ignored.
        if (requestCode == ActivationRouter.ACTIVATION_REQUEST_CODE) {
            if (resultCode == 1004) {
                // restart views
                setupActivity()
            } else if (resultCode == 1002) {
                finish()
            }
        }
    }

    /**
     * Restores the controller's background state and then re-enables the controls, undoing what
     * setUpDialogState did for the dialog.
     */
    internal fun onCancelErrorDialog() {
        liveViewController?.handleBackgroundSetUp()
        setUpControlsState()
    }

    override fun onBackPressed() {
        // Back handling runs in a fixed order: nav bar focused leaves to Home, then schedule
        // collapse, then hiding controls during playback, and otherwise controls are shown and
        // focus returns to the bar.
        if (navigationBar?.hasFocus() == true) {
            backOut()
            return
        }

        val controlsFragment: LiveControlsFragment? = (supportFragmentManager.
            findFragmentById(R.id.live_controls) as? LiveControlsFragment)
        if (controlsFragment?.collapseSchedule() == true) {
            // If the controlsFragment was successfully able to collapse the schedule, no further
            // handling necessary.
            liveViewController?.resetAutoFadeTimer()
            return
        }

        // When playback is not running, the controls stay visible and the code falls through to
        // move focus to the navigation bar.
        if (controlsFragment?.controlsInFocus == true) {
            // If the controls are in focus while the live player is playing, hide them
            if (livePlayerPresenter?.isPlaying() == true) {
                controlsFragment?.isShowing = false
                return
            }
        }

        controlsFragment?.isShowing = true

        controlsFragment?.scrollToTop()

        requestNavBarFocus()
    }

    /**
     * Sends the user to MainActivity with the HOME destination, which omits REMOVE_ROW_FOCUS, then
     * closes this screen.
     */
    override fun backOut() {
        handleNavSelection(NavigationItem.Home(getString(R.string.home)))
        finish()
    }

    protected override fun onDestroy() {
        // Collaborators are torn down before the Rx subscriptions are disposed and any pending
        // toast is cancelled.
        livePlayerPresenter?.onDestroy()
        liveViewController?.onDestroy()

        navigationDisposable?.dispose()
        navigationBarFocusDisposable?.dispose()

        toast?.cancel()
        super.onDestroy()
    }

    override fun playbackStarted() {
        // Playback start clears the loading indicator and starts the controller's timer;
        // playbackStopped stops both that timer and the auto-fade timer.
        hideProgressBar()
        liveViewController?.startTimer()
    }

    override fun playbackStopped() {
        liveViewController?.stopTimer()
        liveViewController?.cancelAutoFadeTimer()
    }

    private fun getPromptDialog(): PromptDialogFragment? {
        // Looks the dialog up by the simple name of PromptDialogFragment's Companion class; any
        // code that adds or pops the dialog must use that same tag, as updateChannel does.
        val frag = supportFragmentManager.findFragmentByTag(PromptDialogFragment.Companion::class.java.simpleName)
        if (frag != null && frag is PromptDialogFragment) {
            return frag
        }
        return null
    }

    private fun inject() {
        // Fills the @Inject fields; it must run before onCreate reads menuRepository or
        // setupActivity reads buildConfig.
        AndroidTvApplication.get(this).applicationComponent.inject(this)
    }

    internal fun setupActivity() {
        val controlsFragment = supportFragmentManager.findFragmentById(R.id.live_controls)
        // Does nothing if the controls fragment is missing or of another type, leaving any
        // existing controller and presenter in place.
        if (controlsFragment !is LiveControlsView) {
            return
        }

        liveControlsView = controlsFragment
        val videoEventInfo = VideoEventInfo()
        videoEventInfo.initiationType = InitiationType.GENERAL_CLICK
        progressBar?.visibility = View.VISIBLE
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val closedCaptionContainer = findViewById<View>(R.id.cc_container)

        // Old presenter and controller are cleaned before new ones are built, so repeated calls
        // never leave two instances driving the same views.
        livePlayerPresenter?.cleanUp()

        liveViewController?.cleanUp()

        // The new controller receives the pending channel id once; the id is cleared right after
        // so a later rebuild starts without it.
        liveViewController = LiveViewController(this, this as BaseLiveActivity, liveControlsView = controlsFragment,
            stillWatchingView = this, selectedChannelId = selectedChannelId)
        selectedChannelId = null
        liveViewController?.initializeLiveControlsView(isInitialLoad)
        livePlayerPresenter = LivePlayerPresenter(this, buildConfig, this, this, controlsFragment, this,
            closedCaptionContainer, videoEventInfo, audioManager)
        liveViewController?.requestLiveLayout()

        // The previous selection subscription is disposed first, so repeated setupActivity calls
        // do not stack navigation handlers.
        navigationDisposable?.dispose()
        navigationDisposable = navigationBar?.selectionChangedEvent()?.subscribe { navigationItem ->
            handleNavSelection(navigationItem)
        }
    }

    private fun handleNavSelection(item: NavigationItem) {
        // Selecting LIVE does nothing because this screen already shows it; any other item opens
        // MainActivity at that destination.
        if (item.type !== NavigationItem.NavigationItemType.LIVE) {
            // Non-live content selected by user, send them to Main
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra(MainActivity.DESTINATION, item.type)
            if (item.type !== NavigationItem.NavigationItemType.HOME) {
                mainIntent.putExtra(MainActivity.REMOVE_ROW_FOCUS, true)
            }
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes activities above
            // it instead of stacking a new copy.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(mainIntent)
            finish()
        }
    }

    override fun onVisibleBehindCanceled() {
        onBackgroundedNotVisible()
        super.onVisibleBehindCanceled()
    }
    protected override fun onStop() {
        onBackgroundedNotVisible()
        liveViewController?.stopTimer()
        super.onStop()
    }

    /**
     * Stops playback and cleans the controller, but keeps both objects so resumeLive can decide
     * whether to rebuild.
     */
    protected fun onBackgroundedNotVisible() {
        isBackgrounded = true
        livePlayerPresenter?.stop()
        liveViewController?.cleanUp()
    }

    protected override fun onResume() {
        super.onResume()
        livePlayerPresenter?.onResume()
        resumeLive()
    }

    fun resumeLive() {
        // Example: after onStop, isBackgrounded is true; if the presenter reports not playing, the
        // whole screen is rebuilt, otherwise nothing else runs. On a first resume the flag is
        // false, so the timer starts and playback resumes.
        if (isBackgrounded) {
            isBackgrounded = false
            val isPlaying = livePlayerPresenter?.isPlaying() ?: false

            if (!isPlaying) {
                setupActivity()
            }
        } else {
            liveViewController?.startTimer()

            livePlayerPresenter?.resumePlayback()
        }
    }

    private fun requestNavBarFocus() {
        navigationBar?.requestCurrentFocus(false)
    }

    override fun setDisplay(player: MediaPlayer): Oops? {
        // Looks the surface up again by id; a missing view or holder is reported as an Oops value
        // and logged instead of thrown.
        val surfaceView = findViewById(R.id.live_surface_view) as SurfaceView?

        if (surfaceView?.holder == null) {
            val error = Oops("No holder for surface view", component = Component.APPLICATION,
                              element = Element.LIVE_PLAYER_CREATION,
                              errorCode = ErrorCode.LIVE_GENERIC_ERROR)
            Groot.error(BaseLiveActivity::class.java.simpleName, "No holder for surface view")
            return error
        }

        // The holder was checked non-null above, which the assertion relies on.
        player.setDisplay(surfaceView.holder!!)
        return null
    }

    /**
     * Returns from a dialog state: it shows the controls, re-enables their keys and restarts the
     * auto-fade countdown.
     */
    override fun setUpControlsState() {
        this.showLiveControls(true)

        liveViewController?.resetAutoFadeTimer()
    }

    override fun setUpDialogState() {
        liveViewController?.cancelAutoFadeTimer()

        // The navigation bar is hidden only when the controls are already hidden; key routing to
        // the controls is then disabled.
        if (liveControlsView?.isShowing == false) {
            showNavigationBar(false)
        }

        this.showLiveControls(false)
    }

    override fun showError(header: String, message: String?, exception: Throwable, detail: String?) {
        val errorType = ErrorHelper.getLiveErrorType(exception)

        // Each error type picks both the button label and, below, the action that button triggers;
        // the when covers every type, so a new type must be added in both places.
        val retryButtonText = when(errorType) {
            ErrorHelper.ErrorType.RESTART_PAGE, ErrorHelper.ErrorType.RESTART_PLAYER -> R.string.try_again_error
            ErrorHelper.ErrorType.NOT_AUTHENTICATED -> R.string.sign_in_error
            ErrorHelper.ErrorType.CLOSE -> R.string.ok_error
        }
        liveControlsView?.isShowing = true

        liveControlsView?.showError(header, message, getString(retryButtonText), null, detail, {
            when(errorType) {
                ErrorHelper.ErrorType.RESTART_PAGE -> setupActivity()
                ErrorHelper.ErrorType.RESTART_PLAYER -> livePlayerPresenter?.restartLivePlayerFlow()
                ErrorHelper.ErrorType.NOT_AUTHENTICATED -> liveViewController?.startActivationForResult()
                ErrorHelper.ErrorType.CLOSE -> finish()
            }
        })
    }

    override fun showTimeToLiveDialog(destinationScreen: DestinationScreen, info: VideoEventInfo?, extra: String?) {
        val ttlHeader = getString(R.string.ttl_title)
        val ttlDetails = getString(R.string.ttl_message, getString(R.string.app_name))
        val retryButtonText = getString(R.string.ttl_sign_in)
        val cancelButtonText = getString(R.string.ttl_continue)

        liveControlsView?.isShowing = true
        // The primary button starts activation; the secondary one clears the MVPD logo and
        // rebuilds the screen, so playback restarts through setupActivity.
        liveControlsView?.showError(ttlHeader, ttlDetails, retryButtonText, cancelButtonText, null, {
            startActivation(destinationScreen, info)
        }, {
            loadMvpdLogo("")
            setupActivity()
        })
    }

    override fun startActivation(destinationScreen: DestinationScreen, info: VideoEventInfo?) {
        Groot.debug(BaseLiveActivity::class.java.simpleName, "sign in option selected on ttl dialog, start activation workflow")
        // Pops the back stack first when a prompt dialog is present, so no dialog stays on top
        // while activation starts.
        if (getPromptDialog() != null) {
            supportFragmentManager.popBackStack()
        }
        liveViewController?.startActivationForResult(this, destinationScreen)
    }

    override fun startPinScreen(isPinError: Boolean) {
        liveControlsView?.isShowing = true
        // The entered PIN restarts the player flow; an incorrect PIN comes back through
        // createRetryPrompt with isParentalPinError set.
        liveControlsView?.showParentalPin(isPinError) { parentalPin ->
            livePlayerPresenter?.restartLivePlayerFlow(parentalPin)
        }
    }

    override fun createRetryPrompt(title: String, message: String, detailedMessage: String?, retryText: String?, cancelText: String?, isParentalPinError: Boolean) {
        liveControlsView?.isShowing = true
        liveControlsView?.showError(title, message, retryText, cancelText, detailedMessage, {
            livePlayerPresenter?.restartLivePlayerFlow()
        }, {
            // For a PIN error, cancel reopens the PIN screen flagged as an error; otherwise it
            // stops playback, resets the navigation bar to LIVE and leaves for Home.
            if(isParentalPinError) {
                startPinScreen(true)
            } else {
                livePlayerPresenter?.stop()
                navigationBar?.reset()
                navigationBar?.setSelectedItemByType(NavigationItem.NavigationItemType.LIVE, false)
                backOut()
            }
        })
    }

    override fun cleanUpPlayer() {
        livePlayerPresenter?.stop()
    }

    override fun restart() {
        // Relaunches with the same intent, so the original extras, including SELECTED_CHANNEL_ID,
        // apply again.
        finish()
        startActivity(intent)
    }

    override fun requestLiveLayout() {
        liveViewController?.requestLiveLayout()
    }

    private fun addNavBarAnimation(view: View?, show: Boolean, initialAlpha: Float) {
        view ?: return
        if (show) {
            view.visibility = View.VISIBLE
        }
        // Example: height 100 and y 20 hiding with initialAlpha 1 slides to -120 and fades to 0;
        // the MVPD logo with 0.5 slides to -60. Showing returns translation to 0 and alpha to
        // initialAlpha.
        view.animate()
            .translationY(if (show) 0f else -1 * (view.height + view.y) * (if (initialAlpha == 1f) 1f else initialAlpha))
            .alpha(if (show) initialAlpha else 0f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hide the view once it has animated out
                    if (!show) {
                        // Views become GONE only after the exit animation ends, so they stay
                        // visible while sliding out.
                        view.visibility = View.GONE
                    }
                }
            })
    }

    override fun showNavigationBar(show: Boolean) {
        // Skips work when the bar already matches the requested visibility; with a null bar the
        // other views are still animated.
        if (navigationBar != null && navigationBar?.isVisible() == show) {
            return
        }
        addNavBarAnimation(navigationBar, show, 1f)
        addNavBarAnimation(appLogo, show, 1f)
        addNavBarAnimation(mvpdLogo, show, HALF_ALPHA)
        addNavBarAnimation(navigationBackground, show, 1f)
        addNavBarAnimation(navigationBarBorder, show, 1f)

        if (!show) {
            // Hiding clears focus inside the bar so key presses do not keep landing on an
            // invisible menu.
            navigationBar?.findFocus()?.clearFocus()
            navigationBar?.hideIndicator()
        }
    }

    override fun stopPlayback() {
        livePlayerPresenter?.stop()
    }

    override fun showLiveControls(show: Boolean) {
        if (show) {
            // Showing pops the top back stack entry, which removes a dialog added there, before
            // re-enabling the controls and their keys.
            supportFragmentManager.popBackStack()
            liveViewController?.resetAutoFadeTimer()
            liveControlsView?.isShowing = true
            liveControllerKeysEnabled = true
        } else {
            // Hiding only disables key routing and hands the layout to the controller's background
            // setup; the controls view is not hidden here.
            liveControllerKeysEnabled = false
            liveViewController?.handleBackgroundSetUp()
        }
    }

    override fun stopWatching() {
        backOut()
    }

    override fun continueWatching() {
        setupActivity()
    }

    override fun contentChanged() {
        liveViewController?.showStillWatchingDialog()
    }

    override fun shouldShowStillWatching(): Boolean {
        return false
    }

    override fun showStillWatchingDialog() {
    }

    /**
     * Controls may auto-hide only while playing; with no presenter yet this returns false.
     */
    override fun shouldHideControls(): Boolean {
        return livePlayerPresenter?.isPlaying() ?: false
    }

    override fun updateVideoAspectRatio(aspectRatio: Float) {
        surfaceView?.run { AspectRatioUtils.setAspectRatio(this, aspectRatio) }
    }

    override fun loadMvpdLogo(mvpdLogoUrl: String) {
        val mvpdLogo = this.mvpdLogo
        if (mvpdLogo != null) {
            // The logo view is hidden for an empty URL but Glide is still asked to load it into
            // the view.
            mvpdLogo.setVisible(!TextUtils.isEmpty(mvpdLogoUrl))
            Glide.with(this)
                .load(mvpdLogoUrl)
                .into(mvpdLogo)
        }
    }

    override fun setCaptionsAvailable(show: Boolean) {
        liveControlsView?.setCaptionsButtonVisible(show)
    }

    override fun hideProgressBar() {
        progressBar?.also { it.visibility = View.GONE}
    }

    override fun updateChannel(channel: Channel, videoEventInfo: VideoEventInfo) {
        if (getPromptDialog() != null) {
            // Pops everything up to and including the prompt dialog entry, then re-enables control
            // keys before switching channel.
            supportFragmentManager.popBackStack(PromptDialogFragment.Companion::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            liveControllerKeysEnabled = true
        }
        livePlayerPresenter?.updatePlayer(channel, videoEventInfo)
    }

    override fun displayErrorToast(errorMessage: String) {
        // Cancels the previous toast so rapid errors replace each other instead of queueing.
        toast?.cancel()
        toast = ContentUtils.setUpToast(activity, errorMessage)
        toast?.show()
    }

    override val screenSizeInPixels: Pair<Int, Int>
        get() {
            val metrics = DisplayMetrics()
            // Reads the default display's metrics; the Pair is ordered width first, then height.
            windowManager.defaultDisplay.getMetrics(metrics)
            return Pair(metrics.widthPixels, metrics.heightPixels)
        }

    override fun toggleLoading(show: Boolean) {
        progressBar?.setVisible(show)
    }

    protected override fun cleanUpPromptDialog(fragment: DialogFragment, dismissType: BaseActivity.PromptDialogDismissType) {
        // Focus moves back to the navigation bar before the base class dismisses the prompt.
        requestNavBarFocus()
        super.cleanUpPromptDialog(fragment, dismissType)
    }
}
