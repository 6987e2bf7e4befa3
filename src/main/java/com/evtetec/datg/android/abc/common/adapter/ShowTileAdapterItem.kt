/*
 * Renders a show or collection tile into a ShowTileViewHolder by setting the title, loading the
 * tile image and an optional network logo with Glide, and passing image taps to the tile
 * presenter. ItemAdapter sets the showingProgress flag through the ProgressAdapterItem accessors,
 * and each bind makes the progress indicator match it. Binding throws for any other holder type,
 * so the factory map must create a ShowTileViewHolder for this item's layoutResource.
 */
package com.evtetec.datg.android.abc.common.adapter

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile

class ShowTileAdapterItem(
    context: Context,
    override val layoutResource: Int,
    private val tilePresenter: TilePresenter,
    private val tile: Tile
) : ProgressAdapterItem {

    /**
     * Created once per item from the constructor's context, so image loads follow that context's
     * lifecycle.
     */
    private val requestManager: RequestManager = Glide.with(context)
    private var showingProgress: Boolean = false
    override fun getShowingProgress(): Boolean = showingProgress
    override fun setShowingProgress(showingProgress: Boolean) { this.showingProgress = showingProgress }

    /**
     * Functions for [ProgressAdapterItem]
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ShowTileViewHolder) {
            Groot.debug("ShowTileAdapterItem", "ViewHolder type must be ShowTileViewHolder")
            throw(IllegalArgumentException("ViewHolder type must be ShowTileViewHolder"))
        }

        viewHolder.setupWithShowTileAdapter()
    }

    /**
     * Private functions
     */
    private fun ShowTileViewHolder.setupWithShowTileAdapter() {

        // Uses the show title for a ShowTile and the collection title for a CollectionTile; any
        // other tile type, or a missing show or collection, leaves the title null.
        title.text = (tile as? ShowTile)?.show?.title ?: (tile as? CollectionTile)?.collection?.title
        image.setOnClickListener {
            // The flag is read at tap time: the indicator shows if this item is not yet marked and
            // hides if it is, before the tile and its current adapterPosition go to the presenter.
            progressIndicator.setVisible(!showingProgress)
            tilePresenter.navigate(tile, adapterPosition)
        }

        // Set brand logo
        brandImageView.setVisible(false)
        // The logo stays hidden unless the tile has an overlay url and the logo flag is on, and it
        // appears only once Glide delivers the image.
        tile.getOverlayUrl()?.takeIf { Guardians.tileNetworkLogoEnabled }?.run {
            requestManager.load(this).into(object : DrawableImageViewTarget(this@setupWithShowTileAdapter.brandImageView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    brandImageView.setVisible(true)
                }
            })
        }

        // Set image
        gradientImage.setVisible(true)
        // The fallback drawable serves as both placeholder and error image, and
        // DiskCacheStrategy.DATA keeps the fetched source data on disk rather than the resized
        // result.
        requestManager.load(tile.getImage()?.assetUrl.orEmpty())
            .placeholder(R.drawable.show_tile_fallback)
            .error(R.drawable.show_tile_fallback)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : DrawableImageViewTarget(this@setupWithShowTileAdapter.image) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    gradientImage.setVisible(true)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure the gradient is hidden over the fallback image; it was made
                    // visible before the load started.
                    gradientImage.setVisible(false)
                }
            })

        // Set progress indicator state
        progressIndicator.setOnClickListener(null)
        // This runs on every bind, so a recycled holder shows this item's flag instead of the
        // previous item's; the indicator's own click listener is cleared first.
        progressIndicator.setVisible(showingProgress)
    }
}
