package com.evtetec.datg.android.abc.startup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.evtetec.datg.android.abc.BaseApplication
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory
import com.evtetec.datg.android.abc.common.extensions.UserAction
import com.evtetec.datg.android.abc.common.extensions.forceUpdate
import com.evtetec.datg.android.abc.common.extensions.loadImage
import com.evtetec.datg.android.abc.common.extensions.optionalUpdate
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog as showGenericErrorAlert
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog as showNoInternetConnectionAlert
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import dagger.Lazy
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Public so other classes can read or set the same extra key. The rest stay private.
 */
const val EXTRA_BRAZE = "braze_deeplink"
/**
 * Dialog name passed to handleDialogTracking for every appear, click, error and exit of the update
 * dialog.
 */
private const val SPLASH_SCREEN_UPDATE_DIALOG = "update app"
private const val TAG = "SplashScreenActivity"
/**
 * Bundle key under which onSaveInstanceState stores updatePageUrl.
 */
private const val UPDATE_PAGE_URL_KEY = "com.evtetec.datg.android.starlord.startup.SplashScreenActivity.updatePageUrl"

/**
 * The first screen: starts the consent SDK, runs the startup steps through its presenter and
 * closes once the presenter has moved on to the next screen. Update pages (optional or forced)
 * are shown in a dialog whose links ("update://now", "update://later", ...) go back to the
 * presenter.
 */
class SplashScreenActivity : AppCompatActivity(), SplashScreen.View {

    @Inject
    lateinit var presenter: SplashScreen.Presenter

    @Inject
    lateinit var marketingPrivacy: Lazy<MarketingPrivacy>

    @Inject
    lateinit var newRelicConfigurationFactory: NewRelicConfigurationFactory

    /**
     * The update dialog on screen, if any; showUpdatePage dismisses the old one before replacing
     * it.
     */
    private var updateDialog: AlertDialog? = null

    /**
     * Set when an update page is shown and cleared when its dialog is dismissed, so only an open
     * page is saved.
     */
    private var updatePageUrl: String? = null

    private var videoCompleted = false

    /**
     * Held so onDestroy can dispose it; if the activity is destroyed before the SDK start ends,
     * presenter.init() is not called.
     */
    private var startSdkDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // A deep link comes as the intent data; one sent by a Braze push carries EXTRA_BRAZE.
        val fromNotification = intent.getBooleanExtra(EXTRA_BRAZE, false)
        val deepLink = intent.data?.let {
            // Intent without data gives a null deep link; the source is BRAZE only when the extra
            // is true.
            DeepLink(it, if (fromNotification) DeepLinkSource.BRAZE else DeepLinkSource.UNKNOWN)
        }
        (application as BaseApplication).applicationComponent
            .plus(AbcSplashScreenModule(this, deepLink, fromNotification))
            .inject(this)

        // Consent must be known before the analytics step starts; a failure only logs, startup
        // goes on without it.
        startSdkDisposable = marketingPrivacy.get().startSdk()
            .onErrorComplete {
                Groot.error(TAG, "Could not start the marketing privacy SDK", it)
                // Returning true makes the error complete the stream, so the subscriber still
                // calls presenter.init().
                true
            }
            .subscribe { presenter.init() }

        savedInstanceState?.getString(UPDATE_PAGE_URL_KEY)?.let { updatePageUrl = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        updatePageUrl?.let { outState.putString(UPDATE_PAGE_URL_KEY, it) }
    }

    override fun onDestroy() {
        startSdkDisposable?.dispose()
        updateDialog?.dismiss()
        updateDialog = null
        // presenter is lateinit; the check avoids the exception thrown when it is read before
        // injection.
        if (::presenter.isInitialized) {
            presenter.destroy()
        }
        super.onDestroy()
    }

    /**
     * Called when the splash video ends or fails: the static splash stays on screen.
     */
    fun fireVideoCompletion() {
        // Later calls return here, so the video view is hidden only once.
        if (videoCompleted) return
        videoCompleted = true
        findViewById<View>(R.id.splashVideo)?.visibility = View.GONE
    }

    override fun updateCopyrightYear(year: String) {
        findViewById<TextView>(R.id.splashCopyright).text = getString(R.string.copyright_publish_text, year)
    }

