/*
 * Holds a screen layout made of a header, a list of modules, a theme and analytics entries. It is
 * built either from a JSON object through fromJson or from a Parcel through LayoutCreator.
 * fromJson fills the fields one at a time inside a single try, so a JSONException keeps what was
 * read before it and leaves the rest at their defaults. writeToParcel and the private Parcel
 * constructor must stay in lockstep: each nullable nested value is preceded by a 0/1 presence int,
 * and each list also by its size.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseList
import org.json.JSONException
import org.json.JSONObject

class Layout(
        private val id: String? = null,
        private val type: LayoutType = LayoutType.UNSUPPORTED,
        val title: String? = null,
        private val orientation: String? = null,
        val header: Header? = null,
        val modules: List<Module>? = null,
        private val theme: Theme? = null,
        val analytics: List<Analytics>? = null
) : Parcelable {

    /**
     * Derived once at construction from the theme's backgroundImage, so it is null whenever theme
     * is null. It is neither parceled nor compared in equals, because it is rebuilt from theme on
     * every path.
     */
    val themeId: String? = theme?.backgroundImage

    /**
     * Reads fields in exactly the order writeToParcel writes them. The type string is never null
     * here because writeToParcel always writes type.name.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            LayoutType.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readInt().let { if (it == 0) null else Header.CREATOR.createFromParcel(source) },
            source.readInt().let {
                // A list of two modules arrives as 1, then 2, then two module records; a flag of 0
                // restores null rather than an empty list.
                if (it == 0) null else ArrayList<Module>().also { list ->
                    repeat(source.readInt()) {
                        list.add(Module.CREATOR.createFromParcel(source))
                    }
                }
            },
            source.readInt().let { if (it == 0) null else Theme.CREATOR.createFromParcel(source) },
            source.readInt().let {
                if (it == 0) null else ArrayList<Analytics>().also { list ->
                    repeat(source.readInt()) {
                        list.add(Analytics.CREATOR.createFromParcel(source))
                    }
                }
            }
    )

    /**
     * The presence ints written here are what the Parcel constructor branches on, so adding a
     * field means adding it at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type.name)
        writeString(title)
        writeString(orientation)
        if (header == null) {
            writeInt(0)
        } else {
            writeInt(1)
            header.writeToParcel(this, flags)
        }
        if (modules == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(modules.size)
            modules.forEach { it.writeToParcel(this, flags) }
        }
        if (theme == null) {
            writeInt(0)
        } else {
            writeInt(1)
            theme.writeToParcel(this, flags)
        }
        if (analytics == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(analytics.size)
            analytics.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents() = 0

    /**
     * Compares every constructor field, including the private ones. An empty module list and a
     * null one are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Layout) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (orientation != other.orientation) return false
        if (header != other.header) return false
        if (modules != other.modules) return false
        if (theme != other.theme) return false
        if (analytics != other.analytics) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields as equals, with 0 standing in for
     * null, so equal layouts always hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (orientation?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (modules?.hashCode() ?: 0)
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Layout(id=$id, type=$type, title=$title, orientation=$orientation, header=$header, modules=$modules, theme=$theme, analytics=$analytics)"
    }

    companion object {
        /**
         * Exposed as a static field so the Android Parcelable machinery can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Layout> = LayoutCreator()

        /**
         * The locals start at the constructor defaults, so an exception leaves each unreached
         * field as the constructor would have set it.
         */
        fun fromJson(json: JSONObject): Layout {
            var id: String? = null
            var type: LayoutType = LayoutType.UNSUPPORTED
            var title: String? = null
            var orientation: String? = null
            var header: Header? = null
            var modules: List<Module>? = null
            var theme: Theme? = null
            var analytics: List<Analytics>? = null
            try {
                id = JsonUtils.jsonString(json, "id")
                // An unknown or missing type string is mapped by LayoutType.fromString, which
                // keeps the UNSUPPORTED default out of the try's failure path.
                type = LayoutType.fromString(JsonUtils.jsonString(json, "type"))
                title = JsonUtils.jsonString(json, "title")
                orientation = JsonUtils.jsonString(json, "orientation")
                header = JsonUtils.jsonObject(json, "header")?.let { Header.parse(it) }
                modules = JsonUtils.jsonArray(json, "modules").parseList { Module.fromJson(it) }
                // The theme is only kept when the analytics parse as well
                val parsedTheme = JsonUtils.jsonObject(json, "theme")?.let { Theme.fromJson(it) }
                // A throw here discards the already parsed theme, because theme is only assigned
                // on the next line.
                analytics = JsonUtils.jsonArray(json, "analytics").parseList { Analytics.fromJson(it) }
                theme = parsedTheme
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Layout", e)
            }
            // A layout is always returned, even after a parsing error, so callers cannot tell a
            // partial parse from a complete one.
            return Layout(id, type, title, orientation, header, modules, theme, analytics)
        }
    }

    class LayoutCreator : Parcelable.Creator<Layout> {
        override fun createFromParcel(source: Parcel) = Layout(source)
        override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
    }
}
