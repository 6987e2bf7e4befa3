package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/** An option of a dropdown: the label shown ([description]) and the id sent ([optionId]). */
class DropdownOption(json: JSONObject) : PlutoModel(json) {

    val optionId: String? = json.str("id")
    val description: String = json.str("description") ?: ""
    val value: String? = json.str("value")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { DropdownOption(it) }
    }
}
