/*
 * Builds the Braze configuration handed to Groot, or an empty Maybe when push notifications are
 * off in the Guardians config. Building also changes the application. It registers an activity
 * lifecycle listener, sets the global Braze log level and renames an existing default notification
 * channel. Each call repeats these steps, including registering another listener.
 */
package com.evtetec.datg.android.abc.analytics.braze

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getBraze
import com.evtetec.datg.android.abc.common.extensions.isPushNotificationsEnabled
import com.evtetec.datg.android.abc.startup.SplashScreenActivity
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.braze.BrazeConfiguration
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Used to handle configuration logic for Braze.
 */
@Singleton
class BrazeConfigurationFactory @Inject constructor(
    private val application: Application,
    @param:Named("isDebug") private val isDebug: Boolean
) {

    fun loadConfiguration(): Maybe<GrootConfiguration> {
        val data = Guardians
        // The empty Maybe signals "no configuration" without an error, and it returns before any
        // side effect runs.
        if (!data.isPushNotificationsEnabled) {
            return Maybe.empty()
        }

        val brazeActivityLifecycleCallbackListener = BrazeActivityLifecycleCallbackListener(true, true)
        // The splash screen is blocklisted so that in-app messages are not registered on it.
        brazeActivityLifecycleCallbackListener.setInAppMessagingRegistrationBlocklist(setOf(SplashScreenActivity::class.java))

        application.registerActivityLifecycleCallbacks(brazeActivityLifecycleCallbackListener)

        if (isDebug) {
            BrazeLogger.logLevel = Log.INFO
        } else {
            // Int.MAX_VALUE is above every android.util.Log priority, so non-debug builds emit no
            // Braze log output.
            BrazeLogger.logLevel = Int.MAX_VALUE
        }

        val defaultChannelName = application.getString(R.string.default_notification_channel_name)

        val brazeBuilder = BrazeConfig.Builder()
            .setDefaultNotificationChannelName(defaultChannelName)
        // The same name goes to the builder for the channel Braze creates and to a channel already
        // on the device, so both show the current string.
        changeExistingDefaultChannelName(defaultChannelName)

        // Without a Braze entry in the config, no API key, endpoint or location setting is applied
        // and the builder keeps its defaults.
        data.getBraze()?.let {
            it.id?.let { apiKey ->
                brazeBuilder.setApiKey(apiKey)
            }
            it.url?.let { trackerUrl ->
                brazeBuilder.setCustomEndpoint(trackerUrl)
            }

            brazeBuilder.setIsLocationCollectionEnabled(it.locationTrackingEnabled)
        }

        // The app name, not the default channel name above, is what BrazeConfiguration receives
        // next to the built config.
        val notificationChannelName =
            application.applicationContext.getString(R.string.app_name)

        return Maybe.just(BrazeConfiguration(application, brazeBuilder.build(), notificationChannelName))
    }

    /**
     * Allows changing the name of the existing default notification channel.
     */
    private fun changeExistingDefaultChannelName(newName: String) {
        // Notification channels exist only from API 26, so older devices skip the rename.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager = application
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val defaultNotificationChannel =
                notificationManager.getNotificationChannel("com_braze_default_notification_channel")
            defaultNotificationChannel?.apply {
                name = newName
                // Creating a channel with an existing ID updates that channel's name in place
                // rather than adding a second channel.
                notificationManager.createNotificationChannel(this)
            }
        }
    }

}
