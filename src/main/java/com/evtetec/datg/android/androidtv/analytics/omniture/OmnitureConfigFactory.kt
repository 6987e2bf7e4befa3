/*
 * Builds the Omniture analytics configuration handed to Groot, but only while the Omniture
 * guardian flag is on. Device and brand values are computed lazily once per singleton and packed
 * into a GlobalData object. loadConfiguration then combines that object with the environment data
 * provider and the optional user settings. When the flag is off, the returned Maybe completes
 * empty and no configuration is produced.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import android.app.Application
import android.os.Build

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.isOmnitureEnabled
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.groot.omniture.OmnitureKeyPrefixes
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class OmnitureConfigFactory @Inject constructor(
        brand: Brand,
        private val context: Application,
        private val buildConfig: AppBuildConfig,
        private val environmentData: OmnitureEnvironmentData,
        @Named("versionName") private val appVersion: String,
        private val userSettingsData: OmnitureConfiguration.UserSettingsData? = null
) : GrootConfigFactory {

    /**
     * Falls back to "Unknown" when the platform reports no model; the value fills two GlobalData
     * slots.
     */
    private val deviceName by lazy { Build.MODEL ?: "Unknown" }

    /**
     * Formats the site_differentiator string resource with the brand analytics id, so the resource
     * is looked up only on first use.
     */
    private val siteDifferentiator by lazy {
        context.getString(R.string.site_differentiator, brand.analyticsId)
    }

    /**
     * Built once and reused by every loadConfiguration call; the arguments are positional, and the
     * analytics id and device name each appear twice, so their order must match GlobalData's
     * constructor.
     */
    private val globalData by lazy {
        OmnitureConfiguration.GlobalData(
                brand.analyticsId,
                deviceName,
                buildConfig.deviceType,
                deviceName,
                "android",
                Build.VERSION.RELEASE,
                brand.analyticsId,
                appVersion,
                siteDifferentiator,
                omnitureKeyPrefixes = OmnitureKeyPrefixes.GLOBAL
        )
    }

    override fun loadConfiguration(): Maybe<out GrootConfiguration> {
        // The flag is read on every call, so a change takes effect on the next load.
        return if (Guardians.isOmnitureEnabled()) {
            val omnitureGrootConfiguration = OmnitureConfiguration(
                    context,
                    globalData,
                    environmentData,
                    userSettingsData = userSettingsData
            )
            Maybe.just(omnitureGrootConfiguration)
        } else {
            // Completes without emitting, so the caller receives no Omniture configuration.
            Maybe.empty()
        }
    }
}
