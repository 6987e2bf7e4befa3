/*
 * Builds the Groot telemetry configuration only when telemetry is enabled in Guardians and a web
 * service under the "telemetry" key has a URL. Otherwise the Maybe completes empty, so callers get
 * no configuration and telemetry stays off.
 */
package com.evtetec.datg.android.androidtv.analytics.telemetry

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.isTelemetryEnabled
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.telemetry.Environment
import com.evtetec.datg.groot.telemetry.TelemetryConfiguration
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class TelemetryConfigurationFactory @Inject constructor(
        private val context: Context,
        private val environment: Environment,
        val brand: Brand
) : GrootConfigFactory {

    override fun loadConfiguration(): Maybe<out GrootConfiguration> {
        val telemetryUrl = Guardians.getWebService(TELEMETRY_KEY)?.url

        // An empty URL counts the same as a missing one, and this null-or-empty check is what
        // guarantees the later !! finds a value.
        return if (Guardians.isTelemetryEnabled() && !telemetryUrl.isNullOrEmpty()) {
            Maybe.just<GrootConfiguration>(
                TelemetryConfiguration(
                    context,
                    telemetryUrl!!,
                    environment,
                    brand.telemetryId
                )
            )
        } else {
            Maybe.empty()
        }
    }

    companion object {
        private const val TELEMETRY_KEY = "telemetry"
    }
}
