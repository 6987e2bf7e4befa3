package com.evtetec.datg.android.androidtv.analytics

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LoggerConfiguration
import java.util.concurrent.locks.ReentrantLock
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Initializes Groot.
 *
 * @param configFactories Factories that emit a [com.evtetec.datg.groot.GrootConfiguration].
 */
class GrootAnalyticsConfigService(vararg private val configFactories: GrootConfigFactory) {

    /**
     * Initialize Groot via library configuration factories.
     */
    fun initialize(): Single<Unit> = Maybe.merge(configFactories.map { it.loadConfiguration().onErrorComplete() }).toList().map {
        // Null entries are dropped so Groot loads only the configurations that were produced.
        // Logging runs synchronously under one ReentrantLock.
        Groot.load(
            it.filterNotNull(),
            LoggerConfiguration.SynchronousExecution(ReentrantLock())
        )
    }
}
