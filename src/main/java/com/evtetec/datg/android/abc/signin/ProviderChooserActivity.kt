/*
 * Base screen for choosing a provider that passes lifecycle, navigation and dialog events to a
 * presenter each subclass supplies. The presenter is refreshed on resume and destroyed on destroy.
 * goToProviderLogin starts ProviderSignInActivity for a result, and only that request code is sent
 * back to the presenter. Error dialogs report each button click to presenter.trackClick and cancel
 * authentication when they are dismissed. When a URL is given, the dialog adds a More info button
 * that opens the URL in a web view.
 */
package com.evtetec.datg.android.abc.signin

import android.content.Intent

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor

abstract class ProviderChooserActivity : BaseActivity(), ProviderChooser.View {

    /**
     * Must be ready before onResume and onDestroy, because both call into it.
     */
    protected abstract val presenter: ProviderChooser.Presenter

    override fun onDestroy() {
        // Presenter cleanup runs before the base class teardown.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the sign-in screen.
        presenter.refreshAuthenticationStatusIfNeeded()
    }

    override fun close(result: Int) {
        // The result is set before finish so the calling screen receives it.
        setResult(result)
        finish()
    }

    override fun showNoInternetConnectionError() {
        // Picks the default from the ProviderChooser.View interface rather than the one inherited
        // through BaseActivity.
        super<ProviderChooser.View>.showNoInternetConnectionError()
    }

    override fun goToProviderLogin(
        providerUrl: String,
        provider: Distributor,
        playerData: PlayerData?,
        heroData: HeroData?,
        source: String?,
        brand: Brand?,
        isLiveProgram: Boolean
    ) {
        val signIntent = ProviderSignInActivity.newIntent(
            this,
            providerUrl,
            provider,
            playerData,
            heroData,
            source,
            isLiveProgram,
            brand
        )
        // The outcome comes back through onActivityResult with the same request code.
        startActivityForResult(signIntent, REQUEST_PROVIDER_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored, and super is not called.
        if (requestCode == REQUEST_PROVIDER_SIGN_IN) {
            presenter.onReceivedSignInResult(resultCode)
        }
    }

    override fun onBackPressed() {
        // super is not called, so the back press does not finish the activity by itself. The
        // presenter cancels with the aborted result instead.
        presenter.cancelAuthentication(SignInKt.SIGN_IN_ABORTED_RESULT)
    }

    override fun showGenericErrorDialog() {
        val message = getString(R.string.auth_generic_error_message)
        showErrorDialog(
            message = message,
            dismissListener = { presenter.cancelAuthentication() }
        ) {
            presenter.trackClick(it)
        }
    }

    override fun showErrorDialog(message: String, url: String?) {
        // A null URL gives the same single-action dialog as the generic error. A URL adds the More
        // info button.
        if (url == null) {
            showErrorDialog(
                message = message,
                dismissListener = { presenter.cancelAuthentication() }
            ) {
                presenter.trackClick(it)
            }
        } else {
            showErrorDialogWithMoreInfoButton(message, url)
        }
    }

    private fun showErrorDialogWithMoreInfoButton(message: String, url: String) {

        val positiveButtonText = getString(R.string.generic_error_positive_button)
        val negativeButtonText = getString(R.string.more_info)

        CustomAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ ->
                presenter.trackClick(positiveButtonText)
            }
            .setNegativeButton(negativeButtonText) { _, _ ->
                presenter.trackClick(negativeButtonText)
                // This runs after the click is tracked. capitalize only uppercases the first
                // letter, turning "more info" into "More info".
                presenter.openMoreInfoLink(
                    url = url,
                    webViewTitle = negativeButtonText.capitalize()
                )
            }
            .setOnDismissListener { presenter.cancelAuthentication() }
            .create().show()
    }

    companion object {
        /**
         * Marks the sign-in launch so that onActivityResult can recognize its result.
         */
        private const val REQUEST_PROVIDER_SIGN_IN = 87
    }
}
