/*
 * Runs the main TV screen: it turns a selected navigation item into a screen, either by fetching a
 * layout off the main thread and passing the built fragment to MainView, or by opening live or
 * news content directly. It also watches two sign-in sources, the authentication manager and
 * OneIdManager, and reselects the current item when the status changes so the screen is rebuilt.
 * initConfiguration must run before anything else because it fills the injected fields and starts
 * the subscriptions. onStart and onStop switch viewShowing and start a new auth check. The flags
 * shouldUpdateOnResume, viewRefreshed and isAuthenticated link the auth callbacks to
 * updateAuthState, which decides whether to reload.
 */
package com.evtetec.datg.android.androidtv.main.controller

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.account.AccountFragment
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.common.extensions.getInitialLoadSizeHome
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.home.HomeContentFragment
import com.evtetec.datg.android.androidtv.live.LiveManager
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.main.NavigationItem.Account
import com.evtetec.datg.android.androidtv.main.NavigationItem.Browse
import com.evtetec.datg.android.androidtv.main.NavigationItem.Home
import com.evtetec.datg.android.androidtv.main.NavigationItem.Live
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType
import com.evtetec.datg.android.androidtv.main.NavigationItem.News
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.search.view.SearchFragment
import com.evtetec.datg.android.androidtv.shows.view.ShowsFragment
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep
import com.evtetec.datg.android.androidtv.startup.MessagesStep
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.drax.ListUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The view receives fragment swaps, dialogs, logo updates and activity launches. The ttlView shows
 * the expired-session dialog raised by refreshAuthStatus.
 */
