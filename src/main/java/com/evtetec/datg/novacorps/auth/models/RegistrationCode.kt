/*
 * Models a registration code with its id, requestor, generated and expires times and a nested
 * Info, built from JSON or from a Parcel. JSON parsing builds the Info from the nested info object
 * only when one is present. Parcelling writes the three strings, then the two Longs and the Info
 * with writeValue, which tags each value's type and allows null. The Parcel constructor must read
 * them back in the same order.
 */
package com.evtetec.datg.novacorps.auth.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.jsonLong
import com.evtetec.datg.novacorps.auth.jsonObject
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

data class RegistrationCode(
    var id: String? = null,
    var code: String? = null,
    var requestor: String? = null,
    var generated: Long? = null,
    var expires: Long? = null,
    var info: Info? = null
) : Parcelable {

    constructor(json: JSONObject) : this() {
        // Any JSONException is logged and ends parsing, so every field after the failing key stays
        // null, including info.
        try {
            id = json.jsonString(KEY_ID)
            code = json.jsonString(KEY_CODE)
            requestor = json.jsonString(KEY_REQUESTOR)
            generated = json.jsonLong(KEY_GENERATED)
            expires = json.jsonLong(KEY_EXPIRES)
            json.jsonObject(KEY_INFO)?.let {
                info = Info(it)
            }
        } catch (e: JSONException) {
            Groot.error("Error parsing Registration Code: ${e.message}")
        }
    }

    override fun describeContents(): Int {
        throw UnsupportedOperationException()
    }

    // Map values into any passed in Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(code)
        writeString(requestor)
        // writeValue is used because these Longs may be null, which writeLong cannot carry.
        writeValue(generated)
        writeValue(expires)
        writeValue(info)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_CODE = "code"
        private const val KEY_REQUESTOR = "requestor"
        private const val KEY_GENERATED = "generated"
        private const val KEY_EXPIRES = "expires"
        private const val KEY_INFO = "info"

        // Generate android 'Creator' instance to materialize parcels into the object
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationCode> = object : Parcelable.Creator<RegistrationCode> {
            override fun createFromParcel(source: Parcel): RegistrationCode = RegistrationCode(source)

            override fun newArray(size: Int) = arrayOfNulls<RegistrationCode>(size)
        }
    }

    // Construct object from Parcel
    constructor(source: Parcel) : this() {
        id = source.readString()
        code = source.readString()
        requestor = source.readString()
        // readValue returns Any?, so each value is cast back to its type. The class loader passed
        // in lets the Info written by writeValue be found when it is read.
        generated = source.readValue(Long::class.java.classLoader) as Long?
        expires = source.readValue(Long::class.java.classLoader) as Long?
        info = source.readValue(Info::class.java.classLoader) as Info?
    }
}
