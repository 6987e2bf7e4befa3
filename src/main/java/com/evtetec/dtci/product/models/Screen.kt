/*
 * Builds Screen values from JSON and moves them across Android Parcels. fromJson reads a layout, a
 * resource string and a map of named additional layouts, handing each nested layout object to
 * Layout.Companion.fromJson. writeToParcel and ScreenCreator.createFromParcel must agree on a
 * fixed field order, with an int presence flag before each nullable part.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseObjectMap
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

data class Screen(
        private var resource: String? = null,
        val layout: Layout? = null,
        val additionalLayouts: Map<String, Layout>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Screen> = ScreenCreator()

        /**
         * Fields are parsed in a set order inside one try, so a JSONException keeps whatever was
         * already read. If reading resource throws, layout survives while resource and
         * additionalLayouts stay null, and a Screen is still returned.
         */
        fun fromJson(json: JSONObject): Screen {
            var resource: String? = null
            var layout: Layout? = null
            var additionalLayouts: Map<String, Layout>? = null
            try {
                layout = parseLayout(
                        json,
                        "layout"
                )
                resource = JsonUtils.jsonString(
                        json,
                        "resource"
                )
                additionalLayouts = json.parseObjectMap(
                        "additionalLayouts",
                        Layout.Companion::fromJson
                )
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Screen", e)
            }
            return Screen(resource, layout, additionalLayouts)
        }

        /**
         * Returns null when JsonUtils.jsonObject yields no object for the key, so a Screen can
         * exist without a layout.
         */
        private fun parseLayout(json: JSONObject, key: String): Layout? {
            val layoutJson = JsonUtils.jsonObject(json, key)
            return layoutJson?.let { Layout.Companion.fromJson(it) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The resource string comes first. Then 0 or 1 for layout, followed by the layout's own
     * fields. Then 0 or 1 for the map, followed by its size and key/layout pairs. Two entries
     * write 1, 2, key1, layout1, key2, layout2.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resource)
        if (layout == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            layout.writeToParcel(out, flags)
        }
        if (additionalLayouts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(additionalLayouts.size)
            additionalLayouts.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
    }

    class ScreenCreator : Parcelable.Creator<Screen> {
        override fun createFromParcel(parcel: Parcel): Screen {
            val resource = parcel.readString()

            var layout: Layout? = null
            if (parcel.readInt() != 0) {
                layout = Layout.CREATOR.createFromParcel(parcel)
            }

            // A LinkedHashMap keeps the pairs in the order they were written, so the map's
            // iteration order carries over.
            var additionalLayouts: MutableMap<String, Layout>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()

                additionalLayouts = LinkedHashMap(size)
                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = Layout.CREATOR.createFromParcel(parcel)
                    additionalLayouts[key] = value
                }
            }

            return Screen(resource, layout, additionalLayouts)
        }

        override fun newArray(size: Int): Array<Screen?> {
            return arrayOfNulls(size)
        }
    }
}
