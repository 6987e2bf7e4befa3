/*
 * Binds a half-width marketing row that places up to two of the module's tiles into the
 * marketingLayout children of its container. Each tile is bound by wrapping its child view in a
 * plain marketing holder, narrowing the logo fallback and description, and delegating to a
 * FullMarketingModuleAdapterItem for that tile. The row keeps its holder between attach and detach
 * so that title and empty-state calls reach the current view.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

class HalfMarketingModuleAdapterItem(
    private val presenter: MarketingModulePresenter,
    private val module: TileGroup,
    private val layout: Layout,
    private val position: Int
) : MarketingRow {
    private var viewHolder: HalfMarketingModuleViewHolder? = null

    /**
     * The pixel width comes from the dimension resource. The params are reassigned so the new
     * width triggers a layout, which requires the view to already have layout params.
     */
    private fun applyWidth(view: View, @DimenRes dimen: Int) {
        view.layoutParams = view.layoutParams.apply {
            width = view.context.resources.getDimensionPixelSize(dimen)
        }
    }

    private fun attachHalfMarketingTile(tile: Tile, itemView: View) {
        MarketingModuleViewHolder(itemView).let { holder ->
            holder.logoFallback?.run {
                applyWidth(this, R.dimen.half_marketing_logo_fallback_width)
            }

            holder.description?.run {
                applyWidth(this, R.dimen.half_marketing_description_width)
            }
            // This holder is a plain MarketingModuleViewHolder, so casts to
            // FullMarketingModuleViewHolder on it yield null.
            FullMarketingModuleAdapterItem(presenter, module, layout, position, tile).attach(holder)
        }
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        (holder as HalfMarketingModuleViewHolder).run {
            viewHolder = this
            itemView.setVisible(true)

            module.title?.let {
                displayTitle(it)
            }

            // A half marketing module shows up to two tiles
            var tile: Tile? = module.tiles?.getOrNull(0)
            var numTiles = 0
            // Children with other ids are skipped, and once the tiles run out, later
            // marketingLayout children stay unbound.
            for (idx in 0 until halfMarketingModuleContainer.childCount) {
                with(halfMarketingModuleContainer.getChildAt(idx)) {
                    if (id == R.id.marketingLayout) {
                        tile?.let {
                            attachHalfMarketingTile(it, this)
                            numTiles++
                            if (numTiles >= 2) return@run
                            // The next tile is taken by index numTiles, which is 1 after the first
                            // tile is placed.
                            tile = module.tiles?.getOrNull(
                                numTiles
                            )
                        }
                    }
                }
            }

            // Reached only when fewer than two tiles were placed, since return@run skips it. For
            // example, a module with one tile ends with numTiles 1, and the whole row is hidden.
            if (numTiles < 2) {
                displayEmptyState()
            }
        }
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // Only the holder this row last attached is cleared, so a late detach of a recycled holder
        // leaves the current one in place.
        if (viewHolder == holder) {
            viewHolder = null
        }
    }

    override fun destroy() {
        presenter.destroy()
    }

    override fun displayEmptyState() {
        viewHolder?.itemView?.run { setVisible(false) }
    }

    override fun displayTitle(title: String) {
        viewHolder?.marketingTitle?.run { text = title }
    }

    /**
     * External link warnings are ignored for this row.
     */
    override fun showExternalLinkWarning(marketingModuleTile: Tile, positiveAction: () -> Unit) = Unit
}
