/*
 * Declares the contract between the profile screen and its presenter. View lists what the screen
 * can be told to show: distributor sign-in state, OneId sign-in state, loading, dialogs and
 * localized labels. Presenter lists the user actions and lifecycle calls the screen forwards.
 * ProfileFragment implements View, and ProfilePageModule builds a ProfilePresenter around that
 * view.
 */
package com.evtetec.datg.android.abc.more

import com.evtetec.datg.android.abc.authentication.TimeToLive
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.presentation.model.Link

interface Profile {

    interface View : PageView, TimeToLive.View {
        fun showAuthenticatedState(distributor: Distributor?, isVideoAuthenticated: Boolean)
        fun showNotAuthenticatedState()
        fun showSignOutConfirmation(ctaText: String?)
        fun hideLoading()
        fun showLoading()
        fun hideAuthentication()
        /**
         * name defaults to null, and ProfileFragment then sets a null text on the account name
         * label.
         */
        fun showSignedInWithOneId(name: String? = null)
        fun showNotSignedInWithOneId()
        fun hideOneId()
        fun showOneIdLogoutConfirmation()
        fun showOneIdConnectionError(error: String)
        fun showForcedOneIdLogoutErrorDialog()
        fun showAdobeErrorDialog()
        fun setMessages(
            createAccountTitle: String,
            createAccountItem1: String,
            createAccountItem2: String,
            createAccountItem3: String,
            createAccountButton: String,
            oneIdSignInButton: String,
            manageAccountButton: String,
            oneIdSignOutButton: String,
            mvpdSignInButton: String,
            settingsButton: String,
            helpButton: String,
            aboutButton: String
        )
    }

    /**
     * ProfileFragment calls init from onCreate and destroy from onDestroy, so these two calls mark
     * the start and end of the presenter's use once per retained fragment instance.
     */
    interface Presenter : PagePresenter {
        fun navigate(deepLink: String)
        fun requestSignOut()
        fun signOut()
        fun verifyAccount(account: String)
        fun linkTvProvider()
        fun createAccount()
        fun openDistributorLink(link: Link)
        fun oneIdSignIn()
        fun oneIdSignOut()
        fun manageAccount()
        fun checkOneIdSignIn()
        fun refreshViews()
        fun trackDialogClick(dialogTitle: String?, ctaText: String?)
        fun destroy()
        fun init()
    }
}
