/*
 * Binds one video tile's data into a RecyclerView row. Glide loads the key art and an optional
 * network logo. Text views get the title, the description, a rating/date/duration line with its
 * spoken description, and a watch-progress bar, and the row gets lock and status badging.
 * setupMetadata picks one of four layout routines by the video's category, then always runs
 * setupBadging, which derives the status text and flag from the lock visibility it has just set.
 * Each layout routine sets visibility explicitly on the views it writes, which matters because a
 * holder is reused for different videos.
 */
package com.evtetec.datg.android.abc.common.rows.video

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.VideoCategory
import com.evtetec.datg.android.abc.common.extensions.contentBrandOrNull
import com.evtetec.datg.android.abc.common.extensions.episodeTitleContentDescription
import com.evtetec.datg.android.abc.common.extensions.formattedEpisodeTitle
import com.evtetec.datg.android.abc.common.extensions.getCategory
import com.evtetec.datg.android.abc.common.extensions.getDurationContentDescription
import com.evtetec.datg.android.abc.common.extensions.getFormattedDuration
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.shortDate
import com.evtetec.datg.android.abc.common.extensions.shortDateWithFullYear
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.weekDayWithFullDate
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.statusMessage
import com.evtetec.datg.android.abc.common.extensions.unavailableMessage
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

/**
 * parentType is read only by getAuthContentDescription, where it decides whether spoken lock text
 * is added at all.
 */
class VideoViewHolder(itemView: View, private val parentType: LayoutType) : RecyclerView.ViewHolder(itemView) {

    /**
     * Glide request manager tied to the item view; both loadKeyArt and setupBrandLogo issue their
     * requests through it, so the loads follow the view's lifecycle.
     */
    private val requestManager = Glide.with(itemView)

