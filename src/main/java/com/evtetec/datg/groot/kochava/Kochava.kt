package com.evtetec.datg.groot.kochava

import com.kochava.tracker.a
import com.kochava.tracker.log.LogLevel

object Kochava {

    internal fun load(configuration: KochavaConfiguration) {

        a.k().apply {
            e(configuration.context, configuration.appId)

            // Attribution is requested only when this check is false.
            if (!this.a().c()) {
                retrieveInstallAttribution(this, configuration)
            }

            // SDK logs at DEBUG only when enableKochavaSdkDebugLogs is set, otherwise at ERROR.
            d(if (configuration.enableKochavaSdkDebugLogs) LogLevel.DEBUG else LogLevel.ERROR)
        }
    }

    private fun retrieveInstallAttribution(tracker: com.kochava.tracker.b, configuration: KochavaConfiguration) {
        tracker.c {
            // Both callback values are passed straight to the configured listener.
            configuration.attributionListener.onAttributionReceived(KochavaAttributionResponse(it.a(), it.d()))
        }
    }
}
