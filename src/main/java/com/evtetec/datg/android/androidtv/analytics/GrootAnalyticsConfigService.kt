package com.evtetec.datg.android.androidtv.analytics

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LoggerConfiguration
import java.util.concurrent.locks.ReentrantLock
import o8.i_2
import o8.u_2

/**
 * Initializes Groot.
 *
 * @param configFactories Factories that emit a [com.evtetec.datg.groot.GrootConfiguration].
 */
class GrootAnalyticsConfigService(vararg private val configFactories: GrootConfigFactory) {

    /**
     * Initialize Groot via library configuration factories.
     */
    fun initialize(): u_2<Unit> = i_2.n(configFactories.map { it.loadConfiguration().p() }).T().y {
        // Null entries are dropped so Groot loads only the configurations that were produced.
        // Logging runs synchronously under one ReentrantLock.
        Groot.load(
            it.filterNotNull(),
            LoggerConfiguration.SynchronousExecution(ReentrantLock())
        )
    }
}
