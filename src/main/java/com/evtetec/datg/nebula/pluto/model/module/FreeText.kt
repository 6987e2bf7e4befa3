/*
 * Text block module that LayoutModule.create builds for the FREETEXT type. It keeps two strings
 * ("text" and "content"), an optional link, display descriptors, and named lines that callers look
 * up by Line.name. Each value is read once from the JSONObject, and the Parcel constructor parses
 * the same JSON again, so every field is rebuilt from it.
 */
package com.evtetec.datg.nebula.pluto.model.module

import android.os.Parcel
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.DropdownField
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.PlutoModel
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.TextField
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.enumFrom
import com.evtetec.datg.nebula.pluto.model.jsonCreator
import com.evtetec.datg.nebula.pluto.model.model
import com.evtetec.datg.nebula.pluto.model.modelList
import com.evtetec.datg.nebula.pluto.model.readJson
import com.evtetec.datg.nebula.pluto.model.str
import com.evtetec.datg.nebula.pluto.model.strList
import com.evtetec.datg.nebula.pluto.model.strMap
import org.json.JSONObject

/**
 * A text block.
 */
class FreeText(json: JSONObject) : LayoutModule(json) {

    val text: String? = json.str("text")
    val content: String? = json.str("content")
    val link: Link? = json.model("link") { Link(it) }

    /**
     * mapNotNull drops each string for which enumFrom gives null, so an entry matching no
     * Descriptor constant is left out and the list can be shorter than the JSON array.
     */
    val descriptors: List<Descriptor>? = json.strList("descriptors")?.mapNotNull { enumFrom<Descriptor>(it) }

    /** Named pieces of copy (e.g. "title", "message"), each looked up by its name. */
    val lines: List<Line>? = json.modelList("lines") { Line(it) }

    /** One named piece of copy of a text block. */
    data class Line(val name: String?, val text: String?) {
        /**
         * A missing "name" or "text" key leaves that property null; as a data class, two lines
         * with equal name and text compare equal.
         */
        constructor(json: JSONObject) : this(json.str("name"), json.str("text"))
    }
    
    /** How a text block is shown. */
    enum class Descriptor { SHOW, LEGAL, DISCLAIMER }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { FreeText(it) }
    }
}
