/*
 * Builds the player's Open Measurement configuration from values held in Guardians, plus the app
 * version name and the application context. loadConfiguration passes the JavaScript service URL to
 * createJavascriptService and exposes the result as a Maybe. getVerificationData supplies
 * verification data only when a verification URL is configured. Guardians is read on every call
 * rather than at construction, so it must be configured before loadConfiguration runs.
 */
package com.evtetec.datg.android.abc.analytics.openmeasurement

import android.app.Application
import com.evtetec.datg.android.abc.common.extensions.getOpenMeasurementJsServiceUrl
import com.evtetec.datg.android.abc.common.extensions.getOpenMeasurementParameters
import com.evtetec.datg.android.abc.common.extensions.getOpenMeasurementVendorKey
import com.evtetec.datg.android.abc.common.extensions.getOpenMeasurementVerificationUrl
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementConfiguration
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementVerificationData
import io.reactivex.Maybe
import javax.inject.Named

/**
 * Factory class for creation of [OpenMeasurementConfiguration].
 */
class OpenMeasurementConfigurationFactory(
    @Named("versionName") private val appBuildNumber: String,
    private val context: Application
) {

    /**
     * Produces the [OpenMeasurementVerificationData] from Guardians.
     *
     * @return OpenMeasurementVerificationData which can be null if verification is not configured.
     */
    private fun getVerificationData(): OpenMeasurementVerificationData? {
        // An empty verification URL means verification is off, so null is passed on and the
        // parameters and vendor key are never read.
        if (Guardians.getOpenMeasurementVerificationUrl().isNotEmpty()) {
            return OpenMeasurementVerificationData(
                verificationUrl = Guardians.getOpenMeasurementVerificationUrl(),
                parameters = Guardians.getOpenMeasurementParameters(),
                vendorKey = Guardians.getOpenMeasurementVendorKey()
            )
        }

        return null
    }

    /**
     * Constructs and configures an OpenMeasurementConfiguration. Requires [Guardians] to be
     * pre-configured.
     *
     * @return Maybe<OpenMeasurementConfiguration> which will emit the configuration for use.
     */
    fun loadConfiguration(): Maybe<OpenMeasurementConfiguration> {
        // Verification data is rebuilt on each call, so later changes in Guardians show up in the
        // next configuration.
        return OpenMeasurementConfiguration.createJavascriptService(
            omJavascriptServiceURL = Guardians.getOpenMeasurementJsServiceUrl(),
            appVersion = appBuildNumber,
            partnerName = PARTNER_NAME,
            applicationContext = context,
            data = getVerificationData()
        ).toMaybe()
    }

    companion object {
        /**
         * Fixed partner name sent as partnerName with every configuration.
         */
        private const val PARTNER_NAME = "Disney"
    }
}
