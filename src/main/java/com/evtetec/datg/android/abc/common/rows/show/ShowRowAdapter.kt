/*
 * Renders a row of show tiles as cards, each with key art, a title fallback, an optional network
 * logo and a loading indicator. onCreateViewHolder inflates a card into a ShowHolder.
 * onBindViewHolder takes the tile from the inherited tiles list, has the holder load its images,
 * and wires a click to showLoadingAndNavigate. That method subscribes to
 * presenter.performTileAction through navigate and hands the outcome back to the presenter. Every
 * position reports the same show-tile view type.
 */
package com.evtetec.datg.android.abc.common.rows.show

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowAdapter
import com.evtetec.datg.android.abc.common.rows.TileType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Tile

import io.reactivex.Observable

class ShowRowAdapter(
    private val presenter: TileRow.Presenter,
    private val videoStartSource: String? = null
) :
    TileRowAdapter<ShowRowAdapter.ShowHolder>() {

    class ShowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Glide.with(itemView) ties the requests to the view's lifecycle, and clearing through
         * this manager cancels a load still pending from an earlier bind.
         */
        private val requestManager: RequestManager = Glide.with(itemView)

        val showImageView: ImageView = itemView.findViewById(R.id.showImageView)
        val titleTextView: TextView? = itemView.findViewById(R.id.showTitleTextView)
        val showFallbackTextView: TextView? = itemView.findViewById(R.id.showFallbackTextView)
        val progressIndicator: View = itemView.findViewById(R.id.showProgressIndicator)
        val brandImageView: ImageView = itemView.findViewById(R.id.brandImageView)
        val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)

        /**
         * Both overlay views start hidden and the old request is cleared, so a recycled holder
         * never shows the previous tile's logo. They become visible only once the logo drawable
         * arrives. If the flag is off or there is no overlay URL, nothing is loaded and both stay
         * hidden.
         */
        private fun loadBrandLogo(tile: Tile) {
            brandImageView.setVisible(false)
            gradientImage.setVisible(false)
            requestManager.clear(brandImageView)
            val overlayUrl = tile.getOverlayUrl()
            if (Guardians.tileNetworkLogoEnabled && overlayUrl != null) {
                val builder: RequestBuilder<Drawable> = requestManager.load(overlayUrl)
                builder.into(object : DrawableImageViewTarget(brandImageView) {
                        // super sets the drawable on brandImageView first, and only then are the
                        // logo and its gradient revealed together.
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            super.onResourceReady(resource, transition)
                            brandImageView.setVisible(true)
                            gradientImage.setVisible(true)
                        }
                    })
            }
        }

        /**
         * The title appears as fallback text until the key art loads. With a title view present,
         * the image is hidden from accessibility because the title text is read instead. Without
         * one, the image carries the title as its content description.
         */
        fun loadShowKeyArt(tile: Tile) {
            showFallbackTextView?.let {
                it.text = tile.title
                it.setVisible(true)
            }
            titleTextView?.let {
                it.text = tile.title
                showImageView.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } ?: run {
                showImageView.contentDescription = tile.title
            }
            loadBrandLogo(tile)
            // DiskCacheStrategy.DATA keeps the downloaded source data on disk rather than
            // transformed copies. The same background drawable is used as both placeholder and
            // error image.
            requestManager.load(tile.getImage()?.assetUrl)
                .placeholder(R.drawable.tile_fallback_background)
                .error(R.drawable.tile_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : DrawableImageViewTarget(showImageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        super.onResourceReady(resource, transition)
                        // The fallback title is hidden only after a successful load. On error it
                        // stays visible over the error background.
                        showFallbackTextView?.let { it.setVisible(false) }
                    }
                })
        }
    }

    /**
     * The indicator is shown before the action starts, and doFinally hides it on completion, error
     * or disposal. trackPageExit runs once per item the Observable emits. Errors are logged and
     * passed to the presenter. The Disposable returned by subscribe is not kept, which is what the
     * lint suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(
        holder: ShowHolder,
        tile: Tile,
        index: Int,
        source: String?
    ) {
        holder.progressIndicator.setVisible(true)
        navigate(tile, index, source)
            .doFinally { holder.progressIndicator.setVisible(false) }
            .subscribe(
                {
                    presenter.trackPageExit()
                },
                {
                    Groot.error("ShowRowAdapter", "Error while navigating", it)
                    presenter.handlePageLoadingError(it)
                }
            )
    }

    // region Recycler View Adapter
    override fun onBindViewHolder(holder: ShowHolder, position: Int) {
        val tile: Tile = tiles[position]
        holder.loadShowKeyArt(tile)
        // The listener is replaced on every bind and captures the tile and position from that
        // bind.
        holder.showImageView.setOnClickListener { showLoadingAndNavigate(holder, tile, position, videoStartSource) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_row_show, parent, false)
        return ShowHolder(view)
    }
    // endregion

    private fun navigate(tile: Tile, index: Int, source: String?): Observable<Any> = presenter.performTileAction(tile, index, source)

    /**
     * The count follows the inherited tiles list.
     */
    override fun getItemCount(): Int = tiles.size

    /**
     * Every position reports the same type, so all cards share one holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return TileType.SHOW_TILE.viewType
    }
}
