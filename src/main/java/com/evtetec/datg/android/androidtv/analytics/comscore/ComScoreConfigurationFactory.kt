/*
 * Builds the ComScore analytics configuration for the shared Groot configuration-factory
 * interface. The configuration is emitted only while the remote Guardians flag enables ComScore;
 * otherwise the Maybe completes empty.
 */
package com.evtetec.datg.android.androidtv.analytics.comscore

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.isComScoreEnabled
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.comscore.ComScoreConfiguration
import com.evtetec.datg.nebula.config.Guardians

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class ComScoreConfigurationFactory @Inject constructor(
        private val context: Context,
        @Named("comScoreAppName") private val comScoreAppName: String,
        @Named("comScorePublisher") private val comScorePublisher: String,
        @Named("comScorePublisherId") private val comScorePublisherId: String,
        @Named("comScorePublisherSecret") private val comScorePublisherSecret: String,
        @Named("isDebug") private val isDebug: Boolean
) : GrootConfigFactory {

    /**
     * The flag is read on every call, so a change in Guardians takes effect the next time a
     * configuration is loaded.
     */
    override fun loadConfiguration(): Maybe<GrootConfiguration> =
            if (Guardians.isComScoreEnabled()) {
                // The publisher id and secret come before the publisher name here. Because all of
                // these are Strings, reordering them would compile but silently swap the values.
                Maybe.just(ComScoreConfiguration(
                        context.applicationContext,
                        comScoreAppName,
                        comScorePublisherId,
                        comScorePublisherSecret,
                        comScorePublisher,
                        true,
                        false,
                        null
                ))
            } else Maybe.empty()
}
