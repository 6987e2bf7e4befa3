/*
 * Hosts the onboarding flow: it puts one of three fragments into the frame layout and reacts to
 * three session-state streams from UserSessionStates. In onCreate, the intent extras and any saved
 * state decide the first fragment. The three subscriptions then show or hide the spinner, raise
 * error alerts, or finish the activity, and each records its latest non-NONE state back into
 * UserSessionStates. The three "Showed" flags track the visible fragment and are saved only on
 * tablets. The disposable container must exist before the subscribe methods run, and it is
 * disposed in onDestroy.
 */
package com.go.freeform.ui.oneID

import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import co.dorrilia.abc.R
import co.dorrilia.utility.Display

import com.adobe.mobile.Config
import com.go.freeform.data.viewmodels.OneIdViewModel
import com.go.freeform.sessions.UserSessionStates
import com.go.freeform.sessions.UserSessionStates.NONSTOP_SESSION_STATE
import com.go.freeform.sessions.UserSessionStates.ONEID_SESSION_STATE
import com.go.freeform.sessions.UserSessionStates.SESSION_ERROR_TYPE
import com.go.freeform.sessions.UserSessionStates.SHOWMS_SESSION_STATE
import com.go.freeform.util.BrazeManager
import com.go.freeform.util.DeepLinkUtility
import com.go.freeform.util.FFGlobalData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField
import kotlin.jvm.internal.Ref

import co.dorrilia.abc.application.ABCFamilyLog
import co.dorrilia.abc.utility.Foreground

class NonstopOnboardingActivity : AppCompatActivity() {

    internal var retry_count: Int = 0
    internal var doLoginDirectly = false

    internal var shouldGoBack = false

    /**
     * The views are looked up in onCreate; the observers toggle progressBarContainer to show or
     * hide the loading overlay.
     */
    internal var progressBar: ProgressBar? = null
    internal var frameLayout: FrameLayout? = null
    internal var progressBarContainer: RelativeLayout? = null

    /**
     * Each show method sets exactly one of these three flags to true and the others to false, and
     * restoreFragment reads them in that order of priority.
     */
    var welcomeShowed = false
    var missingOutShowed = false
    var createAccountShowed = false

    var isFromDeeplink: Boolean = false
    var rePrompt: Boolean = false
    /**
     * A value of -1 means there is no deep-link onboarding type; the ShowMS observer resets it to
     * -1 after the first successful update.
     */
    var deeplinkOnboardingType: Int? = -1
    var launchedFromMenu: Boolean = false

    var oneIdViewModel: OneIdViewModel? = null
    lateinit var compositeDisposable: CompositeDisposable

    val TAG = "[NonstopOnboardingActivity]"

    companion object {
        @JvmField
        var ONBOARDING_DEEPLINK_TYPE = "onboarding_deeplink_type"
        @JvmField
        var WATCHED_VIDEO_ID = "watched_video_id"
        @JvmField
        var WATCHED_VIDEOS_COUNTER = "watched_videos_counter"
        @JvmField
        var IS_REPROMPT = "is_reprompt"
        @JvmField
        var IS_FROM_DEEPLINK = "is_from_deeplink"
        @JvmField
        var LAUNCHED_FROM_HOME = "launched_from_home"
    }

    protected
        override fun onCreate(savedInstanceState: Bundle?) {
        // Requests the orientation before the superclass sets up the activity and before the
        // content view is inflated.
        setOrientation()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nonstop_onboarding)

        frameLayout = findViewById(R.id.frame_layout_one_id)
        progressBarContainer = findViewById(R.id.session_progress_bar_container)
        progressBar = findViewById(R.id.session_progress_bar)
        progressBar?.indeterminateDrawable?.setColorFilter(ContextCompat.getColor(this, R.color.primary_color), PorterDuff.Mode.SRC_IN)

        rePrompt = if (intent != null) intent.getBooleanExtra(IS_REPROMPT, false) else false
        deeplinkOnboardingType = if (intent != null) intent.getIntExtra(ONBOARDING_DEEPLINK_TYPE, -1) else -1


        launchedFromMenu = intent.getBooleanExtra(LAUNCHED_FROM_HOME, false)
        isFromDeeplink = if (intent != null) intent.getBooleanExtra(IS_FROM_DEEPLINK, false) else false

