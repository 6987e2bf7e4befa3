/*
 * Binds a "see all" tile: description, title, image and a click listener that hands the tile to
 * the shared TilePresenter.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.tiles

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.android.uicomponents.extentions.loadImage

/**
 * The "see all" tile at the end of a row: its title over its image.
 */
class ProductMoreTileViewHolder(view: View, private val presenter: TilePresenter)
    : TileViewHolder<TileContent.More>(view) {

    /**
     * Both views are nullable, so the title is only touched when the layout has one.
     */
    private val image: ImageView? = itemView.findViewById(R.id.tileImage)
    private val title: TextView? = itemView.findViewById(R.id.tileTitle)

    override fun bind(tile: TileContent.More) {
        // Without an accessibility label the tile is read by its title.
        itemView.contentDescription = tile.accessibilityLabel ?: tile.title
        title?.setTextOrHide(tile.title)
        image.loadImage(tile.backgroundImage)
        // Rebinding replaces the listener, so a click always reports the tile bound last.
        itemView.setOnClickListener { presenter.onClick(tile) }
    }
}
