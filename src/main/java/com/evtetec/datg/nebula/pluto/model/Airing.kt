package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * One airing of a channel: when it runs and which program it shows (linked by "tmsid").
 */
class Airing(json: JSONObject) : PlutoModel(json) {

    val id: String = json.str("id") ?: ""
    val tmsid: String? = json.str("tmsid")
    val title: String = json.str("title") ?: ""
    val airTime: java.util.Date? = json.date("airTime")
    val displayAirTime: java.util.Date? = json.date("displayAirTime")
    val startTime: Long = json.optLong("startTime")
    val endTime: Long = json.optLong("endTime")
    /** Milliseconds. */
    val duration: Int = json.optInt("duration")
    var program: Program? = json.model("program") { Program(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Airing(it) }
    }
}
