/*
 * Presenter for the provider-selection screen: it loads the main provider list into the view,
 * sends the more-info, more-providers and country-selection actions to the navigator or view, and
 * reports page views, exits and clicks to analytics. restartAuthentication fetches provider items
 * on an IO thread and delivers them on the main thread, and each new call cancels the pending
 * fetch. onResume starts a distributor request, and isFirstRun and authDisposable together limit
 * it to one request per presenter. destroy cancels the provider fetch and tracks the page exit.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Country

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProviderSelectionPresenter(
        override val view: ProviderSelection.View,
        playerData: PlayerData?,
        heroData: HeroData?,
        selectedChannelId: String?,
        isLive: Boolean,
        brand: Brand?,
        authenticationManager: AuthenticationManager,
        navigator: Navigator,
        private val appConfigRepository: AppConfigRepository,
        private val providerService: ProviderService,
        userConfigRepository: UserConfigRepository,
        override val analyticsTracker: AnalyticsTracker,
        deepLinkManager: DeepLinkManager,
        private val distributorsRequester: GlobalDistributorsRequester)
    : ProviderChooserPresenter(
        view,
        playerData,
        heroData,
        selectedChannelId,
        isLive,
        brand,
        navigator,
        userConfigRepository,
        authenticationManager,
        analyticsTracker,
        deepLinkManager),
        PagePresenter, ProviderSelection.Presenter {

    /**
     * Holds the distributor-load subscription, and its size is the guard in
     * checkAuthenticationStatus: after the first add it stays 1, so later resumes subscribe
     * nothing.
     */
    private val authDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Cleared by the first distributorLoaderSingle call, after which that method returns an
     * immediate Success instead of a request.
     */
    private var isFirstRun: Boolean = true
    /**
     * Replaced on each restartAuthentication and disposed in destroy, so at most one provider
     * fetch is live.
     */
    private var mvpdListDisposable: Disposable? = null

    override var shouldTrackPageView: Boolean = true

    override fun destroy() {
        super.destroy()
        // Stops the provider fetch so showProviders is not called on a view that is being torn
        // down.
        mvpdListDisposable?.dispose()
        trackPageExit()
    }

    override fun goToMoreInfo(title: String) {
        analyticsTracker.trackSignInClick(playerData, isLive, "more info")
        navigator.goToWebView(appConfigRepository.getMoreInfoUrl(), title)
    }

    override fun goToMoreProviders(position: Int) {
        analyticsTracker.trackSignInClick(playerData, isLive, "more providers", position)

        view.goToMoreProviders(playerData, heroData, selectedChannelId, isLive, brand)
    }

    override fun init(isLive: Boolean) {
        // The page view is recorded before the parent's init runs.
        trackPageView()
        super.init(isLive)
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackProviderSelectionPageExit(playerData, isLive)
    }

    override fun onTrackPageView() {
        analyticsTracker.trackProviderSelectionPageView(playerData, isLive)
    }

    override fun restartAuthentication() {
        super.restartAuthentication()

        // Cancels any earlier fetch so two responses cannot both call showProviders in an unknown
        // order.
        mvpdListDisposable?.dispose()
        mvpdListDisposable = providerService.mainProviderItems
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.hideProgress() }
                .subscribe({ providers -> view.showProviders(providers) },
                        { error ->
                            Groot.error("ProviderSelectPresenter", "Error on authentication flow", error)
                            // The error is logged first and then passed to the shared page-loading
                            // error handling.
                            handlePageLoadingError(error)
                        })
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackSignInClick(playerData, isLive, ctaText)
    }

    /**
     * Evaluated on each access, so each read asks the authentication manager for a fresh
     * observable.
     */
    override val countryNameObservable: Observable<Country> get() = authenticationManager.getNameCountryObservable()

    override fun goToCountrySelection() {
        view.goToCountrySelection()
    }

    override fun onResume() {
        // Runs on every resume, but the guards below make only the first resume issue a
        // distributor request.
        checkAuthenticationStatus()
    }

    override fun openMoreInfoLink(url: String, webViewTitle: String) {
        navigator.goToWebView(url, webViewTitle)
    }

    // --- local methods

    private fun checkAuthenticationStatus() {
        // Only one distributor load may be pending at a time
        if (authDisposable.size() == 0) {
            // Subscribed with no callbacks, so the resulting StartupStatus and any error are not
            // handled here.
            val disposable = distributorLoaderSingle().subscribeOn(Schedulers.io()).subscribe()
            authDisposable += disposable
        }
    }

    // Distributors are requested only on the first run; later calls succeed immediately
    private fun distributorLoaderSingle(): Single<out StartupStatus> =
            if (isFirstRun) {
                // The flag is cleared before the request is made, so a failed request is not
                // repeated on a later call.
                isFirstRun = false
                distributorsRequester.execute()
            } else {
                Single.just(StartupStatus.Success)
            }
}
