/*
 * Builds the Omniture analytics configuration from build and device info, brand, app version and
 * the injected environment data. Device name, site differentiator and global data are computed
 * lazily, at most once per factory instance, and then reused. loadConfiguration checks the enable
 * flag on each call and emits either one configuration or nothing.
 */
package com.evtetec.datg.android.abc.analytics.omniture

import android.app.Application
import android.os.Build

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isOmnitureEnabled
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.groot.omniture.OmnitureKeyPrefixes
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand

import io.reactivex.Maybe

class OmnitureConfigurationFactory(
        private val context: Application,
        private val environmentData: OmnitureConfiguration.EnvironmentData,
        private val appVersion: String,
        brand: Brand
) {

    // Avoids repeating the manufacturer when the model name already starts with it
    private val deviceName: String by lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive; e.g. manufacturer "Vendor" with model "Vendor X1" gives
        // "Vendor X1", while model "X1" gives "Vendor X1" as well.
        if (model.startsWith(manufacturer)) model else "$manufacturer $model"
    }

    private val siteDifferentiator: String by lazy {
        // Formats a string resource with the brand's analytics id.
        context.getString(R.string.site_differentiator, brand.analyticsId)
    }

    private val globalData: OmnitureConfiguration.GlobalData by lazy {
        // The brand analytics id and deviceName each fill two positions here.
        OmnitureConfiguration.GlobalData(
                brand.analyticsId,
                deviceName,
                context.getString(R.string.omniture_device_type),
                deviceName,
                "android",
                Build.VERSION.RELEASE,
                brand.analyticsId,
                appVersion,
                siteDifferentiator,
                OmnitureKeyPrefixes.GLOBAL
        )
    }

    fun loadConfiguration(): Maybe<out GrootConfiguration> {
        // The flag is read on every call, so a change takes effect on the next load, and the
        // global data is only built once it is enabled.
        return if (Guardians.isOmnitureEnabled)
            // Each call creates a new configuration, but all of them share the same lazily built
            // global data.
            Maybe.just(OmnitureConfiguration(context, globalData, environmentData))
        else Maybe.empty()
    }
}
