/*
 * Holds an animation's type, usage, format and value, built from JSON by parse or from a Parcel by
 * AnimationCreator. parse turns the usage and format strings into enums through getUsage and
 * getFormat, which give UNKNOWN when nothing matches. writeToParcel and createFromParcel must
 * handle the four fields in the same order, and both carry the enums by their constant names.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.jsonString
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

data class Animation(val type: String? = null,
                     val usage: Usage = Usage.UNKNOWN,
                     val format: Format = Format.UNKNOWN,
                     val value: String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(usage.name)
        out.writeString(format.name)
        out.writeString(value)
    }

    override fun describeContents() = 0

    enum class Usage(val value: String) {
        HOVER("hover"),
        PRESS("press"),
        UNKNOWN("");

        companion object {
            /**
             * Matches the input against each constant's value, ignoring case, so "Press" gives
             * PRESS. A null input matches nothing and an empty string matches UNKNOWN's empty
             * value, so both give UNKNOWN. Locale.US keeps the lowercasing the same whatever the
             * device locale is.
             */
            @JvmStatic
            fun getUsage(usage: String?): Usage {
                val usageLower = usage?.toLowerCase(Locale.US)
                return values()
                        .find { it.value.toLowerCase(Locale.US) == usageLower }
                        ?: UNKNOWN
            }
        }
    }

    enum class Format(val value: String) {
        LOCAL_LOTTIE("localLottie"),
        REMOTE_LOTTIE("remoteLottie"),
        UNKNOWN("");

        companion object {
            /**
             * Follows the same rules as getUsage, so "REMOTELOTTIE" lowercases to "remotelottie"
             * and gives REMOTE_LOTTIE.
             */
            @JvmStatic
            fun getFormat(format: String?): Format {
                val formatLower = format?.toLowerCase(Locale.US)
                return values()
                        .find { it.value.toLowerCase(Locale.US) == formatLower }
                        ?: UNKNOWN
            }
        }
    }

    companion object AnimationParser {

        @JvmField
        val CREATOR: Parcelable.Creator<Animation> = AnimationCreator()

        fun parse(json: JSONObject): Animation {

            var type: String? = null
            var usage: Usage = Usage.UNKNOWN
            var format: Format = Format.UNKNOWN
            var value: String? = null

            // Fields are assigned one at a time, so if a JSONException is thrown partway through,
            // the fields already read keep their values and the rest keep their defaults. For
            // example, a failure on "format" still returns the parsed type and usage.
            try {
                type = json.jsonString("type")
                usage = Usage.getUsage(json.jsonString("usage"))
                format = Format.getFormat(json.jsonString("format"))
                value = json.jsonString("value")
            } catch (e: JSONException) {
                Groot.error(javaClass.simpleName, "Error parsing Animation", e)
            }

            return Animation(type, usage, format, value)
        }
    }

    class AnimationCreator : Parcelable.Creator<Animation> {
        override fun newArray(size: Int): Array<Animation?> = arrayOfNulls(size)

        /**
         * Reads the fields in writeToParcel's order. valueOf expects a constant name such as
         * "HOVER", which is what writeToParcel writes, not the JSON value "hover".
         */
        override fun createFromParcel(input: Parcel): Animation =
            Animation(input.readString(),
                      Usage.valueOf(input.readString()!!),
                      Format.valueOf(input.readString()!!),
                      input.readString())
    }
}