    private val videoImageView: ImageView = itemView.findViewById(R.id.videoImageView)
    val videoLayout: ConstraintLayout = itemView.findViewById(R.id.videoTileParent)
    val progressIndicator: View = itemView.findViewById(R.id.loadingIndicator)
    private val videoTitleTextView: TextView = itemView.findViewById(R.id.videoTitleTextView)
    private val videoDescriptionTextView: TextView = itemView.findViewById(R.id.videoDescriptionTextView)
    private val videoDateTextView: TextView = itemView.findViewById(R.id.videoDateTextView)
    private val videoDurationTextView: TextView = itemView.findViewById(R.id.videoDurationTextView)
    private val videoProgressBar: ProgressBar = itemView.findViewById(R.id.videoProgress)
    private val videoStatusMessage: TextView = itemView.findViewById(R.id.videoStatusMessage)
    private val lockIcon: ImageView = itemView.findViewById(R.id.lockIcon)
    private val videoBadgingLayout: LinearLayout = itemView.findViewById(R.id.videoBadging)
    private val videoRegularFlag: ImageView = itemView.findViewById(R.id.videoRegularFlag)
    private val brandImageView: ImageView = itemView.findViewById(R.id.brandImageView)
    private val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)

    // Joins the non-empty values, separated by " | "
    private fun formatMetadata(vararg values: String?): String {
        // Null and empty strings are both dropped, so a missing rating or air time never leaves a
        // doubled or trailing separator; with no values left the result is "".
        val nonNullValues: List<CharSequence?> = values.filter { !it.isNullOrEmpty() }

        // The separator is added after every kept value except the last, e.g. ("TV-PG", "", "44
        // min") becomes "TV-PG | 44 min".
        return nonNullValues.foldIndexed("") { index, s, str ->
            val shouldAppend = index != nonNullValues.lastIndex

            val metadataSeparator = when {
                shouldAppend -> " | "
                else -> ""
            }
            s + str + metadataSeparator
        }
    }

    /**
     * Returns "" unless the row sits in a COLLECTION layout. A failed authentication check wins
     * over a failed authorization check. The unauthorized text takes the brand display name, or ""
     * when the video has no content brand. Callers append the result straight onto other spoken
     * text.
     */
    private fun getAuthContentDescription(video: Video, check: EarlyAuthCheck) : String {
        var authContentDescription = ""

        when (parentType) {
            LayoutType.COLLECTION -> {
                val context = itemView.context
                val hasAccessAuthN: Boolean = check.hasAccessAuthN(video)
                val hasAccessAuthZ: Boolean = check.hasAccessAuthZ(video)
                if (!hasAccessAuthN) {
                    authContentDescription = context.getString(R.string.tile_unauthenticated_content_description)
                } else if (!hasAccessAuthZ) {
                    val requiredBrand = video.contentBrandOrNull()?.displayName ?: ""
                    authContentDescription = context.getString(R.string.tile_unauthorized_content_description, requiredBrand)
                }
            }
            else -> {}
        }

        return authContentDescription
    }

    /**
     * Uses the show title (falling back to the video title when there is no show) only for tiles
     * flagged to display it and not in content details. Otherwise it uses the formatted episode
     * title when isDaily is true, else the raw video title. setupTypicalShow passes isDaily = true
     * positionally.
     */
    private fun setVideoTitle(tile: VideoRowTile, isDaily: Boolean = false, isContentDetails: Boolean = false) {
        videoTitleTextView.setVisible(true)

        val video = tile.video
        if (tile.shouldDisplayShowTitle && !isContentDetails) {
            videoTitleTextView.text = video.show?.title ?: video.title
        } else {
            videoTitleTextView.text = when {
                isDaily -> video.formattedEpisodeTitle(itemView.context)
                else -> video.title
            }
        }
    }

    /**
     * Must run after the category setup, since it overwrites the status text and badge background
     * for every category.
     */
    private fun setupBadging(tile: VideoRowTile, check: EarlyAuthCheck) {
        val hasAccessAuthN: Boolean = check.hasAccessAuthN(tile.video)
        val hasAccessAuthZ: Boolean = check.hasAccessAuthZ(tile.video)

        // The lock shows when either check fails, i.e. not signed in, or signed in without rights
        // to this video.
        lockIcon.setVisible(!hasAccessAuthN || !hasAccessAuthZ)

        // An authenticated but unauthorized video gets the unavailable message. Only an unlocked
        // content-details tile gets the time-based status message, computed against the tile's
        // serverTime. Everything else gets "".
        val errorMessage = when {
            hasAccessAuthN && !hasAccessAuthZ -> {
                tile.video.unavailableMessage(itemView.context)
            }
            // Reads the lock visibility set just above, so the lock line must stay before this
            // block.
            tile.isContentDetails && !lockIcon.getVisible() -> {
                tile.video.statusMessage(itemView.context, tile.serverTime)
            }
            else -> ""
        }
        videoStatusMessage.text = errorMessage

        val bgColor = if (videoStatusMessage.text.isNotBlank()) Color.BLACK else Color.TRANSPARENT

        // The flag shows only when a status message is visible and the row is unlocked, so in
        // practice only for the content-details status branch.
        videoRegularFlag.setVisible(videoStatusMessage.text.isNotBlank() && !lockIcon.getVisible())
        videoBadgingLayout.setBackgroundColor(bgColor)
    }

    /**
     * With a show title, the title is limited to two lines and the description is shown; without
     * it, the title may take three lines and the description is hidden.
     */
    private fun setupClip(tile: VideoRowTile, check: EarlyAuthCheck) {
        val video = tile.video

        if (tile.shouldDisplayShowTitle) {
            videoTitleTextView.maxLines = 2
            setVideoTitle(tile)
            videoDescriptionTextView.setVisible(true)
            videoDescriptionTextView.text = video.description
        } else {
            videoTitleTextView.setVisible(true)
            videoTitleTextView.maxLines = 3
            videoTitleTextView.text = video.title
            videoDescriptionTextView.setVisible(false)
        }

        videoDateTextView.setVisible(false)

        // Both date strings fall back to "" when the video has no display air time.
        val airTime = video.displayAirTime
        val shortAirTime = airTime?.let { it.shortDate } ?: ""
        val longAirTime =
            airTime?.let { it.shortDateWithFullYear } ?: ""
        val rating = video.rating?.value ?: ""

        // When the short date is empty, the combined line is replaced by duration alone, which
        // drops the rating too. For rating "TV-14", no air time and duration "5 min", the combined
        // line "TV-14 | 5 min" is replaced by "5 min".
        val metadataWithoutAirDate = video.getFormattedDuration()
        var metadataWithAirDate = formatMetadata(rating, shortAirTime, video.getFormattedDuration())
        val extendedMetadataWithoutAirDate = video.getDurationContentDescription()
        var extendedMetadataWithAirDate = formatMetadata(
                rating,
                longAirTime,
                video.getDurationContentDescription()
        )

        if (shortAirTime.isEmpty()) {
            metadataWithAirDate = metadataWithoutAirDate
        }

        if (longAirTime.isEmpty()) {
            extendedMetadataWithAirDate = extendedMetadataWithoutAirDate
        }

        // The spoken auth text is appended with no separator between it and the metadata.
        val videoAuthContentDescription = extendedMetadataWithAirDate + getAuthContentDescription(video, check)

        videoDurationTextView.setVisible(true)
        videoDurationTextView.text = metadataWithAirDate
        videoDurationTextView.contentDescription = videoAuthContentDescription

        // Clips never show watch progress.
        videoProgressBar.setVisible(false)
    }

    /**
     * Daily-show layout: the title is the show title or, when the show title is not displayed, the
     * air date as a weekday with full date.
     */
    private fun setupDailyShow(tile: VideoRowTile, check: EarlyAuthCheck) {
        videoTitleTextView.setVisible(true)
        videoTitleTextView.maxLines = 2

        val video = tile.video

        val airTime = video.displayAirTime

        val extendedMetadata = video
                .getDurationContentDescription()

        val rating = video.rating?.value ?: ""

        val shortDatePair = airTime?.let { it.shortDate } ?: ""
        val longDatePair =
            airTime?.let { it.shortDateWithFullYear } ?: ""

        if (tile.shouldDisplayShowTitle) {
            videoTitleTextView.text = video.show?.title
        } else {
            videoTitleTextView.text = airTime?.let { it.weekDayWithFullDate }
        }

        // Without a description, a row that shows the show title puts the weekday date in the
        // description instead, since the title line does not carry it.
        if (video.description.isNullOrEmpty()) {
            if (!tile.shouldDisplayShowTitle) {
                videoDescriptionTextView.setVisible(false)
            } else {
                videoDescriptionTextView.text = airTime?.let { it.weekDayWithFullDate }
                videoDescriptionTextView.setVisible(true)
            }
        } else {
            videoDescriptionTextView.text = video.description
            videoDescriptionTextView.setVisible(true)
        }

        videoDurationTextView.setVisible(true)
        // The show-title variant yields rating | short date | duration; e.g. "TV-PG", "1/5", "44
        // min" first gives "TV-PG | 1/5" and then "TV-PG | 1/5 | 44 min". The other variant omits
        // the date because the title already shows it.
        val formattedMetadata = if (tile.shouldDisplayShowTitle) {
            val metadataWithDuration = formatMetadata(rating, shortDatePair)
            if (metadataWithDuration.isEmpty()) {
                video.getFormattedDuration()
            } else {
                formatMetadata(metadataWithDuration, video.getFormattedDuration())
            }
        } else {
            formatMetadata(rating, video.getFormattedDuration())
        }
        videoDurationTextView.text = formattedMetadata

        // The spoken version mirrors the visible line, using the full-year date and the spoken
        // duration text.
        val description = if (tile.shouldDisplayShowTitle) {
            val metadataWithDuration = formatMetadata(rating, longDatePair)
            if (metadataWithDuration.isEmpty()) {
                video.getDurationContentDescription()
            } else {
                formatMetadata(
                        metadataWithDuration,
                        video.getDurationContentDescription()
                )
            }
        } else {
            formatMetadata(rating, extendedMetadata)
        }

        val videoAuthContentDescription = description + getAuthContentDescription(video, check)
        videoDurationTextView.contentDescription = videoAuthContentDescription

        videoDateTextView.setVisible(false)

        setupProgress(video, tile.videoProgress)
    }

    /**
     * The bar shows only for a started, unfinished video. Its max is the video duration, so
     * progress must be in the same unit as the duration for the fill to be right; zero progress or
     * a completed video hides the bar.
     */
    private fun setupProgress(video: Video, videoProgress: VideoProgress) {
        if (videoProgress.progress > 0 && !videoProgress.isComplete) {
            videoProgressBar.setVisible(true)
            videoProgressBar.max = video.duration
            videoProgressBar.progress = videoProgress.progress
        } else {
            videoProgressBar.setVisible(false)
        }
    }

    /**
     * Special or movie layout. isContentDetails = true makes setVideoTitle skip the show title,
     * and with isDaily false the title is always the raw video title.
     */
    private fun setupSpecialOrMovie(tile: VideoRowTile, check: EarlyAuthCheck) {
        videoTitleTextView.maxLines = 2
        videoDateTextView.setVisible(false)

        setVideoTitle(tile, isContentDetails = true)

        val video = tile.video
        val metadata = video.getFormattedDuration()

        val extendedMetadata = video.getDurationContentDescription()
        // The spoken text is built as rating, then ". ", then the duration description, then ". ",
        // then the auth text.
        val videoAuthContentDescription = extendedMetadata + ". " + getAuthContentDescription(video, check)

        val rating = video.rating?.value ?: ""
        val formattedMetadata = formatMetadata(rating, metadata)

        if (video.description.isNullOrEmpty()) {
            videoDescriptionTextView.setVisible(false)
        } else {
            videoDescriptionTextView.text = video.description
            videoDescriptionTextView.setVisible(true)
        }

        videoDurationTextView.setVisible(true)
        videoDurationTextView.text = formattedMetadata
        videoDurationTextView.contentDescription = rating + ". " + videoAuthContentDescription

        setupProgress(video, tile.videoProgress)
    }

    /**
     * Typical show layout. It passes isDaily = true, so a row not showing the show title gets the
     * formatted episode title.
     */
    private fun setupTypicalShow(tile: VideoRowTile, check: EarlyAuthCheck) {
        videoTitleTextView.maxLines = 2

        setVideoTitle(tile, true)

        videoDescriptionTextView.setVisible(true)

        val video = tile.video
        val airTime = video.displayAirTime
        // With the show title in the headline, the description line carries the episode title with
        // its own spoken form. Otherwise content-details rows show the plain description, with
        // contentDescription cleared so the text itself is read. All other rows hide the line.
        if (tile.shouldDisplayShowTitle) {
            videoDescriptionTextView.text = video.formattedEpisodeTitle(itemView.context)
            videoDescriptionTextView.contentDescription = video.episodeTitleContentDescription(itemView.context)
        } else if (tile.isContentDetails && !video.description.isNullOrEmpty()){
            videoDescriptionTextView.text = video.description
            videoDescriptionTextView.contentDescription = null
        } else {
            videoDescriptionTextView.setVisible(false)
        }

        val tvRating = video.rating?.value.orEmpty()
        val shortAirTime = airTime?.let { it.shortDate }.orEmpty()
        val metadata = video.getFormattedDuration()
        val durationContentDescription = video.getDurationContentDescription()
        val longAirTime =
            airTime?.let { it.shortDateWithFullYear } ?: ""

        // A zero duration blanks the line. The FOX_PLAY_LATAM brand always shows duration only.
        // Other brands show duration alone when both rating and short date are empty, else rating
        // | date | duration.
        val formattedMetadata = if (video.duration == 0) {
            ""
        } else if (Guardians.brand == Brand.FOX_PLAY_LATAM) {
            metadata
        } else if (formatMetadata(tvRating, shortAirTime).isEmpty()) {
            metadata
        } else {
            formatMetadata(tvRating, shortAirTime, metadata)
        }

        // The spoken parts are joined with ". " rather than " | ". For rating "TV-PG", no air time
        // and spoken duration D, the result is "TV-PG. D. " followed by the auth text. The
        // FOX_PLAY_LATAM branch returns the spoken duration alone, without auth text.
        val extendedMetadata = if (Guardians.brand == Brand.FOX_PLAY_LATAM) {
            durationContentDescription
        } else if (formatMetadata(tvRating, longAirTime).isEmpty()) {
            durationContentDescription + DESCRIPTION_SUFFIX + getAuthContentDescription(video, check)
        } else {
            listOf(tvRating, longAirTime, durationContentDescription).filter { it.isNotEmpty() }
                    .joinToString(DESCRIPTION_SUFFIX) + DESCRIPTION_SUFFIX + getAuthContentDescription(video, check)
        }

        videoDateTextView.setVisible(false)

        videoDurationTextView.setVisible(true)
        videoDurationTextView.text = formattedMetadata
        videoDurationTextView.contentDescription = extendedMetadata

        setupProgress(video, tile.videoProgress)
    }

    fun loadKeyArt(tile: Tile) {
        // The same fallback background serves as placeholder while loading and as the error image.
        // DATA caches the fetched source bytes on disk.
        val keyArt = tile.getImage()
        requestManager.load(keyArt?.assetUrl)
                .placeholder(R.drawable.tile_fallback_background)
                .error(R.drawable.tile_fallback_background)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(videoImageView)
    }

    /**
     * Clearing and hiding first keeps a reused row from showing the previous video's logo. The
     * logo appears only when the network feature is enabled, a URL is given and the layout is not
     * SHOW.
     */
    fun setupBrandLogo(logoUrl: String?, layoutType: LayoutType) {
        requestManager.clear(brandImageView)
        brandImageView.setVisible(false)
        gradientImage.setVisible(false)
        if (Guardians.tileNetworkLogoEnabled && logoUrl != null && layoutType != LayoutType.SHOW) {
            requestManager.load(logoUrl)
                    .into(object : DrawableImageViewTarget(brandImageView) {
                        override fun onResourceReady(resource: Drawable,
                                                     transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            brandImageView.setVisible(true)
                            gradientImage.setVisible(true)
                        }
                    })
        }
    }

    /**
     * Categories outside the four handled ones leave the text views unchanged; badging runs for
     * every category.
     */
    fun setupMetadata(videoRowTile: VideoRowTile, earlyAuthCheck: EarlyAuthCheck) {
        when (videoRowTile.video.getCategory()) {
            VideoCategory.TYPICAL_SHOW -> setupTypicalShow(videoRowTile, earlyAuthCheck)
            VideoCategory.DAILY_SHOW -> setupDailyShow(videoRowTile, earlyAuthCheck)
            VideoCategory.SPECIAL_MOVIE -> setupSpecialOrMovie(videoRowTile, earlyAuthCheck)
            VideoCategory.CLIP -> setupClip(videoRowTile, earlyAuthCheck)
            else -> {}
        }

        setupBadging(videoRowTile, earlyAuthCheck)
    }

    companion object {
        /**
         * Joins spoken metadata parts in setupTypicalShow so a screen reader pauses between them.
         */
        private const val DESCRIPTION_SUFFIX = ". "
    }
}
