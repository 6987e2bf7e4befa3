/*
 * Binds one On Now tile to a row item view. It fills the title, spoken descriptions, episode or
 * rating metadata, access badge, thumbnail and brand logo from an OnNowRowTile. bind is the entry
 * point: it asks the presenter for the access flags, fills the text, then calls setupBadging,
 * setUpProgramImage and setUpBrandLogo. Clicks go back to the same presenter, which records the
 * row and tile position, opens live TV and tracks the click. Views are found once at construction
 * and reused across binds, so each bind with a tile must reset every state it may have changed
 * before.
 */
package com.evtetec.datg.android.androidtv.content.onnow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program


/**
 * presenter answers the access checks and handles clicks. layout is passed through to navigation
 * and analytics. contentView, when present, supplies the row's selected position.
 */
class OnNowItemViewHolder(
    itemView: View,
    val presenter: OnNow.Presenter,
    val layout: Layout,
    private val contentView: Content.View?
) : RecyclerView.ViewHolder(itemView) {

    private val thumbnail: ImageView = itemView.findViewById(R.id.onNowThumb)
    private val brandLogo: ImageView = itemView.findViewById(R.id.onNowBrandLogo)
    private val brandLogoFallback: TextView = itemView.findViewById(R.id.onNowBrandLogoFallback)
    private val title: TextView = itemView.findViewById(R.id.onNowTitle)
    private val metadata: TextView = itemView.findViewById(R.id.onNowMetadata)
    private val equalizer: LottieAnimationView = itemView.findViewById(R.id.onNowPlayingIndicator)
    private val videoBadgingLayout: LinearLayout = itemView.findViewById(R.id.onNowVideoBadging)
    private val videoStatusMessage: TextView = itemView.findViewById(R.id.onNowVideoStatusMessage)

    /**
     * Read once per holder and appended to both metadata content descriptions.
     */
    private val buttonAnnounce: String = itemView.context.getString(R.string.button_announce)

    /**
     * Starts from the fallback text with the image hidden, because a recycled holder may still
     * show the last logo. It swaps to the image only when Glide delivers a drawable, so a failed
     * load or a null logoUrl leaves the fallback text showing.
     */
    private fun setUpBrandLogo(logoUrl: String?, fallbackText: String?) {
        brandLogoFallback.text = fallbackText
        brandLogoFallback.setVisible(true)
        brandLogo.setVisible(false)

        Glide.with(itemView).load(logoUrl).into(object : DrawableImageViewTarget(brandLogo) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The super call is what puts the drawable into brandLogo; only then are the
                // visibilities flipped.
                super.onResourceReady(resource, transition)
                brandLogoFallback.setVisible(false)
                brandLogo.setVisible(true)
            }
        })
    }

    /**
     * Picks one of three badge states, checked in order, so hasAccessAuthN wins over
     * hasAccessAuthZ. For example, hasAccessAuthN false with hasAccessAuthZ false gives a black
     * badge with the unavailable message. Both false-to-true cases show the badge; only full
     * access hides it.
     */
    private fun setupBadging(tile: OnNowRowTile, hasAccessAuthN: Boolean) {
        val hasAccessAuthZ = presenter.hasAccessAuthZ(tile)
        when {
            hasAccessAuthN -> {
                videoBadgingLayout.setVisible(true)
                videoBadgingLayout.setBackgroundColor(Color.TRANSPARENT)
                // Cleared so a recycled view does not keep an earlier unavailable message.
                videoStatusMessage.text = ""
                equalizer.setVisible(false)
            }
            !hasAccessAuthZ -> {
                videoBadgingLayout.setVisible(true)
                videoBadgingLayout.setBackgroundColor(Color.BLACK)
                videoStatusMessage.text = unavailableMessage(tile.brand, itemView.context)
                equalizer.setVisible(false)
            }
            else -> {
                videoBadgingLayout.setVisible(false)
            }
        }
    }

    /**
     * A null brand yields an empty name inside the formatted message rather than failing.
     */
    private fun unavailableMessage(brand: Brand?, context: Context): String {
        return context.getString(
            R.string.tv_provider_video_thumbnail_unavailable_message,
            brand?.let { ContentUtils.getTileDisplayName(it, context) }.orEmpty()
        )
    }

    /**
     * A null tile returns without touching the views, so they keep whatever the previous bind set.
     */
    fun bind(tile: OnNowRowTile?, tilePosition: Int) {
        tile?.let {
            val program = tile.program
            val season = program?.season
            val episode = program?.episode
            val hasAccessAuthN = presenter.hasAccessAuthN(tile)

            // Movies try the program's own title before showTitle; other types skip program.title
            // entirely. Every path ends at genericProgrammingTitle, including a null program.
            val displayTitle = program?.let { safeProgram ->
                when (safeProgram.type) {
                    Program.Type.MOVIE -> {
                        safeProgram.show?.title
                            ?: safeProgram.title
                            ?: safeProgram.showTitle
                            ?: tile.genericProgrammingTitle
                    }
                    else -> {
                        safeProgram.show?.title
                            ?: safeProgram.showTitle
                            ?: tile.genericProgrammingTitle
                    }
                }
            } ?: tile.genericProgrammingTitle

            title.text = displayTitle

            // The spoken text is the channel announcement built from logoFallback, then the title
            // just set.
            title.contentDescription =
                itemView.context.getString(R.string.channel_announce, tile.logoFallback) + ", " + title.text

            // Update program details
            if (season != null && episode != null) {
                // These destructured names shadow the title property only inside this block.
                val (title, contentDescription) = MetadataUtil.formatEpisodeInfo(tile, itemView.context, season, episode)
                metadata.text = title
                metadata.contentDescription = "$contentDescription, $buttonAnnounce."
            } else {
                metadata.text = program?.tvrating
                metadata.contentDescription = "${program?.tvrating}, $buttonAnnounce."
            }

            // The listener is replaced on each bind and captures this bind's tile, program and
            // hasAccessAuthN. layoutPosition is read at click time, while tilePosition is fixed at
            // bind time.
            itemView.setOnClickListener {
                // Without a contentView the row position falls back to 0.
                presenter.setSelectionPosition(contentView?.rowSelectedPosition ?: 0, tilePosition)
                presenter.openLiveTV(tile.channelId, tile.brand, hasAccessAuthN, layout)

                // Track the user behavior
                presenter.trackOnNowRowClick(tile.title, layout, layoutPosition, program, tile.channelId)
            }

            setupBadging(tile, hasAccessAuthN)
            setUpProgramImage(program, tile)
            setUpBrandLogo(tile.logoUrl, tile.logoFallback)
        }
    }

    private fun setUpProgramImage(program: Program?, tile: OnNowRowTile) {
        ContentUtils.loadTileImage(thumbnail, itemView, program, tile.thumbnailFallback, tile.thumbnailBackground)
    }
}
