/*
 * Fills one on-now tile view from an OnNowRowTile: title, episode or rating text, accessibility
 * descriptions, access badging, thumbnail and brand logo. bind runs every time the adapter reuses
 * the holder, and it sets a click handler that reports the tile's channel and position to the
 * controller. Access state comes from the controller's earlyAuthCheck. It decides between an
 * overlay message and the playing-indicator animation, and the animation shows only for the
 * selected channel.
 */
package com.evtetec.datg.android.androidtv.live.onnowrow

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
import com.evtetec.datg.android.androidtv.common.extensions.getTileDisplayName
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.live.view.LiveViewController
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program

class OnNowRowViewHolder(itemView: View, nextFocusDownIdSelector: (() -> Int)? = null) :
    RecyclerView.ViewHolder(itemView) {
    private val thumbnail: ImageView = itemView.findViewById(R.id.onNowThumb)
    private val brandLogo: ImageView = itemView.findViewById(R.id.onNowBrandLogo)
    private val brandLogoFallback: TextView = itemView.findViewById(R.id.onNowBrandLogoFallback)
    private val title: TextView = itemView.findViewById(R.id.onNowTitle)
    private val metadata: TextView = itemView.findViewById(R.id.onNowMetadata)
    private val equalizer: LottieAnimationView =
        itemView.findViewById(R.id.onNowPlayingIndicator)

    private val videoBadgingLayout = itemView.findViewById<LinearLayout>(R.id.onNowVideoBadging)
    private val videoStatusMessage = itemView.findViewById<TextView>(R.id.onNowVideoStatusMessage)

    private val buttonAnnounce = itemView.context.getString(R.string.button_announce)

    init {
        // When a selector is given, the down-focus target is recomputed each time the item gains
        // focus rather than once at creation. It therefore follows whatever the selector returns
        // at that moment.
        nextFocusDownIdSelector?.let {
            itemView.setOnFocusChangeListener { view, focus ->
                if (focus) {
                    view.nextFocusDownId = it()
                }
            }
        }
    }

    private fun setUpBrandLogo(url: String?, fallback: String?) {
        // The fallback text is shown and the logo hidden on every call, which also resets a
        // recycled view. The swap happens only in onResourceReady, so a null URL or a failed load
        // leaves the fallback text visible.
        brandLogoFallback.text = fallback
        brandLogoFallback.setVisible(true)
        brandLogo.setVisible(false)

        Glide.with(itemView).load(url)
            .into(object : DrawableImageViewTarget(brandLogo) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    brandLogoFallback.setVisible(false)
                    brandLogo.setVisible(true)
                }
            })
    }

    private fun setupBadging(
        controller: LiveViewController,
        tile: OnNowRowTile?
    ) {
        tile?.let { nonNullTile ->
            val isAuthenticated =
                controller.earlyAuthCheck.hasAccessAuthN(nonNullTile)
            val isAuthorized =
                controller.earlyAuthCheck.hasAccessAuthZ(nonNullTile)

            // Authentication is checked before authorization. An unauthenticated tile gets a
            // transparent overlay with empty text, and an authenticated but unauthorized tile gets
            // a black overlay naming its brand. Only a tile that passes both checks hides the
            // overlay. A null tile leaves all these views as they were.
            when {
                !isAuthenticated -> {
                    videoBadgingLayout.setVisible(true)
                    videoBadgingLayout.setBackgroundColor(Color.TRANSPARENT)
                    videoStatusMessage.text = ""
                    equalizer.setVisible(false)
                }
                !isAuthorized -> {
                    videoBadgingLayout.setVisible(true)
                    videoBadgingLayout.setBackgroundColor(Color.BLACK)
                    videoStatusMessage.text =
                        itemView.context.unavailableMessage(nonNullTile.brand)
                    equalizer.setVisible(false)
                }
                else -> {
                    videoBadgingLayout.setVisible(false)
                    equalizer.setVisible(controller.isChannelSelected(nonNullTile.channelId))
                }
            }
        }
    }

    private fun Context.unavailableMessage(brand: Brand?): String =
        getString(
            R.string.tv_provider_video_thumbnail_unavailable_message,
            brand?.getTileDisplayName(this))

    fun bind(
        tile: OnNowRowTile?,
        controller: LiveViewController,
        position: Int
    ) {
        val program = tile?.program
        val season = program?.season
        val episode = program?.episode

        // Movies fall back to the program's own title before the show title
        title.text = if (program?.type == Program.Type.MOVIE) {
            // For a movie the order is show title, program title, showTitle, then the tile's
            // generic title. Other types skip the program title.
            program?.show?.title ?: program?.title ?: program?.showTitle ?: tile?.genericProgrammingTitle
        } else {
            program?.show?.title ?: program?.showTitle ?: tile?.genericProgrammingTitle
        }

        // Read aloud as the channel announcement built from the logo fallback text, followed by
        // the chosen title.
        title.contentDescription =
            itemView.context.getString(
                R.string.channel_announce, tile?.logoFallback) + ", ${title.text}"

        // Season and episode must both be present to use MetadataUtil's paired text and
        // description. Otherwise the TV rating fills both, and each description ends with the
        // button announcement.
        if (season != null && episode != null) {
            val (metadataText, metadataDescription) = MetadataUtil.formatEpisodeInfo(
                tile,
                itemView.context,
                season,
                episode
            )
            metadata.text = metadataText
            metadata.contentDescription = "${metadataDescription}, $buttonAnnounce."
        } else {
            metadata.text = program?.tvrating
            metadata.contentDescription = "${program?.tvrating}, $buttonAnnounce."
        }

        // The lambda captures the tile and position from this bind, so the item must be rebound
        // before clicks can report a changed position.
        itemView.setOnClickListener {
            controller.handleChannelIdChange(tile?.channelId, position)
        }

        setupBadging(controller, tile)
        setUpProgramImage(program, tile)
        setUpBrandLogo(tile?.logoUrl, tile?.logoFallback)
    }

    private fun setUpProgramImage(
        program: Program?,
        tile: OnNowRowTile?
    ) {
        ContentUtils.loadTileImage(
            thumbnail,
            itemView,
            program,
            tile?.thumbnailFallback,
            tile?.thumbnailBackground
        )
    }
}
