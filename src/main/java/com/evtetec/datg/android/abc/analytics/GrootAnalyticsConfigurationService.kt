/*
 * Gathers Groot configurations from every supplied factory and loads them into Groot in a single
 * call once initialize is subscribed.
 */
package com.evtetec.datg.android.abc.analytics

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LoggerConfiguration

import io.reactivex.Completable
import io.reactivex.Maybe

import java.util.concurrent.locks.ReentrantLock

class GrootAnalyticsConfigurationService(
    vararg val configFactories: () -> Maybe<out GrootConfiguration>
) : AnalyticsConfigurationService {

    private fun loadConfigurations(grootConfigurations: List<GrootConfiguration?>) {
        Groot.load(grootConfigurations.filterNotNull(),
            LoggerConfiguration.SynchronousExecution(ReentrantLock()))
    }

    override fun initialize(): Completable {
        // Merge subscribes to all factories at once and toList waits for each to finish, so a
        // factory that completes empty adds nothing, while any factory error fails the Completable
        // before Groot.load runs.
        return Maybe.merge(configFactories.map { it.invoke() })
            .toList()
            .map(this::loadConfigurations)
            .ignoreElement()
    }

}
