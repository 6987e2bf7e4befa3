/*
 * Drives the provider sign-in step. A user picks a distributor, the presenter tells the
 * authentication manager, and two subscriptions react. One waits for the provider-selection result
 * and opens that provider's login page with its URL. The other waits for the Chrome-tab
 * authentication outcome and routes success or failure. isProviderLoginInProgress records that a
 * login was started, so refreshAuthenticationStatusIfNeeded can later poll the status and reset
 * the flow if the user is still not authenticated; each subscription sits in its own Disposable
 * field, is disposed before being replaced, and all are disposed in destroy.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.auth.MvpdUrl
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Abstract implementation of [ProviderChooser.Presenter]
 */
abstract class ProviderChooserPresenter(
        override val view: ProviderChooser.View,
        playerData: PlayerData?,
        heroData: HeroData?,
        selectedChannelId: String?,
        isLive: Boolean,
        brand: Brand?,
        protected val navigator: Navigator,
        userConfigRepository: UserConfigRepository,
        authenticationManager: AuthenticationManager,
        override val analyticsTracker: AnalyticsTracker,
        deepLinkManager: DeepLinkManager
) : SignInFlowPresenter(
        view,
        playerData,
        heroData,
        selectedChannelId,
        isLive,
        brand,
        authenticationManager,
        analyticsTracker,
        navigator,
        userConfigRepository,
        deepLinkManager),
        ProviderChooser.Presenter {

    /**
     * Set true by selectProvider and cleared by an authentication result, a status check or a
     * status-check error; init seeds it from the caller so a recreated screen keeps waiting.
     */
    override var isProviderLoginInProgress: Boolean = false

    private var authenticationDisposable: Disposable? = null
    private var providerSelectionDisposable: Disposable? = null
    private var authStatusDisposable: Disposable? = null
    /**
     * Read by the provider-selection subscriber; while it is null, MvpdUrl results are ignored, so
     * clearing it in restartAuthentication blocks navigation until the next pick.
     */
    private var selectedProvider: Distributor? = null

    private fun subscribeToAuthentication() {
        // Disposing first keeps a single authentication stream alive when selectProvider or init
        // runs more than once.
        authenticationDisposable?.dispose()
        // ensureInitialized must complete before the Chrome-tab authentication starts; progress
        // shows on subscribe and hides on success, error or disposal.
        authenticationDisposable = authenticationManager.ensureInitialized()
                .andThen(authenticationManager.authenticateWithChromeTab())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }
                .subscribe(
                        { pair ->
                            val (status, metadata) = pair
                            isProviderLoginInProgress = false
                            // A pending delayed status check is cancelled because this result
                            // already answers it, so the two paths never both act.
                            authStatusDisposable?.dispose()
                            when (status) {
                                is NotAuthenticated -> handleFailedAuthentication(status)
                                else -> handleSuccessfulAuthentication(metadata)
                            }
                        },
                        { e ->
                            Groot.error("ProviderChooserPresenter", "Error on authentication flow", e)
                            // Failures here take the page-error path, unlike the selection stream,
                            // which shows a generic dialog.
                            analyticsTracker.trackPageError(e)
                            handlePageLoadingError(e)
                        }
                )
    }

    private fun subscribeToProviderSelection() {
        providerSelectionDisposable?.dispose()
        providerSelectionDisposable = authenticationManager.providerSelection()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val provider = selectedProvider
                    // Results other than MvpdUrl, or results arriving after restartAuthentication
                    // cleared the provider, are dropped.
                    if (provider != null && result is MvpdUrl) {
                        // The authentication stream is dropped before leaving; the flow resumes
                        // through init with true or the delayed status check.
                        authenticationDisposable?.dispose()
                        view.goToProviderLogin(result.mvpdUrl, provider, playerData, heroData, selectedChannelId, brand, isLive)
                    }
                }, { e ->
                    analyticsTracker.trackError(e)
                    view.showGenericErrorDialog()
                    Groot.error("ProviderChooserPresenter", "Error on authentication flow", e)
                })
    }

    // Core

    override fun destroy() {
        authStatusDisposable?.dispose()
        authenticationDisposable?.dispose()
        providerSelectionDisposable?.dispose()
    }

    /**
     * With true, a login was already under way, so it only listens for the outcome; otherwise it
     * clears any stale choice and waits for a new selection.
     */
    override fun init(loginInProgress: Boolean) {
        isProviderLoginInProgress = loginInProgress
        if (loginInProgress) {
            subscribeToAuthentication()
        } else {
            restartAuthentication()
            subscribeToProviderSelection()
        }
    }

    override fun onReceivedSignInResult(result: Int) {
        when (result) {
            // An aborted sign-in returns to the chooser state so the user can pick again; other
            // codes go to the base class.
            SignInKt.SIGN_IN_ABORTED_RESULT -> {
                // Restart authentication; will be triggered with provider selection by user.
                restartAuthentication()
                subscribeToProviderSelection()
            }
            else -> super.onReceivedSignInResult(result)
        }
    }

    override fun refreshAuthenticationStatusIfNeeded() {
        if (isProviderLoginInProgress) {
            authStatusDisposable?.dispose()
            // Runs only after a login was started; the 500 ms timer delays the query, and a repeat
            // call cancels the pending check so only the latest one runs.
            authStatusDisposable = Single.timer(500L, TimeUnit.MILLISECONDS)
                    .flatMap { authenticationManager.checkAuthenticationStatus() }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { status ->
                                isProviderLoginInProgress = false
                                // An authenticated status needs no further step here; not
                                // authenticated, or an error below, resets the flow to await a new
                                // pick.
                                if (status is NotAuthenticated) {
                                    // Restart authentication upon completion; will be triggered with provider
                                    // selection by user.
                                    restartAuthentication()
                                    subscribeToProviderSelection()
                                }
                            },
                            { e ->
                                Groot.error("ProviderChooserPresenter", "Failed to fetch authentication status", e)
                                isProviderLoginInProgress = false
                                restartAuthentication()
                                subscribeToProviderSelection()
                            }
                    )
        }
    }

    override fun selectProvider(provider: Distributor, index: Int) {
        selectedProvider = provider
        // selectedProvider is set before the manager is told, because the selection subscriber
        // reads it when the MvpdUrl arrives.
        subscribeToAuthentication()
        analyticsTracker.trackProviderSelected(playerData, isLive, provider, index)
        isProviderLoginInProgress = true
        authenticationManager.selectProvider(provider)
    }

    /**
     * Open so subclasses can add reset steps; here it only forgets the provider, which disables
     * navigation in the selection subscriber.
     */
    protected open fun restartAuthentication() {
        selectedProvider = null
    }
}
