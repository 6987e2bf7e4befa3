/*
 * Holds one item's display data, built either from a JSON object by fromJson or from a Parcel by
 * CREATOR. The accessors look up entries in the labels, images and actions maps by fixed keys and
 * return null when the map or the entry is missing. writeToParcel and CREATOR.createFromParcel
 * must read and write the fields in the same order with the same markers, because the parcel holds
 * no field names. Each nullable field except informativeFlags is preceded by a 0/1 presence int,
 * and each map or list is also preceded by its size.
 */
package com.evtetec.dtci.product.models

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseAnalyticsList
import com.evtetec.dtci.product.extensions.parseObjectMap
import com.evtetec.dtci.product.extensions.parseState
import com.evtetec.dtci.product.extensions.parseStringList
import com.evtetec.dtci.product.extensions.parseTheme
import org.json.JSONException
import org.json.JSONObject

data class Item(
        val id: String? = null,
        val template: ItemTemplate = ItemTemplate.UNSUPPORTED,
        val labels: Map<String, Label>? = null,
        val images: Map<String, Image>? = null,
        val actions: Map<String, Action>? = null,
        val informativeFlags: List<String>? = null,
        val theme: Theme? = null,
        val analytics: List<Analytics>? = null,
        val state: State? = null) : Parcelable {

    /**
     * Null only when there is no "title" label; otherwise the pair is the label's text and its
     * spoken text, and either one may still be null.
     */
    fun getTitle(): Pair<String?, String?>? =
        labels?.get("title")?.let { it.text to it.accessibility?.spokenText }

    /**
     * The four icon getters take their accessibility text from here, so their spoken text comes
     * from the title label and not from the image entry.
     */
    private fun getTitleAccessibilityLabel(): AccessibilityLabel? =
        labels?.get("title")?.accessibility?.labels

    /**
     * Focus only changes the image key: both selected getters pair with selectedText, and both
     * unselected getters pair with unselectedText.
     */
    fun getSelectedInFocusIcon(): Pair<IconImage?, String?> =
        getIconImage("selectedInFocusImage") to getTitleAccessibilityLabel()?.selectedText

    fun getUnselectedInFocusIcon(): Pair<IconImage?, String?> =
        getIconImage("unselectedInFocusImage") to getTitleAccessibilityLabel()?.unselectedText

    fun getSelectedOutOfFocusIcon(): Pair<IconImage?, String?> =
        getIconImage("selectedOutOfFocusImage") to getTitleAccessibilityLabel()?.selectedText

    fun getUnselectedOutOfFocusIcon(): Pair<IconImage?, String?> =
        getIconImage("unselectedOutOfFocusImage") to getTitleAccessibilityLabel()?.unselectedText

    /**
     * Uses the image's name, not its href, and gives null when the map, the entry or the name is
     * missing, so IconImage.parse is never given null.
     */
    private fun getIconImage(key: String): IconImage? =
        images?.get(key)?.name?.let { IconImage.parse(it) }

    /**
     * Unlike the icon getters, this takes hrefOrName and reads spoken text from the image's own
     * accessibility.
     */
    val mainImage: Pair<String?, String?>? get() =
        images?.get("mainImage")?.let { it.hrefOrName to it.accessibility?.spokenText }

    val autoAction: Action? get() =
        actions?.get("auto")

    val onClickAction: Action? get() =
        actions?.get("onClick")

    fun getBody(): String? =
        labels?.get("body")?.text

    val duration: Pair<String?, String?>? get() =
        labels?.get("duration")?.let { it.text to it.accessibility?.spokenText }

    val text: Pair<String?, String?>? get() =
        labels?.get("text")?.let { it.text to it.accessibility?.spokenText }

    val line1: Pair<String?, String?>? get() =
        labels?.get("line1")?.let { it.text to it.accessibility?.spokenText }

    val line2: Pair<String?, String?>? get() =
        labels?.get("line2")?.let { it.text to it.accessibility?.spokenText }

    val line3: Pair<String?, String?>? get() =
        labels?.get("line3")?.let { it.text to it.accessibility?.spokenText }

    /** The text of the "badge" label (such as a premiere flag), when there is one. */
    val badge: String? get() = labels?.get("badge")?.text

    /**
     * Same "line3" label as line3, but the second element is the accessibility hint instead of the
     * spoken text.
     */
    val line3AccessibilityLabel: Pair<String?, String?>? get() =
        labels?.get("line3")?.let { it.text to it.accessibility?.hint }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Stored by constant name and restored with ItemTemplate.valueOf, so the written name must
        // match an existing constant when it is read.
        out.writeString(template.name)

        // An empty map writes 1 then 0, so after a round trip it comes back as an empty map and
        // stays distinct from null, which writes only 0.
        if (labels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(labels.size)
            labels.forEach { (key, value) ->
                out.writeString(key)
                // Each value directly follows its key; the reader depends on this pairing to
                // rebuild the map.
                value.writeToParcel(out, flags)
            }
        }

        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            images.forEach { (key, value) ->
                out.writeString(key)
                value.writeToParcel(out, flags)
            }
        }

        if (actions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(actions.size)
            actions.forEach { (key, value) ->
                out.writeString(key)
                value.writeToParcel(out, flags)
            }
        }

        // No presence flag here: writeStringList records null itself, and createStringArrayList in
        // CREATOR turns that back into null.
        out.writeStringList(informativeFlags)

        // Theme is a single object, so it gets the flag but no size.
        if (theme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            theme.writeToParcel(out, flags)
        }

        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Entries are written in list order; CREATOR appends them in that same order.
            out.writeInt(analytics.size)
            analytics.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            state.writeToParcel(out, flags)
        }
    }

    companion object {
        // Fields parsed before a failure keep their values; the rest stay at their defaults.
        fun fromJson(json: JSONObject): Item {
            var id: String? = null
            var template: ItemTemplate = ItemTemplate.UNSUPPORTED
            var labels: Map<String, Label>? = null
            var images: Map<String, Image>? = null
            var actions: Map<String, Action>? = null
            var informativeFlags: List<String>? = null
            var analytics: List<Analytics>? = null
            var state: State? = null
            var theme: Theme? = null
            // Fields are parsed in this order, so if "actions" throws, then theme,
            // informativeFlags, analytics and state stay null even when their JSON is valid.
            try {
                id = JsonUtils.jsonString(json, "id")
                template = ItemTemplate.parse(JsonUtils.jsonString(json, "itemTemplate"))
                labels = parseObjectMap(json, "labels", Label.Companion::fromJson)
                images = parseObjectMap(json, "images", Image.ImageParser::parse)
                actions = parseObjectMap(json, "actions", Action.Companion::fromJson)
                theme = parseTheme(json, "theme")
                informativeFlags = JsonUtils.jsonArray(json, "informativeFlags").parseStringList()
                analytics = parseAnalyticsList(JsonUtils.jsonArray(json, "analytics"))
                state = parseState(json, "state")
            } catch (e: JSONException) {
                // The exception is logged and not rethrown, so the method returns an Item whenever
                // the failure is a JSONException.
                Groot.error(Companion::class.java.simpleName, "Error parsing Item", e)
            }

            // Arguments are positional and follow the constructor's declaration order, which
            // differs from the parse order above (theme is parsed before informativeFlags).
            return Item(id, template, labels, images, actions, informativeFlags, theme, analytics, state)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                val id = parcel.readString()

                // The !! throws if the string is null, and valueOf throws for a name that matches
                // no ItemTemplate constant.
                val itemTemplate = ItemTemplate.valueOf(parcel.readString()!!)

                // The presence flag is read first; for any value other than 0, a size and then
                // that many key/value pairs follow.
                val labels =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val count = parcel.readInt()
                            // LinkedHashMap keeps entries in the order they were read, which is
                            // the iteration order of the map that was written.
                            LinkedHashMap<String, Label>(count).apply {
                                repeat(count) {
                                    // The key is read before the value, mirroring the write loop;
                                    // for example, a size of 2 is followed by key, Label, key,
                                    // Label.
                                    this[parcel.readString()!!] = Label.CREATOR.createFromParcel(parcel)
                                }
                            }
                        }

                val images =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val count = parcel.readInt()
                            LinkedHashMap<String, Image>(count).apply {
                                repeat(count) {
                                    this[parcel.readString()!!] = Image.CREATOR.createFromParcel(parcel)
                                }
                            }
                        }

                val actions =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val count = parcel.readInt()
                            LinkedHashMap<String, Action>(count).apply {
                                repeat(count) {
                                    this[parcel.readString()!!] = Action.CREATOR.createFromParcel(parcel)
                                }
                            }
                        }

                // Reads the list written by writeStringList, including its null marker.
                val informativeFlags = parcel.createStringArrayList()

                val theme =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            Theme.CREATOR.createFromParcel(parcel)
                        }

                val analytics =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val count = parcel.readInt()
                            // The list is presized to the written count, then filled by appending
                            // in the order the entries were written.
                            ArrayList<Analytics>(count).apply {
                                repeat(count) {
                                    this += Analytics.CREATOR.createFromParcel(parcel)
                                }
                            }
                        }

                // The same 0/1 flag convention as theme.
                val state = if (parcel.readInt() == 0) null else State.CREATOR.createFromParcel(parcel)

                return Item(id, itemTemplate, labels, images, actions, informativeFlags, theme, analytics, state)
            }

            // Gives an array of the requested size with all slots null.
            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}
