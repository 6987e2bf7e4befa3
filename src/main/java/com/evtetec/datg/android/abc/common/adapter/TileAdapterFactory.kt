/*
 * Builds adapter items for tiles and supplies the view holder builder they need. Show and
 * collection tiles both become ShowTileAdapterItem instances, which share the presenter and the
 * layout id given to this factory.
 */
package com.evtetec.datg.android.abc.common.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.inflate
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile

class TileAdapterFactory(
    private val context: Context,
    private val tilePresenter: TilePresenter,
    @LayoutRes private val layoutId: Int
) : AdapterItem.Factory {

    /**
     * Both accepted types are handled as a Tile. Any other item gives null.
     */
    override fun createAdapterItem(item: Any): AdapterItem? =
        when (item) {
            is ShowTile,
            is CollectionTile -> ShowTileAdapterItem(
                context,
                layoutId,
                tilePresenter,
                item as Tile
            )

            else -> null
        }

    /**
     * Each read returns a new map. Its one entry builds a ShowTileViewHolder from the parent and
     * the layout id passed to the builder.
     */
    override val viewHolderFactory: Map<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>
        get() = mutableMapOf<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>(
            R.layout.item_show_tile to { parent, layout -> ShowTileViewHolder(parent.inflate(layout)) }
        )
}
