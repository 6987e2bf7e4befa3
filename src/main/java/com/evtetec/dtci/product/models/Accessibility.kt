/*
 * Reads an item's accessibility text from JSON and carries it across Parcels. fromJson reads
 * spokenText, hint and an optional nested "labels" object, and hands that object to
 * AccessibilityLabel.fromJson. writeToParcel and each CREATOR must use the same field order, with
 * a 0/1 flag marking whether labels is present.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

/**
 * Spoken text for a label or image, a usage hint, and the texts read for selected/unselected
 * states.
 */
data class Accessibility(
        val spokenText: String? = null,
        val hint: String? = null,
        val labels: AccessibilityLabel? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(spokenText)
        out.writeString(hint)
        // A 0/1 flag goes before the nested labels so createFromParcel knows whether two more
        // strings follow; without it a null labels could not be told apart from a present one.
        if (labels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            labels.writeToParcel(out, flags)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): Accessibility {
            var spokenText: String? = null
            var hint: String? = null
            var labels: AccessibilityLabel? = null
            // A JSONException in any read is logged, not thrown. Fields read before it keep their
            // values, the rest stay null, and an object is still returned.
            try {
                spokenText = JsonUtils.jsonString(json, "spokenText")
                hint = JsonUtils.jsonString(json, "hint")
                labels = JsonUtils.jsonObject(json, "labels")?.let { AccessibilityLabel.fromJson(it) }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Accessibility", e)
            }
            return Accessibility(spokenText, hint, labels)
        }

        fun parse(json: JSONObject): Accessibility = fromJson(json)

        @JvmField
        val CREATOR: Parcelable.Creator<Accessibility> = object : Parcelable.Creator<Accessibility> {
            // Reads in writeToParcel's order: spokenText, hint, then the flag. A 0 flag gives null
            // labels; otherwise the label's two strings follow.
            override fun createFromParcel(parcel: Parcel): Accessibility = Accessibility(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AccessibilityLabel.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Accessibility?> = arrayOfNulls(size)
        }
    }
}

/**
 * Texts read for the selected and unselected states, parcelled as two strings with selectedText
 * first.
 */
data class AccessibilityLabel(
        val selectedText: String? = null,
        val unselectedText: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedText)
        out.writeString(unselectedText)
    }

    companion object {
        /**
         * No JSONException is caught here. When this is called from Accessibility.fromJson, that
         * method's try block catches one.
         */
        fun fromJson(json: JSONObject): AccessibilityLabel = AccessibilityLabel(
                JsonUtils.jsonString(json, "selectedText"),
                JsonUtils.jsonString(json, "unselectedText"))

        @JvmField
        val CREATOR: Parcelable.Creator<AccessibilityLabel> = object : Parcelable.Creator<AccessibilityLabel> {
            override fun createFromParcel(parcel: Parcel) =
                    AccessibilityLabel(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<AccessibilityLabel?> = arrayOfNulls(size)
        }
    }
}
