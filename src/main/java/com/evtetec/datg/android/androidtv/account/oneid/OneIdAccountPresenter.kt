/*
 * Presenter for the OneID account screen. `initialize` reads whether `oneIdManager` reports
 * `Authenticated`, then picks the `FreeText` module in the layout whose name matches that state.
 * It fills the view with the header, message, description rows and buttons from that module; if no
 * module matches, it uses the `messageHandler` strings instead. Each button's `onPress` value
 * leads to create-account, sign-in or sign-out, and every click is tracked. The guest-data fetch
 * and the logout run on the io scheduler, deliver on the main thread, and are held in
 * `disposables` until `destroy` disposes them.
 */
package com.evtetec.datg.android.androidtv.account.oneid

import android.annotation.SuppressLint
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.getAuthRequiresOneId
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.NotAuthenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A null `layout` is allowed: `initialize` then finds no module and takes the `messageHandler`
 * fallback, and tracking gets empty layout fields.
 */
class OneIdAccountPresenter(private val layout: Layout?,
                            private val view: OneIdAccount.View,
                            private val oneIdManager: OneIdManager,
                            private val profileManager: Profile.Manager,
                            private val messageHandler: MessageHandler,
                            private val analyticsTracker: AnalyticsTracker,
                            private val authenticationRepository: Authentication.Repository) : OneIdAccount.Presenter {

    companion object {
        private const val TAG = "OneIdAccount"

        private const val ONE_ID_AUTHENTICATED = "oneid_authenticated"
        private const val ONE_ID_UNAUTHENTICATED = "oneid_unauthenticated"
        private const val CREATE_ACCOUNT = "create_account"
        private const val SIGN_IN = "sign_in"
        private const val SIGN_OUT = "sign_out"
        /**
         * This token is replaced by the guest's first name in the header, or removed if the name
         * can't be fetched.
         */
        private const val ONE_ID_ACCOUNT_NAME = "%oneid_account_name%"
        private const val PRIMARY = "primary"
        private const val SECONDARY = "secondary"
        /**
         * These image tokens may appear inside description segments; `getImageInformation` maps
         * each one to a drawable and the token is stripped from the text.
         */
        private const val FAVORITE = "%FAVORITES_IMAGE%"
        private const val CONTINUE_WATCHING = "%CONTINUE_IMAGE%"
        private const val SYNC = "%SYNC_IMAGE%"
    }

    /**
     * Holds the subscriptions from `requestUserData` and `signOut`, so that `destroy` cancels
     * pending work and no callback reaches the view afterwards.
     */
    private val disposables = CompositeDisposable()

    private var layoutModule: LayoutModule? = null

    override fun initialize() {

        val authenticated = oneIdManager.authStatus is Authenticated

        // If `layout` or its modules are null, or no `FreeText` has the wanted name, the result is
        // null and the fallback runs. If several modules share the name, the first one wins.
        when (val freeText = layout?.modules?.filterIsInstance<FreeText>()
                ?.firstOrNull {
                    if (authenticated) it.name == ONE_ID_AUTHENTICATED
                    else it.name == ONE_ID_UNAUTHENTICATED
                }) {
            null -> fallbackEmptyLayout()
            else -> {
                // Only the signed-in path sets the profile preference, and it does so before the
                // view is filled.
                when (authenticated) {
                    true -> {
                        setProfilePreference()
                        setUpAuthenticated(freeText)
                    }
                    else -> setUpUnauthenticated(freeText)
                }
                // Buttons come only from the matched module here; the fallback path loads its own
                // buttons from `messageHandler`.
                getButtons(freeText)
            }
        }
    }

    /**
     * Runs on every resume, so the page event is sent each time the screen comes back.
     */
    override fun resume() = analyticsTracker.trackOneIdPageEvent(AnalyticsLayoutData(layout, layoutModule))

    override fun destroy() = disposables.dispose()

    private fun fallbackEmptyLayout() {
        // The auth status is read again here rather than passed in from `initialize`.
        when (oneIdManager.authStatus) {
            is Authenticated -> {
                requestUserData(messageHandler.oneIdAccountAuthenticatedHeader)

                view.loadMessage(messageHandler.oneIdAccountAuthenticatedMessage)

                // The provider block is shown only when `Guardians` says auth requires OneID;
                // otherwise the view is left as it is.
                if (Guardians.getAuthRequiresOneId()) {
                    showProviderInfo()
                }

                view.loadPrimaryButton(messageHandler.oneIdAccountAuthenticatedPrimaryButton) {
                    trackClick(messageHandler.oneIdAccountAuthenticatedPrimaryButton)
                    signOutDialog()
                }
            }
            else -> {
                // The signed-out state always hides the provider info, in both the fallback and
                // the module path.
                view.hideProviderInfo()
                view.loadHeader(messageHandler.oneIdAccountUnauthenticatedHeader)

                setUpDescriptionItems(messageHandler.oneIdAccountUnauthenticatedMessage)

                view.loadPrimaryButton(messageHandler.oneIdAccountUnauthenticatedPrimaryButton) {
                    trackClick(messageHandler.oneIdAccountUnauthenticatedPrimaryButton)
                    createAccount()
                }

                view.loadSecondaryButton(messageHandler.oneIdAccountUnauthenticatedSecondaryButton) {
                    trackClick(messageHandler.oneIdAccountUnauthenticatedSecondaryButton)
                    signInDialog()
                }
            }
        }
    }

    private fun setUpAuthenticated(freeText: FreeText) {
        // A missing title becomes an empty header. The header is set asynchronously once the guest
        // data arrives, after any placeholder has been replaced.
        requestUserData(freeText.title ?: "")

        freeText.content?.let { view.loadMessage(it) }

        if (Guardians.getAuthRequiresOneId()) {
            showProviderInfo()
        }

        analyticsTracker.trackOneIdLoginConfirmation("none")
    }

    private fun setUpUnauthenticated(freeText: FreeText) {
        view.loadHeader(freeText.title ?: "")

        freeText.content?.let { setUpDescriptionItems(it) }

        view.hideProviderInfo()
    }

    private fun showProviderInfo() {
        // The headline depends on whether a distributor is signed in. The name passed to the view
        // is null when none is.
        val headline = if (authenticationRepository.getSignedInDistributor() == null) {
            messageHandler.oneIdAccountAuthenticatedProviderUnauthenticated
        } else {
            messageHandler.oneIdAccountAuthenticatedProviderAuthenticated
        }
        view.showProviderInfo(headline, authenticationRepository.getSignedInDistributor()?.name)
    }

    private fun getButtons(freeText: FreeText) {
        // A button is skipped if its type is neither primary nor secondary, or if `getButtonText`
        // yields null for it.
        freeText.buttons?.forEach { button ->
            getButtonText(button)?.let { text ->
                when (button.type) {
                    PRIMARY -> {
                        view.loadPrimaryButton(text) {
                            trackClick(text, freeText)
                            getAction(button)
                        }
                    }
                    SECONDARY -> {
                        view.loadSecondaryButton(text) {
                            trackClick(text, freeText)
                            getAction(button)
                        }

                    }
                }
            }
        }
    }

    private fun getAction(button: Button) {
        // An unknown `onPress` value does nothing, though the click has already been tracked.
        when (button.onPress) {
            CREATE_ACCOUNT -> {
                createAccount()
            }
            SIGN_IN -> {
                signInDialog()
            }
            SIGN_OUT -> {
                signOutDialog()
            }
        }
    }

    private fun signInDialog() {
        // Shows the license-plate flow in login mode. `createAccount` below uses the same flow in
        // registration mode.
        view.showLicensePlate(RequestAuthType.LOGIN)
        analyticsTracker.trackOneIdSignInDisplayed(AnalyticsLayoutData(layout, layoutModule), "none")
    }

    private fun createAccount() {
        view.showLicensePlate(RequestAuthType.REGISTRATION)
        analyticsTracker.trackOneIdRegistrationDisplayed(AnalyticsLayoutData(layout, layoutModule), "none")
    }

    @SuppressLint("CheckResult")
    private fun requestUserData(header: String) {
        // If `guestData` is null, the `Single.error` sends control to the error branch, so the
        // header is still shown with the placeholder removed. The loading indicator is turned on
        // at subscribe and off in `doFinally` on both success and error.
        disposables.add((oneIdManager.guestData ?: Single.error(IllegalStateException("No OneID guest data")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.toggleLoading(true) }
                .doFinally { view.toggleLoading(false) }
                .subscribe({ guest ->
                    val userHeader = header.replace(ONE_ID_ACCOUNT_NAME, guest.profile?.firstName ?: "")
                    view.loadHeader(userHeader)
                }, { error ->
                    Groot.error(TAG, "error requesting user data", error)

                    // Removes the placeholder together with its leading space when there is one.
                    // For example, "Welcome %oneid_account_name%" becomes "Welcome", while
                    // "%oneid_account_name%, hi" becomes ", hi".
                    val accountPlaceholder = if (!header.contains(" $ONE_ID_ACCOUNT_NAME"))
                        ONE_ID_ACCOUNT_NAME else " $ONE_ID_ACCOUNT_NAME"
                    view.loadHeader(header.replace(accountPlaceholder, ""))
                }))
    }

    private fun setProfilePreference() {
        // Called before the signed-in view is set up, each time `initialize` sees an authenticated
        // status.
        profileManager.setPreference(true)
    }

    private fun signOutDialog() {
        // Only the positive button signs out; the negative one just records the click.
        view.showSignOutDialog(
                modalView = R.layout.dialog_prompt_vertical_modal_logo,
                headerText = messageHandler.oneIdAccountSignOutHeader,
                messageText = messageHandler.oneIdAccountSignOutMessage,
                btnTextPrimary = messageHandler.oneIdAccountSignOutPrimaryButton,
                btnTextSecondary = messageHandler.oneIdAccountSignOutSecondaryButton,
                onPositiveClick = {
                    trackClick(messageHandler.oneIdAccountSignOutPrimaryButton)
                    signOut()
                },
                onNegativeClick = {
                    trackClick(messageHandler.oneIdAccountSignOutSecondaryButton)
                },
                logo = R.drawable.ic_logo
        )
    }

    private fun signOut() {
        // `flatMap` runs the profile reset only after logout succeeds, and `toSingleDefault(Unit)`
        // turns the reset `Completable` back into a `Single`. If logout fails, the reset is
        // skipped and the error handler runs.
        disposables.add(oneIdManager.logout()
                .flatMap { profileManager.resetProfile().toSingleDefault(Unit) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.toggleLoading(true) }
                .doFinally { view.toggleLoading(false) }
                .doOnSuccess {
                    // Sign-out success is tracked only if the manager actually reports
                    // `NotAuthenticated` afterwards.
                    if (oneIdManager.authStatus is NotAuthenticated) {
                        analyticsTracker.trackOneIdSignOutSuccess("none")
                    }
                }
                .subscribe({

                }, {
                    // Errors that are already an `Oops` are tracked as they are; any other error
                    // is wrapped with the OneID logout component, element and default code.
                    analyticsTracker.trackGenericError(
                            it as? Oops ?: Oops("Error signing out of One ID",
                                    it,
                                    Component.NOVA_CORPS_ONE_ID,
                                    Element.ONE_ID_LOG_OUT_REQUEST,
                                    ErrorCode.DEFAULT)
                    )
                    Groot.error(TAG, "Error signing out of one id", it)
                }))
    }

    private fun setUpDescriptionItems(content: String) {
        // Each `</br>`-separated segment becomes one description row. For example, "Sync
        // %SYNC_IMAGE%</br>More" gives ("Sync ", sync icon) and (null, "More"). Empty content
        // still yields one empty row, because `split` returns a single empty string.
        val contentArray = content.split("</br>")
        contentArray.forEach {
            val imageInformation = getImageInformation(it)
            if (imageInformation != null) {
                val (imageText, imageId) = imageInformation
                val textToAdd = it.replace(imageText, "")
                view.addDescription(imageId, textToAdd)
            } else {
                view.addDescription(null, it)
            }
        }
    }

    /**
     * The tokens are checked in a fixed order (favorites, continue watching, sync), and only the
     * first match is returned. A segment holding two tokens keeps the second one in its text.
     */
    private fun getImageInformation(content: String): Pair<String, Int>? {
        return when {
            content.contains(FAVORITE) -> {
                Pair(FAVORITE, R.drawable.icon_my_list)
            }
            content.contains(CONTINUE_WATCHING) -> {
                Pair(CONTINUE_WATCHING, R.drawable.icon_continue_watching)
            }
            content.contains(SYNC) -> {
                Pair(SYNC, R.drawable.icon_sync)
            }
            else -> null
        }
    }

    /**
     * A blank or null title falls back to a fixed English label chosen by `onPress`. With an
     * unknown `onPress` the result is null, and the button is not shown.
     */
    private fun getButtonText(button: Button): String? =
            when {
                !button.title.isNullOrBlank() -> button.title
                else -> when (button.onPress) {
                    CREATE_ACCOUNT -> "Create Account"
                    SIGN_IN -> "Sign In"
                    SIGN_OUT -> "Sign Out"
                    else -> null
                }
            }

    /**
     * Missing values become empty strings. Fallback and dialog clicks pass no `freeText`, so the
     * module title and type fields are empty for them.
     */
    private fun trackClick(label: String, freeText: FreeText? = null) {
        analyticsTracker.trackClick(
                label,
                layout?.title ?: "",
                layout?.type ?: "",
                freeText?.title ?: "",
                freeText?.type?.type ?: ""
        )
    }

}
