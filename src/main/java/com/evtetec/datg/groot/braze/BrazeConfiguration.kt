package com.evtetec.datg.groot.braze

import android.app.Application
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Configures the Braze SDK with [brazeConfig]; [notificationChannelName] names the app's
 * notifications. [BrazeEvent]s go to Braze through [BrazeWriter].
 */
class BrazeConfiguration(
    val application: Application,
    val brazeConfig: BrazeConfig,
    val notificationChannelName: String
) : GrootConfiguration(LogLevel.BRAZE) {

    override fun configure() {
        Braze.configure(application, brazeConfig)
    }

    override fun createFormatters(): List<Formatter> = emptyList()

    override fun createWriters(): List<Writer> = listOf(BrazeWriter(application))
}
