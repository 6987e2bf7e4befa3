/*
 * Binds one featured-channel tile into a row item and keeps its time-left text current. At
 * construction the holder picks a live or default tile view, and `bind` pushes the title,
 * metadata, badge, thumbnail and logo into that view. `bind` also stores the tile and its
 * formatted episode text. `setupMetadata` later joins that stored text with a minutes-left string,
 * producing both the visible metadata line and the spoken content description. `onAttached` starts
 * a repeating one-minute timer that reruns `setupMetadata` on the stored tile, and `onDetached`
 * stops it.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.formatEpisodeInfo
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class FeaturedChannelViewHolder(
    itemView: View,
    isLive: Boolean,
    private val onItemClick: (FeaturedChannelTile, tilePosition: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val buttonAnnounce = itemView.context.getString(R.string.button_announce)
    /**
     * The tile view is chosen once from `isLive`, so a holder keeps one kind of view for its whole
     * life.
     */
    private val tileView: FeaturedChannelTileView = if (isLive) {
        FeaturedChannelLiveTileView(itemView)
    } else {
        FeaturedChannelDefaultTileView(itemView)
    }

    /**
     * The last bound tile and its episode text are kept so that the timer can rebuild the metadata
     * without formatting the episode info again; while `tile` is null the timer does nothing.
     */
    private var tile: FeaturedChannelTile? = null
    private var metadataText: String? = null
    private var metadataDescription: String? = null
    private var disposable: Disposable? = null

    fun bind(tile: FeaturedChannelTile) {
        this.tile = tile
        // `layoutPosition` is read when the click happens, not at bind time, so it reflects the
        // item's current place in the layout.
        itemView.setOnClickListener {
            onItemClick(tile, layoutPosition)
        }
        tileView.setProgressIndicatorVisible(tile.isLoading)

        val title = getTitle(tile)
        // These fields must be set before `setupMetadata` runs two lines below, because it reads
        // them rather than taking them as arguments.
        val (metaText, metaDescription) = formatEpisodeInfo(tile.program, itemView.context)
        metadataText = metaText
        metadataDescription = metaDescription
        tileView.setTitle(title)
        setupMetadata(tile)
        setupBadging(tile)

        tileView.setThumbnail(
            tile.program,
            tile.thumbnailFallback,
            tile.thumbnailBackground
        )
        tileView.setBrandLogo(tile.logoUrl, tile.logoFallback)
    }

    private fun getContentDescription(tile: FeaturedChannelTile, title: String?, description: String): String {
        val context = itemView.context
        // `bindingAdapterPosition` is zero-based, so the first tile is announced as position 1.
        val position = this.bindingAdapterPosition + 1
        // When no adapter is bound, the count falls back to 0.
        val numRows = bindingAdapter?.itemCount ?: 0
        val logoFallback = tile.logoFallback

        // Parts are added in spoken order and joined with ", ": on-now status, channel name with
        // position and count, title, description if not blank, the lock or unavailable notice, and
        // the button announcement.
        return ArrayList<String?>().apply {

            if (tile.isPlaying) {
                val onNow = context.getString(R.string.featured_channels_on_now)
                add(onNow)
            }
            val channelName = context.getString(
                R.string.featured_channels_row_channel_name_announce,
                logoFallback,
                position,
                numRows
            )
            add(channelName)

            add(title)

            if (description.isNotBlank()) {
                add(description)
            }

            // The locked check comes before the accessibility check, matching the precedence in
            // `setupBadging`, so speech and badge agree.
            if (tile.isTileLocked) {
                val signInWithProvider =
                    context.getString(R.string.featured_channels_row_sign_in_with_provider_announce)
                add(signInWithProvider)
            } else if (!tile.isTileAccessible) {
                add(unavailableMessage(context, tile.brand))
            }

            add(buttonAnnounce)
        }.joinToString(", ")
    }

    private fun setupBadging(tile: FeaturedChannelTile) {
        // Only a tile that is neither locked nor inaccessible gets the on-now badge, with
        // `isPlaying` deciding whether it shows.
        when {
            tile.isTileLocked -> tileView.setBadgeLocked()
            !tile.isTileAccessible -> tileView.setBadgeInaccessible(unavailableMessage(itemView.context, tile.brand))
            else -> tileView.setBadgeOnNow(tile.isPlaying)
        }
    }

    private fun unavailableMessage(context: Context, brand: Brand) =
        context.getString(
            R.string.featured_channels_tv_provider_unavailable_message,
            brand.displayName
        )

    private fun setupMetadata(tile: FeaturedChannelTile) {
        val (timeLeftTextRaw, timeLeftDescriptionRaw) = getTimeLeftMetadata(tile)
        val titleRaw = getTitle(tile)

        // With stored text "A" and time-left text "B", the result is "A  |  B"; when the stored
        // text is blank, the result is just "B".
        val metadata = appendMetadataIfPossible(metadataText.orEmpty(), METADATA_SEPARATOR, timeLeftTextRaw)
        val description = appendMetadataIfPossible(metadataDescription.orEmpty(), METADATA_DESCRIPTION_SEPARATOR, timeLeftDescriptionRaw)

        tileView.setMetadata(metadata)
        tileView.setContentDescription(getContentDescription(tile, titleRaw, description))
    }

    private fun appendMetadataIfPossible(metadata: String, separator: String, next: String) =
        if (metadata.isNotBlank()) {
            "$metadata$separator$next"
        } else {
            next
        }

    /**
     * Movies try the program's own title before `showTitle`, while other types never use
     * `program.title`; both fall back to `genericProgrammingTitle` when the program or all of its
     * titles are null.
     */
    private fun getTitle(tile: FeaturedChannelTile) =
        if (tile.program?.type == Program.Type.MOVIE) {
            tile.program?.show?.title
                ?: tile.program?.title
                ?: tile.program?.showTitle
                ?: tile.genericProgrammingTitle
        } else {
            tile.program?.show?.title
                ?: tile.program?.showTitle
                ?: tile.genericProgrammingTitle
        }

    private fun getTimeLeftMetadata(tile: FeaturedChannelTile): Pair<String, String> {
        val timeLeft = timeLeftInMinutes(tile)?.let {
            val formatText = itemView.context.getString(R.string.time_left_in_minutes, it)
            val formatDescription =
                itemView.context.getString(R.string.time_left_in_minutes_accessibility, it)
            formatText to formatDescription
        }
        // `to` binds tighter than `?:`, so outside the airing window this returns a pair of two
        // empty strings.
        return timeLeft ?: "" to ""
    }

    /**
     * `airTime.time` is in epoch milliseconds and `duration` is added to it as milliseconds.
     * Example: air time 10:00, duration 3,600,000 and now 10:45 give 900,000 ms left, which is 15
     * minutes. `toMinutes` truncates, so 59,999 ms gives 0. Before the start or after the end, the
     * result is null.
     */
    private fun timeLeftInMinutes(tile: FeaturedChannelTile): Long? {
        val airTime = tile.airTime
        val duration = tile.duration
        if (airTime == null || duration == null) return null

        val now = System.currentTimeMillis()
        val startTime = airTime.time
        val endTime = startTime + duration.toInt()

        return if (startTime <= now && endTime >= now) {
            TimeUnit.MILLISECONDS.toMinutes(endTime - now)
        } else {
            null
        }
    }

    fun onAttached() {
        disposable?.dispose() // Just in case we previously started an active subscription
        // `timer` emits once and completes, and `repeat` resubscribes, so the callback fires every
        // minute, first one minute after attach. It runs on the main thread because
        // `setupMetadata` updates views.
        disposable = Observable.timer(1L, TimeUnit.MINUTES).repeat().observeOn(AndroidSchedulers.mainThread()).subscribe {
            tile?.let {
                setupMetadata(it)
            }
        }
    }

    fun onDetached() {
        disposable?.dispose()
        // Clearing the reference lets the next `onAttached` start from a clean state.
        disposable = null
    }

    companion object {
        /**
         * The visible line uses a spaced bar, while the spoken description uses a sentence break.
         */
        private const val METADATA_SEPARATOR = "  |  "
        private const val METADATA_DESCRIPTION_SEPARATOR = ". "
    }
}
