/*
 * Presenter for a content-details screen that loads a show's layout into its view and shows prompt
 * dialogs when loading fails. A request first checks connectivity and the show id. It then zips
 * the show-details call with a favorites fetch, so the view gets the layout only after both
 * succeed. Two disposable fields track the load and the auth check, and each new subscription
 * replaces and disposes the previous one. When a refreshed auth status differs from the cached
 * flag, the details are requested again.
 */
package com.evtetec.datg.android.androidtv.contentdetails

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.home.service.ShowService
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.novacorps.auth.Authenticated
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class ContentDetailsPresenter @Inject constructor(
        @param:Named("ContentDetailsShowId") private val showId: String?,
        @param:Named("ContentDetailsType") private val type: LayoutType,
        @param:Named("ContentDetailsVideoSource") private val videoSource: String?,
        @param:Named("ContentDetailsContentPageCategoryFilter") private val contentPageCategoryFilter: String?,
        private val view: ContentDetails.View,
        private val connectivityUtil: ConnectivityUtil,
        private val showService: ShowService,
        private val authenticationManager: Authentication.Manager,
        private val messageHandler: MessageHandler,
        private val favoriteRepository: FavoriteRepository,
        private val geoStatusRepository: GeoStatusRepository,
        private val analyticsTracker: AnalyticsTracker) : ContentDetails.Presenter {

    companion object {
        private const val TAG = "ContentDetails"
    }

    private var initDetailsDisposable: Disposable? = null
    private var authenticationStatusCheckDisposable: Disposable? = null
    /**
     * Cached at construction and compared in refreshAuthStatus, so a reload happens only when the
     * login state actually flips.
     */
    private var isAuthenticated: Boolean = authenticationManager.isAuthenticated

    private fun showErrorMessage() {
        val resources = view.context?.resources
        // The help link for the default language takes precedence over the string resource; if
        // both are null or empty, the generic message without a link is used instead of the
        // formatted one.
        var helpWebsiteLink = Guardians.common?.helpWebsiteByLanguage?.get(geoStatusRepository.getDefaultLanguageLocale())

        helpWebsiteLink = helpWebsiteLink ?: resources?.getString(R.string.help_website_link)
        val contentDetailsErrorMessage = when (helpWebsiteLink.isNullOrEmpty()) {
                true -> messageHandler.contentDetailsErrorMessage
                else -> resources?.getString(R.string.content_details_error_message, helpWebsiteLink)
            }

        // Both the positive button and the back key close the screen, so the user cannot stay on a
        // screen that failed to load.
        view.showPromptDialog(titleText = messageHandler.contentDetailsErrorHeader,
                messageText = contentDetailsErrorMessage,
                positiveButtonText = messageHandler.contentDetailsErrorPrimaryButton,
                onPositiveButtonClicked = view::close,
                onKeyBackOverride = {
                    view.close()
                    false
                })
    }

    private fun showNoInternetError() {
        // The retry button reruns the whole request, so connectivity is checked again before any
        // network call.
        view.showPromptDialog(titleText = messageHandler.noInternetErrorHeader,
                messageText = messageHandler.noInternetErrorMessage,
                positiveButtonText = messageHandler.noInternetErrorPrimaryButton,
                onPositiveButtonClicked = { requestContentDetails() },
                promptKey = R.id.contentDetailsFrame)
    }

    /**
     * Disposing both subscriptions stops their callbacks from touching the view after teardown.
     */
    override fun destroy() {
        initDetailsDisposable?.dispose()
        authenticationStatusCheckDisposable?.dispose()
    }

    /**
     * If the manager returns no status check, the method does nothing. Disposing the previous
     * subscription in doOnSubscribe keeps at most one check running at a time.
     */
    override fun refreshAuthStatus() {
        (authenticationManager.checkAuthenticationStatus() ?: return)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    authenticationStatusCheckDisposable?.dispose()
                    authenticationStatusCheckDisposable = it
                }
                .subscribe({
                    // Any status other than Authenticated counts as logged out.
                    val isAuthenticated = it is Authenticated

                    // If authentication status changed, re-initialize
                    if (this.isAuthenticated != isAuthenticated) {
                        this.isAuthenticated = isAuthenticated
                        requestContentDetails()
                    }
                }, {
                    Groot.error(TAG, "Error when checking AuthenticationStatus", it)
                })
    }

    override fun requestContentDetails(trackDeeplink: Boolean) {
        if (!connectivityUtil.isConnected()) {
            showNoInternetError()
            return
        }

        // A null or blank id fails fast with the error dialog rather than calling the service.
        // Past this point, showId is known to be non-null.
        if (showId.isNullOrBlank()) {
            // Just bail early if the id is blank (safeguard)
            showErrorMessage()
            return
        }

        // The progress bar is hidden in doFinally, on both success and error.
        view.showProgressBar()

        // get the show details
        val contentDetailsObservable = showService.requestDetails(showId, type)
                .map { layout ->
                    layout.show?.let { trackBrazeDeeplink(trackDeeplink, it) }
                    // The layout passes through unchanged; the map only adds deeplink tracking
                    // when the layout carries a show.
                    layout
                }

        // fetch user's favorites
        val favoritesObservable = favoriteRepository.fetchFavorites()
                .subscribeOn(Schedulers.io())

        // Disposing the previous load keeps a slower, earlier request (for example, one from a
        // retry or an auth change) from delivering a stale layout after a newer one.
        initDetailsDisposable?.dispose()
        // The favorites result is Unit and is discarded; it only gates delivery. A failure in
        // either source goes to the error branch and shows the error dialog.
        initDetailsDisposable = Single.zip(contentDetailsObservable, favoritesObservable,
                BiFunction<Layout, Unit, Layout> { layout, _ -> layout })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.hideProgressBar() }
                .subscribe({ layout -> view.loadContentDetails(layout, videoSource, contentPageCategoryFilter)
                }, {
                    Groot.error(TAG, "Error requesting the Content Details layout", it)
                    showErrorMessage()
                })
    }

    /**
     * Tracking fires only when the caller asked for it and a show is present; with trackDeeplink
     * false or show null, nothing is recorded.
     */
    private fun trackBrazeDeeplink(trackDeeplink: Boolean, show: Show?) {
        if (trackDeeplink && show != null) {
            analyticsTracker.trackShowDeeplink(show)
        }
    }

    override fun trackPageAppeared() {
        analyticsTracker.trackNewsPageEvent()
    }
}
