package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/** A dropdown of the feedback form (e.g. the topic), with its options in order. */
class DropdownField(json: JSONObject) : TextField(json) {

    val options: List<DropdownOption> = json.modelList("options") { DropdownOption(it) } ?: emptyList()

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { DropdownField(it) }
    }
}
