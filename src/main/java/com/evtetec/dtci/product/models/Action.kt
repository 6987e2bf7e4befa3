package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

/**
 * One entry of Item.actions: what to do (type) and with what (value, e.g. a video or screen URL).
 */
data class Action(
        val type: ActionType? = null,
        val value: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /** type is written by name (null as null), then value; CREATOR reads in the same order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type?.name)
        out.writeString(value)
    }

    companion object {
        fun fromJson(json: JSONObject): Action {
            var type: ActionType? = null
            var value: String? = null
            try {
                type = JsonUtils.jsonString(json, "type")?.let { ActionType.fromValue(it) }
                value = JsonUtils.jsonString(json, "value")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Action", e)
            }
            return Action(type, value)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action =
                Action(parcel.readString()?.let { ActionType.valueOf(it) }, parcel.readString())

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
