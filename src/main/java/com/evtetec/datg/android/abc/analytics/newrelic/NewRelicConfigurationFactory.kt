/*
 * Supplies the New Relic setup to Groot as a Maybe that always emits one NewRelicConfiguration,
 * built from the context, the app id and a possibly null profile id.
 */
package com.evtetec.datg.android.abc.analytics.newrelic

import android.content.Context
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.newrelic.NewRelicConfiguration
import io.reactivex.Maybe

class NewRelicConfigurationFactory(private val context: Context,
                                   private val appId: String,
                                   private val profileId: String?) {
    fun loadConfiguration(): Maybe<GrootConfiguration> {
        return Maybe.just(NewRelicConfiguration(context, appId, profileId))
    }
}
