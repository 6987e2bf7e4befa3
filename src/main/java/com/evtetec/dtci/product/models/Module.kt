/*
 * Describes one module of a layout, with an id, a template, title and subtitle labels, a list of
 * items and a map of named boolean requirements. fromJson parses it inside a single try, in the
 * order id, template, items, title, subtitle, requirements, so a JSONException leaves every later
 * field at its default. The Parcel constructor and writeToParcel share one record order, using a
 * 0/1 presence int before each nullable value and a size before each collection.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseLabel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Module(
        val id: String? = null,
        val template: ModuleTemplate = ModuleTemplate.UNSUPPORTED,
        val title: Label? = null,
        val subtitle: Label? = null,
        val items: List<Item>? = null,
        private val requirements: Map<String, Boolean>? = null
) : Parcelable {

    /**
     * The template string is never null because writeToParcel always writes template.name.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            ModuleTemplate.valueOf(source.readString()!!),
            source.readInt().let { if (it == 0) null else Label.CREATOR.createFromParcel(source) },
            source.readInt().let { if (it == 0) null else Label.CREATOR.createFromParcel(source) },
            source.readInt().let {
                if (it == 0) null else ArrayList<Item>().also { list ->
                    repeat(source.readInt()) {
                        list.add(Item.CREATOR.createFromParcel(source))
                    }
                }
            },
            source.readInt().let {
                // A LinkedHashMap keeps the entries in the order they were written, so the map
                // read back iterates in the same order as the one written.
                if (it == 0) null else LinkedHashMap<String, Boolean>().also { map ->
                    repeat(source.readInt()) {
                        // Booleans travel as ints, so any nonzero value reads back as true.
                        map[source.readString()!!] = source.readInt() != 0
                    }
                }
            }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(template.name)
        if (title == null) {
            writeInt(0)
        } else {
            writeInt(1)
            title.writeToParcel(this, flags)
        }
        if (subtitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subtitle.writeToParcel(this, flags)
        }
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
        }
        if (requirements == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(requirements.size)
            // Each entry takes two slots, the key and then 1 or 0; for example, {"a"=true} is
            // written as 1, 1, "a", 1.
            requirements.forEach {
                writeString(it.key)
                writeInt(if (it.value) 1 else 0)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Compares requirements as maps, so entry order does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Module) return false

        if (id != other.id) return false
        if (template != other.template) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (items != other.items) return false
        if (requirements != other.requirements) return false

        return true
    }

    /**
     * Combines the same fields as equals with the 31-multiplier fold, so equal modules produce
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + template.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (requirements?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Module(id=$id, template=$template, title=$title, subtitle=$subtitle, items=$items, requirements=$requirements)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Module> = ModuleCreator()

        fun fromJson(json: JSONObject): Module {
            var id: String? = null
            var template: ModuleTemplate = ModuleTemplate.UNSUPPORTED
            var items: List<Item>? = null
            var title: Label? = null
            var subtitle: Label? = null
            var requirements: Map<String, Boolean>? = null
            try {
                id = JsonUtils.jsonString(json, "id")
                template = ModuleTemplate.fromString(JsonUtils.jsonString(json, "moduleTemplate"))
                // parseItems never returns null, so items is null only when id or template parsing
                // throws first.
                items = JsonUtils.jsonArray(json, "items").parseItems()
                title = json.parseLabel("title")
                subtitle = json.parseLabel("subtitle")
                // For {"a":true,"b":false} this yields a map of two entries; an empty requirements
                // object gives an empty map rather than null.
                JsonUtils.jsonObject(json, "requirements")?.let {
                    // Only a fully parsed set of requirements is kept
                    val parsed = HashMap<String, Boolean>()
                    val keys = it.keys()
                    // Guards against a null key iterator, which would otherwise leave the parsed
                    // map empty but still assigned.
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            parsed.put(key, JsonUtils.jsonBoolean(it, key))
                        }
                    }
                    requirements = parsed
                }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Module", e)
            }
            // Always returns a module; fields after a failed step keep their defaults, for example
            // a title-parsing error leaves subtitle and requirements null.
            return Module(id, template, title, subtitle, items, requirements)
        }

        /**
         * A null array becomes an empty list, and each JSON object in the array is turned into an
         * Item in array order.
         */
        private fun JSONArray?.parseItems(): List<Item> {
            return this?.let { JsonUtils.iterateJsonObjects(it) }?.map { Item.fromJson(it) }.orEmpty()
        }
    }

    /**
     * Rebuilds modules through the private Parcel constructor; newArray returns an array of nulls
     * for the framework to fill.
     */
    class ModuleCreator : Parcelable.Creator<Module> {
        override fun createFromParcel(source: Parcel) = Module(source)
        override fun newArray(size: Int) = arrayOfNulls<Module>(size)
    }
}