    override fun showMessage(title: String?, message: String?, buttonText: String?, instrumentationCode: String?, onConfirm: () -> Unit) {
        // No dialog is built for an activity that is already finishing.
        if (isFinishing) return
        // The code is appended in brackets: message "Try again" with code "E1" shows "Try again
        // (E1)". The positive button has no listener, so pressing it dismisses the dialog and
        // onConfirm runs from the dismiss listener; back does nothing because the dialog is not
        // cancelable.
        AlertDialog.Builder(this)
            .setTitle(title ?: getString(R.string.generic_error_title))
            .setMessage((message ?: getString(R.string.generic_error_message)) + (instrumentationCode?.let { " ($it)" } ?: ""))
            .setPositiveButton(buttonText ?: getString(R.string.generic_error_positive_button), null)
            .setOnDismissListener { onConfirm() }
            .setCancelable(false)
            .show()
    }

    override fun close() {
        finish()
    }

    /**
     * An empty url (no signed-in provider, or one without a logo) leaves the logo hidden.
     */
    override fun showDistributorLogo(logoUrl: String) {
        val logo = findViewById<ImageView>(R.id.splashDistributorLogo)
        if (logoUrl.isEmpty()) {
            logo.visibility = View.GONE
        } else {
            logo.visibility = View.VISIBLE
            // The onFail callback hides the logo again.
            logo.loadImage(logoUrl, onFail = { logo.visibility = View.GONE })
        }
    }

    override fun showOptionalPage() {
        showUpdatePage(Guardians.optionalUpdate, cancelable = true)
    }

    override fun showForcePage() {
        // An empty forced-update url falls back to a bundled string resource, while the optional
        // page uses its url as given.
        showUpdatePage(Guardians.forceUpdate.ifEmpty { getString(R.string.force_update_fallback_url) }, cancelable = false)
    }

    override fun dismissUpdateDialog() {
        updateDialog?.dismiss()
    }

    override fun showGenericErrorDialog() {
        // The dismiss listener passed here finishes the splash screen.
        showGenericErrorAlert(dismissListener = { close() }) {}
    }

    override fun showNoInternetConnectionError() {
        showNoInternetConnectionAlert(dismissListener = { close() }) {}
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showUpdatePage(url: String, cancelable: Boolean) {
        if (isFinishing) return
        // A second page replaces the first instead of stacking another dialog.
        updateDialog?.dismiss()
        updatePageUrl = url
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // The page's buttons are links with the update:// scheme; the presenter decides.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val link = request.url.toString()
                    // True stops the WebView from loading the link and is tracked as a click;
                    // false lets the WebView load it.
                    val handled = presenter.updateResponse(link)
                    if (handled) {
                        presenter.handleDialogTracking(UserAction.CLICK, SPLASH_SCREEN_UPDATE_DIALOG, link)
                    }
                    return handled
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Errors on images, scripts and other subresources are ignored; only a failed
                    // page load shows the error.
                    if (request.isForMainFrame) {
                        Groot.error(TAG, "Could not load the update page $url")
                        presenter.handleDialogTracking(UserAction.DIALOG_ERROR, SPLASH_SCREEN_UPDATE_DIALOG)
                        // The dismiss listener passed here finishes the activity.
                        showErrorDialog(getString(R.string.generic_error_message), dismissListener = { close() })
                    }
                }
            }
            loadUrl(url)
        }
        // Built non-cancelable; an optional page is made cancelable only after it is shown, so a
        // forced page cannot be left with back.
        updateDialog = AlertDialog.Builder(this)
            .setView(webView)
            .setCancelable(false)
            .create()
            .also { dialog ->
                dialog.setOnDismissListener {
                    // Clearing the url keeps onSaveInstanceState from saving a page that is no
                    // longer open.
                    updatePageUrl = null
                    presenter.handleDialogTracking(UserAction.DIALOG_EXIT, SPLASH_SCREEN_UPDATE_DIALOG)
                }
                dialog.setOnShowListener {
                    presenter.handleDialogTracking(UserAction.DIALOG_APPEAR, SPLASH_SCREEN_UPDATE_DIALOG)
                }
                dialog.show()
            }
        if (cancelable) {
            // An optional update may also be left with back, which continues like "later".
            updateDialog?.setOnCancelListener { presenter.updateResponse("update://later") }
            updateDialog?.setCancelable(true)
        }
    }
}
