package com.evtetec.datg.android.androidtv.content.product.ui.tiles.row

import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.model.TileContent

/**
 * One line of a tile grid module: the module's tiles are cut into rows of a fixed number of
 * columns, and [rowId] ("grid index-row index") tells the lines apart. A screen made only of grid
 * lines centres them ([isCentered]).
 */
data class TilesGridRow(
    val moduleId: String?,
    val tiles: List<TileContent>,
    override val title: String?,
    val rowId: String,
    override val spokenText: String?
) : HorizontalListRow<TileContent>() {

    var isCentered: Boolean = false

    override val id: String
        get() = moduleId?.let { "$it-$rowId" } ?: rowId

    override val content: List<TileContent>
        get() = tiles
}
