/*
 * Holds a video's type and value strings, read from JSON by the VideoParser companion and passed
 * through a Parcel.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class Video(
    private val type: String? = null,
    private val value: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named VideoParser, so Theme refers to Video.VideoParser::fromJson, and this
     * CREATOR lives there too.
     */
    companion object VideoParser {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()

        /**
         * Reads type then value in one try. A JSONException while reading value keeps type and
         * leaves value null, and a Video is still returned.
         */
        fun fromJson(json: JSONObject): Video {
            var type: String? = null
            var value: String? = null
            try {
                type = JsonUtils.jsonString(json, "type")
                value = JsonUtils.jsonString(json, "value")
            } catch (e: JSONException) {
                Groot.error(Video.VideoParser::class.java.simpleName, "Error parsing Video", e)
            }
            return Video(type, value)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(value)
    }

    class VideoCreator : Parcelable.Creator<Video> {
        /**
         * Reads type then value, the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
