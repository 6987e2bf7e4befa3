package com.evtetec.datg.novacorps.auth.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.novacorps.auth.jsonArray
import com.evtetec.datg.novacorps.auth.jsonLong
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

/**
 * A sign-in: the provider (mvpd), the user, the requestor it was made for and when it runs out
 * (epoch ms); where the response gives them, also the provider's country, the user's tier
 * (authLevel) and the access tags of the user's subscription.
 */
data class Authentication(
    var mvpd: String? = null,
    var userId: String? = null,
    var requestor: String? = null,
    var expires: Long? = null,
    var mvpdCountry: String? = null,
    var authLevel: String? = null,
    var accessTags: List<String>? = null
) : Parcelable {

    /**
     * A JSONException stops parsing at the failing key; the fields read so far keep their values.
     */
    constructor(json: JSONObject) : this() {
        try {
            mvpd = json.jsonString(KEY_MVPD)
            userId = json.jsonString(KEY_USER_ID)
            requestor = json.jsonString(KEY_REQUESTOR)
            expires = json.jsonLong(KEY_EXPIRES)
            mvpdCountry = json.jsonString(KEY_MVPD_COUNTRY)
            authLevel = json.jsonString(KEY_AUTH_LEVEL)
            accessTags = json.jsonArray(KEY_ACCESS_TAGS)?.let { tags -> List(tags.length()) { tags.getString(it) } }
        } catch (e: JSONException) {
            // the fields read before the bad key are kept
        }
    }

    /**
     * True once the expiry time (epoch ms) has passed; a sign-in without one does not expire.
     */
    val isExpired: Boolean
        get() = expires?.let { it <= System.currentTimeMillis() } ?: false

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString(),
        source.createStringArrayList()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mvpd)
        writeString(userId)
        writeString(requestor)
        writeValue(expires)
        writeString(mvpdCountry)
        writeString(authLevel)
        writeStringList(accessTags)
    }

    companion object {
        private const val KEY_MVPD = "mvpd"
        private const val KEY_USER_ID = "userId"
        private const val KEY_REQUESTOR = "requestor"
        private const val KEY_EXPIRES = "expires"
        private const val KEY_MVPD_COUNTRY = "mvpdCountry"
        private const val KEY_AUTH_LEVEL = "authLevel"
        private const val KEY_ACCESS_TAGS = "accessTags"

        @JvmField
        val CREATOR: Parcelable.Creator<Authentication> = object : Parcelable.Creator<Authentication> {
            override fun createFromParcel(source: Parcel): Authentication = Authentication(source)
            override fun newArray(size: Int) = arrayOfNulls<Authentication>(size)
        }
    }
}
