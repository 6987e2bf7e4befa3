/*
 * Builds the Braze entry for Groot's configuration list, but only when push notifications are
 * enabled in Guardians; otherwise it emits nothing. Before building, it registers Braze's activity
 * lifecycle listener on the application, sets Braze logging from the debug flag, and renames any
 * existing default notification channel to the app's localized name so that the channel matches
 * the name in the new config. Guardians.braze supplies the API key, endpoint and location setting
 * when present.
 */
package com.evtetec.datg.android.androidtv.analytics.braze

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.SplashScreenActivity
import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.braze
import com.evtetec.datg.android.androidtv.common.extensions.isPushNotificationsEnabled
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.braze.BrazeConfiguration
import com.evtetec.datg.nebula.config.Guardians
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import io.reactivex.Maybe

@Singleton
class BrazeConfigurationFactory @Inject constructor(
    private val application: Application,
    @Named("isDebug")
    private val isDebug: Boolean
) : GrootConfigFactory {

    /**
     * Notification channels exist only from Android O, so older versions return at once; if no
     * channel with this id exists yet, there is nothing to rename.
     */
    private fun changeExistingDefaultChannelName(channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val notificationManager = application.getSystemService(
            Context.NOTIFICATION_SERVICE) as NotificationManager

        val defaultChannel =
            notificationManager.getNotificationChannel("com_appboy_default_notification_channel")

        if (defaultChannel == null) {
            return
        }

        // Creating a channel again with an existing id updates its name on Android and keeps its
        // other settings.
        defaultChannel.name = channelName
        notificationManager.createNotificationChannel(defaultChannel)
    }

    /**
     * Loads the Braze Configuration Object.
     */
    override fun loadConfiguration(): Maybe<GrootConfiguration> {
        if (!Guardians.isPushNotificationsEnabled()) {
            return Maybe.empty()
        }

        val brazeActivityLifecycleListener = BrazeActivityLifecycleCallbackListener(true, true)
        brazeActivityLifecycleListener.setInAppMessagingRegistrationBlocklist(
            setOf(SplashScreenActivity::class.java)
        )
        application.registerActivityLifecycleCallbacks(brazeActivityLifecycleListener)
        // Int.MAX_VALUE is above every Log level, so release builds log nothing from Braze.
        BrazeLogger.logLevel = (if (isDebug) Log.VERBOSE else Int.MAX_VALUE)

        val defaultNotificationChanel = application.getString(R.string.default_notification_channel_name)
        val builder = BrazeConfig.Builder()
            .setDefaultNotificationChannelName(defaultNotificationChanel)

        changeExistingDefaultChannelName(defaultNotificationChanel)

        // Without Braze settings in Guardians, the config carries only the channel name, with no
        // API key or endpoint set here.
        Guardians.braze?.let { braze ->
            braze.id?.let { id -> builder.setApiKey(id) }
            braze.url?.let { url -> builder.setCustomEndpoint(url) }

            builder.setIsLocationCollectionEnabled(braze.locationTrackingEnabled)
        }

        return Maybe.just(
            BrazeConfiguration(
                application,
                builder.build(),
                application.applicationContext.getString(R.string.app_name)
            )
        )
    }
}
