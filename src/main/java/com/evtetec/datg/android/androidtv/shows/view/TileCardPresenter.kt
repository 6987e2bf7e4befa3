/*
 * Leanback presenter for tile cards. onCreateViewHolder makes one focusable ImageCardView per
 * holder with a fixed image size, and onBindViewHolder fills it from a Tile and starts a Glide
 * load. onUnbindViewHolder drops the image when the card is recycled.
 */
package com.evtetec.datg.android.androidtv.shows.view

import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.evtetec.datg.nebula.pluto.model.Tile

/**
 * Shows a content tile as a card: its image, title and subtitle. Used by the shows grid and the
 * search results.
 */
class TileCardPresenter : Presenter() {

    companion object {
        /**
         * Image size in pixels, passed to setMainImageDimensions for every card.
         */
        private const val CARD_WIDTH = 313
        private const val CARD_HEIGHT = 176
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ImageCardView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)
        }
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // An item that is not a Tile leaves the card as it was.
        val tile = item as? Tile ?: return
        val cardView = viewHolder.view as ImageCardView
        cardView.titleText = tile.title
        cardView.contentText = tile.subtitle
        val imageUrl = tile.image?.assetUrl
        if (imageUrl.isNullOrEmpty()) {
            // Clearing cancels a Glide load still running for the card's previous tile, so that
            // image cannot land on a tile that has none.
            Glide.with(cardView.context).clear(cardView.mainImageView)
            cardView.mainImage = null
        } else {
            Glide.with(cardView.context).load(imageUrl).into(cardView.mainImageView)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView
        // Recycled cards start without the previous tile's image.
        cardView.mainImage = null
    }
}
