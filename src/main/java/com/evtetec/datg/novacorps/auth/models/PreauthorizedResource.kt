package com.evtetec.datg.novacorps.auth.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Whether the signed-in user may watch one resource (a brand id) without asking again.
 */
data class PreauthorizedResource(
    var brand: String? = null,
    var authorized: Boolean = false
) : Parcelable {

    /**
     * A null object gives an unauthorized resource without a brand.
     */
    constructor(json: JSONObject?) : this(json?.optString(KEY_ID, null), json?.optBoolean(KEY_AUTHORIZED, false) ?: false)

    constructor(source: Parcel) : this(source.readString(), source.readInt() != 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(brand)
        writeInt(if (authorized) 1 else 0)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_AUTHORIZED = "authorized"

        @JvmField
        val CREATOR: Parcelable.Creator<PreauthorizedResource> = object : Parcelable.Creator<PreauthorizedResource> {
            override fun createFromParcel(source: Parcel): PreauthorizedResource = PreauthorizedResource(source)
            override fun newArray(size: Int) = arrayOfNulls<PreauthorizedResource>(size)
        }
    }
}
