package com.evtetec.datg.android.abc.analytics.nielsen

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.WebViewActivity
import com.evtetec.datg.android.abc.privacy.passConsentInjectableCodeTo
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.Nielsen

class NielsenWebViewActivity : WebViewActivity() {

    companion object {
        private val TAG = NielsenWebViewActivity::class.java.simpleName

        fun newIntent(context: Context, url: String, title: String = ""): Intent {
            val intent = Intent(context, NielsenWebViewActivity::class.java)
            // The extra keys are plain strings, so whatever reads them must use exactly the same
            // text.
            intent.putExtra(
                "com.evtetec.datg.android.starlord.common.ui.ExtraUrl",
                url
            )
            intent.putExtra(
                "com.evtetec.datg.android.starlord.common.ui.ExtraTitle",
                title
            )
            return intent
        }
    }

    override fun setupWebView() {
        // The base setup runs first; assigning webViewClient afterwards replaces any client it
        // installed, because a WebView holds only one.
        super.setupWebView()
        val settings = findViewById<WebView>(R.id.webView).settings
        // Together with useWideViewPort, this lays the page out at its own viewport width and
        // zooms it out to fit the screen.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView).webViewClient = getWebViewClient()
    }

    private fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible(true)
                // Runs on every page start, redirects included, so each loaded page receives the
                // consent code.
                sendConsentToWebView()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request becomes an empty string, which matches neither case and lets the
                // WebView load normally.
                val url = request?.url?.toString().orEmpty()
                // The opt-out page reports the user's choice through these URLs
                return when (url) {
                    "nielsenappsdk://1", "nielsenappsdk://0" -> {
                        // "1" sets opt-out to true and "0" to false; returning true stops the
                        // WebView from navigating to the custom scheme.
                        Nielsen.updateOptOut(url == "nielsenappsdk://1")
                        true
                    }
                    else -> false
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible(false)
            }
        }
    }

    private fun sendConsentToWebView() {
        // onTerminateDetach drops references once the stream ends; errors are logged in doOnError,
        // and the empty error handler keeps them from being rethrown.
        marketingPrivacy
            .passConsentInjectableCodeTo(findViewById<WebView>(R.id.webView))
            .onTerminateDetach()
            .doOnError { e ->
                Groot.error(TAG, "Error when trying to pass consent code to the webview.", e)
            }
            .subscribe({}, {})
    }
}