        // On phones the ViewModel is never fetched here, so oneIdViewModel stays null.
        if (Display.isTablet()) {
            oneIdViewModel = ViewModelProviders.of(this).get(OneIdViewModel::class.java)
        }

        // This must be created before the three subscribe calls below, which add to it.
        compositeDisposable = CompositeDisposable()

        UserSessionStates.reestablishSessionEventsStates()

        subscribeToShowMSSessionObservers()
        subscribeToOneIdSessionObservers()
        subscribeToNonstopSessionObservers()



        // Because && binds tighter than ||, this reads as (fresh start and launched from menu) or
        // (any deep-link type). A recreated activity whose intent still carries, say,
        // SIGN_UP_DEEP_LINK_TYPE therefore runs this branch again and shows account creation anew.
        if(savedInstanceState == null && launchedFromMenu || deeplinkOnboardingType != -1){
            when (deeplinkOnboardingType) {
                // onboarding types that go straight to account creation
                DeepLinkUtility.NONSTOP_DEEP_LINK_TYPE, DeepLinkUtility.NONSTOP_PROMO_DEEP_LINK_TYPE, DeepLinkUtility.NONSTOP_REDEEM_DEEP_LINK_TYPE, DeepLinkUtility.SIGN_UP_DEEP_LINK_TYPE -> showCreateAccount()
                else -> if(launchedFromMenu) showCreateAccount() else showWelcomeFragment()
            }
            // Clears the global deep-link data when this launch did not come from a deep link, so
            // that stale data is not acted on later.
            if(FFGlobalData.get().deeplinkData != null && !isFromDeeplink){
                FFGlobalData.get().resetDeeplinkData()
            }
        } else if (savedInstanceState == null && !rePrompt) {
            showWelcomeFragment()
        } else {
            // Only tablets save the flags, so on a phone they stay false here. There
            // restoreFragment shows account creation only when rePrompt is true. A fresh start
            // with rePrompt true also lands here with null saved state and reaches the same
            // result.
            if (Display.isTablet() && savedInstanceState != null) {
                welcomeShowed = savedInstanceState.getBoolean("welcomeShowed")
                missingOutShowed = savedInstanceState.getBoolean("missingOutShowed")
                createAccountShowed = savedInstanceState.getBoolean("createAccountShowed")
            }
            restoreFragment()
        }

    }

    override fun onResume() {
        super.onResume()
        Config.collectLifecycleData(this)
        // Runs on every resume, not only the first one.
        FFGlobalData.get().initShowMSSession(this)
        // Reset to false on every resume while this screen is in front.
        BrazeManager.canDisplayAnyInAppMessage = false
    }

    override fun onDestroy() {
        // On a configuration change the ViewModel is fetched both before and after
        // super.onDestroy. If the provider returns a new instance, onCreateCount is copied across
        // so the count survives recreation. The old instance must be fetched before super runs.
        if (!isFinishing) {
            val oneiDViewModelOld = ViewModelProviders.of(this).get(OneIdViewModel::class.java)
            super.onDestroy()
            val oneIdViewModel = ViewModelProviders.of(this).get(OneIdViewModel::class.java)
            if (oneiDViewModelOld !== oneIdViewModel) {
                oneIdViewModel.onCreateCount = oneiDViewModelOld.onCreateCount
            }
        } else {
            super.onDestroy()
        }
        // Disposing stops the session observers from running callbacks against this destroyed
        // activity.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Mirrors the tablet-only restore in onCreate; phones save none of these flags.
        if (Display.isTablet()) {
            outState.putBoolean("welcomeShowed", welcomeShowed)
            outState.putBoolean("missingOutShowed", missingOutShowed)
            outState.putBoolean("createAccountShowed", createAccountShowed)
        }
    }

    //~~~~~ Event buses ~~~~~

    /**
     * Subscribe to observers the on the SHOWMS_SESSION_STATE events.
     */
    fun subscribeToShowMSSessionObservers() {
        // observeOn delivers every state on the main thread, so the runOnUiThread calls inside run
        // at once rather than being posted.
        compositeDisposable.add(UserSessionStates.onShowMSSessionUpdatedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<SHOWMS_SESSION_STATE> {
                    override fun accept(lastShowMSState: SHOWMS_SESSION_STATE) {
                        //whenever the state of the ShowMSSession changes, this will be executed (onSuccess and onError callbacks)
                        if (lastShowMSState == SHOWMS_SESSION_STATE.ON_FAILED
                                || lastShowMSState == SHOWMS_SESSION_STATE.ON_ERROR) {
                            ABCFamilyLog.e(TAG, "ShowMSObsvr - $lastShowMSState")
                            // Captures whether account creation was showing when the failure
                            // arrived; the alert handler receives that value.
                            val ref = Ref.BooleanRef()
                            ref.element = createAccountShowed
                            // Error alerts and spinner hiding happen only while this activity is
                            // in the foreground; otherwise the failure is only logged and
                            // recorded.
                            if (Foreground.get().isThisActivityOnForeground(this@NonstopOnboardingActivity)) {
                                this@NonstopOnboardingActivity.runOnUiThread(object : Runnable {

                                    override fun run() {
                                        if (progressBarContainer != null) {
                                            progressBarContainer!!.setVisibility(View.GONE)
                                        }
                                        UserSessionStates.handleShowMSSessionAlertError(this@NonstopOnboardingActivity, ref.element)
                                    }
                                })
                            }
                        } else {
                            ABCFamilyLog.i(TAG, "ShowMSObsvr - $lastShowMSState")
                            // A success while OneID is not logged in shows the inner progress bar.
                            // It finishes the activity only if no deep-link type is pending. Then
                            // the type is cleared, so with a SIGN_UP deep link the first success
                            // keeps the screen open and a later one finishes it.
                            if (lastShowMSState == SHOWMS_SESSION_STATE.ON_SUCCESS) {
                                if (!FFGlobalData.get().oneIdSession.isLoggedIn) {
                                    this@NonstopOnboardingActivity.runOnUiThread(object : Runnable {

                                        override fun run() {
                                            progressBar?.setVisibility(View.VISIBLE)
                                        }
                                    })
                                    if (deeplinkOnboardingType != null && deeplinkOnboardingType!! == -1) {
                                        finish()
                                    }
                                }
                                this@NonstopOnboardingActivity.deeplinkOnboardingType = -1
                            }
                        }

                        // NONE is never stored, so lastShowMSState keeps the most recent real
                        // state.
                        if (lastShowMSState != SHOWMS_SESSION_STATE.NONE) {
                            UserSessionStates.lastShowMSState = lastShowMSState
                        }
                    }
                }))
    }

    /**
     * Subscribe to observers the on the ONEID_SESSION_STATE events.
     */
    fun subscribeToOneIdSessionObservers() {
        compositeDisposable?.add(UserSessionStates.onOneIdSessionUpdatedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ONEID_SESSION_STATE> {
                    override fun accept(lastOneIdState: ONEID_SESSION_STATE) {
                        ABCFamilyLog.i(TAG, "OneIdObsvr - $lastOneIdState")
                        // A login or sign-up puts up the loading overlay; the ShowMS and Nonstop
                        // failure handlers hide it again.
                        if (lastOneIdState == ONEID_SESSION_STATE.ON_LOGIN || lastOneIdState == ONEID_SESSION_STATE.ON_SIGN_UP) {
                            this@NonstopOnboardingActivity.runOnUiThread(object : Runnable {

                                override fun run() {
                                    if (progressBarContainer != null) {
                                        progressBarContainer!!.setVisibility(View.VISIBLE)
                                    }
                                }
                            })

                        } else if (lastOneIdState == ONEID_SESSION_STATE.ON_CLOSE) {
                            // nothing to handle here on close
                        }

                        if (lastOneIdState != ONEID_SESSION_STATE.NONE) {
                            UserSessionStates.lastOneIdState = lastOneIdState
                        }
                    }
                }))
    }

    /**
     * Subscribe to observers the on the NONSTOP_SESSION_STATE events.
     */
    fun subscribeToNonstopSessionObservers() {
        compositeDisposable.add(UserSessionStates.onNonstopSessionUpdatedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<NONSTOP_SESSION_STATE> {
                    @Throws(Exception::class)
                    override fun accept(lastNonstopState: NONSTOP_SESSION_STATE) {
                        // A successful Nonstop login closes onboarding at once, whatever fragment
                        // is showing.
                        if (lastNonstopState == NONSTOP_SESSION_STATE.ON_LOGIN_SUCCESSFULLY) {
                            ABCFamilyLog.i(TAG, "NonstopObsvr - " + lastNonstopState)
                            finish()
                        } else if (lastNonstopState == NONSTOP_SESSION_STATE.ON_LOGIN_FAILED) {
                            ABCFamilyLog.e(TAG, "NonstopObsvr - " + lastNonstopState)
                            // The syncing-error alert and the hiding of the overlay happen only in
                            // the foreground; in the background the failure is only logged and
                            // recorded.
                            if (Foreground.get().isThisActivityOnForeground(this@NonstopOnboardingActivity)) {
                                this@NonstopOnboardingActivity.runOnUiThread(object : Runnable {

                                    override fun run() {
                                        UserSessionStates.handleNonstopSessionAlertError(this@NonstopOnboardingActivity, SESSION_ERROR_TYPE.SYNCING_ERROR)
                                        if (progressBarContainer != null) {
                                            progressBarContainer!!.setVisibility(View.GONE)
                                        }
                                    }
                                })
                            }
                        }

                        // As with the other streams, NONE is filtered out so the last real Nonstop
                        // state is kept.
                        if (lastNonstopState != NONSTOP_SESSION_STATE.NONE) {
                            UserSessionStates.lastNonstopState = lastNonstopState
                        }
                    }
                }))
    }

    //~~~~~ Fragment manager ~~~~~

    fun showWelcomeFragment() {
        val ft = supportFragmentManager.beginTransaction()
        val nonstopWelcomeFragment = NonstopWelcomeFragment()
        // replace removes whatever fragment is in the frame, and the class simple name is used as
        // the tag. The commit is asynchronous, so the fragment is not attached until the
        // transaction runs.
        ft.replace(R.id.frame_layout_one_id, nonstopWelcomeFragment, nonstopWelcomeFragment.javaClass.simpleName)
        ft.commit()
        // The flag is set here as well as saved, so a later restoreFragment picks welcome first.
        welcomeShowed = true
        missingOutShowed = false
        createAccountShowed = false
    }

    fun showMissingOutFragment() {
        val ft = supportFragmentManager.beginTransaction()
        val nonstopWatchToEarnFragment = NonstopWatchToEarnFragment()
        // Same replace-and-flag pattern as the welcome screen; this is the screen restoreFragment
        // picks second.
        ft.replace(R.id.frame_layout_one_id, nonstopWatchToEarnFragment, nonstopWatchToEarnFragment.javaClass.simpleName)
        ft.commit()
        welcomeShowed = false
        missingOutShowed = true
        createAccountShowed = false
    }

    fun showCreateAccount() {
        val ft = supportFragmentManager.beginTransaction()
        val nonstopCreateAccount = NonstopCreateAccount()
        // Same pattern again; this screen is also the fallback when rePrompt is set.
        ft.replace(R.id.frame_layout_one_id, nonstopCreateAccount, nonstopCreateAccount.javaClass.simpleName)
        ft.commit()
        welcomeShowed = false
        missingOutShowed = false
        createAccountShowed = true
    }

    //~~~~~ Helpers ~~~~~

    fun restoreFragment() {
        // Checks the flags in priority order: welcome, then missing-out, then account creation (or
        // rePrompt). When none applies, no transaction is made, and the frame keeps whatever the
        // fragment manager restored.
        if (welcomeShowed) {
            showWelcomeFragment()
        } else if (missingOutShowed) {
            showMissingOutFragment()
        } else if (createAccountShowed || rePrompt) {
            showCreateAccount()
        }
    }

    fun setOrientation() {
        // Tablets follow the user's rotation setting; phones are locked to portrait.
        if (Display.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun checkUserCreation() {
        // Shows the overlay before checking, so it stays up while the user update is pending.
        if (progressBarContainer != null) progressBarContainer?.visibility = View.VISIBLE
        // A ShowMS user that already has a userId means the account exists, so onboarding finishes
        // without updating.
        if (FFGlobalData.get().showMSSession.getUserData() != null && FFGlobalData.get().showMSSession.getUserData().userId != null) {
            finish()
            return
        }
        FFGlobalData.get().showMSSession.updateUser(2)
    }

    // back navigation is disabled during onboarding
    override fun onBackPressed() {}
}
