/*
 * Builds the attribution configuration handed to Groot, or none at all, and wires a listener that
 * turns attribution results into the app's pending deep link. loadConfiguration emits one
 * KochavaConfiguration only when Guardians reports the integration enabled and a non-empty app id;
 * otherwise the Maybe completes empty. AttributionDataHandler writes DeepLinkManager.deepLink on
 * each attribution callback.
 */
package com.evtetec.datg.android.abc.analytics.kochava

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.isKochavaEnabled
import com.evtetec.datg.android.abc.common.extensions.getKochavaAppId
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.kochava.KochavaAttributionListener
import com.evtetec.datg.groot.kochava.KochavaAttributionResponse
import com.evtetec.datg.groot.kochava.KochavaConfiguration
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class KochavaConfigurationFactory @Inject constructor(
    private val context: Context,
    private val deepLinkManager: DeepLinkManager,
    @Named("isDebug") private val isDebug: Boolean
) {
    private companion object {
        const val TAG = "KochavaConfigurationFactory"
    }

    fun loadConfiguration(): Maybe<GrootConfiguration> {
        val kochavaAppId = Guardians.getKochavaAppId()

        // Both checks must pass: an enabled flag with an empty app id still takes the empty
        // branch.
        if (Guardians.isKochavaEnabled && kochavaAppId.isNotEmpty()) {
            val kochavaConfiguration = KochavaConfiguration(context,
                kochavaAppId,
                isDebug,
                AttributionDataHandler(deepLinkManager))
            return Maybe.just(kochavaConfiguration)
        } else {
            Groot.debug(TAG, "kochava: skipping attribution data request since kochava won't be initialized")
            // Completes without emitting, so subscribers get no configuration and no
            // AttributionDataHandler is created.
            return Maybe.empty()
        }
    }

    class AttributionDataHandler(private val deepLinkManager: DeepLinkManager) : KochavaAttributionListener {
        override fun onAttributionReceived(attributionResponse: KochavaAttributionResponse) {
            Groot.debug(TAG, "kochava: attribution data returned: $attributionResponse")
            // Always overwrites deepLink: an unattributed response, or an attributed one without
            // deferredDeepLink, sets it to null and clears any earlier value.
            deepLinkManager.deepLink = attributionResponse
                .takeIf { it.isAttributed }
                ?.deferredDeepLink
                ?.let { DeepLink(it) }
        }
    }
}
