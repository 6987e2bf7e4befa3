/*
 * Runs a two-step reboarding screen. On construction it marks reboarding as complete, builds the
 * welcome screen from the layout's "reboarding_welcome" text module (falling back to
 * message-manager strings field by field) and tracks a page view. The welcome primary button
 * starts a OneID login through the navigator. When that returns and the session reports a login,
 * the success screen is built the same way from "reboarding_success". Skip, back, the success
 * button and the error button all end in finish(), which navigates home and closes the view. The
 * Rx subscriptions share one CompositeDisposable, which is cleared on error and after navigation
 * succeeds.
 */
package com.evtetec.datg.android.abc.reboarding

import android.os.Bundle
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.authRequiresOneId
import com.evtetec.datg.android.abc.common.extensions.isOneIdEnabled
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReboardingPresenter (
        private val layout: Layout,
        override val view: Reboarding.View,
        private val navigator: Navigator,
        private val sessionDelegate: OneIdSessionDelegate,
        reboardingManager: ReboardingManager,
        override val analyticsTracker: AnalyticsTracker,
        private val messagesManager: Messages.Manager)
    : Reboarding.Presenter {

    /**
     * Holds the login and home-navigation subscriptions. It is cleared, not disposed, so later
     * calls can still add to it.
     */
    private val disposables = CompositeDisposable()
    override var shouldTrackPageView: Boolean = true
    override var analyticsLayoutData: AnalyticsLayoutData? = AnalyticsLayoutData(layout)

    /**
     * Lowercased button labels, stored when a screen is built and later used as click names. If
     * the matching screen was never built, the label is null and tracking sends "none".
     */
    private var welcomePrimaryButtonText: String? = null
    private var welcomeSecondaryButtonText: String? = null
    private var successPrimaryButtonText: String? = null

    init {
        // Set before anything is shown, so the flow counts as done even if the user skips it or
        // backs out.
        reboardingManager.reboardingComplete = true
        setUpWelcome()
        trackPageView()
        // The "profile" title is set only when OneID is enabled but not required for auth.
        if (Guardians.isOneIdEnabled() && !Guardians.authRequiresOneId) {
            sessionDelegate.layoutTitle = "profile"
        }
    }

    private fun setUpWelcome() {
        // Takes the first FreeText module with this name. A null module list or no match leaves
        // every field to its messages-manager fallback.
        val welcomeModule = layout.modules?.filterIsInstance<FreeText>()?.firstOrNull {
            it.name == "reboarding_welcome"
        }

        val welcomeLines = welcomeModule?.lines
        val footerLine = welcomeLines?.firstOrNull { it.name == "footer" }
        val headerLine = welcomeLines?.firstOrNull { it.name == "title" }
        val subTitleLine = welcomeLines?.firstOrNull { it.name == "subtitle" }
        val messageLine = welcomeLines?.firstOrNull { it.name == "message" }

        val primaryButton = welcomeModule?.buttons?.firstOrNull { it.type == "primary" }
        val secondaryButton = welcomeModule?.buttons?.firstOrNull { it.type == "secondary" }

        // Each text comes from the layout line when present, else from the manager. A module with
        // only a "title" line shows that title with the default subtitle, message, footer and
        // button labels.
        val headerText = headerLine?.text
                ?: messagesManager.getReboardingWelcomeHeader()
        val subTitleText = subTitleLine?.text
                ?: messagesManager.getReboardingWelcomePrimaryMessage()
        val messageText = messageLine?.text
                ?: messagesManager.getReboardingWelcomeSecondaryMessage()
        val footerText = footerLine?.text
                ?: messagesManager.getReboardingWelcomeTertiaryMessage()
        val primaryButtonText = primaryButton?.title
                ?: messagesManager.getReboardingWelcomePrimaryButton()
        val secondaryButtonText = secondaryButton?.title
                ?: messagesManager.getReboardingWelcomeSecondaryButton()


        // Uses the default locale. Only the copies kept for tracking are lowercased; the view gets
        // the labels as written.
        welcomePrimaryButtonText = primaryButtonText.toLowerCase()
        welcomeSecondaryButtonText = secondaryButtonText.toLowerCase()

        // The button callbacks route clicks back into this presenter's oneIdSignIn and skipFlow.
        view.showWelcome(headerText,
                subTitleText,
                messageText,
                footerText,
                primaryButtonText,
                { oneIdSignIn() },
                secondaryButtonText,
                {skipFlow()})
    }

    /**
     * Mirrors setUpWelcome for the one-button success screen. It is reached only through
     * checkOneIdSignIn.
     */
    private fun setUpSuccess() {
        val successModule = layout.modules?.filterIsInstance<FreeText>()?.firstOrNull {
            it.name == "reboarding_success"
        }

        val successLines = successModule?.lines
        val headerLine = successLines?.firstOrNull { it.name == "title" }
        val messageLine = successLines?.firstOrNull { it.name == "message" }
        val primaryButton = successModule?.buttons?.firstOrNull { it.type == "primary" }

        val headerText = headerLine?.text
                ?: messagesManager.getReboardingSuccessHeader()
        val messageText = messageLine?.text
                ?: messagesManager.getReboardingSuccessMessage()
        val primaryButtonText = primaryButton?.title
                ?: messagesManager.getReboardingSuccessPrimaryButton()

        successPrimaryButtonText = primaryButtonText.toLowerCase()

        view.showSuccess(headerText,
                messageText,
                primaryButtonText,
                { completeFlow() })
    }

    /**
     * Each of these overrides forwards to the interface's default implementation.
     */
    override fun handlePageLoadingError(throwable: Throwable) = super.handlePageLoadingError(throwable)

    override fun onTrackModuleView(screenName: String, moduleData: MenuItem) = super.onTrackModuleView(screenName, moduleData)

    override fun onTrackPageExit() = super.onTrackPageExit()

    /**
     * Sends the layout data straight to the tracker instead of using the interface default.
     */
    override fun onTrackPageView() {
        analyticsTracker.trackPageView(analyticsLayoutData)
    }

    override fun restoreInstanceState(bundle: Bundle?) = super.restoreInstanceState(bundle)

    override fun saveInstanceState(bundle: Bundle?) = super.saveInstanceState(bundle)

    override fun showError(error: Throwable) = super.showError(error)

    override fun subscribeToPageExitEvents(exitAction: (Boolean) -> Unit): Disposable = super.subscribeToPageExitEvents(exitAction)

    override fun trackClick(elementTitle: String) = super.trackClick(elementTitle)

    override fun trackPageExit() = super.trackPageExit()

    override fun trackPageView() = super.trackPageView()

    override fun trackWatchClick(screenName: String, program: Program?, elementTitle: String?) = super.trackWatchClick(screenName, program, elementTitle)

    /**
     * If the session is still logged out, nothing changes and the welcome screen stays up.
     */
    override fun checkOneIdSignIn() {
        if (sessionDelegate.isLoggedIn) {
            setUpSuccess()
        }
    }

    override fun backPressed() {
        analyticsTracker.trackClick("back", analyticsLayoutData)
        finish()
    }

    fun oneIdSignIn() {
        analyticsTracker.trackClick(welcomePrimaryButtonText ?: "none", analyticsLayoutData)

        // The login runs on the io scheduler and its result arrives on the main thread. Success
        // does not assume a login happened; checkOneIdSignIn rechecks the session.
        val login = navigator
                .launchOneIdLogin("profile")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    checkOneIdSignIn()
                }, { error ->
                    displayError(error)
                })
        disposables += login
    }

    fun skipFlow() {
        analyticsTracker.trackClick(welcomeSecondaryButtonText ?: "none", analyticsLayoutData)
        finish()
    }

    fun completeFlow() {
        analyticsTracker.trackClick(successPrimaryButtonText ?: "none", analyticsLayoutData)
        finish()
    }

    private fun displayError(error: Throwable) {
        // Pending login or navigation work is dropped before the error screen is shown. The error
        // button calls finish(), which adds a fresh subscription.
        disposables.clear()
        analyticsTracker.trackError(error)
        view.showError(
                messagesManager.getReboardingErrorMessage(),
                messagesManager.getReboardingErrorPrimaryButton(),
                { finish() }
        )
    }

    fun finish() {
        // take(1) lets only the first emission from goToHome close the view. The loading indicator
        // shows on subscribe and hides once the stream completes or errors.
        val navigationDisposable = navigator.goToHome(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribe({
                    view.close()
                    // Clearing here also disposes this navigation subscription and any login still
                    // running.
                    disposables.clear()
                    Groot.info("ReboardingPresenter", "Navigating to home screen")
                },
                        { error ->
                            Groot.error("ReboardingPresenter", "Error while navigating to home screen.", error)
                            // A navigation failure leads to the error screen, whose button tries
                            // finish() again.
                            displayError(error)
                        })
        disposables += navigationDisposable
    }
}
