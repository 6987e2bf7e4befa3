/*
 * Holds device and app details plus a registration URL, filled from a JSON object or from a Parcel
 * and writable back to a Parcel. The Parcel path writes and reads the same six strings in one
 * fixed order, so writeToParcel and the Parcel constructor must change together. CREATOR lets
 * Android rebuild instances through the Parcel constructor.
 */
package com.evtetec.datg.novacorps.auth.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

data class Info(
    var deviceId: String? = null,
    var deviceType: String? = null,
    var deviceUser: String? = null,
    var appId: String? = null,
    var appVersion: String? = null,
    var registrationUrl: String? = null
) : Parcelable {

    /**
     * Reads the keys in declaration order. If a read throws JSONException, the error is logged,
     * fields read before it keep their values and the rest stay null, so a partly filled object is
     * returned instead of an error.
     */
    constructor(json: JSONObject) : this() {
        try {
            deviceId = json.jsonString(KEY_DEVICE_ID)
            deviceType = json.jsonString(KEY_DEVICE_TYPE)
            deviceUser = json.jsonString(KEY_DEVICE_USER)
            appId = json.jsonString(KEY_APP_ID)
            appVersion = json.jsonString(KEY_APP_VERSION)
            registrationUrl = json.jsonString(KEY_REGISTRATION_URL)
        } catch (e: JSONException) {
            Groot.error("Error parsing Info: ${e.message}")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Map values into any passed in Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deviceId)
        writeString(deviceType)
        writeString(deviceUser)
        writeString(appId)
        writeString(appVersion)
        writeString(registrationUrl)
    }

    companion object {
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_DEVICE_TYPE = "deviceType"
        private const val KEY_DEVICE_USER = "deviceUser"
        private const val KEY_APP_ID = "appId"
        private const val KEY_APP_VERSION = "appVersion"
        /**
         * The JSON key is registrationURL with capital letters, unlike the property
         * registrationUrl, and parsing depends on this exact spelling.
         */
        private const val KEY_REGISTRATION_URL = "registrationURL"

        // Generate android 'Creator' instance to materialize parcels into the object
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = object : Parcelable.Creator<Info> {
            override fun createFromParcel(source: Parcel): Info = Info(source)

            override fun newArray(size: Int) = arrayOfNulls<Info>(size)
        }
    }

    // Construct object from Parcel
    constructor(source: Parcel) : this() {
        deviceId = source.readString()
        deviceType = source.readString()
        deviceUser = source.readString()
        appId = source.readString()
        appVersion = source.readString()
        registrationUrl = source.readString()
    }
}
