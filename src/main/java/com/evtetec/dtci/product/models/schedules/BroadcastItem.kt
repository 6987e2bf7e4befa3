/*
 * Models one schedule entry with twelve nullable fields (strings, flags and int times), created
 * from JSON by parse or from a Parcel by CREATOR. Strings go through writeString and readString,
 * which carry null themselves, while each Boolean and Int gets an int presence marker before its
 * value. The write sequence and the constructor argument order in createFromParcel must match
 * exactly, because Broadcast and OTVData embed these entries inline and any drift corrupts every
 * value read after it.
 */
package com.evtetec.dtci.product.models.schedules

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class BroadcastItem(
        val exid: String?,
        val otv: Boolean?,
        val isNews: Boolean?,
        val title: String?,
        val description: String?,
        val timestamp: Int?,
        val date: String?,
        val duration: Int?,
        val isLive: Boolean?,
        val hashtag: String?,
        val url: String?,
        val endTimestamp: Int?) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(exid)
        // Example: otv = false writes 1 then 0, while otv = null writes only 0, so the reader
        // takes one or two ints depending on the first.
        if (otv == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (otv) 1 else 0)
        }
        if (isNews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isNews) 1 else 0)
        }
        out.writeString(title)
        out.writeString(description)
        // Int values use the same marker scheme; timestamp = 0 is written as 1, 0 and reads back
        // as 0, not null.
        if (timestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(timestamp)
        }
        out.writeString(date)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        if (isLive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isLive) 1 else 0)
        }
        out.writeString(hashtag)
        out.writeString(url)
        if (endTimestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(endTimestamp)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastItem> = object : Parcelable.Creator<BroadcastItem> {
            override fun createFromParcel(`in`: Parcel): BroadcastItem {
                // Argument order mirrors the write order: exid, otv, isNews, title, description,
                // timestamp, date, duration, isLive, hashtag, url, endTimestamp. In each
                // conditional the marker is read before the value because the condition runs
                // first.
                return BroadcastItem(
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                        if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readInt(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readInt(),
                        if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readInt())
            }

            override fun newArray(size: Int): Array<BroadcastItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Locals start as null so that whatever is read before a JSONException is kept and the
         * rest stays null.
         */
        fun parse(json: JSONObject): BroadcastItem {
            var exid: String? = null
            var otv: Boolean? = null
            var isNews: Boolean? = null
            var title: String? = null
            var description: String? = null
            var timestamp: Int? = null
            var date: String? = null
            var duration: Int? = null
            var isLive: Boolean? = null
            var hashtag: String? = null
            var url: String? = null
            var endTimestamp: Int? = null

            // Keys are read in a fixed order; if one throws, later keys such as endTimestamp are
            // never read, even when present.
            try {
                exid = JsonUtils.jsonString(json, "exid")
                otv = JsonUtils.jsonBoolean(json, "otv")
                isNews = JsonUtils.jsonBoolean(json, "isNews")
                title = JsonUtils.jsonString(json, "title")
                description = JsonUtils.jsonString(json, "description")
                timestamp = JsonUtils.jsonInt(json, "timestamp")
                date = JsonUtils.jsonString(json, "date")
                duration = JsonUtils.jsonInt(json, "duration")
                isLive = JsonUtils.jsonBoolean(json, "isLive")
                hashtag = JsonUtils.jsonString(json, "hashtag")
                url = JsonUtils.jsonString(json, "url")
                endTimestamp = JsonUtils.jsonInt(json, "endTimestamp")
            } catch (e: JSONException) {
                // The exception goes to Groot.error with the companion class's simple name as tag,
                // and parse still returns a partly filled item instead of throwing.
                Groot.error(Companion::class.java.simpleName, "Error parsing Broadcast Item", e)
            }

            return BroadcastItem(exid, otv, isNews, title, description, timestamp, date, duration,
                    isLive, hashtag, url, endTimestamp)
        }
    }
}
