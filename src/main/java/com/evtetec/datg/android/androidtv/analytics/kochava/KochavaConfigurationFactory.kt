/*
 * Creates the Kochava attribution configuration when Guardians both enables Kochava and supplies a
 * non-empty app id. The attribution result is handed to a nested listener that only writes it to
 * the Groot debug log.
 */
package com.evtetec.datg.android.androidtv.analytics.kochava

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.GrootConfigFactory
import com.evtetec.datg.android.androidtv.common.extensions.getKochavaAppId
import com.evtetec.datg.android.androidtv.common.extensions.isKochavaEnabled
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.kochava.KochavaAttributionListener
import com.evtetec.datg.groot.kochava.KochavaAttributionResponse
import com.evtetec.datg.groot.kochava.KochavaConfiguration
import com.evtetec.datg.nebula.config.Guardians

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import io.reactivex.Maybe

@Singleton
class KochavaConfigurationFactory @Inject constructor(
    private val context: Context,
    @Named("isDebug") private val isDebug: Boolean
) : GrootConfigFactory {

    private companion object {
        const val TAG = "KochavaConfigurationFactory"
    }

    override fun loadConfiguration(): Maybe<GrootConfiguration> {
        val appId = Guardians.getKochavaAppId()

        // Both conditions are required. For example, an enabled flag with an empty app id still
        // skips Kochava and takes the logging path below.
        val kochavaPermitted = Guardians.isKochavaEnabled() && appId.isNotEmpty()

        if (kochavaPermitted) {
            return Maybe.just(
                KochavaConfiguration(
                    context,
                    appId,
                    isDebug,
                    AttributionDataHandler()
                )
            )
        }
        // This is reached only when the configuration is skipped, so the log explains why no
        // attribution callback will follow.
        Groot.debug(TAG, "kochava: skipping attribution data request since kochava won't be initialized")
        return Maybe.empty()
    }

    /**
     * Receives the attribution response and does nothing beyond logging it under the factory's
     * tag.
     */
    class AttributionDataHandler : KochavaAttributionListener {
        override fun onAttributionReceived(attributionResponse: KochavaAttributionResponse) {
            Groot.debug(TAG, "kochava: attribution data returned: $attributionResponse")
        }
    }
}
