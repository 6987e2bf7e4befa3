/*
 * Holds a display name, a proposed display name and an enabled flag, read either from a JSON
 * object or from a Parcel. Both constructors fill the same three properties, which only the class
 * itself can set. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import org.json.JSONObject

class DisplayName : Parcelable {
    var displayName: String? = null
        private set
    var proposedDisplayName: String? = null
        private set
    var enabled = false
        private set

    constructor(json: JSONObject) {
        displayName = JsonUtils.jsonString(json, KEY_DISPLAY_NAME)
        proposedDisplayName = JsonUtils.jsonString(json, KEY_PROPOSED_DISPLAY_NAME)
        enabled = JsonUtils.jsonBoolean(json, KEY_ENABLED)
    }

    constructor(parcel: Parcel) {
        displayName = parcel.readString()
        proposedDisplayName = parcel.readString()
        // The flag travels as a single byte, and only a byte equal to 1 reads back as true,
        // matching the 1 or 0 that writeToParcel writes.
        enabled = parcel.readByte().toInt() == 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DisplayName

        if (displayName != other.displayName) return false
        if (proposedDisplayName != other.proposedDisplayName) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + (proposedDisplayName?.hashCode() ?: 0)
        // Boolean hashCode is 1231 for true and 1237 for false, so with both names null and
        // enabled true the steps give 0, then 31*0+0 = 0, then 31*0+1231 = 1231.
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayName(displayName=$displayName, proposedDisplayName=$proposedDisplayName, enabled=$enabled)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(proposedDisplayName)
        dest.writeByte(if (enabled) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayName> = object : Parcelable.Creator<DisplayName> {
            override fun createFromParcel(parcel: Parcel): DisplayName {
                return DisplayName(parcel)
            }

            override fun newArray(size: Int): Array<DisplayName?> {
                return arrayOfNulls(size)
            }
        }

        private const val KEY_DISPLAY_NAME = "displayName"
        private const val KEY_PROPOSED_DISPLAY_NAME = "proposedDisplayName"
        private const val KEY_ENABLED = "enabled"
    }
}
