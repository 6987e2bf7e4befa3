/*
 * Drives the profile screen: it decides whether to show the TV-provider signed-in state, the OneID
 * account state and server-loaded text, and it launches sign-in, sign-out and navigation actions.
 * init is called first; refreshViews then redraws the screen. refreshViews can also be triggered
 * again after each OneID flow completes. Most work runs as Rx chains that do I/O on the io
 * scheduler and touch the view on the main thread. Every subscription goes into one
 * CompositeDisposable, which destroy clears. The isAuthenticated flag is shared between
 * refreshViews and the auth-status stream.
 */
package com.evtetec.datg.android.abc.more

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.authRequiresOneId
import com.evtetec.datg.android.abc.common.extensions.isOneIdEnabled
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.drax.Empty
import com.evtetec.datg.drax.Present
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.presentation.model.Link
import com.evtetec.id.android.GuestCallbackData
import com.evtetec.id.android.OneID
import com.evtetec.id.android.OneIDCallback

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The isOneIdEnabled parameter defaults to the Guardians switch but can be passed in. All OneID
 * branches below read this value rather than the global.
 */
class ProfilePresenter(
    private val navigator: Navigator,
    private val authenticationManager: AuthenticationManager,
    private val distributorRepository: DistributorRepository,
    private val userConfigRepository: UserConfigRepository,
    override val view: Profile.View,
    override val analyticsTracker: AnalyticsTracker,
    private val sessionDelegate: OneIdSessionDelegate,
    private val messages: ProfileMessagesRepository,
    private val context: Context,
    private val isOneIdEnabled: Boolean = Guardians.isOneIdEnabled()) : Profile.Presenter {

    /**
     * Set to true the first time the authenticated state is shown, so trackSessionUpdate fires
     * once on that transition and not on every redraw.
     */
    private var isAuthenticated: Boolean = false

    override var shouldTrackPageView: Boolean = true
    private val disposables = CompositeDisposable()

    override fun init() {
        disposables.add(subscribeToPageExitEvents())

        trackPageView()

        // The forced-logout dialog is checked only once here, and only when OneID is on.
        if (isOneIdEnabled) {
            sessionDelegate.layoutTitle = "profile"
            
            if (sessionDelegate.checkHasReceivedForcedLogout()) {
                view.showForcedOneIdLogoutErrorDialog()
            }
        }
    }

    override fun refreshViews() {
        // The signed-in distributor gives an immediate first state. The auth-status stream started
        // through checkExpiredAuthentication may redraw it once its metadata arrives.
        if (distributorRepository.getSignedInDistributor() != null) {
            authenticated()
        } else {
            notAuthenticated()
        }

        checkExpiredAuthentication()

        if (!isOneIdEnabled) {
            view.hideOneId()
        }

        checkDynamicText()
    }

    override fun verifyAccount(userEmail: String) {
        analyticsTracker.trackOneIdSignInDisplayed("profile")
        // The two tracking methods are passed as function references, so the navigator decides
        // when registration or account-state events are recorded.
        disposables += navigator.verifyAccount(userEmail, ::trackRegistration, ::trackAccountState)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshViews() }, { e -> displayError(e) })
    }

    override fun linkTvProvider() {
        navigate("provider")
    }

    /**
     * A click on a dialog's button, tracked as a click on the dialog's own screen (the sign-out
     * dialog is tracked as the "sign out" page when it opens).
     */
    override fun trackDialogClick(dialogTitle: String?, ctaText: String?) {
        // A null title or CTA is sent as an empty string, so tracking still receives two non-null
        // values.
        analyticsTracker.trackSimpleScreenClick(dialogTitle.orEmpty(), ctaText.orEmpty())
    }

    override fun requestSignOut() {
        trackClick("sign out")
        analyticsTracker.trackSimplePageView("sign out")

        // The name is null when no distributor is signed in, and the view receives it as null.
        view.showSignOutConfirmation(distributorRepository.getSignedInDistributor()?.name)
    }

    override fun createAccount() {
        trackClick("create_account")
        disposables += navigator.launchOneIdRegistration("profile")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshViews() }, { e -> displayError(e) })
    }

    override fun oneIdSignIn() {
        trackClick("sign_in")
        disposables += navigator.launchOneIdLogin("profile")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshViews() }, { e -> displayError(e) })
    }

    override fun oneIdSignOut() {
        // No schedulers are set here, so the logout runs on whatever thread sessionDelegate.logout
        // uses. On success the OneID section is redrawn through checkOneIdSignIn.
        disposables += sessionDelegate.logout().subscribe({ checkOneIdSignIn() }, { e -> displayError(e) })
    }

    override fun manageAccount() {
        trackClick("manage_account")
        disposables += sessionDelegate.launchProfile()
            .subscribe(
                {
                    analyticsTracker.trackOneIdPartialProfileUpdatePage("profile")
                },
                { e -> displayError(e) }
            )
    }

    override fun signOut() {
        // Success only logs and tracks. The screen state is expected to change through the
        // metadata stream, and a failure shows the error dialog.
        disposables.add(authenticationManager.signOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    Groot.debug(TAG, "Successfully signed out: $result")
                    analyticsTracker.trackSessionUpdate()
                },
                { e ->
                    view.showAdobeErrorDialog()
                    Groot.error(TAG, "Error trying to sign out: ", e)
                }))
    }

    private fun authenticated(hbaStatus: Boolean = false) {
        Groot.debug(TAG, "showing authenticated state HBA " + hbaStatus)
        view.showAuthenticatedState(distributorRepository.getSignedInDistributor(), hbaStatus)

        if (!isAuthenticated) {
            isAuthenticated = true
            analyticsTracker.trackSessionUpdate()
        }
    }

    private fun notAuthenticated() {
        // When auth requires OneID and the user is not logged in to OneID, the provider section is
        // hidden entirely instead of offering a provider sign-in.
        if (!sessionDelegate.isLoggedIn && Guardians.authRequiresOneId) {
            view.hideAuthentication()
        } else {
            view.showNotAuthenticatedState()
        }
    }

    private fun checkDynamicText() {
        // The loading indicator wraps the message load. Errors are only logged, so the screen
        // keeps whatever text it already had.
        disposables += loadMessages()
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ /*do nothing*/ }, { e -> Groot.error(TAG, "Error loading messages.", e) })
    }

    private fun checkExpiredAuthentication() {
        // The expiry message is shown at most once: after
        // saveExpiredTokenMessageBeenDisplayed(true), an expired session falls through to the
        // normal status subscription.
        if (authenticationManager.isAuthenticationExpired() && !userConfigRepository.hasExpiredTokenMessageBeenDisplayed()) {
            signOutAndShowTTL()
        } else {
            subscribeToAuthStatusChanges()
        }
    }

    private fun signOutAndShowTTL() {
        disposables += authenticationManager.signOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Groot.debug(TAG, "Sign out successful. show ttl")
                    view.showAuthenticationExpiredError()
                    userConfigRepository.saveExpiredTokenMessageBeenDisplayed(true)
                    analyticsTracker.trackSessionUpdate()
                    // The status subscription starts only after a successful sign-out. If the
                    // sign-out fails, the error is tracked and no status stream is started on this
                    // path.
                    subscribeToAuthStatusChanges()
                },
                { e ->
                    Groot.error(TAG, "Sign out error", e)
                    analyticsTracker.trackPageError(e)
                }
            )
    }

    private fun subscribeToAuthStatusChanges() {
        // For each metadata emission, the loader is shown on the main thread. The io thread then
        // blocks until the messages are loaded (their setMessages runs on main), and only then is
        // the result drawn on main. The text and the auth state therefore appear together.
        disposables += authenticationManager.metadataObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view.showLoading() }
            .observeOn(Schedulers.io())
            // waits on the background thread until the messages are loaded
            .doOnNext { loadMessages().blockingAwait() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Empty means no authenticated metadata and maps to the not-authenticated
                    // layout. Present carries hbaStatus into the authenticated layout.
                    when (it) {
                        is Empty -> notAuthenticated()
                        is Present -> authenticated(it.value.hbaStatus)
                    }
                    view.hideLoading()
                },
                { e ->
                    Groot.error(TAG, "Error on authenticationStatusChangedObservable ", e)
                    // A stream error is treated as signed out so the screen is not left in the
                    // loading state.
                    notAuthenticated()
                    view.hideLoading()
                }
            )
    }

    /**
     * Returns the preload completion with view updates attached. The messages fields are copied
     * into the view only after the preload completes, so callers that subscribe or blockingAwait
     * get fresh text.
     */
    private fun loadMessages() = messages.preload()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
            view.setMessages(
                createAccountTitle = messages.createAccountTitle,
                createAccountItem1 = messages.createAccountItem1,
                createAccountItem2 = messages.createAccountItem2,
                createAccountItem3 = messages.createAccountItem3,
                createAccountButton = messages.createAccountButton,
                oneIdSignInButton = messages.oneIdSignInButton,
                manageAccountButton = messages.manageAccountButton,
                oneIdSignOutButton = messages.oneIdSignOutButton,
                mvpdSignInButton = messages.mvpdSignInButton,
                settingsButton = messages.settingsButton,
                helpButton = messages.helpButton,
                aboutButton = messages.aboutButton)
        }

    override fun navigate(linkType: String) {
        // An unknown linkType navigates nowhere but is still tracked as a click below.
        when (linkType) {
            "provider" -> navigator.goToSignIn()
            "settings" -> navigator.goToSettings()
            "help" -> navigator.goToHelpPage()
            "about" -> navigator.goToAboutMenu()
            "debug_settings" -> navigator.goToDebugSettings()
        }
        trackClick(linkType)
    }

    override fun openDistributorLink(link: Link) {
        // Links without a value are ignored.
        link.value?.let {
            navigator.goToSystemBrowser(it)
        }
    }

    override fun checkOneIdSignIn() {
       if (isOneIdEnabled) {
           // The cached guest is drawn right away. A forced refresh then redraws with fresh
           // profile data, or shows the signed-out state if the refresh fails.
           val guest = OneID.shared().getGuest()

           displayOneIdProfile(guest?.profile)

           disposables += fetchGuestData()
                   .subscribeOn(AndroidSchedulers.mainThread())
                   .subscribe({ guestCallbackData -> displayOneIdProfile(guestCallbackData.guest?.profile) },
                              { e -> view.showNotSignedInWithOneId() })
       } else {
           view.showNotSignedInWithOneId()
       }
    }

    private fun fetchGuestData() : Single<GuestCallbackData> {
        // Wraps the callback-based OneID getGuest in a Single. Each subscription issues its own
        // request with forceRefresh.
        return Single.create { emitter ->
            val callback = object : OneIDCallback<GuestCallbackData> {
                override fun onFailure(data: GuestCallbackData) {
                    Groot.debug(TAG, "Error getGuest \nCODE: ${data.error?.code} \nMESSAGE: ${data.error?.message} \nTHROW: ${data.error?.throwable?.localizedMessage}")
                    // When the failure carries no throwable, a NullPointerException is emitted so
                    // the Single still terminates with an error.
                    emitter.onError(data.error?.throwable ?: NullPointerException())
                }

                override fun onSuccess(data: GuestCallbackData) {
                    Groot.debug(TAG, "Get Guest success")
                    emitter.onSuccess(data)
                }
            }
            OneID.shared().getGuest(context, callback, forceRefresh = true)
        }
    }

    private fun displayOneIdProfile(profile: com.evtetec.id.android.Profile?) {
        // The login check comes from sessionDelegate, not from the profile, so a null profile
        // while logged in still shows the signed-in state with an empty name.
        if (sessionDelegate.getIsLoggedIn()) {
            val firstName = profile?.firstName ?: ""
            val lastName = profile?.lastName ?: ""

            // Missing parts become empty before trimming: firstName "A" with lastName null gives
            // "A " and is shown as "A". Both null give "".
            view.showSignedInWithOneId("$firstName $lastName".trim())
        } else {
            view.showNotSignedInWithOneId()
        }
    }

    private fun displayError(e: Throwable) {
        // localizedMessage can be null, and it is passed to the view as is.
        view.showOneIdConnectionError(e.localizedMessage)
    }

    /**
     * Passed as a callback in verifyAccount. It is internal rather than private so it can be
     * referenced from outside the class within the module.
     */
    internal fun trackAccountState() {
        analyticsTracker.trackAccountState()
    }

    internal fun trackRegistration() {
        analyticsTracker.trackOneIdRegistrationSuccess("profile")
    }

    companion object {
        private const val TAG = "ProfilePresenter"
    }

    override fun destroy() {
        // clear disposes every pending subscription, including the auth-status streams added by
        // each refreshViews call, and leaves the container reusable.
        disposables.clear()
    }
}
