/*
 * Shows a row of link tiles as a RecyclerView adapter, binding each tile's title and image into a
 * holder inflated from the link item layout. Tapping a tile's image shows that holder's progress
 * indicator and subscribes to the presenter's tile action. All holders share one subscription
 * field, so a new tap cancels the previous navigation, and detaching any view cancels the current
 * one. On success the presenter records a page exit; on error the failure is logged and handed
 * back to the presenter.
 */
package com.evtetec.datg.android.abc.common.rows.link

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowAdapter
import com.evtetec.datg.android.abc.common.rows.TileType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

/**
 * videoStartSource and shouldKeepPreviousActivity are passed unchanged to every tile action this
 * adapter starts.
 */
class LinkRowAdapter(
    private val presenter: TileRow.Presenter,
    private val videoStartSource: String? = null,
    private val shouldKeepPreviousActivity: Boolean = false
    ) : TileRowAdapter<LinkRowAdapter.LinkHolder>() {

    /**
     * Holds the one navigation in flight across all holders; null until the first tap.
     */
    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(
        holder: LinkHolder,
        tile: Tile,
        position: Int,
        videoStartSource: String?,
        shouldKeepPreviousActivity: Boolean
    ) {
        holder.progressIndicator.setVisible(true)
        // Disposing first cancels an earlier navigation, and its doFinally then hides the
        // indicator on the holder that started it.
        disposable?.dispose()

        disposable = navigate(tile, position, videoStartSource, shouldKeepPreviousActivity)
                .doFinally {
                    holder.progressIndicator.setVisible(false)
                }
                .subscribe({
                    // Called for each item the action emits, not once per navigation.
                    presenter.trackPageExit()
                }, {
                    Groot.error("LinkRowAdapter", "Error while navigating", it)
                    // The error is both logged and forwarded so the presenter can show its
                    // page-loading error state.
                    presenter.handlePageLoadingError(it)
                })
    }

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        val tile = tiles[position]
        holder.loadTileAssets(tile)
        // The listener captures the tile and position from this bind, and rebinding the holder
        // replaces it.
        holder.linkImageView.setOnClickListener {
            showLoadingAndNavigate(holder, tile, position, videoStartSource, shouldKeepPreviousActivity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_home_row_link, parent, false)
        return LinkHolder(itemView)
    }

    override fun onViewDetachedFromWindow(holder: LinkHolder) {
        // Cancels the current navigation before the view leaves the window, whichever holder
        // started it.
        disposable?.dispose()
        super.onViewDetachedFromWindow(holder)
    }

    private fun navigate(
        tile: Tile,
        position: Int,
        videoStartSource: String?,
        shouldKeepPreviousActivity: Boolean
    ): Observable<Any> {
        return presenter.performTileAction(
            tile,
            position,
            videoStartSource,
            shouldKeepPreviousActivity
        )
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    class LinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Glide requests made through this manager follow the item view's lifecycle.
         */
        private val requestManager = Glide.with(itemView)

        val linkImageView: ImageView = itemView.findViewById(R.id.linkImageView)
        val linkTitleTextView: TextView? = itemView.findViewById(R.id.linkTitleTextView)
        val progressIndicator: View = itemView.findViewById(R.id.linkProgressIndicator)
        val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)

        fun loadTileAssets(tile: Tile) {
            // When the layout has no title view, the image carries the title as its content
            // description.
            if (linkTitleTextView == null) {
                linkImageView.contentDescription = tile.title
            } else {
                linkTitleTextView.text = tile.title
                // The visible title already describes the tile, so the image is hidden from
                // accessibility services and the title is not announced twice.
                linkImageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            // Null when the tile has no image; Glide then fails the request and shows the error
            // drawable.
            val imageUrl = tile.getImage()?.assetUrl

            // The placeholder and error drawables are the same background, so a tile looks the
            // same while loading and after a failed load. DATA caches the downloaded source rather
            // than transformed results.
            requestManager.load(imageUrl)
                .placeholder(R.drawable.tile_fallback_background)
                .error(R.drawable.tile_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : DrawableImageViewTarget(linkImageView) {
                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable>?
                    ) {
                        super.onResourceReady(resource, transition)
                    }
                })
        }
    }

    /**
     * Every position reports the link tile view type, so one holder type serves the whole row.
     */
    override fun getItemViewType(position: Int): Int {
        return TileType.LINK_TILE.viewType
    }
}
