package com.evtetec.datg.android.abc.analytics.comscore

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.isComScoreEnabled
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.comscore.ComScoreConfiguration
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Builds the comScore configuration from the app's publisher settings when the remote config
 * enables comScore; the user's marketing consent is read each time a configuration is built.
 */
@Singleton
class ComScoreConfigurationFactory @Inject constructor(
    private val context: Context,
    @Named("comScoreAppName") private val comScoreAppName: String,
    @Named("comScorePublisher") private val comScorePublisher: String,
    @Named("comScorePublisherId") private val comScorePublisherId: String,
    @Named("comScorePublisherSecret") private val comScorePublisherSecret: String,
    @Named("isDebug") private val isDebug: Boolean,
    private val marketingPrivacy: MarketingPrivacy
) {

    /**
     * Guardians.isComScoreEnabled is read on every call, so a config change takes effect the next
     * time this runs. Disabled gives an empty Maybe.
     */
    fun loadConfiguration(): Maybe<GrootConfiguration> =
        if (Guardians.isComScoreEnabled) {
            // The publisher name goes after the publisher id and secret.
            Maybe.just(
                ComScoreConfiguration(
                    context.applicationContext,
                    comScoreAppName,
                    comScorePublisherId,
                    comScorePublisherSecret,
                    comScorePublisher,
                    true,
                    isDebug,
                    if (marketingPrivacy.shouldSellPersonalData()) "1" else "0"
                )
            )
        } else {
            Maybe.empty()
        }
}
