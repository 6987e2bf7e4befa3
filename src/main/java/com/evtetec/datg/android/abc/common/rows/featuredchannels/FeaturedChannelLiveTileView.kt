/*
 * Binds featured-channel data into a live-tile layout. Each child view is found by id when the
 * object is built and is then updated through the FeaturedChannelTileView methods. Badge state is
 * shown by toggling the visibility of the lock image, the status message and the on-now badge.
 * Each badge setter writes all three, so the last call wins. The brand logo and thumbnail load
 * asynchronously through Glide and the loadTileImage extension.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.nebula.pluto.model.Program

class FeaturedChannelLiveTileView(private val rootView: View) :
    FeaturedChannelTileView {

    /**
     * Every id must resolve in rootView. A missing view throws during construction because the
     * properties are non-null.
     */
    private val thumbnailContainer: CardView = rootView.findViewById(R.id.featuredChannelThumbContainer)
    private val thumbnailImageView: ImageView = rootView.findViewById(R.id.featuredChannelThumb)
    private val brandLogoImageView: ImageView = rootView.findViewById(R.id.featuredChannelBrandLogo)
    private val brandLogoFallback: TextView = rootView.findViewById(R.id.featuredChannelBrandLogoFallback)
    private val titleTextView: TextView = rootView.findViewById(R.id.featuredChannelTitle)
    private val metadataTextView: TextView = rootView.findViewById(R.id.featuredChannelMetadata)
    private val videoLockImage: ImageView = rootView.findViewById(R.id.featuredChannelLockIcon)
    private val videoStatusMessage: TextView = rootView.findViewById(R.id.featuredChannelVideoStatusMessage)
    private val onNowBadge: TextView = rootView.findViewById(R.id.featuredChannelOnNowBadge)
    private val progressIndicator: View = rootView.findViewById(R.id.progressIndicator)

    /**
     * Only this state shows the status message. The text is set on each call because the other
     * setters hide the message without clearing it.
     */
    override fun setBadgeInaccessible(unavailableMessage: String) {
        videoLockImage.visibility = View.GONE
        videoStatusMessage.visibility = View.VISIBLE
        videoStatusMessage.text = unavailableMessage
        onNowBadge.visibility = View.GONE
    }

    override fun setBadgeLocked() {
        videoLockImage.visibility = View.VISIBLE
        videoStatusMessage.visibility = View.GONE
        onNowBadge.visibility = View.GONE
    }

    /**
     * Only the on-now badge depends on the argument. If onNow is false, every badge element ends
     * up hidden.
     */
    override fun setBadgeOnNow(onNow: Boolean) {
        videoLockImage.visibility = View.GONE
        videoStatusMessage.visibility = View.GONE
        onNowBadge.visibility = if (onNow) View.VISIBLE else View.GONE
    }

    /**
     * The fallback text stays visible unless Glide delivers a drawable for imageUrl.
     */
    override fun setBrandLogo(imageUrl: String?, fallbackText: String?) {
        brandLogoFallback.text = fallbackText
        brandLogoFallback.visibility = View.VISIBLE
        brandLogoImageView.visibility = View.GONE
        Glide.with(rootView)
            .load(imageUrl)
            .into(object : DrawableImageViewTarget(brandLogoImageView) {
                // This runs only on success. The super call sets the drawable first, then the
                // fallback is hidden and the logo shown.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    brandLogoFallback.visibility = View.GONE
                    brandLogoImageView.visibility = View.VISIBLE
                }
            })
    }

    override fun setProgressIndicatorVisible(visible: Boolean) {
        progressIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * JVM callers see this method as loadTileImageInto. It delegates to the ImageView
     * loadTileImage extension without changing any argument.
     */
    @JvmName("loadTileImageInto")
    fun loadTileImage(imageView: ImageView, container: View,
        program: Program?,
        imageUrl: String?,
        placeholderUrl: String?) {

        imageView.loadTileImage(container, program, imageUrl, placeholderUrl)
    }

    /**
     * The description goes on the thumbnail card, not on rootView as in the default tile.
     */
    override fun setContentDescription(contentDescription: String) {
        thumbnailContainer.contentDescription = contentDescription
    }

    override fun setMetadata(metadata: String) {
        metadataTextView.text = metadata
    }

    /**
     * rootView, not the thumbnail card, is passed as the container argument.
     */
    override fun setThumbnail(program: Program?, imageUrl: String?, placeholderUrl: String?) {
        loadTileImage(thumbnailImageView, rootView, program, imageUrl, placeholderUrl)
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }
}
