/*
 * WebView helpers that enable JavaScript and run scripts on the main thread. The result comes back
 * either through a raw callback or as a Maybe.
 */
package com.evtetec.datg.drax

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView

import io.reactivex.Maybe

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureJavascript() {
    settings.javaScriptEnabled = true
    // Lets media play without a user gesture.
    settings.mediaPlaybackRequiresUserGesture = false
}

private fun runOnUi(function: () -> Unit) {
    // Runs inline on the main thread; otherwise it posts there, and the call returns before the
    // script runs.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        function()
    } else {
        Handler(Looper.getMainLooper()).post {
            function()
        }
    }
}

fun WebView.executeJavascript(
    script: String,
    callback: ValueCallback<String>? = null
) = runOnUi { evaluateJavascript(script, callback) }

fun WebView.executeJavascriptMaybe(
    script: String
): Maybe<String> = Maybe.create { emitter ->
    executeJavascript(script, ValueCallback {
        // A script result of null arrives as the text null, so the Maybe completes empty.
        if (it != "null") {
            emitter.onSuccess(it)
        } else {
            emitter.onComplete()
        }
    })
}
