/*
 * Wraps a single optional integer code that can be read from JSON under "code", written to a
 * Parcel and read back by ParcelCreator; equality and hashing depend only on that code.
 */
package com.evtetec.dtci.product.models.schedules

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

@Suppress("CanBeParameter")
class Status(
    private val code: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An Int hashes to its own value, so Status(200) hashes to 200 and Status(null) hashes to 0.
     */
    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Status) return false

        @Suppress("RedundantIf")
        if (code != other.code) return false

        return true
    }

    override fun toString(): String {
        return "Status(code=$code)"
    }

    /**
     * Writes a 0 flag for a null code, or a 1 flag followed by the code; createFromParcel reads
     * the flag first to decide whether a second int follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (code == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(code)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = ParcelCreator()

        /**
         * A JSONException from the read is logged and yields Status(null) instead of propagating.
         */
        fun parse(json: JSONObject): Status {
            var code: Int? = null

            try {
                code = JsonUtils.jsonInt(json, "code")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Status", e)
            }
            return Status(code)
        }
    }

    class ParcelCreator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            return Status(
                code = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
    }
}
