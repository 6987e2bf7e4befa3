package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * A row of tiles: the [tileGroup] module, the number of tiles loaded first
 * ([initialLoadSize]), the module [type] that picks the row's presenter, and where the page came
 * from (for analytics).
 */
data class TileGroupItem(
    override var layout: Layout,
    var tileGroup: TileGroup,
    val initialLoadSize: Int,
    val type: LayoutModuleType,
    val contentPageType: ContentPageType? = null,
    val videoSource: String? = null,
    val contentPageCategoryFilter: String? = null
) : ModuleItem(layout) {

    /** Rows differ when their tiles differ in number or in any tile's id, in order. */
    override fun diff(item: ModuleItem): Boolean {
        if (this == item || item !is TileGroupItem) return false
        val tiles = tileGroup.tiles.orEmpty()
        val otherTiles = item.tileGroup.tiles.orEmpty()
        return tiles.size != otherTiles.size || tiles.zip(otherTiles).any { (tile, other) -> tile.id != other.id }
    }
}
