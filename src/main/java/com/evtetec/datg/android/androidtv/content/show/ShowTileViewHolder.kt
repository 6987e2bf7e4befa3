/*
 * Binds a show or collection tile in a RecyclerView: title, square image, a focus tint derived
 * from the layout's background colour, a click handler and an optional network logo overlay.
 * Clicks go to ShowTilePresenter, which stores the row and tile positions and then opens the
 * details screen for ShowTile or CollectionTile instances. bind can run many times on recycled
 * holders, so setupBranding starts by hiding the previous tile's logo and gradient.
 */
package com.evtetec.datg.android.androidtv.content.show

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.getTileNetworkLogoEnabled
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.util.ViewUtil
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

class ShowTileViewHolder(
    view: View,
    private val showTilePresenter: ShowTilePresenter,
    private val contentView: Content.View?
) : RecyclerView.ViewHolder(view) {
    private val itemBackground = itemView.findViewById<View>(R.id.showCardItemBackground)
    private val itemTitle = itemView.findViewById<TextView>(R.id.title)
    private val itemImageView = itemView.findViewById<ImageView>(R.id.thumb)
    private val brandLogo = itemView.findViewById<ImageView>(R.id.showBrandLogo)
    private val itemGradient = itemView.findViewById<View>(R.id.show_gradient_thumb_overlay)
    /**
     * Request manager scoped to the item's context, reused for each thumbnail load in bind.
     */
    private val glideRequestManager = Glide.with(itemView.context)

    companion object {
        // Fraction of white mixed into the background colour; blending opaque black 0xFF000000
        // gives channels of 0 + 255 × 0.1 = 25.5, truncated to 25, so 0xFF191919.
        private const val WHITE_BACKGROUND_OFFSET = 0.1f
    }

    private fun setupBranding(tile: Tile) {
        // Hidden first so a recycled holder does not show the last tile's logo while the new one
        // loads or when the overlay is disabled.
        brandLogo.setVisible(false)
        itemGradient.setVisible(false)

        if (Guardians.getTileNetworkLogoEnabled()) {
            val imageUrl = ContentUtils.getImageUrl(tile.images, "overlay")
            // This load is scoped to the item view rather than to the context used for the
            // thumbnail.
            Glide.with(this.itemView)
                    .load(imageUrl)
                    .into(object : DrawableImageViewTarget(brandLogo) {
                        // Logo and gradient become visible only after the overlay image has
                        // loaded; if it never loads they stay hidden.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            brandLogo.setVisible(true)
                            itemGradient.setVisible(true)
                            itemGradient.setBackgroundResource(R.drawable.video_tile_logo_gradient)
                        }
                    })
        }
    }

    fun bind(tile: Tile, position: Int, layout: Layout, tileGroup: TileGroup) {
        itemTitle.setText(tile.title)
        glideRequestManager
                .load(ContentUtils.getImageUrl(tile.images, "1x1"))
                .centerCrop()
                .into(itemImageView);

        // The colour is blended toward white for the rolled-over state; with no background colour
        // the tint is left unchanged.
        ContentUtils.getBackgroundColor(layout)?.run {
            val onRolloverBgColor = androidx.core.graphics.ColorUtils.blendARGB(this.toInt(), Color.WHITE, WHITE_BACKGROUND_OFFSET)
            // The blended colour and transparent are passed to ViewUtil to build the state list
            // used as the background tint.
            itemBackground.backgroundTintList = ViewUtil.getFocusColorStateList(onRolloverBgColor, Color.TRANSPARENT)
        }

        itemView.setOnClickListener {
            // Row position falls back to 0 when no contentView was given.
            showTilePresenter.setSelectionPosition(
                contentView?.rowSelectedPosition ?: 0,
                position
            )
            // Tiles that are neither ShowTile nor CollectionTile only record their positions and
            // open nothing.
            if (tile is ShowTile) {
                showTilePresenter.selectShow(tile, position, layout, tileGroup)
            }
            if (tile is CollectionTile) {
                showTilePresenter.selectCollection(tile, layout, tileGroup)
            }
        }

        setupBranding(tile)
    }
}
