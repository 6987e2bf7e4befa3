/*
 * Loads the list of additional TV providers from ProviderService and lets the user search it by
 * name. restartAuthentication fetches the list on an IO thread and stores it in two places:
 * fullListOfProviders keeps the unfiltered result, and providers is the list the view shows.
 * filterProviders rebuilds providers from fullListOfProviders on each search. destroy runs the
 * parent's cleanup first and then disposes any pending fetch.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.signin.models.DistributorItem
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MoreProvidersPresenter(
    override val view: MoreProviders.View,
    playerData: PlayerData?,
    heroData: HeroData?,
    sourceSignIn: String?,
    private val providerService: ProviderService,
    userConfigRepository: UserConfigRepository,
    navigator: Navigator,
    isLiveProgram: Boolean,
    brand: Brand?,
    authenticationManager: AuthenticationManager,
    analyticsTracker: AnalyticsTracker,
    deepLinkManager: DeepLinkManager
) : ProviderChooserPresenter(
    view,
    playerData,
    heroData,
    sourceSignIn,
    isLiveProgram,
    brand,
    navigator,
    userConfigRepository,
    authenticationManager,
    analyticsTracker,
    deepLinkManager
),
    MoreProviders.Presenter {

    /**
     * Holds the in-flight fetch so that a restart or destroy can dispose it.
     */
    private var startAuthenticationDisposable: Disposable? = null
    /**
     * Empty until the first successful fetch, so filterProviders does nothing before that.
     */
    private var fullListOfProviders: List<DistributorItem> = listOf()
    /**
     * Replaced with a new list on each load and then changed in place by filterProviders.
     */
    override var providers: MutableList<DistributorItem> = mutableListOf()

    override var shouldTrackPageView = false

    override fun destroy() {
        super.destroy()
        startAuthenticationDisposable?.dispose()
    }

    override fun filterProviders(text: String) {
        // Before any list has loaded, this returns without clearing providers or notifying the
        // view.
        if (fullListOfProviders.isEmpty()) return

        providers.clear()
        // Empty text restores the whole list. Otherwise the match ignores case anywhere in the
        // name, so "cab" matches "North Cable".
        if (text.isEmpty()) {
            providers.addAll(fullListOfProviders)
        } else {
            fullListOfProviders.forEach {
                if (it.distributor.name.contains(text, ignoreCase = true)) {
                    providers.add(it)
                }
            }
        }
        // Passes true when nothing matched, so the view can show its empty state.
        view.onDataSetChanged(providers.isEmpty())
    }

    override fun restartAuthentication() {
        super.restartAuthentication()
        // Disposes the earlier fetch so that a late response cannot overwrite the new one.
        startAuthenticationDisposable?.dispose()
        // The result is delivered on the main thread, and doOnTerminate hides the progress
        // indicator after both success and error.
        startAuthenticationDisposable = providerService.getMoreProviderItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view.hideProgress() }
            .subscribe({
                fullListOfProviders = it
                // toMutableList makes a separate copy, so filtering never changes
                // fullListOfProviders.
                providers = it.toMutableList()
                view.showProviders(it)
            }, {
                handlePageLoadingError(it)
                Groot.error("MoreProvidersPresenter", "Error on authentication flow", it)
            })
    }

    override fun openMoreInfoLink(url: String, webViewTitle: String) {
        navigator.goToWebView(url, webViewTitle)
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackSignInClick(playerData, isLive, ctaText)
    }
}
