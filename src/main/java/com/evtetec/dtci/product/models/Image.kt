/*
 * Holds an image reference as href, name and an optional Accessibility, created from JSON by parse
 * or from a Parcel by ImageCreator. The parcel layout is href, then name, then a 0 or 1 flag,
 * followed by Accessibility's own data when the flag is 1; ImageCreator reads it back in that
 * order.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.jsonObject
import com.evtetec.datg.drax.jsonString
import com.evtetec.datg.groot.Groot
import org.json.JSONException
import org.json.JSONObject

data class Image(val href: String? = null,
                 val name: String? = null,
                 val accessibility: Accessibility? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(href)
        out.writeString(name)
        if (accessibility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accessibility.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Falls back to name only when href is null, so an empty href is still returned as it is.
     */
    val hrefOrName: String?
        get() = href ?: name

    /**
     * True for a null href, for "" and for whitespace-only text such as "  ".
     */
    val isHrefBlank: Boolean
        get() = href == null || href.isBlank()

    companion object ImageParser {

        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ImageCreator()

        fun parse(json: JSONObject): Image {

            var href: String? = null
            var name: String? = null
            var accessibility: Accessibility? = null

            try {
                href = json.jsonString("href")
                name = json.jsonString("name")
                // Accessibility is parsed only when jsonObject returns a non-null object;
                // otherwise it stays null.
                val accessibilityJson = json.jsonObject("accessibility")
                if (accessibilityJson != null) {
                    accessibility = Accessibility.parse(accessibilityJson)
                }
            } catch (e: JSONException) {
                Groot.error(javaClass.simpleName, "Error parsing Image", e)
            }

            return Image(href, name, accessibility)
        }
    }

    class ImageCreator : Parcelable.Creator<Image> {
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)

        override fun createFromParcel(input: Parcel): Image {

            val href: String? = input.readString()
            val name: String? = input.readString()

            // A 0 means writeToParcel skipped accessibility, so nothing more is read for it.
            val accessibility: Accessibility? = if (input.readInt() == 0) {
                null
            } else {
                Accessibility.CREATOR.createFromParcel(input)
            }

            return Image(href, name, accessibility)
        }
    }
}
