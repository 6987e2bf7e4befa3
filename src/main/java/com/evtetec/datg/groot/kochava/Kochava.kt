/*
 * Starts the Kochava tracker with the configured app GUID, asks for install attribution and passes
 * it to the configuration's listener, then sets the SDK log level from the debug flag.
 */
package com.evtetec.datg.groot.kochava

import com.kochava.tracker.Tracker
import com.kochava.tracker.log.LogLevel

object Kochava {

    internal fun load(configuration: KochavaConfiguration) {

        Tracker.getInstance().apply {
            startWithAppGuid(configuration.context, configuration.appId)

            // Skipped when attribution was already retrieved, so this load registers no listener
            // callback.
            if (!this.installAttribution.isRetrieved) {
                retrieveInstallAttribution(this, configuration)
            }

            setLogLevel(if (configuration.enableKochavaSdkDebugLogs) LogLevel.DEBUG else LogLevel.ERROR)
        }
    }

    private fun retrieveInstallAttribution(tracker: com.kochava.tracker.TrackerApi, configuration: KochavaConfiguration) {
        tracker.retrieveInstallAttribution {
            configuration.attributionListener.onAttributionReceived(KochavaAttributionResponse(it.raw, it.isAttributed))
        }
    }
}
