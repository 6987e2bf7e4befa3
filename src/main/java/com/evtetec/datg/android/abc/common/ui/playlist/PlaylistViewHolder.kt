/*
 * Binds one playlist row to a video tile by filling its text, lock and status state,
 * watch-progress bar and thumbnail image. setupMetadata picks a category-specific layout for the
 * text views, then sets the title and the thumbnail states. setupThumbnail loads the image through
 * Glide and shows the overlays only once a drawable arrives. setLoadingStates swaps the row
 * between a spinner and its content. On tablets it also changes the visibility of views that
 * setupMetadata sets, so the order of calls decides what stays visible.
 */
package com.evtetec.datg.android.abc.common.ui.playlist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.VideoCategory
import com.evtetec.datg.android.abc.common.extensions.getFormattedDuration
import com.evtetec.datg.android.abc.common.extensions.getCategory
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.statusMessage
import com.evtetec.datg.android.abc.common.extensions.getFormattedEpisode
import com.evtetec.datg.android.abc.common.extensions.formattedSeasonEpisode
import com.evtetec.datg.android.abc.common.extensions.weekDay
import com.evtetec.datg.android.abc.common.extensions.weekDayWithShortDate
import com.evtetec.datg.android.abc.common.extensions.shortDate
import com.evtetec.datg.android.abc.common.extensions.yearOnly
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import java.util.Date

/**
 * isTablet and isSingleShowPlaylist drive most visibility choices below. serverTime is passed to
 * the status message, and the presenter supplies watch progress and, for PlaylistPresenter, the
 * collection name.
 */
