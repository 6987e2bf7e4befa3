package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A marked point of a video: its [type] (e.g. "ec", the start of the end credits) and its
 * [location], in milliseconds from the start of the video.
 */
class Cue(json: JSONObject) : PlutoModel(json) {

    val type: String? = json.str("type")
    val location: Long = json.optLong("location")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Cue(it) }
    }
}