class MainActivityController(
    val view: MainView,
    val context: Context,
    val ttlView: TimeToLiveView
) {
    /**
     * All injected fields are lateinit and stay unset until initConfiguration runs its inject
     * call, so any method that reads one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authenticationManager: Authentication.Manager

    @Inject
    lateinit var connectivityUtil: ConnectivityUtil

    @Inject
    lateinit var apiProxy: ApiProxy

    @Inject
    lateinit var liveManager: LiveManager

    @Inject
    lateinit var messageHandler: MessageHandler

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var activationRouter: ActivationRouter

    @Inject
    lateinit var messagesStep: MessagesStep

    @Inject
    lateinit var analyticsStep: AnalyticsStep

    @Inject
    lateinit var  distributorProvider: DistributorProvider

    @Inject
    lateinit var   oneIdManager: OneIdManager

    private var oneIdAuthChangedDisposable: Disposable? = null
    private var authChangedDisposable: Disposable? = null
    private var oneIdAuthCheckDisposable: Disposable? = null
    private var authCheckDisposable: Disposable? = null
    private var startupStepsDisposable: Disposable? = null
    /**
     * Holds only the current layout request, because requestNavigationLayout clears it before
     * adding a new one.
     */
    private val compositeDisposable = CompositeDisposable()
    private var sourceLayout : Layout ?= null
    /**
     * Set after an Authenticated status change and cleared once createFragment builds a fragment.
     * While it is true, updateAuthState skips reselecting the current item.
     */
    private var viewRefreshed = false
    /**
     * Cleared on every selection. When it is true at onStart, the view is told to move back to
     * currentNavigationItem.
     */
    private var returnToPreviousNavItem: Boolean = false
    var currentNavigationItem: NavigationItem? = null
    private var viewShowing = true
    private var isAuthenticated = false
    private var isOneIdAuthenticated = false
    /**
     * Set when an auth event arrives or a check finds a changed state. updateAuthState consumes it
     * once while the view is showing, so a change seen while stopped waits for the next call.
     */
    private var shouldUpdateOnResume = false

    /**
     * Injection has to come first because the three setup calls subscribe to injected managers.
     */
    fun initConfiguration() {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
        setupAuthStatusChangedDisposable()
        setupOneIdAuthStatusChangedDisposable()
        setupStartupStepsSingle()
    }

    /**
     * After compositeDisposable is disposed, anything added to it later is disposed at once, so
     * layout requests made after this point never deliver.
     */
    fun onDestroy() {
        authChangedDisposable?.dispose()
        oneIdAuthChangedDisposable?.dispose()
        authCheckDisposable?.dispose()
        startupStepsDisposable?.dispose()
        compositeDisposable.dispose()
    }

    /**
     * Live and News skip the connectivity check and the layout fetch. They only refresh the auth
     * status, which can sign out on an expired session, and then launch their own activity. Other
     * items need a network connection to fetch a layout, except Account, which has an offline
     * fallback.
     */
    fun handleNavigationItemSelected(item: NavigationItem, route:String? = null) {
        returnToPreviousNavItem = false
        this.currentNavigationItem = item

        if (item !is Live && item !is News) {
            if (connectivityUtil.isConnected) {
                requestNavigationLayout(item, route)
            } else {
                if(item is Account) {
                    createAccountFragmentWithoutLayout(item)
                } else {
                    // The retry passes no route, so a Browse item that was opened with a route
                    // falls back to the generic shows request when retried.
                    showNoInternetError { handleNavigationItemSelected(item) }
                }

                return
            }
        } else {
            refreshAuthStatus()

            if (item is Live) {
                view.startLiveActivity()
            } else if (item is News) {
                view.startNewsContentDetail(item.contentId)
            } else {
                view.startLiveActivity()
            }
        }
    }

    fun onStart() {
        viewShowing = true
        updateNavigationItem()
        checkOneIdAuthenticationStatus()
        checkAuthenticationStatus()
    }

    /**
     * Only the OneId check is disposed here. A pending authentication check can still complete,
     * but its updateAuthState call does nothing while viewShowing is false.
     */
    fun onStop() {
        oneIdAuthCheckDisposable?.dispose()
        viewShowing = false
    }

    fun refreshAuthStatus() {
        if(authenticationManager.isTtlExpired) {
            Groot.info(TAG, "authentication expired. sign out to update authentication status and show ttl message")
            // The logo is read before signOut is called, and it is passed to the dialog with no
            // destination screen.
            val logoUrl = distributorProvider.getSignedInDistributorLogo()
            signOut()
            ttlView.showTimeToLiveDialog(DestinationScreen.None, null, logoUrl)
        }
    }

    fun updateAccountNavigationItem() {
        // Only reloads when the current item is of type ACCOUNT; for any other item, or no item,
        // nothing happens.
        currentNavigationItem?.takeIf{ it.type == NavigationItemType.ACCOUNT }?.let {
            handleNavigationItemSelected(it)
        }
    }

    fun getLogoProviderUrl(): String {
            return if (authenticationManager.isAuthenticated) {
                distributorProvider.getSignedInDistributorLogo() ?: ""
            } else {
                ""
            }
    }

    fun signOut() {
        authenticationManager.signOut()?.subscribe(
            { loginStatus ->
                Groot.info(TAG, "signOut.onNext $loginStatus")
                // Capabilities are sent only when sign-out reports success, and they carry the
                // manager's auth state as it is after sign-out.
                if(loginStatus){
                    deeplinkHandler.sendAmazonCapabilities(context, authenticationManager.isAuthenticated)
                }
            },
            { throwable ->
                Groot.error(TAG, "sign out error", throwable)
            }
        )
    }

    fun startActivationForResult(context: Activity, destinationScreen: DestinationScreen, info: VideoEventInfo?) {
        activationRouter.startActivationForResult(context, info, destinationScreen)
    }

    fun trackNavigationClick(navigationItem: NavigationItem) {
        analyticsTracker.trackGlobalMenuItemClick(navigationItem.type.analyticsName)
    }

    private fun setupAuthStatusChangedDisposable() {
        // The comparator returns true to drop an item. Two NotAuthenticated statuses in a row are
        // therefore always dropped whatever their reasons, while other pairs are dropped only when
        // they are equal.
        authChangedDisposable = authenticationManager.authenticationStatusChangedObservable
            ?.distinctUntilChanged { stored, updated ->
                // Dedupe all NotAuthenticated updates, but treat Authenticated updates as distinct
                if (stored is NotAuthenticated && updated is NotAuthenticated) {
                    return@distinctUntilChanged true
                } else {
                    return@distinctUntilChanged stored == updated
                }
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { status ->
                    if (status is Authenticated) {
                        view.displayOrDismissLogoProvider(getLogoProviderUrl())
                    } else {
                        view.displayOrDismissLogoProvider("")
                    }
                    shouldUpdateOnResume = true
                    val lastAuthState = authenticationManager.lastKnownAuthenticationStatus
                    // This is true unless the last status is NotAuthenticated with reason
                    // NOT_AUTHENTICATED. An Authenticated last status has a null reason, and null
                    // differs from NOT_AUTHENTICATED, so it also gives true.
                    val wasSignedOut = (lastAuthState as? NotAuthenticated)?.reason != NotAuthenticated.Reason.NOT_AUTHENTICATED

                    // isAuthenticated still holds the previous value here. The sign-out event is
                    // tracked only when the user was signed in before this change.
                    if (isAuthenticated && wasSignedOut) {
                        analyticsTracker.trackMvpdSignOut(false)
                    }

                    isAuthenticated = lastAuthState is Authenticated
                    // shouldUpdateOnResume was just set, so this reselects the current item if the
                    // view is showing, the item is not Home, and viewRefreshed is false.
                    updateAuthState()

                    // This is set after updateAuthState, so the first Authenticated change still
                    // triggers a rebuild. Later ones are skipped until createFragment resets the
                    // flag.
                    if (isAuthenticated) {
                        viewRefreshed = true
                    }
                },
                { throwable ->
                    Groot.error(
                        TAG,
                        "error on getting new AuthenticationStatus",
                        throwable
                    )
                }
            )
    }

    /**
     * Unlike the authentication manager stream, every OneId status change reselects the current
     * item directly, without checking viewShowing or viewRefreshed.
     */
    private fun setupOneIdAuthStatusChangedDisposable() {
        oneIdAuthChangedDisposable = oneIdManager.authStatusChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { status ->
                    isOneIdAuthenticated = status is com.evtetec.datg.milano.auth.oneid.Authenticated
                    currentNavigationItem?.let {
                        handleNavigationItemSelected(it)
                    }
                }
            )
    }

    private fun checkOneIdAuthenticationStatus() {
        oneIdAuthCheckDisposable = oneIdManager.oneIdAuthStatus(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { newStatus ->
                    val newAuthenticatedState = newStatus is com.evtetec.datg.milano.auth.oneid.Authenticated

                    // Only a real change from the stored OneId state marks a pending update. A
                    // repeated status is ignored except for the updateAuthState call.
                    if (newAuthenticatedState != isOneIdAuthenticated) {
                        shouldUpdateOnResume = true
                    }
                    updateAuthState()
                    isOneIdAuthenticated = newAuthenticatedState
                }
            )
    }

    /**
     * Runs from onStart and after every fragment swap. The stored state is read back from the
     * manager rather than taken from newStatus.
     */
    private fun checkAuthenticationStatus() {
        authCheckDisposable =
            authenticationManager.checkAuthenticationStatus()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    { newStatus ->
                        val newAuthenticatedState = newStatus is Authenticated
                        // Example: the stored value is false and the check returns Authenticated,
                        // so a reload is flagged. The next check then finds the states equal and
                        // flags nothing.
                        if (newAuthenticatedState != isAuthenticated) {
                            shouldUpdateOnResume = true
                        }
                        updateAuthState()
                        isAuthenticated = authenticationManager.isAuthenticated
                    }
                )
    }

    private fun createAccountFragmentWithoutLayout(currentNavigationItem: Account) {
        // Passing a null layout lets the account screen open without a network response.
        updateFragment(AccountFragment.newInstance(null, currentNavigationItem.currentSubSection), currentNavigationItem.title)
    }

    private fun createFragment(currentNavigationItem: NavigationItem, layout:Layout) {
        // A layout with null or empty modules is treated like a failed request and shows the retry
        // dialog.
        if(ListUtils.isNullOrEmpty(layout.modules)){
            showServiceNotAvailableError(currentNavigationItem)
            return
        }

        // Only HOME, BROWSE and ACCOUNT produce a fragment. The casts expect BROWSE and ACCOUNT
        // items to be Browse and Account instances.
        val fragment = when (currentNavigationItem.type) {
            NavigationItemType.HOME -> HomeContentFragment.newInstance(layout)
            NavigationItemType.BROWSE -> ShowsFragment.newInstance(layout, (currentNavigationItem as Browse).selectedTabId)
            NavigationItemType.ACCOUNT -> AccountFragment.newInstance(layout, (currentNavigationItem as Account).currentSubSection)
            else -> null
        }

        if (fragment != null) {
            updateFragment(fragment, currentNavigationItem.title)
            viewRefreshed = false
        }
    }

    private fun requestNavigationLayout(currentNavigationItem: NavigationItem, route: String?) {
        // BROWSE loads the route's layout when a route is given, otherwise the shows list. Types
        // other than HOME, BROWSE and ACCOUNT get no request.
        val observable : Single<Layout>? = when (currentNavigationItem.type) {
            NavigationItemType.HOME -> apiProxy.requestHomeMenuData(Guardians.getInitialLoadSizeHome())
            NavigationItemType.BROWSE -> route?.let{
                apiProxy.getLayoutByRoute(it)
            }?: apiProxy.requestShows()
            NavigationItemType.ACCOUNT -> apiProxy.requestAccountPage()
            else -> null
        }

        this.currentNavigationItem = currentNavigationItem
        // Clearing cancels any earlier request still running, so a slow older response cannot
        // replace the newly selected screen.
        compositeDisposable.clear()

        observable?.let{
            compositeDisposable.add(
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ layout ->
                        sourceLayout = layout
                        createFragment(currentNavigationItem, layout)
                    }, {
                        // On a failed request, Account still opens without a layout; other items
                        // get the retry dialog.
                        if(currentNavigationItem is Account){
                            createAccountFragmentWithoutLayout(currentNavigationItem)
                        } else {
                            showServiceNotAvailableError(currentNavigationItem)
                        }
                    })
            )
        }?: apply {
            // Reached only when no request was built. SEARCH opens its fragment directly, and any
            // other such type leaves the screen unchanged.
            if(currentNavigationItem.type == NavigationItemType.SEARCH) {
                updateFragment(SearchFragment.newInstance(), currentNavigationItem.title)
            }
        }

    }

    private fun setupStartupStepsSingle() {
       // zip waits for both startup steps to finish and throws away their Unit results. Only
       // completion matters.
       startupStepsDisposable = Single.zip(
            analyticsStep.execute(),
            messagesStep.execute(), BiFunction { _: Unit, _: Unit -> Unit })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun showNoInternetError(retryCallback: () -> Unit ) {
        // The dialog's dismiss callback is the retry, so closing it runs the selection again.
        view.showPromptDialog(title = messageHandler.noInternetErrorHeader,
            message = messageHandler.noInternetErrorMessage,
            primaryBtnText = messageHandler.noInternetErrorPrimaryButton,
            parentViewId = R.id.content,
            dismissCallback = retryCallback)
    }

    private fun showServiceNotAvailableError(currentNavigationItem: NavigationItem) {
        // Example: a header of "%PAGE_NAME% unavailable" and an item titled Browse give "Browse
        // unavailable".
        val title = messageHandler.getServiceUnavailableHeader().replace(PAGE_NAME, currentNavigationItem.title)
        view.showPromptDialog(title = title,
            message = messageHandler.serviceUnavailableMessage,
            primaryBtnText = messageHandler.serviceUnavailablePrimaryButton,
            parentViewId = R.id.content,
            dismissCallback = { handleNavigationItemSelected(currentNavigationItem) })

    }

    private fun updateAuthState(){
        // The flag is cleared before the Home check, so a pending update is used up even when the
        // Home screen is left as it is.
        if(viewShowing && shouldUpdateOnResume) {
            shouldUpdateOnResume = false

            if(currentNavigationItem is Home) {
                return
            }

            // Reselecting runs the full selection path again, including the connectivity check and
            // a new layout request.
            if(!viewRefreshed) {
                currentNavigationItem?.let {
                    handleNavigationItemSelected(it)
                }
            }
        }
    }

    private fun updateFragment(fragment: Fragment, title: String) {
        view.handleFragmentUpdate(fragment, title)
        // Every fragment swap starts an auth check. If that check finds a changed state it can
        // trigger one more reload, after which the stored state matches and the chain stops.
        checkAuthenticationStatus()
    }

    private fun updateNavigationItem() {
        // The flag is reset before the view is told, so the restore happens at most once for each
        // time the flag is set.
        if(returnToPreviousNavItem) {
            returnToPreviousNavItem = false
            view.updateToPreviousNavigationItem(currentNavigationItem)
        }
    }

    companion object {
        const val TAG  = "MainActivityController"
        private const val BROWSE  = "browse"
        private const val SHOWS = "shows"
        /**
         * The placeholder token that showServiceNotAvailableError replaces with the item title.
         */
        private const val PAGE_NAME = "%PAGE_NAME%"
    }
}
