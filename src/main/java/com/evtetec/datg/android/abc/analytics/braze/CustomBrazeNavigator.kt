package com.evtetec.datg.android.abc.analytics.braze

import android.content.Context
import android.content.Intent
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.evtetec.datg.android.abc.startup.AbcDeepLinkManager
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.abc.startup.DeepLinkSource
import com.evtetec.datg.groot.Groot
import javax.inject.Inject

private const val TAG = "CustomBrazeNavigator"

/**
 * Opens the links of Braze messages. App links go through the app's own deep link routing, the
 * same path as in-app deep links; links meant for a browser or a web view, and any link the app
 * fails to route, are left to Braze's default handling.
 */
class CustomBrazeNavigator @Inject constructor(
    private val deepLinkManager: DeepLinkManager
) : BrazeDeeplinkHandler() {

    override fun gotoUri(context: Context, uriAction: UriAction) {
        val uri = uriAction.uri
        if (uriAction.useWebView || AbcDeepLinkManager.shouldOpenInBrowser(context, uri)) {
            super.gotoUri(context, uriAction)
            return
        }
        deepLinkManager.handleDeepLink(
            DeepLink(uri, DeepLinkSource.BRAZE),
            intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK,
            allowDeepLinkWithNotification = true,
            allowDeepLinkWithoutNotification = true
        ).subscribe({}, { error ->
            Groot.error(TAG, "Could not route the Braze link $uri", error)
            super.gotoUri(context, uriAction)
        })
    }
}
