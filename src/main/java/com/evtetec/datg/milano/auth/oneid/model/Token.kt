/*
 * Holds one OneId token, built from arguments, from a service JSON object or from a Parcel, and
 * written back to a Parcel. Null strings become empty, so every property is non-null, and isValid
 * checks those strings and both lifetimes. Only this module can change the properties after
 * construction.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import org.json.JSONObject

/**
 * A OneId token as the service sends it: the access token and its lifetime, the refresh token and
 * its lifetime (both in seconds) and the user's SWID.
 */
class Token(
    accessToken: String? = null,
    ttl: Long = 0L,
    refreshToken: String? = null,
    refreshTtl: Long = 0L,
    swId: String? = null
) : Parcelable {

    var accessToken: String = accessToken ?: ""
        internal set
    var ttl: Long = ttl
        internal set
    var refreshToken: String = refreshToken ?: ""
        internal set
    var refreshTtl: Long = refreshTtl
        internal set
    var swId: String = swId ?: ""
        internal set

    /**
     * If JsonUtils yields null for a missing string key, the primary constructor stores "" and
     * isValid then reports false.
     */
    constructor(json: JSONObject) : this(
        JsonUtils.jsonString(json, KEY_ACCESS_TOKEN),
        JsonUtils.jsonLong(json, KEY_TTL),
        JsonUtils.jsonString(json, KEY_REFRESH_TOKEN),
        JsonUtils.jsonLong(json, KEY_REFRESH_TTL),
        JsonUtils.jsonString(json, KEY_SWID)
    )

    /**
     * Reads in the order writeToParcel writes: string, long, string, long, string. Changing one
     * side alone would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readString())

    /**
     * Both tokens and the SWID are present and both lifetimes are positive.
     */
    fun isValid(): Boolean =
        accessToken.isNotEmpty() && refreshToken.isNotEmpty() && swId.isNotEmpty() && ttl > 0 && refreshTtl > 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeLong(ttl)
        dest.writeString(refreshToken)
        dest.writeLong(refreshTtl)
        dest.writeString(swId)
    }

    override fun describeContents(): Int = 0

    /**
     * Lists the SWID and lifetimes, leaving out the two token strings.
     */
    override fun toString(): String = "Token(swId=$swId, ttl=$ttl, refreshTtl=$refreshTtl)"

    companion object {
        /**
         * These keys are shared with OneId's JSON form and with RefreshAuth's check for an access
         * token.
         */
        internal const val KEY_ACCESS_TOKEN = "access_token"
        internal const val KEY_TTL = "ttl"
        internal const val KEY_REFRESH_TOKEN = "refresh_token"
        internal const val KEY_REFRESH_TTL = "refresh_ttl"
        internal const val KEY_SWID = "swid"

        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            override fun createFromParcel(source: Parcel): Token = Token(source)
            override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
        }
    }
}
