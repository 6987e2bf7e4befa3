package com.evtetec.datg.android.androidtv.content.product.ui.tiles.row

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter
import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.model.TileContent

/**
 * A row of tiles: a tile group row, or one line of a tile grid. [showTitle] decides per row
 * whether its title is shown (a grid shows it over its first line only).
 */
class TilesRowViewHolder<T : HorizontalListRow<TileContent>>(
    parentView: ViewGroup,
    private val componentProvider: ContentComponentProvider,
    private val showTitle: (T) -> Boolean = { true }
) : HorizontalRowViewHolder<T>(parentView) {

    override fun bindHeader(header: View?, rowContent: T) {
        (header as? TextView)?.setTextOrHide(if (showTitle(rowContent)) rowContent.title else null)
    }

    /** The row is read with its title; its first tile with the row title and the tile's text. */
    override fun getDescription(row: T): Pair<String, String>? {
        val rowText = row.spokenText ?: row.title ?: return null
        val firstTileText = row.content.firstOrNull()?.accessibilityLabel
        return rowText to listOfNotNull(rowText, firstTileText).joinToString(", ")
    }

    override fun createItemsAdapter(row: T): RecyclerView.Adapter<*> =
        ProductTileAdapter(componentProvider, row.content)
}
