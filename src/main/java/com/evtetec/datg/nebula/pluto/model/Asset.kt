package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * One playable file of a video: its [url] and the [storageType] of the service that holds it
 * (e.g. "uplynk").
 */
class Asset(json: JSONObject) : PlutoModel(json) {

    val url: String? = json.str("url")
    val storageType: String? = json.str("storageType")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Asset(it) }
    }
}
