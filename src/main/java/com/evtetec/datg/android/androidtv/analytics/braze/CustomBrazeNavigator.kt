/*
 * Handles Braze deep links by wrapping every UriAction in CustomUriAction, which opens URIs
 * through the app's DeeplinkHandler and Navigator rather than a plain view intent. gotoUri first
 * checks the URI's disclaimer and external query flags. When both are true, it shows an
 * external-link warning whose callback runs the action; otherwise the action runs at once.
 */
package com.evtetec.datg.android.androidtv.analytics.braze

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.braze.enums.Channel
import com.braze.IBrazeDeeplinkHandler
import com.braze.support.BrazeLogger
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.common.extensions.showExternalLinkWarning
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.navigation.Navigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CustomBrazeNavigator @Inject constructor(
    private val deeplinkHandler: DeeplinkHandler,
    private val navigator: Navigator,
    private val activationRouter: ActivationRouter
) : IBrazeDeeplinkHandler {
    companion object {
        private val TAG = BrazeLogger.getBrazeLogTag(CustomBrazeNavigator::class.java)
        private const val DISCLAIMER_QUERY = "disclaimer"
        private const val EXTERNAL_QUERY = "external"
    }
    /**
     * Create a new uri action from intent's data uri (entry path)
     */
    override fun createUriActionFromUri(
        uri: Uri,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction {
        val uriAction = UriAction(uri, extras, openInWebView, channel)
        return CustomUriAction(uriAction)
    }

    /**
     * Create a new uri action from intent's data uri string (entry path)
     */
    override fun createUriActionFromUrlString(
        url: String,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction {
        val uri = Uri.parse(url)
        val uriAction = UriAction(uri, extras, openInWebView, channel)
        return CustomUriAction(uriAction)
    }

    /**
     * handleDeepLink
     */
    override fun gotoUri(context: Context, uriAction: UriAction) {
        val link = uriAction.uri.toString()
        //Logic to show external link modal...
        val includesExternalModal =
            uriAction.uri.getBooleanQueryParameter(DISCLAIMER_QUERY, false) &&
                    uriAction.uri.getBooleanQueryParameter(EXTERNAL_QUERY, false)

        // Both flags must be true, for example ?disclaimer=true&external=true; a missing flag
        // counts as false, and a blank link skips the warning.
        if (link.isNotBlank() && includesExternalModal) {
            context.showExternalLinkWarning({
                executeAction(context, uriAction)
            })
        } else {
            executeAction(context, uriAction)
        }
    }

    /**
     * Wraps the action again so that execution always uses CustomUriAction's routing, even if the
     * action passed in is a plain UriAction.
     */
    private fun executeAction(context: Context, uriAction: UriAction) {
        CustomUriAction(uriAction).execute(context)
    }

    /**
     * Returns the same flags for every purpose: reuse an existing instance of the target activity,
     * clear the activities above it, and allow starting from a non-activity context.
     */
    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        val flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
        return flags
    }

    /**
     * Newsfeed actions keep Braze's default behavior.
     */
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        newsfeedAction.execute(context)
    }

    inner class CustomUriAction(uriAction: UriAction) : UriAction(uriAction) {
        /**
         * Resolves the uri through the app's deeplink handler and navigates to its target.
         */
        @SuppressLint("CheckResult")
        override fun openUriWithActionView(
            context: Context,
            uri: Uri,
            extras: Bundle?
        ) {
            // Resolution runs on an IO thread and navigation on the main thread; errors are only
            // logged to Braze, so a link that fails to resolve navigates nowhere.
            deeplinkHandler.handleDeepLinkUri(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    navigator.goToDeeplink(context, it, uri, isBrazeDeeplink = true)
                }, {
                    BrazeLogger.w(TAG, "Braze error:  $it.")
                })
        }
    }
}
