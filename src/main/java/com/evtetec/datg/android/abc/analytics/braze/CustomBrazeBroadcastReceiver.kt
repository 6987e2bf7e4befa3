/*
 * Handles Braze push intents and acts only when a notification is opened, turning its uri extra
 * into an activity launch. In the app named ABC, a registration link clears the local onboarding
 * file and opens onboarding. Links the deep link manager assigns to a browser open there.
 * Everything else goes through the splash screen, with the link as its data.
 */
package com.evtetec.datg.android.abc.analytics.braze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln
import com.evtetec.datg.android.abc.startup.AbcDeepLinkManager
import com.evtetec.datg.android.abc.startup.SplashScreenActivity

class CustomBrazeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val localRepo = OnboardingRepositoryKyln(context)
        val action = intent.action
        String.format("Received intent with action %s", action)
        val extras = intent.extras

        if ("com.braze.push.intent.NOTIFICATION_DELETED" == action) {
            // Notification dismissed intents are ignored.
        } else if ("com.braze.push.intent.NOTIFICATION_OPENED" == action) {
            // A notification in the system tray was clicked; route its deep link,
            // falling back to the home deep link when none is given.
            val notificationClick: String = context.getString(R.string.deeplink_scheme)
            val appName: String = context.getString(R.string.app_name)
            val defaultDeepLink = "$notificationClick://home"
            val deepLink = extras?.getString("uri") ?: defaultDeepLink
            // The parse is lazy, so it happens only when the browser check or the splash branch
            // needs the Uri.
            val deeplinkUri by lazy { Uri.parse(deepLink) }

            val intentNotificationClick = when {
                // This is a plain substring test, so "registration" anywhere in the link,
                // including its query, matches.
                deepLink.contains(REGISTRATION)
                        && appName == "ABC" -> {
                    localRepo.deletingFile()
                    Intent(context, OnboardingActivity::class.java)
                }
                AbcDeepLinkManager.shouldOpenInBrowser(context, deeplinkUri) -> {
                    createBrowserIntent(deeplinkUri)
                }
                else -> Intent(context, SplashScreenActivity::class.java).apply {
                    // Registration links reach here only when the app name is not ABC and the
                    // browser check declined them, and they are swapped for the home link.
                    data = if (deepLink.contains(REGISTRATION)) {
                        Uri.parse(defaultDeepLink)
                    } else {
                        deeplinkUri
                    }
                    // Marks the splash launch as a Braze deep link.
                    putExtra("braze_deeplink", true)
                }
            }
            // A receiver's context has no activity task, so NEW_TASK is needed; CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance of the target activity instead of stacking
            // another.
            intentNotificationClick.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intentNotificationClick)

        } else if ("com.braze.push.intent.NOTIFICATION_RECEIVED" == action) {
            // This is called when a notification intent is received.
        } else {
            String.format("Ignoring intent with unsupported action %s", action)
        }
    }

    // Builds a view intent for the uri whose selector restricts handling to browsers
    private fun createBrowserIntent(uri: Uri): Intent {
        val selIntent = Intent()
        selIntent.action = Intent.ACTION_VIEW
        // A bare http data on the selector restricts matching to apps that handle generic web
        // links, while the real uri stays as the outer intent's data.
        selIntent.data = Uri.fromParts("http", "", null)
        selIntent.addCategory(Intent.CATEGORY_BROWSABLE)

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        intent.selector = selIntent
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        return intent
    }

    companion object {
        private val TAG = CustomBrazeBroadcastReceiver::class.java.name

        private const val HOME = "home"

        private const val REGISTRATION = "registration"

        private const val ABC = "ABC"
    }
}
