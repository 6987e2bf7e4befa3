/*
 * Declares how a deep-link URI is resolved into a target asynchronously, and gives implementers a
 * default broadcast that advertises the app's launch capabilities to the Amazon launcher package.
 * The broadcast carries the app name and partner id, plus either play-intent or sign-in-intent
 * extras. Both sets point back at this app's startup activity with a view action and a new-task
 * flag.
 */
package com.evtetec.datg.android.androidtv.deeplinking

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.evtetec.datg.android.androidtv.R

import io.reactivex.Single

interface DeeplinkManager {
    /**
     * Implementations emit one target for the URI or fail, through a Single.
     */
    fun handleDeepLinkUri(uri: Uri): Single<out DeeplinkTarget>

    fun sendAmazonCapabilities(context: Context, isPlayIntent: Boolean) {
        Intent().let { intent ->
            intent.`package` = AMAZON_LAUNCHER_NAME
            intent.action = AMAZON_CAPABILITIES
            intent.putExtra(DISPLAY_NAME, context.getString(R.string.app_name))
            // Both branches fill the same four fields under different key sets, so one broadcast
            // describes either playback or sign-in, never both.
            if (isPlayIntent) {
                intent.putExtra(AMAZON_PLAY_INTENT_ACTION_KEY, INTENT_ACTION_VIEW)
                intent.putExtra(AMAZON_PLAY_INTENT_PACKAGE_KEY, context.packageName)
                intent.putExtra(AMAZON_PLAY_INTENT_CLASS_KEY, context.getString(R.string.startup_activity))
                // The flag travels as an int extra, not as a flag on this broadcast intent itself.
                intent.putExtra(AMAZON_PLAY_INTENT_FLAG_KEY, Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent.putExtra(AMAZON_SIGN_IN_INTENT_ACTION_KEY, INTENT_ACTION_VIEW)
                intent.putExtra(AMAZON_SIGN_IN_INTENT_PACKAGE_KEY, context.packageName)
                intent.putExtra(AMAZON_SIGN_IN_INTENT_CLASS_KEY, context.getString(R.string.startup_activity))
                intent.putExtra(AMAZON_SIGN_IN_INTENT_FLAGS_KEY, Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The partner id is added in both cases, after the branch.
            intent.putExtra(AMAZON_PARTNER_ID_KEY, context.getString(R.string.amazon_partner_id))

            // Because the package was set above, the broadcast is delivered only to that launcher
            // package.
            context.sendBroadcast(intent)
        }
    }

    companion object {
        const val TAG = "DeeplinkManager"
        const val AMAZON_CAPABILITIES = "com.amazon.device.CAPABILITIES"
        const val DISPLAY_NAME = "amazon.intent.extra.DISPLAY_NAME"
        const val AMAZON_PARTNER_ID_KEY = "amazon.intent.extra.PARTNER_ID"
        const val AMAZON_PLAY_INTENT_ACTION_KEY = "amazon.intent.extra.PLAY_INTENT_ACTION"
        const val AMAZON_PLAY_INTENT_PACKAGE_KEY = "amazon.intent.extra.PLAY_INTENT_PACKAGE"
        const val AMAZON_PLAY_INTENT_CLASS_KEY = "amazon.intent.extra.PLAY_INTENT_CLASS"
        const val AMAZON_PLAY_INTENT_FLAG_KEY = "amazon.intent.extra.PLAY_INTENT_FLAGS"
        const val AMAZON_SIGN_IN_INTENT_CLASS_KEY = "amazon.intent.extra.SIGNIN_INTENT_CLASS"
        const val AMAZON_SIGN_IN_INTENT_ACTION_KEY = "amazon.intent.extra.SIGNIN_INTENT_ACTION"
        const val AMAZON_SIGN_IN_INTENT_FLAGS_KEY = "amazon.intent.extra.SIGNIN_INTENT_FLAGS"
        const val AMAZON_SIGN_IN_INTENT_PACKAGE_KEY = "amazon.intent.extra.SIGNIN_INTENT_PACKAGE"
        const val AMAZON_LAUNCHER_NAME = "com.amazon.tv.launcher"
        const val AMAZON_TEST_LAUNCHER_NAME = "com.amazon.tv.integrationtestonly"

        const val INTENT_ACTION_VIEW = "android.intent.action.VIEW"
    }
}
