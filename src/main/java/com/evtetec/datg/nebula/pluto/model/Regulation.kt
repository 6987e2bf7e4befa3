/*
 * Holds a program's classification and its country and year of production as text, each null when
 * its member is missing or empty; Program reads it from its "regulation" object.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/** The regulatory data some countries require shown with a program. */
class Regulation(json: JSONObject) : PlutoModel(json) {

    val classification: String? = json.str("classification")
    val countryOfProduction: String? = json.str("countryOfProduction")
    val yearOfProduction: String? = json.str("yearOfProduction")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Regulation(it) }
    }
}
