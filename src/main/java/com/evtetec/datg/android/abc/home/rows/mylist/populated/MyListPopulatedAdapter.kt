/*
 * Binds tiles to show cards. Each card loads its artwork with Glide and shows the tile title as
 * fallback text until the image arrives. When an overlay URL exists and the config flag allows it,
 * it also adds a network logo and a gradient. Tapping a show tile starts navigation through the
 * presenter, with a spinner visible while the returned Observable runs. swapItems replaces the
 * data through DiffUtil, and every navigation subscription shares one CompositeDisposable.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.TileType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import io.reactivex.disposables.CompositeDisposable

class MyListPopulatedAdapter(private val presenter: MyListPopulated.Presenter) : RecyclerView.Adapter<MyListPopulatedAdapter.ShowHolder>() {

    inner class ShowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val showImageView: ImageView = itemView.findViewById(R.id.showImageView)

        /**
         * These are nullable because findViewById returns null when the inflated layout lacks
         * these views; the ?. calls below then skip them.
         */
        val titleTextView: TextView? = itemView.findViewById(R.id.showTitleTextView)
        val showFallbackTextView: TextView? = itemView.findViewById(R.id.showFallbackTextView)
        val progressIndicator: View = itemView.findViewById(R.id.showProgressIndicator)
        val brandImageView: ImageView = itemView.findViewById(R.id.brandImageView)
        val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)
    }

    /**
     * One container is shared by all holders, so detaching any single view disposes navigations
     * started from every tile.
     */
    private val compositeDisposable = CompositeDisposable()

    private var tiles: List<Tile> = emptyList()

    /**
     * The diff is computed against the old list before tiles is replaced. tiles must already hold
     * the new list before dispatch, because the dispatched updates rebind rows from it.
     */
    fun swapItems(newItems: List<Tile>) {
        val diffResult = DiffUtil.calculateDiff(DiffCalculator(tiles, newItems))
        tiles = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_row_show, parent, false)
        return ShowHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: ShowHolder) {
        super.onViewDetachedFromWindow(holder)
        compositeDisposable.clear()
    }

    private fun loadTileAvatar(holder: ShowHolder, tile: Tile) {
        holder.showFallbackTextView?.apply {
            text = tile.title
            setVisible(true)
        }

        holder.titleTextView?.apply {
            text = tile.title
        }
        // Holders are recycled, so the logo and gradient are reset to hidden and shown only once
        // this tile's overlay has loaded.
        holder.brandImageView.setVisible(false)
        holder.gradientImage.setVisible(false)
        val overlayUrl = tile.getOverlayUrl()
        if (overlayUrl != null && Guardians.tileNetworkLogoEnabled) {

            Glide.with(holder.itemView.context).load(overlayUrl)
                .into(object : DrawableImageViewTarget(holder.brandImageView) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        holder.brandImageView.setVisible(true)
                        holder.gradientImage.setVisible(true)
                    }
                })
        }
        // If loading fails, the fallback background stays and the title text remains visible. DATA
        // caches the downloaded source data rather than transformed results.
        Glide.with(holder.itemView.context)
                .load(tile.getImage()?.assetUrl)
                .placeholder(R.drawable.tile_fallback_background)
                .error(R.drawable.tile_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : DrawableImageViewTarget(holder.showImageView) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        holder.showFallbackTextView?.apply { setVisible(false) }
                    }
                })
    }

    private fun showLoadingAndNavigate(holder: ShowHolder, tile: Tile, position: Int) {
        // Taps on tiles that are not a ShowTile do nothing.
        if (tile is ShowTile) {
            holder.progressIndicator.setVisible(true)
            // The spinner stays until navigation completes or fails. Both paths hide it, and
            // errors are also handed to the presenter.
            compositeDisposable += presenter.navigateToShowDetails(tile, position)
                .subscribe({
                    presenter.trackPageExit()
                    holder.progressIndicator.setVisible(false)
                }, { error ->
                    Groot.error(TAG, "Error while navigating to Show Details for tile with id ${tile.id}", error)
                    holder.progressIndicator.setVisible(false)
                    presenter.handlePageLoadingError(error)
                })
        }
    }

    override fun onBindViewHolder(holder: ShowHolder, position: Int) {
        val tile = tiles[position]
        loadTileAvatar(holder, tile)

        // The listener captures the tile and position of this bind; the next bind of the recycled
        // holder replaces it.
        holder.showImageView.setOnClickListener {
            showLoadingAndNavigate(holder, tile, position)
        }

        // setOnClickListener marks the view clickable even with a null listener, so the spinner
        // consumes taps while shown instead of passing them through.
        holder.progressIndicator.setOnClickListener(null)
    }

    override fun getItemCount(): Int = tiles.size
    /**
     * Every position reports the same view type.
     */
    override fun getItemViewType(position: Int) = TileType.MYLIST_TILE.viewType

    class DiffCalculator(private val old: List<Tile>, private val new: List<Tile>) : DiffUtil.Callback() {
        /**
         * Identity is the tile id, and contents compare only the title. A tile whose image changes
         * but whose title stays the same is therefore not rebound.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean = old[oldPosition].title == new[newPosition].title
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean = old[oldPosition].id == new[newPosition].id
        override fun getNewListSize(): Int = new.size
        override fun getOldListSize(): Int = old.size
    }

    companion object {
        private const val TAG = "MyListPopulatedAdapter"
    }
}
