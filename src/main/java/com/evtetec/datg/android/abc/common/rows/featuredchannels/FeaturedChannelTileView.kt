package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getImageUrl
import com.evtetec.datg.android.abc.utils.ImageUtil
import com.evtetec.datg.nebula.pluto.model.Program

/**
 * Common interface for featured channel tile views.
 */
interface FeaturedChannelTileView {

    /**
     * Set progress indicator visibility.
     *
     * @param visible Whether to show the progress indicator
     */
    fun setProgressIndicatorVisible(visible: Boolean)

    /**
     * Set the On Now badge visibility.
     *
     * @param visible Whether to show the badge
     */
    fun setBadgeOnNow(visible: Boolean)

    /**
     * Set the locked badge.
     */
    fun setBadgeLocked()

    /**
     * Set the inaccessible badge.
     *
     * @param label The badge label
     */
    fun setBadgeInaccessible(label: String)

    /**
     * Set the tile title text.
     */
    fun setTitle(text: String)

    /**
     * Set the metadata text.
     */
    fun setMetadata(text: String)

    /**
     * Set the content description for accessibility.
     */
    fun setContentDescription(description: String)

    /**
     * Set the thumbnail image.
     */
    fun setThumbnail(program: Program?, thumbnailFallbackUrl: String?, thumbnailBackgroundUrl: String?)

    /**
     * Set the brand logo.
     */
    fun setBrandLogo(logoUrl: String?, logoFallback: String?)

    /**
     * Common implementation for loading tile images with fallback chain.
     * Loads program.tile.images["1x1"] → program.images["1x1"] → thumbnailFallbackUrl
     * → thumbnailBackgroundUrl → fallback drawable.
     */
    fun ImageView.loadTileImage(
        itemView: View,
        program: Program?,
        thumbnailFallbackUrl: String?,
        thumbnailBackgroundUrl: String?
    ) {
        // First link of a four-step chain. Each error() request starts only if the one before it
        // fails, and a null URL counts as a failure, so missing images fall through. Only this
        // request sets DiskCacheStrategy.DATA; the fallback requests keep Glide's default caching.
        Glide.with(itemView)
            .load(program?.tile?.images?.getImageUrl(ImageUtil.TYPE_THUMBNAIL))
            .error(
                createProgramImageRequestBuilder(itemView, program, thumbnailFallbackUrl, thumbnailBackgroundUrl)
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(this)
    }

    /**
     * Create a Glide request builder with recursive fallback chain.
     */
    private fun createProgramImageRequestBuilder(
        itemView: View,
        program: Program?,
        thumbnailFallbackUrl: String?,
        thumbnailBackgroundUrl: String?
    ): RequestBuilder<Drawable> {
        // Second link: the program's own 1x1 image, used when the tile's 1x1 image is absent or
        // fails.
        return Glide.with(itemView)
            .load(program?.images?.getImageUrl(ImageUtil.TYPE_THUMBNAIL))
            .error(createFallbackRequestBuilder(itemView, thumbnailFallbackUrl, thumbnailBackgroundUrl))
    }

    private fun createFallbackRequestBuilder(
        itemView: View,
        thumbnailFallbackUrl: String?,
        thumbnailBackgroundUrl: String?
    ): RequestBuilder<Drawable> {
        // Third link: the channel's 1x1 image passed in as thumbnailFallbackUrl.
        return Glide.with(itemView)
            .load(thumbnailFallbackUrl)
            .error(createFallbackRequest(itemView, thumbnailBackgroundUrl))
    }

    private fun createFallbackRequest(
        itemView: View,
        thumbnailBackgroundUrl: String?
    ): RequestBuilder<Drawable> {
        // The last link ends with a local drawable, so the view always shows an image even when
        // every URL is null or fails.
        return Glide.with(itemView)
            .load(thumbnailBackgroundUrl)
            .error(R.drawable.tile_fallback_background)
    }
}
