/*
 * Renders the TV provider screen in one of two states, chosen by initialize from the
 * authentication manager. When signed in, it shows the distributor's name and a sign-out button.
 * When signed out, it shows a help link and a button that starts activation for the current
 * layout. Signing out goes through a confirmation dialog whose sign-out button runs signOut on an
 * IO thread and then re-runs initialize on the main thread, so the screen redraws in whichever
 * state now applies. Sign-out subscriptions live in compositeDisposable, which destroy disposes.
 */
package com.evtetec.datg.android.androidtv.account.tvprovider

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.getColorCompat
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.auth.NotAuthenticated

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TvProviderPresenter(
    private val activity: Activity,
    private val view: TvProvider.View,
    private val messageHandler: MessageHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val authenticationManager: Authentication.Manager,
    private val distributorProvider: DistributorProvider,
    private val activationRouter: ActivationRouter,
    private var layout: Layout?,
    private val deeplinkHandler: DeeplinkHandler
) : TvProvider.Presenter {
    companion object {
        private const val TAG = "TvProviderPresenter"

        /**
         * Placeholder in the authenticated header; for example, "Signed in with %MVPD%" becomes
         * "Signed in with " followed by the signed-in distributor's name.
         */
        private const val MVPD = "%MVPD%"
        /**
         * Placeholder in the unauthenticated sub-message, replaced by the chosen help link.
         */
        private const val LINK = "%LINK%"
    }

    /**
     * Once destroy disposes it, anything added later is disposed at once, so a sign-out started
     * after destroy never reaches the view.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun setupAuthenticated() {
        val signedInDistributorName = distributorProvider.getSignedInDistributorName()
        view.loadHeader(
            messageHandler.tvProviderAuthenticatedHeader.replace(MVPD, signedInDistributorName)
        )
        view.loadMessage(messageHandler.tvProviderAuthenticatedMessage)
        view.loadSubMessage(messageHandler.tvProviderAuthenticatedSubMessage)
        view.loadButton(messageHandler.tvProviderAuthenticatedButton, ::showSignOutDialog)
        // Both setup paths end by hiding the loading indicator that signOut shows while a request
        // runs.
        view.toggleLoading(false)
    }

    private fun setupUnauthenticated() {
        view.loadHeader(messageHandler.tvProviderUnauthenticatedHeader)
        // The signed-out state uses only the header, sub-message and button, so the main message
        // is cleared.
        view.loadMessage(null)

        // The help link is chosen in order: the Guardians common help website, then the bundled
        // string resource if that is null, and the message handler's link only if the chosen value
        // is empty.
        val guardiansHelpWebsite = Guardians.common?.helpWebsite
            ?: activity.resources.getString(R.string.help_website_link)
        val helpLink = if (guardiansHelpWebsite.isNotEmpty())
            guardiansHelpWebsite
        else
            messageHandler.tvProviderUnauthenticatedLink

        val message = SpannableString(
            messageHandler.tvProviderUnauthenticatedSubMessage.replace(
                LINK,
                helpLink
            )
        )
        // Styles the link text inside the already-substituted message, using the app's hyperlink
        // color.
        ContentUtils.formatHyperLink(message, helpLink, activity.getColorCompat(R.color.hyperlink_color))
        view.loadSubMessage(message)


        view.loadButton(messageHandler.tvProviderUnauthenticatedButton) {
            // Starts activation with no destination screen and the router's request code, so the
            // result returns to this activity.
            activationRouter.startActivationForResult(
                activity, destinationScreen = DestinationScreen.None, layout = layout,
                requestCode = ActivationRouter.ACTIVATION_REQUEST_CODE
            )
        }
        view.toggleLoading(false)
    }

    private fun showSignOutDialog() {
        // Records the dialog as a page view for the current layout before it opens.
        analyticsTracker.trackSimplePageEvent(AnalyticsLayoutData(layout))

        // The left button keeps the user signed in and moves focus back, while the right button
        // signs out; each click is tracked with the layout title, or an empty string if there is
        // none.
        view.showPromptDialog(
            dialogLayoutResId = R.layout.dialog_prompt_vertical_module,
            title = messageHandler.tvProviderSignOutHeader,
            message = messageHandler.tvProviderSignOutSubMessage,
            leftButtonText = messageHandler.tvProviderSignOutPrimaryButton,
            rightButtonText = messageHandler.tvProviderSignOutSecondaryButton,
            buttonMessage = distributorProvider.getSignedInDistributorLogo(),
            leftButtonAction = {
                analyticsTracker.trackClick(
                    messageHandler.tvProviderSignOutPrimaryButton,
                    layout?.title ?: ""
                )
                view.handleBackButtonFocus()
            },
            rightButtonAction = {
                analyticsTracker.trackClick(
                    messageHandler.tvProviderSignOutSecondaryButton,
                    layout?.title ?: ""
                )
                signOut()
            },
            hasMinorButton = true,
            dismissAction = {
                view.requestSignButtonFocus()
                false
            }
        )
    }

    @SuppressLint("CheckResult")
    private fun signOut() {
        // The loading indicator shows when the subscription starts. The error path hides it again,
        // and the success path relies on initialize to hide it.
        compositeDisposable.add(authenticationManager.signOut()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.toggleLoading(true) }
            .subscribe(
                {
                    deeplinkHandler.sendAmazonCapabilities(activity, false)
                    // Redraws from the current authentication status; the sign-out event is
                    // tracked only when that status is NotAuthenticated.
                    initialize()
                    if (authenticationManager.lastKnownAuthenticationStatus is NotAuthenticated) {
                        analyticsTracker.trackMvpdSignOut(
                            true,
                            distributorProvider.getSignedInDistributorName()
                        )
                    }
                },
                {
                    view.toggleLoading(false)
                    Groot.error(TAG, "error when signing out of provider", it)
                }
            )
        )
    }

    @SuppressLint("CheckResult")
    override fun initialize() {
        if (authenticationManager.isAuthenticated) {
            setupAuthenticated()
        } else {
            setupUnauthenticated()
        }
    }

    override fun destroy() {
        compositeDisposable.dispose()
    }
}
