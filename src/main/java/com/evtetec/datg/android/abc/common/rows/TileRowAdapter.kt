package com.evtetec.datg.android.abc.common.rows

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.nebula.pluto.model.Tile

/**
 * Adapter used for the tiles recycler view within the row.
 */
abstract class TileRowAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * The tiles the row shows. The list starts empty and is replaced as a whole.
     */
    var tiles: List<Tile> = emptyList()
}
