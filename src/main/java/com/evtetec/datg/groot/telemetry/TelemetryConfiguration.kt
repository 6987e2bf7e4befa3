package com.evtetec.datg.groot.telemetry

import android.content.Context

import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * This [TelemetryConfiguration] is to be used with Telemetry. It requires an
 * [android.content.Context], a url, an [Environment] and a [String] containing what network the
 * data represents.
 * You have the option of specifying a messageLimit which is passed to the
 * [TelemetryInternalStorage], the default value is 50. You also
 * have the option of including a fragment id to identify which fragment events come from.
 * You can also choose to customize [messageTimeout], which is the timeout in seconds used by the
 * [Telemetry] object. See [Telemetry] for more details.
 */
class TelemetryConfiguration(
    val context: Context,
    val url: String,
    val environment: Environment,
    val network: String,
    val fragmentId: String? = null,
    val messageLimit: Int = 50,
    val messageTimeout: Long? = null
) : GrootConfiguration(LogLevel.TELEMETRY) {

    /**
     * Loading replaces storage, disposes any earlier pipeline and starts a new one.
     */
    override fun configure() {
        // Initialize Telemetry to prepare it for events
        Telemetry.load(this)
    }

    /**
     * Telemetry output goes through a single writer and a single formatter.
     */
    override fun createWriters(): List<Writer> {
        return listOf(TelemetryWriter())
    }

    override fun createFormatters(): List<Formatter> {
        return listOf(TelemetryFormatter())
    }
}
