/*
 * Builds a production Nielsen configuration and marks Nielsen enabled. It then appends that
 * configuration to the shared list and reloads Groot with every configuration collected so far.
 */
package com.go.freeform.analytics.nielsen

import android.content.Context

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LoggerConfiguration
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.go.freeform.analytics.groot.GrootManager

import java.util.concurrent.locks.ReentrantLock

object NielsenManager {

    @JvmField
    val NIELSEN_KEY = "nielsen"

    @JvmField
    var enabled = false

    fun initializeConfiguration(context: Context) {
        val nielsenConfiguration = NielsenConfiguration(
            context,
            "NIELSEN_APP_ID_PLACEHOLDER",
            "Watch ABC Family - Android",
            "6.0.2",
            NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR,
            false,
            "-1")

        enabled = true
        GrootManager.configs.add(nielsenConfiguration)
        // The whole shared list is loaded, so configurations added earlier by other managers are
        // passed in again with the new Nielsen entry.
        Groot.load(GrootManager.configs, LoggerConfiguration.SynchronousExecution(ReentrantLock()))
    }
}
