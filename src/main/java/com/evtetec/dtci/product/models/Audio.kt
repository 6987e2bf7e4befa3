/*
 * Holds an audio type and value as nullable strings, built from JSON by parse or from a Parcel by
 * AudioCreator; both paths keep the field order type, then value.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.jsonString
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class Audio(val type: String? = null,
                 val value: String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(value)
    }

    override fun describeContents() = 0

    companion object AudioParser {

        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = AudioCreator()

        fun parse(json: JSONObject): Audio {

            var type: String? = null
            var value: String? = null

            // If a JSONException is thrown, a type read before it is kept and anything after it
            // stays null. The error goes to Groot.error under the companion's class name,
            // AudioParser.
            try {
                type = json.jsonString("type")
                value = json.jsonString("value")
            } catch (e: JSONException) {
                Groot.error(javaClass.simpleName, "Error parsing Audio", e)
            }

            return Audio(type, value)
        }
    }

    class AudioCreator : Parcelable.Creator<Audio> {
        override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)

        override fun createFromParcel(input: Parcel): Audio =
            Audio(input.readString(), input.readString())
    }
}
