/*
 * Builds a ComScore configuration from two string resources and fixed view and app names. It adds
 * that configuration to GrootManager's shared list, loads Groot with the whole list, and sets the
 * flag that ComscoreTracker checks before every call. Calling it twice adds a second configuration
 * to the list.
 */
package com.go.freeform.analytics.comscore

import android.app.Application
import android.content.Context
import co.dorrilia.abc.R
import co.dorrilia.abc.application.ABCFamilyLog
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LoggerConfiguration
import com.evtetec.datg.groot.comscore.ComScoreConfiguration
import com.go.freeform.analytics.groot.GrootManager
import java.util.concurrent.locks.ReentrantLock

object ComScoreManager {

    /**
     * Stays false until initializeConfiguration runs. While it is false, every ComscoreTracker
     * method returns without reporting.
     */
    @JvmField
    var enabled: Boolean = false
    var TAG: String = "[ComscoreManager]"
    const val COMSCORE_KEY = "comscore"

    fun initializeConfiguration(applicationContext: Application) {
        val comscoreC2Key = applicationContext.getString(R.string.comscore_customer_c2)
        val comscorePublisherSecretKey = applicationContext.getString(R.string.comscore_publisher_secret)

        val viewName = "abcfamilyplayer"
        val context: Context = applicationContext
        val appName = "Freeform"
        val publisherSecret = comscorePublisherSecretKey

        val comScoreConfiguration = ComScoreConfiguration(
            context, viewName, comscoreC2Key,
            publisherSecret, appName, false,
            true
        )
        ABCFamilyLog.d(TAG, "Comscore initialized")
        enabled = true
        GrootManager.configs.add(comScoreConfiguration)
        // Groot is loaded with every configuration collected so far, with synchronous logging
        // under a new lock.
        Groot.load(
            grootConfigurations = GrootManager.configs,
            loggerConfiguration = LoggerConfiguration.SynchronousExecution(ReentrantLock())
        )
    }
}
