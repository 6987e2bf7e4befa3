/*
 * Wires Omniture analytics into Groot. configure hands the Android application context to the
 * Adobe Mobile SDK Config, createFormatters adds one OmnitureFormatter tied to this configuration,
 * and createWriters adds one OmnitureWriter. The formatter runs on each event and enriches it with
 * global, environment and user settings data plus the current session id. EnvironmentData and
 * settings are read again per event, so any change to them shows up in the next event.
 */
package com.evtetec.datg.groot.omniture

import android.content.Context
import com.adobe.mobile.Config
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Sends Omniture events to Adobe Analytics (Adobe Mobile SDK). Every call carries the app's
 * [globalData], the user's current [environmentData] and, when given, [userSettingsData].
 */
class OmnitureConfiguration @JvmOverloads constructor(
    val context: Context,
    val globalData: GlobalData,
    val environmentData: EnvironmentData,
    val userSettingsData: UserSettingsData? = null
) : GrootConfiguration(LogLevel.OMNITURE) {

    /**
     * Facts about the app and device that do not change while it runs.
     */
    class GlobalData @JvmOverloads constructor(
        val brand: String,
        val deviceName: String,
        val deviceType: String,
        val deviceModel: String,
        val platform: String,
        val osVersion: String,
        val network: String,
        val appVersion: String,
        val siteDifferentiator: String,
        val omnitureKeyPrefixes: OmnitureKeyPrefixes = OmnitureKeyPrefixes.GLOBAL
    ) {
        /**
         * Keys here are unprefixed; OmnitureFormatter adds the omnitureKeyPrefixes prefix when
         * sending. omnitureKeyPrefixes itself is not in the map.
         */
        fun toMap(): Map<String, Any?> = mapOf(
            "brand" to brand,
            "device_name" to deviceName,
            "device_type" to deviceType,
            "device_model" to deviceModel,
            "platform" to platform,
            "os_version" to osVersion,
            "network" to network,
            "app_version" to appVersion,
            "site_differentiator" to siteDifferentiator
        )
    }

    /**
     * Facts about the user and the session, read again for every call.
     */
    interface EnvironmentData {
        val connectionType: String
        val mediaDisplayOutlet: String
        val mvpdCountry: String?
        val mvpdId: String?
        val mvpdName: String?
        val oneIdClientId: String?
        val orientation: String
        val templateTestingName: String
        val userTier: String?
        val subscription: String?
        val isAuthenticated: Boolean
        val isRegisteredUser: Boolean
        val swId: String
        val profileId: String
        val deviceAdId: String?
        val limitAdTracking: Boolean
        val personalization: Boolean
        val affiliateId: String
        val campaignId: String
        /**
         * Defaults to null, so an implementation that does not override it sends unid as null.
         */
        val unId: String?
            get() = null

        /**
         * The map is built anew on every call, so a formatter calling this per event picks up the
         * implementation's current getter values. isAuthenticated and isRegisteredUser go out as
         * authenticated and registered_user.
         */
        fun toMap(): Map<String, Any?> = mapOf(
            "connection_type" to connectionType,
            "media_display_outlet" to mediaDisplayOutlet,
            "mvpd_country" to mvpdCountry,
            "mvpd_id" to mvpdId,
            "mvpd_name" to mvpdName,
            "oneid_client_id" to oneIdClientId,
            "orientation" to orientation,
            "template_testing_name" to templateTestingName,
            "user_tier" to userTier,
            "subscription" to subscription,
            "authenticated" to isAuthenticated,
            "registered_user" to isRegisteredUser,
            "swid" to swId,
            "profile_id" to profileId,
            "device_ad_id" to deviceAdId,
            "limit_ad_tracking" to limitAdTracking,
            "personalization" to personalization,
            "affiliate_id" to affiliateId,
            "campaign_id" to campaignId,
            "unid" to unId
        )
    }

    /**
     * The user's app settings (e.g. notifications), sent with every call.
     */
    interface UserSettingsData {
        val settings: Map<String, Any?>
    }

    /**
     * Passing applicationContext means the SDK keeps the app context rather than the given
     * context, which may be an Activity.
     */
    override fun configure() {
        Config.setContext(context.applicationContext)
    }

    override fun createFormatters(): List<Formatter> = listOf(OmnitureFormatter(this))

    override fun createWriters(): List<Writer> = listOf(OmnitureWriter())

    /**
     * Adds the global data (under its key prefix), the environment data and the user settings to
     * each event; a value the event already has is kept.
     */
    class OmnitureFormatter(private val configuration: OmnitureConfiguration) : Formatter {

        // Builds the extra values in the order global, environment, settings, session id. Within
        // that map a later put replaces an earlier key, so a settings entry named like an
        // environment key wins, and session_id always ends up as OmnitureSessionManager's current
        // value.
        override fun formatEvent(event: Event): Event {
            val prefix = configuration.globalData.omnitureKeyPrefixes.prefix
            val extra = LinkedHashMap<String, Any?>()
            // With GLOBAL the brand key goes out as "global.brand"; with NONE the empty prefix
            // leaves it as "brand".
            configuration.globalData.toMap().forEach { (key, value) ->
                extra[if (prefix.isEmpty()) key else "$prefix.$key"] = value
            }
            extra.putAll(configuration.environmentData.toMap())
            configuration.userSettingsData?.settings?.let { extra.putAll(it) }
            extra["session_id"] = OmnitureSessionManager.sessionId
            // Only keys absent from the event are added. Values the event set itself are never
            // replaced by these defaults, and that includes a null stored under a present key.
            extra.forEach { (key, value) ->
                if (!event.properties.containsKey(key)) event.properties[key] = OmnitureUtil.valueOrNone(value)
            }
            // The same event object is changed in place and returned.
            return event
        }
    }
}
