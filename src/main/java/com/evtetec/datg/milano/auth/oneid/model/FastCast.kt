/*
 * Carries an IP, a token, a port and a secure port, set from the primary constructor, from JSON or
 * from a Parcel. The JSON and Parcel constructors first delegate to the primary constructor with
 * its defaults of null and 0, then overwrite all four properties. The setters are internal, so
 * code in the same module may change the values afterwards.
 */
package com.evtetec.datg.milano.auth.oneid.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import org.json.JSONObject

class FastCast(
        ip: String? = null,
        token: String? = null,
        port: Int = 0,
        securePort: Int = 0
) : Parcelable {
    var ip: String? = ip
        internal set
    var token: String? = token
        internal set
    var port: Int = port
        internal set
    var securePort: Int = securePort
        internal set

    constructor(json: JSONObject) : this() {
        ip = JsonUtils.jsonString(json, KEY_IP)
        token = JsonUtils.jsonString(json, KEY_TOKEN)
        port = JsonUtils.jsonInt(json, KEY_PORT)
        securePort = JsonUtils.jsonInt(json, KEY_SECURE_PORT)
    }

    constructor(parcel: Parcel) : this() {
        ip = parcel.readString()
        token = parcel.readString()
        port = parcel.readInt()
        securePort = parcel.readInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FastCast

        if (ip != other.ip) return false
        if (token != other.token) return false
        if (port != other.port) return false
        return securePort == other.securePort
    }

    override fun hashCode(): Int {
        var result = ip?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        // Ints are folded in unchanged: with ip and token null, port 80 and securePort 443, the
        // result goes 0, 0, 31*0+80 = 80, then 31*80+443 = 2923.
        result = 31 * result + port
        result = 31 * result + securePort
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must mirror the Parcel constructor: two strings, then two ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip)
        dest.writeString(token)
        dest.writeInt(port)
        dest.writeInt(securePort)
    }

    override fun toString(): String {
        return "FastCast(ip=$ip, token=$token, port=$port, securePort=$securePort)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastCast> = object : Parcelable.Creator<FastCast> {
            override fun createFromParcel(parcel: Parcel): FastCast {
                return FastCast(parcel)
            }

            override fun newArray(size: Int): Array<FastCast?> {
                return arrayOfNulls(size)
            }
        }

        private const val KEY_IP = "ip"
        private const val KEY_TOKEN = "token"
        private const val KEY_PORT = "port"
        private const val KEY_SECURE_PORT = "securePort"
    }
}
