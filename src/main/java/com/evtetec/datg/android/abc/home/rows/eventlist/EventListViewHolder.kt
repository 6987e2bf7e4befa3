/*
 * Fills one event row from an EventTile. bind loads the background image and brand logo with
 * Glide. It also sets the title and description, each hidden when absent, and the date message.
 * The logo and its gradient overlay start hidden and are revealed together only after the logo
 * drawable is ready.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.live.liveevent.LiveEventUtils
import com.evtetec.datg.nebula.pluto.model.module.EventTile

class EventListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val progressIndicator: FrameLayout = itemView.findViewById(R.id.loadingIndicator)

    val backgroundImage: ImageView = itemView.findViewById(R.id.eventImageView)

    /**
     * The same fallback drawable serves as placeholder and error image, so a null URL or a failed
     * load still shows it. DiskCacheStrategy.DATA caches the downloaded source data, not the
     * transformed result.
     */
    private fun loadBackgroundImage(url: String?) {
        Glide.with(itemView)
            .load(url)
            .placeholder(R.drawable.tile_fallback_background)
            .error(R.drawable.tile_fallback_background)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(itemView.findViewById(R.id.eventImageView))
    }

    private fun loadBrandLogo(url: String?) {
        val brandImageView = itemView.findViewById<ImageView>(R.id.brandImageView)

        // The logo and overlay are hidden first because view holders are reused. Without this, a
        // row bound earlier with a logo would keep showing it for a tile that has none, or while
        // the new logo is loading.
        brandImageView.setVisible(false)

        val gradientImageOverlay = itemView.findViewById<View>(R.id.gradientImageOverlay)
        gradientImageOverlay.setVisible(false)

        // With a null or empty URL, no request is made and both views stay hidden.
        if (url.isNullOrEmpty()) {
            return
        }

        Glide.with(itemView)
            .load(url)
            .into(object : DrawableImageViewTarget(itemView.findViewById(R.id.brandImageView)) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // The super call puts the drawable into the image view. Only then are the logo
                    // and overlay made visible, so the overlay never appears without a loaded
                    // logo.
                    super.onResourceReady(resource, transition)

                    brandImageView.setVisible(true)
                    gradientImageOverlay.setVisible(true)
                }
            })
    }

    fun bind(tile: EventTile) {
        loadBackgroundImage(tile.getImage()?.assetUrl)
        loadTitle(tile.event?.title)
        loadBrandLogo(tile.getOverlayUrl())

        itemView.findViewById<TextView>(R.id.eventDescriptionTextView).apply {
            updateTextOrHide(tile.event?.description)
        }
        // The date text is always assigned, unlike the title and description, which use
        // updateTextOrHide.
        itemView.findViewById<TextView>(R.id.eventDateTimeTextView).apply {
            text = LiveEventUtils.getEventDateMessage(itemView.context, tile.event)
        }
    }

    private fun loadTitle(title: String?) {
        itemView.findViewById<TextView>(R.id.eventTitleTextView).apply {
            updateTextOrHide(title)
        }
    }
}
