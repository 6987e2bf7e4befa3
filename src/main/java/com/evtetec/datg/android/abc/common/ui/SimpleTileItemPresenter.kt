/*
 * Presenter contract for SimpleTileAdapter: the tiles it shows and what a tile tap triggers.
 */
package com.evtetec.datg.android.abc.common.ui

import com.evtetec.datg.nebula.pluto.model.Tile
import io.reactivex.Observable

interface SimpleTileItemPresenter: TilePagePresenter {

    val tiles: MutableList<Tile>

    fun navigate(tile: Tile, position: Int): Observable<Any>
    fun handleNavigation()
}
