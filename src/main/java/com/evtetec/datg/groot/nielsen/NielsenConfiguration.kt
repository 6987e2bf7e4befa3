/*
 * Nielsen settings that pass LogLevel.NIELSEN to GrootConfiguration and supply a single
 * NielsenWriter and no formatters. configure builds the Nielsen SDK from these values. reconfigure
 * changes only the collection type and DMA, and its defaults keep whichever one is omitted. It
 * reloads the SDK only when a value actually differs, so repeated calls with the same values do
 * nothing. Both methods can throw JSONException while building the SDK data.
 */
package com.evtetec.datg.groot.nielsen

import android.content.Context
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import org.json.JSONException

class NielsenConfiguration (
        val context: Context,
        val appId: String,
        val appName: String,
        val appVersion: String,
        collectionType: NielsenCollectionType,
        val enableNielsenSdkDebugLogs: Boolean = false,
        dma: String,
        val latitude: String? = null,
        val longitude: String? = null,
        val zipCode: String? = null
) : GrootConfiguration(
        logLevel = LogLevel.NIELSEN
) {
    /**
     * The private setter means this can change only through reconfigure, which also reloads the
     * SDK.
     */
    var collectionType: NielsenCollectionType = collectionType
        private set

    var dma: String = dma
        private set

    /**
     *
     * @throws JSONException when the given data cannot be parsed into a JSONObject
     */
    @Throws(JSONException::class)
    fun reconfigure(collectionType: NielsenCollectionType = this.collectionType,
                    dma: String = this.dma) {
        if (this.collectionType != collectionType || this.dma != dma) {
            this.collectionType = collectionType
            this.dma = dma
            Nielsen.load(this)
        }
    }

    /**
     * @throws JSONException when the given data cannot be parsed into a JSONObject
     */
    @Throws(JSONException::class)
    override fun configure() {
        Nielsen.load(this)
    }

    override fun createFormatters(): List<Formatter> {
        return emptyList()
    }

    override fun createWriters(): List<Writer> {
        return listOf(NielsenWriter())
    }

    /**
     * value is the code sent to the SDK as sfcode; for example, DEVELOPMENT_DCR sends dcr-cert.
     */
    enum class NielsenCollectionType (val value: String) {
        PRODUCTION_DTVR("us"),
        PRODUCTION_DIGITAL_AUDIO("drm"),
        PRODUCTION_DCR("dcr"),
        DEVELOPMENT_DTVRDIGITAL_AUDIO("uat-cert"),
        DEVELOPMENT_DCR("dcr-cert")
    }
}
