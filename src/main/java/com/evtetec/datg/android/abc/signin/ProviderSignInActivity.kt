/*
 * Hosts the provider sign-in web page and acts as the view for a presenter that runs
 * authentication through that page. newIntent packs the provider URL and sign-in context into
 * extras, and picks the tablet activity on tablets. onCreate reads the same keys back, builds a
 * ProviderSignInModule from them, injects the presenter and then loads the URL. The presenter
 * starts in onResume and is torn down in onPause, so it runs only while the screen is in the
 * foreground, and it calls back into the header, progress, error and close methods here. Back
 * moves through the web view's history before it leaves the screen.
 */
package com.evtetec.datg.android.abc.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor
import kotlinx.android.synthetic.main.activity_provider_sign_in.*
import javax.inject.Inject

open class ProviderSignInActivity : BaseActivity(), ProviderSignIn.View {
    companion object {
        private val TAG = ProviderSignInActivity::class.java.simpleName
        
        /**
         * The extra keys here must match the ones read in onCreate. Nullable values are put only
         * when they are non-null, so a missing one reads back as null. The live flag is always
         * put, and if it is missing it reads as false.
         */
        fun newIntent(context: Context,
                      providerUrl: String,
                      provider: Distributor,
                      playerData: PlayerData?,
                      heroData: HeroData?,
                      selectedChannelId: String?,
                      live: Boolean,
                      brand: Brand?): Intent {
            // Tablets get their own sign-in activity
            return Intent(context, when(isTablet(context)) {
                true -> TabletProviderSignInActivity::class.java
                false -> ProviderSignInActivity::class.java
            }).apply {
                putExtra("com.evtetec.datg.android.starlord.signin.ExtraProviderUrl", providerUrl)
                putExtra("com.evtetec.datg.android.starlord.signin.ExtraProvider", provider)
                playerData?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraPlayerData", playerData) }
                heroData?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraHeroData", heroData) }
                selectedChannelId?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId", selectedChannelId) }
                brand?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand", brand) }
                putExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", live)
            }
        }
    }

    /**
     * Set by inject in onCreate. It is first used in onResume, which the lifecycle runs after
     * onCreate, so init never sees an unset presenter.
     */
    @Inject
    lateinit var presenter: ProviderSignIn.Presenter

    /**
     * Looked up on every access rather than cached. The presenter hands it to the authentication
     * manager in init.
     */
    override val webView: WebView
        get() = findViewById(R.id.providerWebView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_provider_sign_in)

        setupActionBar()
        setupWebView()

        // Brand is read as a Serializable and cast with as?, so a value of another type becomes
        // null instead of throwing. The other extras are read as Parcelables, a String or a
        // Boolean.
        val provider: Distributor? = intent.getParcelableExtra("com.evtetec.datg.android.starlord.signin.ExtraProvider")
        val playerData = intent.getParcelableExtra<PlayerData?>("com.evtetec.datg.android.starlord.signin.ExtraPlayerData")
        val heroData = intent.getParcelableExtra<HeroData?>("com.evtetec.datg.android.starlord.signin.ExtraHeroData")
        val selectedChannelId = intent.getStringExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId")
        val brand: Brand? = intent.getSerializableExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand") as? Brand
        val isLive = intent.getBooleanExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", false)

        // The module carries these intent values into the presenter, and injection must finish
        // before onResume calls presenter.init.
        getApplicationComponent().plus(ProviderSignInModule(this,
                                                                provider,
                                                                playerData,
                                                                heroData,
                                                                selectedChannelId,
                                                                isLive,
                                                                brand))
                .inject(this)

