/*
 * Holds an on-air flag, the current and next schedule entries and a stream playlist string, built
 * from JSON by parse or rebuilt from a Parcel by CREATOR. writeToParcel and createFromParcel must
 * agree field by field, with an int presence marker before each nullable non-string value and
 * nested entries written inline. parse reads the keys inside one try block, so a JSONException
 * stops reading and leaves the later fields null.
 */
package com.evtetec.dtci.product.models.schedules

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class Broadcast(
        val onair: Boolean?,
        val current: BroadcastItem?,
        val next: BroadcastItem?,
        val m3u8: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null and false must stay distinct: null writes a single 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (onair == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (onair) 1 else 0)
        }
        if (current == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written inline with no class tag, so the reader must call BroadcastItem.CREATOR
            // directly at this same position.
            current.writeToParcel(out, flags)
        }
        if (next == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            next.writeToParcel(out, flags)
        }
        out.writeString(m3u8)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Broadcast> = object : Parcelable.Creator<Broadcast> {
            override fun createFromParcel(`in`: Parcel): Broadcast {
                // Kotlin evaluates these arguments left to right, so the reads follow the order
                // writeToParcel used; reordering the constructor parameters would misalign the
                // stream.
                return Broadcast(
                        if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                        if (`in`.readInt() == 0) null else BroadcastItem.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else BroadcastItem.CREATOR.createFromParcel(`in`),
                        `in`.readString())
            }

            override fun newArray(size: Int): Array<Broadcast?> {
                return arrayOfNulls(size)
            }
        }

        fun parse(json: JSONObject): Broadcast {
            var onAir: Boolean? = null
            var current: BroadcastItem? = null
            var next: BroadcastItem? = null
            var m3u8: String? = null

            try {
                onAir = JsonUtils.jsonBoolean(json, "onair")
                current = JsonUtils.jsonObject(json, "current")?.let { BroadcastItem.parse(it) }
                next = JsonUtils.jsonObject(json, "next")?.let { BroadcastItem.parse(it) }
                m3u8 = JsonUtils.jsonString(json, "m3u8")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Broadcast", e)
            }

            return Broadcast(onAir, current, next, m3u8)
        }
    }
}
