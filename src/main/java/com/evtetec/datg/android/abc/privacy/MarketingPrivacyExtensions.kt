/*
 * Gives MarketingPrivacy a way to pass its consent JavaScript to a WebView: it fetches the code,
 * evaluates it in the page when it is non-empty, and logs any failure while still passing it on.
 */
package com.evtetec.datg.android.abc.privacy

import android.webkit.WebView

import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustConstants
import com.evtetec.datg.groot.Groot

import io.reactivex.Completable

fun MarketingPrivacy.passConsentInjectableCodeTo(webView: WebView): Completable {
    return consentInjectableCode()
        .flatMapCompletable { jsCode ->
            Completable.fromAction {
                // An empty string means there is no code, so the WebView's JavaScript setting is
                // left untouched.
                if (jsCode.isNotEmpty()) {
                    webView.settings.javaScriptEnabled = true

                    webView.evaluateJavascript("javascript:$jsCode", null)
                    Groot.debug(OneTrustConstants.TAG, "Passing consent js code to WebView: js to pass = $jsCode")
                }
            }
        }
        .doOnError { error ->
            Groot.error(OneTrustConstants.TAG, "Error when trying to get user's consent injectable code", error)
        }
}
