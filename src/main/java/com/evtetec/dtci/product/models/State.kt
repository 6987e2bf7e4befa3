/*
 * Holds a key together with the value expected for it, read from JSON by fromJson and carried
 * through a Parcel as two strings.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class State(
        val key: String? = null,
        val expectedValue: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<State> = StateCreator()

        /**
         * Both strings are read in one try. If reading expectedValue throws, key keeps its value
         * and expectedValue stays null, and a State is returned either way.
         */
        fun fromJson(json: JSONObject): State {
            var key: String? = null
            var expectedValue: String? = null
            try {
                key = JsonUtils.jsonString(json, "key")
                expectedValue = JsonUtils.jsonString(json, "expectedValue")
            } catch (e: JSONException) {
                // Tagged with the companion object of Label
                Groot.error(Label.javaClass.simpleName, "Error parsing State", e)
            }
            return State(key, expectedValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(expectedValue)
    }

    class StateCreator : Parcelable.Creator<State> {
        /**
         * Reads key then expectedValue, the same order writeToParcel writes them; changing the
         * order on either side would swap the two fields.
         */
        override fun createFromParcel(parcel: Parcel): State {
            return State(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }
}
