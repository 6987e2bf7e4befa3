/*
 * Holds one label's text and optional accessibility data, built from JSON by fromJson or read back
 * from a Parcel by CREATOR. In the parcel, the text comes first, then a 0/1 flag, then the
 * Accessibility only when the flag is 1.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class Label (
        val text: String? = null,
        val accessibility: Accessibility? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // Accessibility is nullable, so a 0/1 flag tells CREATOR whether to read one.
        if (accessibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accessibility.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * Text is read first, so if a JSONException is thrown while parsing accessibility, the
         * returned Label keeps its text and has null accessibility.
         */
        fun fromJson(json: JSONObject): Label {
            var text: String? = null
            var accessibility: Accessibility? = null
            try {
                text = JsonUtils.jsonString(json, "text")
                // When jsonObject yields null, ?.let skips Accessibility.fromJson and
                // accessibility stays null.
                accessibility = JsonUtils.jsonObject(json, "accessibility")?.let {
                    Accessibility.fromJson(it)
                }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Label", e)
            }

            return Label(text, accessibility)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
            override fun createFromParcel(parcel: Parcel): Label {
                // Kotlin evaluates the arguments left to right, so readString runs before readInt,
                // matching the write order.
                return Label(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Accessibility.CREATOR.createFromParcel(parcel)
                )
            }

            // Gives an array of the requested size with all slots null.
            override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
        }
    }
}
