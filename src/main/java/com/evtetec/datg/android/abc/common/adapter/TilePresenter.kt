/*
 * Extends the page presenter with the list of tiles and a navigate call that takes a tile and its
 * position.
 */
package com.evtetec.datg.android.abc.common.adapter

import com.evtetec.datg.android.abc.common.ui.TilePagePresenter
import com.evtetec.datg.nebula.pluto.model.Tile

interface TilePresenter : TilePagePresenter {
    val tiles: List<Tile>
    fun navigate(tile: Tile, position: Int)
}
