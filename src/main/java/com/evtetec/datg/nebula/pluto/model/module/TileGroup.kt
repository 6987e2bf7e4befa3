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
 * A row or grid of tiles; "next" is the URL of the following page.
 */
class TileGroup(json: JSONObject) : LayoutModule(json) {

    var tiles: MutableList<Tile>? = json.modelList("tiles") { Tile.create(it) }?.toMutableList()
    val paginationUrl: String? = json.str("paginationUrl")
    val total: Int = json.optInt("total")
    val next: String? = json.str("next")
    /** The playlist this group shows, when it is one ("playlistId"). */
    val playlistId: String? = json.str("playlistId")

    /** The same group with [more] tiles appended after the current ones. */
    fun plusTiles(more: List<Tile>): TileGroup = TileGroup(JSONObject(json.toString())).also {
        it.tiles = ((tiles ?: emptyList<Tile>()) + more).toMutableList()
    }

    val descriptors: List<Descriptor>? = json.strList("descriptors")?.mapNotNull { enumFrom<Descriptor>(it) }
    val refreshSeconds: Int = json.optInt("refreshSeconds")
    /** The tiles the whole group has on the server ("total"); the loaded count when not given. */
    val totalNumberOfTiles: Int get() = if (total > 0) total else tiles?.size ?: 0
    val numberOfTiles: Int get() = tiles?.size ?: 0
    
    /** How a group is shown. */
    enum class Descriptor { HERO, HOME_HERO, DISPLAY_SHOW_TITLE, LEFT, RIGHT, MARKETING, SLIM_MARKETING, FULL_MARKETING, HALF_MARKETING, GRID, PORTRAIT, LANDSCAPE, CONTINUE_WATCHING, COLLECTION, VIDEO;

        companion object {
            /** The descriptor named [value] (case, "_" and "-" ignored); null when unknown. */
            @JvmStatic
            fun fromValue(value: String?): Descriptor? = enumFrom<Descriptor>(value)
        }
    }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { TileGroup(it) }
    }
}
