package com.evtetec.datg.android.androidtv.content.product.ui.tiles.row

import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.model.TileContent

/**
 * A titled row of tiles that scrolls sideways (a tile group module).
 */
data class TilesRow(
    val moduleId: String?,
    override val title: String?,
    val tiles: List<TileContent>,
    override val spokenText: String?
) : HorizontalListRow<TileContent>() {

    override val id: String
        get() = moduleId ?: "tiles-$title"

    override val content: List<TileContent>
        get() = tiles
}
