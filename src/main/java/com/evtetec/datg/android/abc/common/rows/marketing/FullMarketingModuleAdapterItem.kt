/*
 * Binds one marketing tile in the full-width style on top of the slim marketing item, defaulting
 * to the module's first tile. showMarketingTile runs the base binding first. It then places the
 * content container by the module's LEFT or RIGHT descriptor, loads the logo and background,
 * truncates the description and decides whether to show the bottom text. Steps that need the
 * container, background or bottom text act only when the bound holder is a
 * FullMarketingModuleViewHolder and skip otherwise.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.addEllipseEndAt
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

/**
 * The tile can be passed explicitly, as the half-width item does for each of its tiles.
 */
class FullMarketingModuleAdapterItem(
    val presenter: MarketingModulePresenter,
    private val module: TileGroup,
    val layout: Layout,
    val position: Int,
    private val tile: Tile? = module.tiles?.firstOrNull()
) :
    SlimMarketingModuleAdapterItem(presenter, module, layout, position, tile) {

    private fun setMarketingContainerBias() {
        (viewHolder as? FullMarketingModuleViewHolder)?.marketingContainer?.let {
            val biasShiftValue = (it.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // LEFT is checked before RIGHT, so a module carrying both is pinned left with bias
                // 0; with neither, the container is centered at 0.5.
                horizontalBias =
                    when {
                        module.descriptors?.contains(TileGroup.Descriptor.LEFT) == true -> {
                            0F
                        }
                        module.descriptors?.contains(TileGroup.Descriptor.RIGHT) == true -> {
                            1F
                        }
                        else -> {
                            0.5F
                        }
                    }
            }
            // Reassigning the params, rather than only mutating them, makes the view request a new
            // layout with the new bias.
            it.layoutParams = biasShiftValue
        }
    }

    private fun showBackgroundImage(url: String?) {
        (viewHolder as? FullMarketingModuleViewHolder)?.run {
            // An empty or missing URL collapses the image with GONE so it takes no space.
            if (url.isNullOrEmpty()) {
                fullBackgroundImage?.visibility = View.GONE
            } else {
                fullBackgroundImage?.run {
                    visibility = View.VISIBLE
                    Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(this)
                }
            }
        }
    }

    private fun showBottomText() {
        val holder = viewHolder as? FullMarketingModuleViewHolder
        val context = holder?.itemView?.context
        // The button type is compared with this string resource's value, not with a constant.
        val dplusText = context?.getString(R.string.full_marketing_text_dplus)
        val onlyAvailableText = context?.getString(R.string.full_marketing_only_available_dplus)

        // With no tile, the bottom text keeps whatever visibility an earlier bind gave it.
        tile?.let {
            val type = it.buttons?.firstOrNull()?.type
            // Null-safe comparison: two nulls count as equal
            if (type.equals(dplusText)) {
                holder?.bottomTextView?.run {
                    text = onlyAvailableText
                    visibility = View.VISIBLE
                }
            } else {
                holder?.bottomTextView?.visibility = View.GONE
            }
        }
    }

    override fun handleImages(images: ImageBundle?, logoFallbackText: String?) {
        val logoUrl = images?.getFirstImage(FullMarketingModuleAdapterItemKt.MARKETING_LOGO_IDENTIFIER)
        showLogo(logoUrl?.assetUrl, logoFallbackText)
        // The primary background identifier wins. The 16x9 image is used only when no primary
        // image exists, and a null bundle hides the background.
        val background = images?.getFirstImage(FullMarketingModuleAdapterItemKt.MARKETING_BACKGROUND_IDENTIFIER)
            ?: images?.getFirstImage(
                FullMarketingModuleAdapterItemKt.MARKETING_BACKGROUND_IDENTIFIER_16x9
            )
        showBackgroundImage(background?.assetUrl)
    }

    override fun showMarketingTile(tile: Tile) {
        super.showMarketingTile(tile)
        setMarketingContainerBias()
        // The tile title serves as the logo fallback text.
        handleImages(tile.images, tile.title)
        (viewHolder as? MarketingModuleViewHolder)?.run {
            // A null description becomes an empty string, so a reused view doesn't keep the
            // previous tile's text.
            description?.text = tile.description?.addEllipseEndAt(FullMarketingModuleAdapterItemKt.DESCRIPTION_TEXT_SIZE).orEmpty()
        }
        showBottomText()
    }

}
