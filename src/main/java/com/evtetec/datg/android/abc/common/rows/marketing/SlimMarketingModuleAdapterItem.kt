/*
 * Binds one marketing tile from a tile group into a RecyclerView row, showing the group title, a
 * themed background, the description, a call-to-action and a logo, or hides the row when there is
 * no tile. attach stores the holder, initializes the presenter with this row, module, layout and
 * position, then renders. detach clears the holder only if it matches, and destroy disposes the
 * pending navigation subscription and the presenter. Clicks on the row or its CTA go through
 * goToLink, which either routes locked content to sign-in or runs the presenter's button action
 * behind a progress loader.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getBackgroundColor
import com.evtetec.datg.android.abc.common.extensions.getPrimaryColor
import com.evtetec.datg.android.abc.common.extensions.getShowTheme
import com.evtetec.datg.android.abc.common.extensions.getTextColor
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.showExternalLinkWarning
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.disposables.Disposable

/**
 * The tile defaults to the module's first tile and is null when tiles are null or empty, which
 * makes attach show the empty state.
 */
open class SlimMarketingModuleAdapterItem(
    private val presenter: MarketingModulePresenter,
    private val module: TileGroup,
    private val layout: Layout,
    private val position: Int,
    private val tile: Tile? = module.tiles?.firstOrNull(),
) :
    MarketingRow {

    /**
     * Holds only the latest navigation subscription, so a second click overwrites it and destroy
     * disposes just that one.
     */
    private var disposable: Disposable? = null
    /**
     * Set from the first button's title in showCTA and passed to performButtonAction; it stays
     * null when the tile has no button.
     */
    private var ctaText: String? = null
    protected var viewHolder: MarketingModuleViewHolder? = null

    private fun goToLink(tile: Tile) {
        if (tile.video != null) {
            // Sign-in gating applies only to a tile with a video that is locked while the user is
            // unauthenticated; every other case falls through to the button action.
            if (presenter.isLocked(tile.video) && !presenter.isAuthenticated()) {
                val brand = tile.video?.brand
                // For a LinkTile whose link value is "/a/b", the slug is the last path segment
                // "b".
                val slug = when (tile) {
                    is VideoTile -> tile.video?.id
                    is EventTile -> tile.link?.value
                    is LinkTile -> Uri.parse(tile.link.value).lastPathSegment
                    else -> null
                }
                // A VideoTile hands over its whole link, while other tiles pass the derived slug
                // and the video's brand.
                if (tile is VideoTile) {
                    presenter.goToSignIn(tile.link)
                } else {
                    presenter.goToSignIn(slug, brand)
                }
                return
            }
        }

        // The loader is shown before subscribing and hidden in both the success and error
        // callbacks, so it never stays on after the action ends.
        viewHolder?.progressLoader?.setVisible(true)
        disposable = presenter.performButtonAction(tile, ctaText)
            .subscribe({ viewHolder?.progressLoader?.setVisible(false) }, {
                viewHolder?.progressLoader?.setVisible(false)
                Groot.error("MarketingModuleAdapterItem", "Error while navigating to link", it)
            })
    }

    private fun setButtonBackgroundStyle(button: Button, context: Context, ctaButton: android.widget.Button?) {
        val buttonBackground = button.getBackgroundColor(context, R.color.white_15)
        ctaButton?.setBackgroundColor(buttonBackground)
    }

    private fun setButtonTextStyle(button: Button, context: Context, ctaButton: android.widget.Button?) {
        val textColor = button.getTextColor(context, R.color.white)
        ctaButton?.setTextColor(textColor)
    }

    private fun showBackgroundColor(primaryColor: Int) {
        viewHolder?.marketingLayout?.apply {
            // Darkens the primary color 30% toward black; red 0xFFFF0000 becomes about 0xFFB20000
            // with alpha kept at 0xFF.
            setBackgroundColor(ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.3f))
        }
    }

    private fun showCTA(button: Button?, tile: Tile) {
        val context = viewHolder?.itemView?.context
        val ctaButton = viewHolder?.ctaButton
        ctaText = button?.title
        ctaButton?.text = ctaText
        // The CTA and the arrow are visible only when the button has a title.
        ctaButton?.setVisible(ctaText != null)
        viewHolder?.slimMarketingModuleArrow?.setVisible(ctaText != null)

        // Button colors are applied only when the holder has no arrow view, falling back to
        // white_15 for the background and white for the text.
        if (viewHolder?.slimMarketingModuleArrow == null && context != null && button != null) {
            setButtonBackgroundStyle(button, context, ctaButton)
            setButtonTextStyle(button, context, ctaButton)
        }

        viewHolder?.itemView?.setOnClickListener {
            goToLink(tile)
        }
        viewHolder?.ctaButton?.setOnClickListener {
            goToLink(tile)
        }
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if the holder is not a MarketingModuleViewHolder.
        viewHolder = holder as MarketingModuleViewHolder
        // The presenter is initialized before rendering.
        presenter.init(this, module, layout, position)
        tile?.let {
            showMarketingTile(it)
        } ?: displayEmptyState()
    }

    override fun destroy() {
        disposable?.dispose()
        presenter.destroy()
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // Guards against a recycled holder being detached after this item was attached to a newer
        // one.
        if (viewHolder == holder) {
            viewHolder = null
        }
    }

    override fun displayTitle(title: String) {
        viewHolder?.marketingTitle?.text = title
        // An empty title hides the view; showMarketingTile passes "" when the module has no title.
        viewHolder?.marketingTitle?.setVisible(title.isNotEmpty())
    }

    open fun handleImages(images: ImageBundle?, tileTitle: String?) {
        // Open so subclasses can choose another image; a missing "marketingIcon" image yields a
        // null URL, which is still handed to showLogo.
        val imageUrl = images?.getFirstImage("marketingIcon")?.assetUrl
        showLogo(imageUrl, tileTitle)
    }

    override fun showExternalLinkWarning(marketingModuleTile: Tile, positiveAction: () -> Unit) {
        // Records the click with whichever CTA label the warning dialog reports.
        val metaData: (String) -> Unit = { cta ->
            presenter.trackClick(marketingModuleTile, cta)
        }
        viewHolder?.itemView?.context?.showExternalLinkWarning(positiveAction, metaData)
    }

    protected fun showLogo(logo: String?, tileTitle: String?) {
        viewHolder?.apply {
            // The tile title is shown as fallback first and is hidden only when Glide delivers a
            // drawable, so a failed or null load keeps it visible.
            logoFallback?.text = tileTitle
            logoFallback?.setVisible(true)
            Glide.with(itemView.context).load(logo).diskCacheStrategy(DiskCacheStrategy.DATA).into(object : DrawableImageViewTarget(logoImg) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    logoImg?.setVisible(true)
                    super.onResourceReady(resource, transition)
                    logoFallback?.setVisible(false)
                }
            })
        }
    }

    open fun showMarketingTile(tile: Tile) {
        viewHolder?.itemView?.setVisible(true)
        displayTitle(module.title ?: "")
        val showTheme: Theme? = layout.getShowTheme()
        // With no theme or primary color, the background is left unchanged.
        val primaryColor = showTheme?.getPrimaryColor()?.toInt()
        primaryColor?.let {
            showBackgroundColor(it)
        }
        viewHolder?.description?.text = tile.description
        showCTA(tile.buttons?.firstOrNull(), tile)
        handleImages(tile.images, tile.title)
    }

    override fun displayEmptyState() {
        viewHolder?.itemView?.setVisible(false)
    }
}
