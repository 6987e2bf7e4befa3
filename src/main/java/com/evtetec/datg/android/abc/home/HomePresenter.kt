/*
 * Drives the home screen by loading the home layout on an IO thread, keeping only the module types
 * the home page shows, and passing the result to the view with a loading indicator and an error
 * fallback. init starts the first load from cache, then subscribes to OneId registration and
 * authentication changes, and each of these reloads the rows with the cache bypassed. Every
 * subscription goes into one CompositeDisposable, which destroy disposes.
 */
package com.evtetec.datg.android.abc.home

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.isMyListEnabled
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.rows.featuredchannels.isFeaturedChannelsEnabled
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HomePresenter(
    private val contentManager: Content.Manager,
    override val view: Home.View,
    private val navigator: Navigator,
    private val messagesManager: Messages.Manager,
    override val analyticsTracker: AnalyticsTracker,
    private val rateThisAppManager: RateThisAppManager,
    private val distributorRepository: DistributorRepository,
    private val authenticationManager: AuthenticationManager,
    private val oneIdSessionDelegate: OneIdSessionDelegate
) : Home.Presenter {

    /**
     * Holds every subscription made here. After destroy disposes it, RxJava disposes anything
     * added to it straight away, so a later refreshRows call does not deliver results.
     */
    private val disposables = CompositeDisposable()

    override var shouldTrackPageView = true

    override fun destroy() {
        disposables.dispose()
        contentManager.clearChannelContentSingles()
    }

    override fun goToPlayStore() {
        rateThisAppManager.setThisAppHasBeenRated()
        navigator.goToStore()
    }

    override fun goToSignIn(): Observable<Any> = navigator.goToSignIn()

    override fun init() {
        disposables += subscribeToPageExitEvents()

        // Only this first load may use cached data. Every reload triggered by an event passes
        // true.
        refreshRows(false)

        disposables += subscribeOneIdRegistrationEvents()
        disposables += subscribeToAuthenticationManagerEvents()

        // At most one prompt is shown per init. The forced-logout error is checked only when the
        // rate dialog is not due.
        if (rateThisAppManager.shouldDisplayDialog()) {
            analyticsTracker.trackSimplePageView("rate app")
            view.showRateThisAppDialog()
        } else if (oneIdSessionDelegate.checkHasReceivedForcedLogout()) {
            view.displayForcedOneIdLogoutError()
        }
    }

    private fun onTrackPageView(layout: Layout) {
        layout.title?.let {
            analyticsTracker.trackHomePageView(it)
        }
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackHomePageExit()
    }

    override fun optOutOfRatingThisApp() {
        rateThisAppManager.optOutOfRatingThisApp()
    }

    override fun pause() {
        navigator.cancelPendingOperations()
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones, so overlapping loads can
     * each reach displayLayout.
     */
    override fun refreshRows(bypassCache: Boolean) {
        disposables += subscribeToLoadHomeLayout(bypassCache)
    }

    override fun trackDialogClick(pageName: String, ctaText: String) {
        analyticsTracker.trackSimpleScreenClick(pageName, ctaText)
    }

    private fun subscribeOneIdRegistrationEvents() = oneIdSessionDelegate.registrationObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // A registration may change what the layout contains, so the rows are reloaded without
            // the cache.
            refreshRows(true)
        }

    private fun subscribeToAuthenticationManagerEvents() = authenticationManager.authenticationStatusChangedObservable
            .flatMap { authenticationManager.checkPreAuthorizedResources().andThen(Observable.just(Unit)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshRows(true)
                view.displayOrDismissLogoProvider(distributorRepository.signedInDistributor)
            },{
                Groot.error("HomePresenter", "Error on authentication change", it)
            })

    private fun subscribeToLoadHomeLayout(bypassCache: Boolean) = contentManager
        .loadHomeLayout(bypassCache)
        .map { layout -> filterHomeModules(layout) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view.toggleLoadingState(true) }
        .doFinally { view.toggleLoadingState(false) }
        .subscribe({
            view.displayLayout(it)
            // The page view is tracked only when the layout has a title.
            onTrackPageView(it)
        }, {
            Groot.error("HomePresenter", "Error loading home content", it)
            analyticsTracker.trackPageError(it)
            // The view gets the fallback header and copy from the messages manager in place of a
            // layout.
            view.onErrorLoadingLayout(messagesManager.getHomeFallbackHeader(), messagesManager.getHomeFallbackCopy())
        })

    // Keeps only the module types that the home page shows
    private fun filterHomeModules(layout: Layout): Layout {
        // For example, a TILE_GROUP module is always kept. A CHANNEL_GUIDE module is kept only
        // while featured channels are enabled, and a FREETEXT module is kept only as the empty My
        // List prompt.
        val modules = layout.modules?.filter { module ->
            when {
                module.type == LayoutModuleType.TILE_GROUP -> true
                module.type == LayoutModuleType.HISTORY_LIST -> true
                module.type == LayoutModuleType.EVENT_LIST -> true
                module.type == LayoutModuleType.CHANNEL_GUIDE && isFeaturedChannelsEnabled() -> true
                module.type == LayoutModuleType.FAVORITE_LIST && Guardians.isMyListEnabled() -> true
                isEmptyMyList(module) -> true
                else -> false
            }
        }
        // When modules is null this sets an empty list. The same layout object is changed in place
        // and returned.
        layout.modules = (modules ?: listOf()).toMutableList()
        return layout
    }

    /**
     * Matches the FREETEXT module named my_list_empty_cta, and only while My List is enabled.
     */
    private fun isEmptyMyList(module: LayoutModule) =
        module.type == LayoutModuleType.FREETEXT && module.name == "my_list_empty_cta" && Guardians.isMyListEnabled()

    companion object {
        private const val ABC = "ABC"
    }

}
