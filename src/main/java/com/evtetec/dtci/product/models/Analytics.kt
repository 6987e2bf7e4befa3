/*
 * Reads one analytics suite entry and its key/value map from JSON and carries it across Parcels.
 * fromJson copies each non-null member of "data" as its raw JSON value. writeToParcel tags each
 * value so that nested JSONObject and JSONArray values travel as their JSON text, and
 * createFromParcel uses the tag to rebuild them in the same key order.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Tracking values for one analytics suite (e.g. "nielsen", "omniture"): the suite name and the
 * key/value pairs to send to it.
 */
data class Analytics(
        val suite: String? = null,
        val data: Map<String, Any>? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /** suite, then a 0/1 flag, then the size and each key with a type tag and its value. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(suite)
        // Flag 0 marks a null map and 1 a map whose size and entries follow. A present but empty
        // map writes 1 and then 0.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data.size)
            data.forEach { (key, value) ->
                out.writeString(key)
                // Tag 1 means a JSONObject and 2 a JSONArray, each written as its toString text;
                // tag 0 hands the value to writeValue. For example, "a" mapped to {"b":1} writes
                // "a", then 1, then "{"b":1}".
                when (value) {
                    is JSONObject -> { out.writeInt(1); out.writeString(value.toString()) }
                    is JSONArray -> { out.writeInt(2); out.writeString(value.toString()) }
                    else -> { out.writeInt(0); out.writeValue(value) }
                }
            }
        }
    }

    companion object {
        /** Values keep their JSON types (String, Int, Boolean, ...); JSON nulls are left out. */
        fun fromJson(json: JSONObject): Analytics {
            var suite: String? = null
            var data: Map<String, Any>? = null
            // A JSONException is logged, not thrown. suite may already be set while data stays
            // null, and an Analytics is still returned.
            try {
                suite = JsonUtils.jsonString(json, "suite")
                data = JsonUtils.jsonObject(json, "data")?.let { obj ->
                    LinkedHashMap<String, Any>().apply {
                        // The LinkedHashMap keeps the JSON key order. isNull drops keys that hold
                        // JSON null, since the map's values are non-null Any.
                        obj.keys().forEach { key ->
                            if (!obj.isNull(key)) this[key] = obj.get(key)
                        }
                    }
                }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Analytics", e)
            }
            return Analytics(suite, data)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Analytics> = object : Parcelable.Creator<Analytics> {
            override fun createFromParcel(parcel: Parcel): Analytics {
                val suite = parcel.readString()
                val data = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    LinkedHashMap<String, Any>(count).apply {
                        repeat(count) {
                            // Each key is read back as it was written; the tag after it decides
                            // how the value is rebuilt. A tag-0 value that reads back as null is
                            // left out of the map.
                            val key = parcel.readString()!!
                            when (parcel.readInt()) {
                                1 -> this[key] = JSONObject(parcel.readString()!!)
                                2 -> this[key] = JSONArray(parcel.readString()!!)
                                else -> parcel.readValue(Analytics::class.java.classLoader)?.let { this[key] = it }
                            }
                        }
                    }
                }
                return Analytics(suite, data)
            }

            override fun newArray(size: Int): Array<Analytics?> = arrayOfNulls(size)
        }
    }
}
