/*
 * Builds the telemetry configuration for the Groot library from the web service named "telemetry"
 * in Guardians, the app environment string and the brand's telemetry id. Guardians is read again
 * on each loadConfiguration call.
 */
package com.evtetec.datg.android.abc.analytics.telemetry

import android.content.Context

import com.evtetec.datg.android.abc.common.extensions.isTelemetryEnabled
import com.evtetec.datg.android.abc.common.extensions.toTelemetryEnvironment
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.telemetry.TelemetryConfiguration
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand

import io.reactivex.Maybe

class TelemetryConfigurationFactory(
    private val context: Context,
    private val appEnvironment: String,
    val brand: Brand
) {

    fun loadConfiguration(): Maybe<GrootConfiguration> =
        Guardians.getWebService("telemetry")?.url.orEmpty().let { url ->
            if (Guardians.isTelemetryEnabled() && url.isNotEmpty()) {
                Maybe.just<GrootConfiguration>(
                    TelemetryConfiguration(
                        context,
                        url,
                        appEnvironment.toTelemetryEnvironment(),
                        brand.telemetryId
                    )
                )
            } else {
                Maybe.empty<GrootConfiguration>()
            }
        }
}
