/*
 * Binds a featured-channel tile's data into a view hierarchy made elsewhere. Each child view is
 * found by id once, in the constructor, and the FeaturedChannelTileView methods then write text,
 * visibility and images into those views. The three badge setters each write the same four views,
 * so whichever one runs last sets the whole badge. The brand logo and thumbnail load
 * asynchronously through Glide and a loadTileImage extension, so their images can appear after the
 * setters return.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Program

class FeaturedChannelDefaultTileView(private val rootView: View) :
    FeaturedChannelTileView {

    /**
     * These ids must exist in rootView's layout. A null from findViewById stored in these non-null
     * properties throws while the object is being built.
     */
    private val thumbnailImageView: ImageView = rootView.findViewById(R.id.videoImageView)
    private val brandLogoImageView: ImageView = rootView.findViewById(R.id.brandImageView)
    private val brandLogoFallback: TextView = rootView.findViewById(R.id.brandLogoFallback)
    private val videoBadgingLayout: View = rootView.findViewById(R.id.videoBadging)
    private val lockIcon: ImageView = rootView.findViewById(R.id.lockIcon)
    private val videoRegularFlagView: View = rootView.findViewById(R.id.videoRegularFlag)
    private val titleTextView: TextView = rootView.findViewById(R.id.videoTitleTextView)
    private val videoDescriptionTextView: TextView = rootView.findViewById(R.id.videoDescriptionTextView)
    private val metadataTextView: TextView = rootView.findViewById(R.id.videoDurationTextView)
    private val videoStatusMessage: TextView = rootView.findViewById(R.id.videoStatusMessage)
    private val loadingIndicatorView: View = rootView.findViewById(R.id.loadingIndicator)

    /**
     * The metadata line is made visible and the description hidden once, here. No setter touches
     * the description again.
     */
    init {
        metadataTextView.setVisible(true)
        videoDescriptionTextView.visibility = View.GONE
    }

    /**
     * A black badging background, the regular flag and the message together mark the tile
     * unavailable. The lock is hidden so that only this state shows.
     */
    override fun setBadgeInaccessible(unavailableMessage: String) {
        lockIcon.visibility = View.GONE
        videoBadgingLayout.setBackgroundColor(Color.BLACK)
        videoRegularFlagView.visibility = View.VISIBLE
        videoStatusMessage.text = unavailableMessage
    }

    /**
     * The message text is cleared, not hidden, so the status view keeps whatever visibility it has
     * but shows nothing.
     */
    override fun setBadgeLocked() {
        lockIcon.visibility = View.VISIBLE
        videoBadgingLayout.setBackgroundColor(Color.TRANSPARENT)
        videoRegularFlagView.visibility = View.GONE
        videoStatusMessage.text = ""
    }

    /**
     * The views get the same values whatever onNow is: the lock, flag and message are cleared and
     * the background is transparent.
     */
    override fun setBadgeOnNow(onNow: Boolean) {
        lockIcon.visibility = View.GONE
        videoBadgingLayout.setBackgroundColor(Color.TRANSPARENT)
        videoRegularFlagView.visibility = View.GONE
        videoStatusMessage.text = ""
    }

    /**
     * The fallback text shows and the logo hides before the load starts. If Glide never delivers a
     * drawable, for example for a null imageUrl, the tile keeps the text.
     */
    override fun setBrandLogo(imageUrl: String?, fallbackText: String?) {
        brandLogoFallback.text = fallbackText
        brandLogoFallback.visibility = View.VISIBLE
        brandLogoImageView.visibility = View.GONE
        Glide.with(rootView)
            .load(imageUrl)
            .into(object : DrawableImageViewTarget(brandLogoImageView) {
                // This runs only on a successful load. The super call puts the drawable into
                // brandLogoImageView before the fallback is swapped out for the logo.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    brandLogoFallback.visibility = View.GONE
                    brandLogoImageView.visibility = View.VISIBLE
                }
            })
    }

    override fun setProgressIndicatorVisible(visible: Boolean) {
        loadingIndicatorView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * JVM callers see this method as loadTileImageInto. The body passes the same arguments to the
     * loadTileImage extension on ImageView.
     */
    @JvmName("loadTileImageInto")
    fun loadTileImage(imageView: ImageView, container: View,
        program: Program?,
        imageUrl: String?,
        placeholderUrl: String?) {

        imageView.loadTileImage(container, program, imageUrl, placeholderUrl)
    }

    /**
     * The description is set on the whole tile root, not on one child.
     */
    override fun setContentDescription(contentDescription: String) {
        rootView.contentDescription = contentDescription
    }

    override fun setMetadata(metadata: String) {
        metadataTextView.text = metadata
    }

    /**
     * rootView is passed as the container argument.
     */
    override fun setThumbnail(program: Program?, imageUrl: String?, placeholderUrl: String?) {
        loadTileImage(thumbnailImageView, rootView, program, imageUrl, placeholderUrl)
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }
}
