/*
 * Drives provider sign-in for the web view screen. On init it picks a header text, tracks the page
 * view and subscribes to an authentication run through the view's web view, then passes the result
 * to the shared sign-in handlers. Values not kept as properties here, such as isLive and
 * authenticationManager, are used through the SignInFlowPresenter base. destroy disposes the one
 * subscription, and init may run again after that.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.liveNotAvailable
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ProviderSignInPresenter(
        override val view: ProviderSignIn.View,
        private val provider: Distributor?,
        playerData: PlayerData?,
        heroData: HeroData?,
        selectedChannelId: String?,
        isLive: Boolean,
        brand: Brand?,
        private val geoStatusRepository: GeoStatusRepository,
        authenticationManager: AuthenticationManager,
        private val navigator: Navigator,
        userConfigRepository: UserConfigRepository,
        override val analyticsTracker: AnalyticsTracker,
        deepLinkManager: DeepLinkManager): SignInFlowPresenter(view, playerData, heroData, selectedChannelId,
                                                                isLive, brand, authenticationManager, analyticsTracker,
                                                                navigator, userConfigRepository, deepLinkManager),
                                                                ProviderSignIn.Presenter {
    override var shouldTrackPageView: Boolean = true

    /**
     * Replaced on every init, so destroy must run between inits or the previous subscription keeps
     * running with no reference to it.
     */
    private var authenticationEndDisposable: Disposable? = null

    /**
     * The checks run in order and the first match wins. Not live gives the standard header. Live
     * with unsupported affiliates gives the affiliate header. Live with an unsupported provider
     * named X gives the header naming X. Anything else gives the standard header.
     */
    private fun resolveDisclaimerHeader() {
        //If it's not live TV, show standard message
        if (!isLive) {
            view.showStandardHeader()
            return
        }

        //if live isn't available for the current affiliates, show the unsupported affiliate message
        if (geoStatusRepository.affiliates.liveNotAvailable) {
            view.showUnsupportedAffiliateHeader()
            return
        }

        //if live isn't available for the selected provider, show a message with its name
        if (provider.liveNotAvailable) {
            // If the provider or its name is null, no header method is called at all.
            provider?.name?.let {
                view.showLiveNotAvailableForSelectedProviderHeader(it)
            }
        } else {
            view.showStandardHeader()
        }
    }

    override fun init() {
        resolveDisclaimerHeader()
        trackPageView()

        // Authentication runs on the io scheduler and its results arrive on the main thread,
        // because the handlers update the view.
        authenticationEndDisposable = authenticationManager
                .authenticateWith(view.webView)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (authenticationStatus, metadata) ->
                    if (authenticationStatus is NotAuthenticated) {
                        handleFailedAuthentication(authenticationStatus)
                    } else {
                        handleSuccessfulAuthentication(metadata)
                    }
                }, {
                    // Stream errors are logged, reported to analytics and then handled as a
                    // page-loading error.
                    Groot.error("ProviderSignInPresenter", "Error on authentication flow", it)
                    analyticsTracker.trackPageError(it)
                    handlePageLoadingError(it)
                })
    }

    override fun destroy() {
        authenticationEndDisposable?.dispose()
    }

    override fun onTrackPageView() {
        // The provider name may be null here.
        analyticsTracker.trackWebPageView(provider?.name)
    }

    override fun openMoreInfoLink(url: String, webViewTitle: String) {
        navigator.goToWebView(url, webViewTitle)
    }
}
