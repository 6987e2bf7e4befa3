/*
 * Binds a poster tile: description, image, a click that hands the tile to the shared
 * TilePresenter, and a title used only as a fallback for the image.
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
 * A poster tile (show, category): its image, or its title when the image is missing.
 */
class ProductPosterTileViewHolder(view: View, private val presenter: TilePresenter)
    : TileViewHolder<TileContent.Poster>(view) {

    private val image: ImageView? = itemView.findViewById(R.id.tileImage)
    private val title: TextView? = itemView.findViewById(R.id.tileTitle)

    override fun bind(tile: TileContent.Poster) {
        itemView.contentDescription = tile.accessibilityLabel ?: tile.title
        // The title text is passed only when backgroundImage is null or empty; for "" the title
        // goes through, for any non-empty URL null is passed instead.
        title?.setTextOrHide(if (tile.backgroundImage.isNullOrEmpty()) tile.title else null)
        image.loadImage(tile.backgroundImage)
        // Rebinding replaces the listener, so a click always reports the tile bound last.
        itemView.setOnClickListener { presenter.onClick(tile) }
    }
}
