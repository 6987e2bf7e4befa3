/*
 * Holds a title and an optional Image, parsed from JSON with the parseImage extension or restored
 * from a Parcel. The image is written after a 0 or 1 presence flag, so createFromParcel can tell
 * whether Image data follows the title.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.jsonString
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseImage
import org.json.JSONException
import org.json.JSONObject

data class Header(val title: String? = null,
                  val image: Image? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object HeaderParser {

        @JvmField
        val CREATOR: Parcelable.Creator<Header> = HeaderCreator()

        fun parse(json: JSONObject): Header {

            var title: String? = null
            var image: Image? = null

            // On a JSONException, a title read before it is kept and the image stays null.
            try {
                title = json.jsonString("title")
                image = json.parseImage("image")
            } catch (e: JSONException) {
                Groot.error(javaClass.simpleName, "Error parsing Header", e)
            }

            return Header(title, image)
        }
    }

    class HeaderCreator : Parcelable.Creator<Header> {
        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)

        override fun createFromParcel(input: Parcel): Header {

            val title: String? = input.readString()

            // Image.CREATOR must consume exactly what Image.writeToParcel wrote, or anything read
            // after it would be misaligned.
            val image: Image? = if (input.readInt() == 0) {
                null
            } else {
                Image.CREATOR.createFromParcel(input)
            }

            return Header(title, image)
        }
    }
}
