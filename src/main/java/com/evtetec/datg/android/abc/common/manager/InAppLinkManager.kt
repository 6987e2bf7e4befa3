/*
 * Opens a URL inside the app. A blank URL is reported to analytics as a page error and dropped.
 * Otherwise the URL is shown in a Custom Tab pinned to a browser package chosen from the installed
 * handlers. When no handler supports Custom Tabs, the package lookup returns null and that null
 * sends the URL to the router's web view instead.
 */
package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Router
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import javax.inject.Inject

class InAppLinkManager @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val context: Context,
    private val router: Router
) {

    /**
     * Asks the package manager for every activity that can view the URL, then keeps only those
     * whose package also exposes the Custom Tabs connection service. For example, supporting
     * handlers A, com.android.chrome and B yield com.android.chrome, while A and B alone yield A,
     * the first one found. If none support it, the result is null.
     */
    private fun getChromeCustomTabsHandlerPackage(url: String): String? {
        val pm = context.packageManager
        val activities = pm.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0
        )

        var packageNameToUse: String? = null
        // Prefer Chrome among the handlers supporting Custom Tabs, otherwise use the first one found.
        for (info in activities) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            val resolveInfo = pm.resolveService(serviceIntent, 0)
            if (resolveInfo != null) {
                if (info.activityInfo.packageName == "com.android.chrome" || packageNameToUse == null) {
                    packageNameToUse = info.activityInfo.packageName
                }
            }
        }
        return packageNameToUse
    }

    fun goToInAppLink(url: String) {
        if (url.isBlank()) {
            analyticsTracker.trackPageError(Throwable("In-app Error: Url is null or blank"))
            return
        }

        getChromeCustomTabsHandlerPackage(url)?.let { packageName ->
            CustomTabsIntent.Builder()
                .setCloseButtonIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.icon_arrow_back_light
                    )
                )
                .setToolbarColor(context.getColorCompat(R.color.colorPrimaryDark))
                .enableUrlBarHiding()
                .build().apply {
                    // Starting an activity from a Context that is not an Activity requires
                    // NEW_TASK, and the launch here uses the injected context. Setting the package
                    // makes the chosen browser open the tab rather than leaving the choice to the
                    // system.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.`package` = packageName
                }.launchUrl(context, Uri.parse(url))
        } ?: run {
            router.webView(url)
        }
    }
}