        // Loading starts only after injection. With no URL extra, nothing is loaded here.
        intent.getStringExtra("com.evtetec.datg.android.starlord.signin.ExtraProviderUrl")?.let {
            findViewById<WebView>(R.id.providerWebView).loadUrl(it)
        }
    }

    override fun onPause() {
        // Disposing the authentication subscription here pairs with init in onResume, so returning
        // to the screen starts a fresh subscription instead of adding a second one.
        presenter.destroy()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.init()
    }

    // region overrides

    override fun showProgress() {
        // The web view is hidden while the preflight bar shows, and hideProgress does not make it
        // visible again.
        providerWebView.setVisible(false)
        preflightProgressBar.setVisible(true)
    }

    override fun hideProgress() {
        preflightProgressBar.setVisible(false)
    }

    override fun showStandardHeader() {
        providerLoginText.text = resources.getString(R.string.provider_login_standard_text)
    }

    override fun showUnsupportedAffiliateHeader() {
        providerLoginText.text = resources.getString(R.string.provider_login_unsupported_affiliate_text)
    }

    override fun showLiveNotAvailableForSelectedProviderHeader(providerName: String) {
        providerLoginText.text = resources.getString(R.string.provider_login_live_not_available_text, providerName)
    }

    // endregion

    override fun close(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun showErrorDialog(message: String, moreInfoUrl: String?) {
        // With no link, the shared error dialog is used. Dismissing it cancels authentication, and
        // its button presses are passed to tracking.
        if (moreInfoUrl == null) {
            showErrorDialog(message,
                    dismissListener = {
                        presenter.cancelAuthentication()
                    },
                    trackingCallback = { button ->
                        presenter.trackClick(button)
                    })
        } else {
            showErrorDialogWithMoreInfoButton(message, moreInfoUrl)
        }
    }

    override fun showGenericErrorDialog() {
        val message = getString(R.string.auth_generic_error_message)
        showErrorDialog(message)
    }

    override fun showNoInternetConnectionError() {
        // Explicitly uses the default body from ProviderSignIn.View rather than any that
        // BaseActivity might supply.
        super<ProviderSignIn.View>.showNoInternetConnectionError()
    }

    // region overrides

    override fun onBackPressed() {
        // Back first walks the web page history. Only when no history is left does it leave the
        // screen, cancel authentication and record the up click.
        if (providerWebView.canGoBack()) {
            providerWebView.goBack()
        } else {
            super.onBackPressed()
            presenter.cancelAuthentication()
            presenter.trackUpClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // onBackPressed cancels and tracks only when there is no history, so this branch does
            // both when there is history. It then steps back one page instead of closing.
            if (providerWebView.canGoBack()) {
                presenter.cancelAuthentication()
                presenter.trackUpClick()
            }
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // endregion
    // region helper functions

    private fun setupWebView() {
        providerWebView.settings.apply {
            builtInZoomControls = true
            // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
            setDisplayZoomControls(false)
        }

        providerWebView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                handleProgressChange(newProgress)
            }
        }
    }

    private fun handleProgressChange(newProgress: Int) {
        progressBar.progress = newProgress

        // The bar shows only while loading is unfinished. With a max of 100, progress 40 shows the
        // bar and progress 100 hides it.
        progressBar.setVisible(newProgress < progressBar.max)
    }

    private fun showErrorDialogWithMoreInfoButton(message: String, url: String) {
        val okButtonText = getString(R.string.generic_error_positive_button)
        val moreInfoText = getString(R.string.more_info)

        CustomAlertDialogBuilder(this)
                .setTitle(R.string.generic_error_title)
                .setMessage(message)
                .setPositiveButton(okButtonText, { _, _ ->
                    presenter.trackClick(okButtonText)
                })
                .setNegativeButton(moreInfoText, { _, _ ->
                    presenter.trackClick(moreInfoText)
                    // The button label, capitalized, becomes the title of the web view that opens.
                    presenter.openMoreInfoLink(url, moreInfoText.capitalize())
                })
                .setOnDismissListener {
                    // Any dismissal cancels authentication, which matches the dialog used when
                    // there is no link.
                    presenter.cancelAuthentication()
                }
                .create().show()
    }
}
