/*
 * Shows a URL passed through intent extras in an in-app WebView, with an optional title in the
 * action bar. onCreate sets the content view, reads the extras, injects dependencies and
 * configures the WebView. It then loads the URL, or reports a page error when the URL is null or
 * blank. The chrome client feeds page progress into the progress bar, while the view client shows
 * and hides that bar and passes marketing consent code into each page as it starts loading. Back
 * presses walk the WebView history first and fall through to onLastBackPressed only when there is
 * none, and subclasses can change layout, app bar, WebView setup and exit behaviour through the
 * open hooks.
 */
package com.evtetec.datg.android.abc.common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.constants.AnalyticsConstants
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.appbar.AbcActionBar
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.abc.privacy.passConsentInjectableCodeTo
import com.evtetec.datg.groot.Groot
import javax.inject.Inject

/**
 * Presents a URL in an in app [WebView]
 */
open class WebViewActivity : BaseActivity() {

    companion object {

        private val TAG = WebViewActivity::class.java.simpleName

        /**
         * The title defaults to an empty string, and onCreate still passes that to setupAppBar
         * because only a null title skips it.
         */
        fun newIntent(context: Context, url: String, title: String = ""): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(WebViewActivityKt.EXTRA_URL, url)
                putExtra(WebViewActivityKt.EXTRA_TITLE, title)
            }
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var marketingPrivacy: MarketingPrivacy

    private val analyticsLayoutData = AnalyticsLayoutData(null)

    private fun inject() {
        getApplicationComponent().plus(WebViewModule()).inject(this)
    }

    private fun sendConsentToWebView() {
        val webView: WebView = findViewById(R.id.webView)
        // The subscription is not kept and errors are only logged; onTerminateDetach drops the
        // chain's references once the stream ends.
        marketingPrivacy
            .passConsentInjectableCodeTo(webView)
            .onTerminateDetach()
            .doOnError {
                Groot.error(TAG, "Error when trying to pass consent code to the webview.", it)
            }
            .subscribe()
    }

    override fun onBackPressed() {
        analyticsTracker.trackClick(AnalyticsConstants.BACK_CLICK, analyticsLayoutData)
        // If no WebView is found, the back click is still tracked but neither history navigation
        // nor onLastBackPressed runs.
        findViewById<WebView>(R.id.webView)?.run {
            if (canGoBack()) {
                goBack()
            } else {
                onLastBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before setupAppBar and setupWebView look up their views by
        // id.
        createContentView()
        val title = intent.extras?.getString(WebViewActivityKt.EXTRA_TITLE)
        val url = intent.extras?.getString(WebViewActivityKt.EXTRA_URL)
        title?.let {
            setupAppBar(it)
        }
        // Injection must come before the URL check below, which reads analyticsTracker; reading it
        // earlier would throw because it is lateinit.
        inject()
        setupWebView()

        // A URL of "   " counts as blank, so it is reported as an error and nothing is loaded.
        if (url.isNullOrBlank()) {
            analyticsTracker.trackPageError(Throwable("Web View Error: Url is null or blank"))
        } else {
            findViewById<WebView>(R.id.webView).loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow skips both the WebView history and the back-click tracking
                // that the system back button goes through.
                onUpPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    protected open fun setupAppBar(title: String) {
        setupActionBar()
        findViewById<AbcActionBar>(R.id.abcActionBar).setTitle(title)
    }

    protected open fun setupWebView() {
        findViewById<WebView>(R.id.webView).run {
            settings.apply {
                javaScriptEnabled = true
                // This enables pinch zoom without showing the on-screen zoom buttons.
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
            }
            webChromeClient = getWebChromeClient()
            webViewClient = getWebViewClient()
        }
    }

    private fun getWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
            }
        }
    }

    private fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible(true)
                // This runs on every page start, including links followed inside the WebView, so
                // consent code is passed again for each new page.
                sendConsentToWebView()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                analyticsTracker.trackPageError(Throwable("Web view error: $error"))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible(false)
            }
        }
    }

    protected open fun createContentView() {
        setContentView(R.layout.activity_web_view)
    }

    protected open fun onLastBackPressed() {
        // This calls BaseActivity's back handling directly, bypassing this class's override so
        // history and tracking are not repeated.
        super.onBackPressed()
    }

    protected open fun onUpPressed() {
        super.onBackPressed()
    }
}
