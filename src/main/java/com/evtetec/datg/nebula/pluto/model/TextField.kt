package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A field of the feedback form: its label ([description]), whether it must be filled and the
 * message shown when it is not. [create] reads a "dropdown" as a [DropdownField] and anything else
 * as a free text field.
 */
open class TextField(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val type: String? = json.str("type")
    val name: String? = json.str("name")
    val description: String = json.str("description") ?: ""
    val errorMessage: String? = json.str("errorMessage")
    val hint: String? = json.str("hint")
    val required: Boolean = json.optBoolean("required")
    val maxLength: Int = json.optInt("maxLength")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmStatic
        fun create(json: JSONObject): TextField =
                if (json.optString("type").equals("dropdown", true)) DropdownField(json) else TextField(json)

        @JvmField
        val CREATOR = jsonCreator { create(it) }
    }
}
