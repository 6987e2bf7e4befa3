/*
 * Holds the single Nielsen AppSdk instance and builds it from a NielsenConfiguration. It packs the
 * configuration into a JSON object and adds the location fields and the debug flag only when they
 * are set. Each load replaces the previous SDK instance but carries its opt-out status over to the
 * new one. The opt-out status and URL are read through the current instance and give false or null
 * while none is loaded. SDK events are only logged.
 */
package com.evtetec.datg.groot.nielsen

import com.evtetec.datg.groot.Groot
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import org.json.JSONException
import org.json.JSONObject

object Nielsen : IAppNotifier {
    /**
     * These URIs are passed to userOptOut; updateOptOut(true) sends the OPT_OUT one.
     */
    private const val NIELSEN_URL_OPT_IN = "nielsenappsdk://0"
    private const val NIELSEN_URL_OPT_OUT = "nielsenappsdk://1"

    internal var appSdk: AppSdk? = null

    @Throws(JSONException::class)
    internal fun load(configuration: NielsenConfiguration) {
        val data = JSONObject()
                .put("appId", configuration.appId)
                .put("appName", configuration.appName)
                .put("appVersion", configuration.appVersion)
                .put("sfcode", configuration.collectionType.value)
                .put("dma", configuration.dma)

        if (configuration.latitude != null) {
            data.put("lat", configuration.latitude)
        }
        if (configuration.longitude != null) {
            data.put("lon", configuration.longitude)
        }
        if (configuration.zipCode != null) {
            data.put("zip", configuration.zipCode)
        }

        if (configuration.enableNielsenSdkDebugLogs) {
            data.put("nol_devDebug", "DEBUG")
        }

        // preserve the optOut status on reconfigure
        val optOutWasTrue = appSdk?.optOutStatus

        // Assigned before updateOptOut runs, so the saved status reaches the new instance. On the
        // first load the saved status is null and no call is made.
        appSdk = AppSdk(configuration.context, data, this)

        optOutWasTrue?.let { optOut ->
            updateOptOut(optOut)
        }
    }

    override fun onAppSdkEvent(time: Long, i: Int, s: String?) {
        Groot.debug("Nielsen onAppSdkEvent timestamp: $time, code: $i, description: $s")
    }

    // Passes the user's opt out preference to the Nielsen SDK instance.
    // Returns false when no SDK instance is loaded.
    fun updateOptOut(optOut: Boolean): Boolean {
        return updateOptOut(if (optOut) NIELSEN_URL_OPT_OUT else NIELSEN_URL_OPT_IN)
    }

    private fun updateOptOut(uri: String) = appSdk?.userOptOut(uri) ?: false

    val optOutStatus: Boolean
        get() = appSdk?.optOutStatus ?: false

    val optOutUrl: String?
        get() = appSdk?.userOptOutURLString()

}
