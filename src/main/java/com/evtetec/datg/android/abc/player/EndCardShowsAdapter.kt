/*
 * Binds a fixed list of tiles into rows inflated from tileLayout. For a show tile, the row first
 * shows its title as text, then starts a Glide image load that hides that text once a picture
 * arrives. Tapping the image calls presenter.openShow and shows the row's progress indicator until
 * that stream ends or fails. Because RecyclerView reuses holders, a non-show tile must undo
 * everything a show tile set on the same holder.
 */
package com.evtetec.datg.android.abc.player

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile

/**
 * Only ShowTile entries get artwork and a click handler; other tile types get the row's artwork,
 * title and click handler cleared.
 */
class EndCardShowsAdapter(
        private val requestManager: RequestManager,
        private val presenter: VodPlayer.EndCardPlaylistPresenter,
        private val tiles: List<Tile>,
        @LayoutRes private val tileLayout: Int = R.layout.end_card_show_tile
) : RecyclerView.Adapter<EndCardShowsAdapter.ShowHolder>() {

    /**
     * The title stays visible over the placeholder while loading; only a successful load hides it.
     * On failure the error drawable appears and the title text remains as the label.
     */
    private fun loadShowKeyArt(holder: ShowHolder, tile: Tile) {
        holder.showFallbackTextView?.let {
            it.text = tile.title
            it.setVisible(true)
        }
        // A null asset URL makes Glide fail straight away, so the row gets the same fallback
        // drawable. DATA caches only the downloaded source bytes.
        requestManager.load(tile.image?.assetUrl)
                .placeholder(R.drawable.show_tile_fallback)
                .error(R.drawable.show_tile_fallback)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : DrawableImageViewTarget(holder.showImageView) {
                    // This runs only on success, so failed or pending loads keep the text label.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        holder.showFallbackTextView?.setVisible(false)
                    }
                })
    }

    /**
     * The returned Disposable is not stored, so the subscription lives until openShow's stream
     * ends.
     */
    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(holder: ShowHolder, tile: ShowTile, position: Int) {
        holder.progressIndicator.setVisible(true)
        // Emitted items are ignored; only the error and completion callbacks hide the indicator.
        presenter.openShow(tile.show, position)
                .subscribe(
                        {
                        },
                        {
                            // The indicator is hidden before the error is passed on, so the row
                            // does not stay in a loading state.
                            Groot.error("EndCardShowsAdapter", "Error while navigating")
                            holder.progressIndicator.setVisible(false)
                            presenter.handlePageLoadingError(it)
                        },
                        {
                            holder.progressIndicator.setVisible(false)
                        }
                )
    }

    /**
     * The click listener captures the position at bind time, and that value is what openShow
     * receives.
     */
    override fun onBindViewHolder(holder: ShowHolder, position: Int) {
        val tile = tiles[position]
        if (tile is ShowTile) {
            loadShowKeyArt(holder, tile)
            holder.showImageView?.setOnClickListener {
                showLoadingAndNavigate(holder, tile, position)
            }
        } else {
            holder.showImageView?.let {
                // Clearing cancels any pending load, so an image requested for an earlier tile
                // cannot land in this reused row.
                requestManager.clear(it)
                it.setImageDrawable(null)
                it.setOnClickListener(null)
            }
            holder.showFallbackTextView?.let {
                it.text = null
                it.setVisible(false)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowHolder {
        return ShowHolder(
                LayoutInflater.from(parent.context).inflate(
                        tileLayout,
                        parent,
                        false))
    }

    override fun getItemCount(): Int = tiles.size

    /**
     * The image and text views are nullable, so a custom tileLayout may leave them out.
     * progressIndicator must exist, since it is read without a null check.
     */
    class ShowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val showImageView: ImageView? = itemView.findViewById(R.id.showImageView)
        val showFallbackTextView: TextView? = itemView.findViewById(R.id.showFallbackTextView)
        val progressIndicator: View = itemView.findViewById<FrameLayout>(R.id.progressIndicator)
    }
}
