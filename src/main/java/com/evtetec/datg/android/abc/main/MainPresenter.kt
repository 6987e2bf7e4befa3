/*
 * Runs the main screen's session logic. init() reads the stored distributor to seed the sign-in
 * flag, then either signs out an expired session or listens to the auth metadata stream, and
 * starts analytics setup and message loading in the background. The isAuthenticated flag is
 * written by the metadata stream and the sign-in transition, and read by the Braze in-app message
 * listener. On resume or fragment change, checkAuthenticationStatus() runs the auth manager setup
 * and then the auth check and distributor loading in parallel. destroy() disposes both composites,
 * so it must come last.
 */
package com.evtetec.datg.android.abc.main

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.braze.findFirstUriActionOrNull
import com.evtetec.datg.android.abc.analytics.braze.isBrazeDeepLinkAuth
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import com.evtetec.datg.drax.Present
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.presentation.model.Link
import com.evtetec.datg.novacorps.auth.models.Metadata
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MainPresenter(
    private val view: Main.View,
    private val authenticationManager: AuthenticationManager,
    private val navigator: Navigator,
    private val distributorRepository: DistributorRepository,
    private val userConfigRepository: UserConfigRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val castManager: CastManager,
    private val messagesLoader: MessagesRetrieval,
    private val analyticsInitializer: AnalyticsInitializer,
    private val distributorsRequester: GlobalDistributorsRequester,
    private val authManagerInitializer: AuthManagerInitializer,
    private val authenticationChecker: AuthenticationChecker,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Main.Presenter {
    companion object {
        private const val TAG = "MainPresenter"
    }

    /**
     * Seeded in init() from the stored distributor, then kept current by the metadata stream; the
     * Braze listener reads it from its callback.
     */
    private var isAuthenticated: Boolean = false
    private var disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that its size can act as a guard in
     * checkAuthenticationStatus(). A finished subscription stays in a CompositeDisposable until
     * cleared, and nothing here clears it, so the auth chain starts only once per presenter.
     */
    private var authDisposable = CompositeDisposable()
    /**
     * Cleared by the first distributorLoaderSingle() call, so the global distributor list is
     * requested only on the first authentication check.
     */
    private var isFirstRun = true

    override fun init() {
        // Must come before checkExpiredAuthentication(), because a Present metadata emission only
        // tracks a session update when this flag is still false.
        isAuthenticated = distributorRepository.getSignedInDistributor() != null
        checkExpiredAuthentication()
        subscribeToAnalyticsInitializer()
        subscribeToMessageLoader()
    }

    override fun initCastManager() {
        castManager.init()
        // subscribeOn takes effect wherever it sits in the chain, so the state is still delivered
        // on observeOn.
        disposables += castManager.isCastAvailableObservable.observeOn(observeOn).subscribeOn(subscribeOn).subscribe({
            view.onCastStateChanged(it)
        }, {
            // On a stream error the cast button is hidden by reporting the cast state as
            // unavailable.
            Groot.debug(TAG, "Error when trying to get cast state. ${it.message.orEmpty()}")
            view.onCastStateChanged(false)
        })
    }

    override fun openDistributorLink(link: Link) {
        // A link with no value does nothing; there is no fallback.
        link.value?.let {
            navigator.goToSystemBrowser(it)
        }
    }

    override fun cancelPendingNavigation() {
        navigator.cancelPendingOperations()
    }

    private fun subscribeToAnalyticsInitializer() {
        disposables += analyticsInitializer.execute()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun destroy() {
        disposables.dispose()
        authDisposable.dispose()
    }

    override fun initBrazeIAMListeners() {
        // Replaces the custom listener on the Braze singleton. The listener captures this
        // presenter, so it reads the current sign-in flag each time a message is about to show.
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(object :
            DefaultInAppMessageManagerListener() {
            override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
                val firstUriAction = inAppMessage.findFirstUriActionOrNull()

                // isAuthenticated() here calls the presenter's method. A signed-in user whose
                // message's first URI action is an auth deep link gets the message dropped; every
                // other message gets the default operation.
                if (isAuthenticated() && firstUriAction.isBrazeDeepLinkAuth()) {
                    return InAppMessageOperation.DISCARD
                }

                return super.beforeInAppMessageDisplayed(inAppMessage)
            }
        })
    }

    private fun authenticated(metadata: Metadata) {
        Groot.debug(TAG, "showing authenticated state HBA ${metadata.hbaStatus}")

        // Tracks a session update only on the false-to-true transition, so repeated Present
        // emissions while signed in track nothing more.
        if (!isAuthenticated) {
            isAuthenticated = true
            analyticsTracker.trackSessionUpdate()
        }
    }

    override fun isAuthenticated(): Boolean = isAuthenticated

    override fun onFragmentChange() {
        checkAuthenticationStatus()
    }

    override fun resume() {
        checkAuthenticationStatus()
    }

    private fun checkAuthenticationStatus() {
        if (authDisposable.size() == 0) {
            authDisposable += authManagerInitializer.execute()
                .flatMap {
                    // zip waits for both steps to finish and discards their statuses; the chain is
                    // run only for its side effects.
                    Single.zip(
                        authenticationChecker.execute(),
                        distributorLoaderSingle()
                    ) { _: StartupStatus, _: StartupStatus ->
                        //no-op
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    private fun distributorLoaderSingle(): Single<out StartupStatus> {
        // First call: isFirstRun flips to false and the distributor request runs. Every later call
        // returns Success at once without a request.
        return if (isFirstRun) {
            isFirstRun = false

            distributorsRequester.execute()
        } else {
            Single.just(StartupStatus.Success)
        }
    }

    override fun signIn() {
        // Only the second argument is set; the first keeps its default
        navigator.goToSignIn(showSkip = true)
    }

    /**
     * On success it shows the expired-session error and records that it was shown, so a later
     * checkExpiredAuthentication() skips the sign-out. It then starts the metadata subscription
     * that the expired branch had skipped.
     */
    private fun signOutAndShowTTL() {
        disposables += authenticationManager.signOut()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                Groot.debug(TAG, "Sign out successful. show ttl")

                view.showAuthenticationExpiredError()
                userConfigRepository.saveExpiredTokenMessageBeenDisplayed(true)
                analyticsTracker.trackSessionUpdate()

                subscribeToAuthStatusChanges()
            }, {
                Groot.error(TAG, "Sign out error", it)
                analyticsTracker.trackPageError(it)
            })
    }

    override fun checkExpiredAuthentication() {
        val isTokenExpired = authenticationManager.isAuthenticationExpired()
        Groot.debug(TAG, "checking expired authentication: $isTokenExpired")

        // Expired token with the message not yet shown leads to sign-out. Expired with the message
        // already shown, or not expired, leads straight to the metadata subscription.
        if (isTokenExpired && !userConfigRepository.hasExpiredTokenMessageBeenDisplayed()) {
            signOutAndShowTTL()
        } else {
            subscribeToAuthStatusChanges()
        }
    }

    private fun subscribeToAuthStatusChanges() {
        disposables += authenticationManager.metadataObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ metadataOptional ->
                if (metadataOptional is Present<*>) {
                    authenticated(metadataOptional.value as Metadata)
                } else {
                    isAuthenticated = false
                }
            }, {
                Groot.error(TAG, "Error on authenticationStatusChangedObservable ", it)
            })
    }

    private fun subscribeToMessageLoader() {
        disposables += messagesLoader.execute()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    override fun trackDialogClick(pageName: String, ctaText: String) {
        // The page name gets a "menu:" prefix, so pageName "settings" is sent as "menu:settings"
        // with the CTA text unchanged.
        analyticsTracker.trackSimpleScreenClick("menu:$pageName", ctaText)
    }

    override fun trackMenuItemClick(currentMenuItem: String, menuItem: String) {
        analyticsTracker.trackGlobalMenuItemClick(currentMenuItem, menuItem)
    }

    override fun trackNavigationDrawerClick() {
        analyticsTracker.trackNavigationDrawerClick()
    }

    override fun trackNavigationDrawerPageExit() {
        analyticsTracker.trackNavigationDrawerPageExit()
    }

    override fun trackNavigationDrawerPageView() {
        analyticsTracker.trackNavigationDrawerPageView()
    }

    override fun trackSignOutOverlay() {
        // Logged as a simple page view with the fixed name "sign out".
        analyticsTracker.trackSimplePageView("sign out")
    }
}
