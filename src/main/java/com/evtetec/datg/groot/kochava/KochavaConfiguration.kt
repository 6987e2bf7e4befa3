package com.evtetec.datg.groot.kochava

import android.content.Context
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Starts the Kochava tracker with [appId] and hands the install attribution, once retrieved, to
 * [attributionListener]. Kochava events go out through [KochavaWriter].
 */
class KochavaConfiguration(
    val context: Context,
    val appId: String,
    val enableKochavaSdkDebugLogs: Boolean = false,
    val attributionListener: KochavaAttributionListener
) : GrootConfiguration(LogLevel.KOCHAVA) {

    override fun configure() {
        Kochava.load(this)
    }

    override fun createFormatters(): List<Formatter> = emptyList()

    override fun createWriters(): List<Writer> = listOf(KochavaWriter())
}