open class PlaylistViewHolder(
    view: View,
    private val isTablet: Boolean,
    private val presenter: BasePlaylist.Presenter,
    private val serverTime: Date,
    private val isSingleShowPlaylist: Boolean,
    private val requestManager: RequestManager,
    private val earlyAuthCheck: EarlyAuthCheck
) : RecyclerView.ViewHolder(view) {

    /**
     * Every view lookup may return null because a layout can omit the id, so all uses go through
     * safe calls.
     */
    val progressIndicator: View? = itemView.findViewById(R.id.progressIndicator)
    protected val videoProgressBar: ProgressBar? = itemView.findViewById(R.id.videoProgress)
    private val videoThumbnail: ImageView? = itemView.findViewById(R.id.videoThumbnail)
    private val darkenOverlay: View? = itemView.findViewById(R.id.darkenOverlay)
    private val thumbnailStates: View? = itemView.findViewById(R.id.thumbnailStates)
    private val lockIcon: ImageView? = itemView.findViewById(R.id.lockIcon)
    private val videoStatusMessage: TextView? = itemView.findViewById(R.id.videoStatusMessage)
    private val videoStatusMessageWithIcon: TextView? = itemView.findViewById(R.id.videoStatusMessageWithIcon)
    private val mainText: TextView? = itemView.findViewById(R.id.mainText)
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val description: TextView? = itemView.findViewById(R.id.description)
    private val tileMetadata: TextView? = itemView.findViewById(R.id.tileMetadata)
    private val gradientOverlay: View? = itemView.findViewById(R.id.gradientOverlay)

    /**
     * Drops null and empty entries and joins the rest with a spaced bar. For example ("TV-14",
     * null, "", "22 min") gives "TV-14  |  22 min", and all-empty input gives "".
     */
    private fun formatMetadata(vararg elements: String?): String {
        val nonNullElements = elements.filter { !it.isNullOrEmpty() }
        return nonNullElements.withIndex().fold("") { acc, indexedValue ->
            acc + indexedValue.value + if (indexedValue.index != nonNullElements.lastIndex) "  |  " else ""
        }
    }

    private fun setupClip(video: Video) {
        mainText?.setVisible(false)
        // The title holds the show name outside single-show playlists, so it is hidden when every
        // row belongs to the same show.
        title?.setVisible(!isSingleShowPlaylist)
        description?.setVisible(true)
        description?.text = video.title
        tileMetadata?.text = formatMetadata(video.rating?.value, video.getFormattedDuration())
    }

    private fun setupDailyShow(video: Video) {
        mainText?.setVisible(true)
        title?.setVisible(!isSingleShowPlaylist)
        // Dailies and specials show the description in a single-show playlist or on a tablet.
        // Typical shows show it on tablets only.
        description?.setVisible(isSingleShowPlaylist || isTablet)
        description?.text = video.description
        // With no air time, mainText becomes null. A single-show list needs only the weekday,
        // because the short date is then added to the metadata line.
        mainText?.text = video.displayAirTime?.let {
            if (isSingleShowPlaylist) it.weekDay else it.weekDayWithShortDate
        }
        tileMetadata?.text =
            formatMetadata(
                video.rating?.value,
                if (isSingleShowPlaylist) video.displayAirTime?.shortDate else null,
                video.getFormattedDuration()
            )
    }

    private fun setupSpecialOrMovie(video: Video) {
        mainText?.setVisible(false)
        title?.setVisible(!isSingleShowPlaylist)
        description?.setVisible(isSingleShowPlaylist || isTablet)
        description?.text = video.description
        tileMetadata?.text =
            formatMetadata(
                video.rating?.value,
                video.displayAirTime?.yearOnly,
                video.getFormattedDuration()
            )
    }

    /**
     * Lock state comes from the early auth check. Exactly one of the two status views is visible,
     * and both get the same text, so switching lock state needs no text refresh.
     */
    private fun setupThumbnailStates(video: Video) {
        // Handle state for the locked icon and lock state text
        val hasAccess = earlyAuthCheck.hasAccessAuthN(video)
        val isLocked = !hasAccess

        lockIcon?.setVisible(isLocked)
        videoStatusMessageWithIcon?.setVisible(isLocked)
        videoStatusMessage?.setVisible(!isLocked)

        // Handle status state
        val statusMessage = video.statusMessage(itemView.context, serverTime)
        videoStatusMessage?.text = statusMessage
        videoStatusMessageWithIcon?.text = statusMessage

        // Handle states for partial and completed watched states
        val videoProgress = presenter.readVideoProgress(video)
        // The bar's max is the video duration, so stored progress must use the same units. A
        // completed video fills the bar fully whatever progress was saved. A progress of zero
        // hides the bar even when the video is marked complete.
        videoProgressBar?.setVisible(videoProgress.progress > 0)
        videoProgressBar?.max = video.duration

        if (videoProgress.isComplete) {
            videoProgressBar?.progress = video.duration
        } else {
            videoProgressBar?.progress = videoProgress.progress
        }
    }

    /**
     * Unlike the other categories, typical shows always show the title row.
     */
    private fun setupTypicalShow(video: Video) {
        mainText?.setVisible(true)
        title?.setVisible(true)
        description?.setVisible(isTablet)
        description?.text = video.description
        mainText?.text =
            if (isSingleShowPlaylist && presenter is PlaylistPresenter) {
                val collectionName = presenter.collectionName
                if (collectionName.isNullOrEmpty()) video.getFormattedEpisode()
                else video.formattedSeasonEpisode(itemView.context)
            } else {
                video.formattedSeasonEpisode(itemView.context)
            }
        tileMetadata?.text =
            formatMetadata(
                video.rating?.value,
                video.displayAirTime?.shortDate,
                video.getFormattedDuration()
            )
    }

    /**
     * While loading, the spinner replaces the thumbnail states. On tablets mainText and title are
     * forced to match, which overrides what setupMetadata chose if this is called after it.
     */
    fun setLoadingStates(isLoading: Boolean) {
        progressIndicator?.setVisible(isLoading)
        thumbnailStates?.setVisible(!isLoading)
        if (isTablet) {
            mainText?.setVisible(!isLoading)
            title?.setVisible(!isLoading)
        }
    }

    /**
     * Category-specific text comes first, then the common title, then lock, status and progress.
     * An unmatched category leaves mainText, description and metadata as they were from an earlier
     * bind of this recycled holder.
     */
    fun setupMetadata(videoTile: VideoTile) {
        val video = videoTile.video
        when (video.getCategory()) {
            VideoCategory.TYPICAL_SHOW -> setupTypicalShow(video)
            VideoCategory.DAILY_SHOW -> setupDailyShow(video)
            VideoCategory.SPECIAL_MOVIE -> setupSpecialOrMovie(video)
            VideoCategory.CLIP -> setupClip(video)
            else -> {
                // No-op
            }
        }
        setupCommonUi(video)
        setupThumbnailStates(video)
    }

    fun setupThumbnail(videoTile: VideoTile) {

        // Overlays are reset before each load so a recycled row does not keep them over a
        // placeholder. Only a successful resource turns them back on.
        darkenOverlay?.setVisible(false)
        gradientOverlay?.setVisible(false)

        val videoImage = videoTile.getImage()
        requestManager.load(videoImage?.assetUrl)
            .placeholder(R.drawable.tile_fallback_background)
            .error(R.drawable.tile_fallback_background)
            .into(object : DrawableImageViewTarget(videoThumbnail) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    darkenOverlay?.setVisible(true)
                    // Text visibility is read when the image arrives, not when the load starts, so
                    // it reflects any metadata bound in the meantime.
                    gradientOverlay?.setVisible(mainText?.getVisible() == true || title?.getVisible() == true)
                }
            })
    }

    /**
     * Single-show playlists use the video title here. Mixed lists use the show title, which may be
     * null.
     */
    private fun setupCommonUi(video: Video) {
        title?.text = if (isSingleShowPlaylist) {
            video.title
        } else {
            video.show?.title
        }
    }
}
