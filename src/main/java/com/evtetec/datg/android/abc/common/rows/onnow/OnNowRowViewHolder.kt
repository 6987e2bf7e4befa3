/*
 * Renders one on-now tile and turns a tap into the tile action. bind fills the title, metadata,
 * lock or availability badging, thumbnail and brand logo in that order, then installs a click
 * listener. The access checks and the action come from the adapter as functions. Images load
 * through Glide with chains of error requests, so each missing or failed URL hands over to the
 * next source.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.formatEpisodeInfo
import com.evtetec.datg.android.abc.common.extensions.getImageUrl
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.android.abc.utils.ImageUtil
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program
import io.reactivex.Observable
import java.util.Locale

class OnNowRowViewHolder(
    itemView: View,
    private val isTileAccessible: (OnNowRowTile) -> Boolean,
    private val isTileUnlocked: (OnNowRowTile) -> Boolean,
    private val performTileAction: (OnNowRowTile, Int) -> Observable<Any>
) : RecyclerView.ViewHolder(itemView) {

    private val thumbnail: ImageView = itemView.findViewById(R.id.onNowThumb)
    private val brandLogo: ImageView = itemView.findViewById(R.id.onNowBrandLogo)
    private val brandLogoFallback: TextView = itemView.findViewById(R.id.onNowBrandLogoFallback)
    private val rowTitle: TextView = itemView.findViewById(R.id.onNowTitle)
    private val metadata: TextView = itemView.findViewById(R.id.onNowMetadata)
    private val videoBadgingLayout: LinearLayout = itemView.findViewById(R.id.onNowVideoBadging)
    private val videoStatusMessage: TextView = itemView.findViewById(R.id.onNowVideoStatusMessage)
    private val progressIndicator: View = itemView.findViewById(R.id.progressIndicator)

    /**
     * This is read once per holder and appended to every metadata content description.
     */
    private val buttonAnnounce = itemView.context.getString(R.string.button_announce)

    /**
     * This is the last URL in the thumbnail chain; if it fails too, the bundled
     * tile_fallback_background drawable is shown.
     */
    private fun createFallbackRequest(thumbnailBackground: String?): RequestBuilder<Drawable> {
        return Glide.with(itemView)
            .load(thumbnailBackground)
            .error(R.drawable.tile_fallback_background)
    }

    private fun createFallbackRequestBuilder(thumbnailFallback: String?,
                                             thumbnailBackground: String?): RequestBuilder<Drawable> {

        return Glide.with(itemView)
            .load(thumbnailFallback)
            .error(createFallbackRequest(thumbnailBackground))
    }

    private fun createProgramImageRequestBuilder(program: Program?,
                                                 thumbnailFallback: String?,
                                                 thumbnailBackground: String?): RequestBuilder<Drawable> {

        // This is the middle of the chain: the program thumbnail, then thumbnailFallback, then
        // thumbnailBackground.
        return Glide.with(itemView)
            .load(program?.images?.getImageUrl(ImageUtil.TYPE_THUMBNAIL))
            .error(createFallbackRequestBuilder(thumbnailFallback, thumbnailBackground))
    }

    private fun setUpBrandLogo(logoUrl: String?, logoFallback: String?) {

        logoFallback?.let {
            // Labels of 15 or more characters are centred, while shorter ones, or any containing
            // "Unlocked Channel", are end-aligned; a 17-character name centres and an 8-character
            // one aligns to the end. A null logoFallback leaves whatever gravity the recycled view
            // already had.
            if (it.length >= 15 && !it.contains("Unlocked Channel")) {
                brandLogoFallback.gravity = Gravity.CENTER
            } else {
                brandLogoFallback.gravity = Gravity.END
            }
        }
        brandLogoFallback.text = logoFallback
        // The text is shown and the image hidden on every bind, so a recycled holder never shows
        // the previous tile's logo.
        brandLogoFallback.visibility = View.VISIBLE
        brandLogo.visibility = View.GONE
        // The text fallback stays visible until the logo image has loaded
        Glide.with(itemView).load(logoUrl)
            .into(object : DrawableImageViewTarget(brandLogo) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    // Visibility is swapped only on success; on failure or a null logoUrl the text
                    // label stays.
                    brandLogoFallback.visibility = View.GONE
                    brandLogo.visibility = View.VISIBLE
                }
            })
    }

    private fun setupBadging(tile: OnNowRowTile) {
        // The locked check comes first, so a locked tile gets the transparent overlay with empty
        // text even if it is also inaccessible; only unlocked but inaccessible tiles show the
        // black overlay with the brand message.
        if (!isTileUnlocked(tile)) {
            videoBadgingLayout.visibility = View.VISIBLE
            videoBadgingLayout.setBackgroundColor(Color.TRANSPARENT)
            videoStatusMessage.text = ""
        } else if (!isTileAccessible(tile)) {
            videoBadgingLayout.visibility = View.VISIBLE
            videoBadgingLayout.setBackgroundColor(Color.BLACK)
            videoStatusMessage.text = unavailableMessage(itemView.context, tile.brand)
        } else {
            // Hiding the overlay here also clears badging left from a previous tile on a recycled
            // holder.
            videoBadgingLayout.visibility = View.GONE
        }
    }

    private fun setupMetadata(program: Program?) {

        // formatEpisodeInfo yields two values, the visible text and the spoken description.
        val (metadataText, metadataContentDescription)
            = formatEpisodeInfo(program, itemView.context)

        metadata.text = metadataText
        metadata
            .contentDescription = "$metadataContentDescription, $buttonAnnounce."
    }

    private fun setupTileImage(program: Program?,
                               thumbnailFallback: String?,
                               thumbnailBackground: String?) {
        // The tile image is tried first, with the placeholder shown while it loads; DATA caches
        // only the downloaded source on disk for this first request.
        Glide.with(itemView)
            .load(program?.tile?.images?.getImageUrl(ImageUtil.TYPE_THUMBNAIL))
            .placeholder(R.drawable.tile_fallback_background)
            .error(
                createProgramImageRequestBuilder(
                    program,
                    thumbnailFallback,
                    thumbnailBackground
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(thumbnail)
    }

    private fun setupTitle(tile: OnNowRowTile, program: Program?) {

        // Movies may fall back to the program's own title; other types skip it and go from the
        // show title to showTitle to the generic programming title.
        rowTitle.text = if (program?.type == Program.Type.MOVIE) {
            program.show?.title
                    ?: program.title
                    ?: program.showTitle
                    ?: tile.genericProgrammingTitle
        } else {
            program?.show?.title
                    ?: program?.showTitle
                    ?: tile.genericProgrammingTitle
        }

        // The spoken label is the channel announcement built from logoFallback, followed by the
        // chosen title.
        rowTitle.contentDescription =
            itemView.context.getString(R.string.channel_announce, tile.logoFallback) + ", " + rowTitle.text
    }

    private fun unavailableMessage(context: Context, brand: Brand): String {
        // Locale.US keeps the uppercase brand name independent of the device language.
        return context.getString(R.string.tv_provider_video_thumbnail_unavailable_message,
            brand.displayName.toUpperCase(Locale.US))
    }

    /**
     * The action's subscription is not stored, which this lint suppression covers.
     */
    @SuppressLint("CheckResult")
    fun bind(tile: OnNowRowTile) {

        setupTitle(tile, tile.program)
        setupMetadata(tile.program)
        setupBadging(tile)
        setupTileImage(tile.program, tile.thumbnailFallback, tile.thumbnailBackground)
        setUpBrandLogo(tile.logoUrl, tile.logoFallback)

        itemView.setOnClickListener {
            progressIndicator.setVisible(true)
            // layoutPosition is read at tap time, so it reflects moves after binding; doFinally
            // hides the indicator on completion, error or disposal, and the empty error handler
            // keeps errors from reaching RxJava's global handler.
            performTileAction(tile, layoutPosition)
                .doFinally { progressIndicator.setVisible(false) }
                .subscribe({ }, { })
        }
    }
}
