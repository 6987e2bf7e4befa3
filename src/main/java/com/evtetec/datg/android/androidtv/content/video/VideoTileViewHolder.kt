/*
 * Fills one recycled video tile. bind routes the click to the presenter, tints the background from
 * the layout, and picks title, description and metadata text by the video's category. It then sets
 * lock and unavailability badging, loads the thumbnail and an optional network logo through Glide,
 * and subscribes to the video's progress to draw the progress bar and time remaining. The
 * per-category setup methods write the title, description and total-time views through setUpView,
 * which sets visibility, text and content description together. The views themselves carry the
 * state between steps: isVideoInaccessible reads the lock icon's visibility, so the lock icon must
 * be set before the status message.
 */
package com.evtetec.datg.android.androidtv.content.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.MetadataType
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.getTileNetworkLogoEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isVisible
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.model.VideoCategory
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.util.ViewUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

/**
 * isCollection is mutable and is read on each bind, where it lets the network logo appear even on
 * SHOW pages. contentView may be null, in which case clicks report row 0.
 */
class VideoTileViewHolder(
    view: View,
    private val videoTilePresenter: VideoTilePresenter,
    var isCollection: Boolean,
    private val contentView: Content.View?
) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once per holder and reused across binds, so each bind has to set or
     * reset every view state it depends on.
     */
    private val itemBackground = itemView.findViewById<View>(R.id.videoCardItemBackground)
    private val itemTitle = itemView.findViewById<TextView>(R.id.videoTitle)
    private val itemImageView = itemView.findViewById<ImageView>(R.id.thumb)
    private val progressBarGradient =
        itemView.findViewById<View>(R.id.gradient_progress_bar)
    private val logoGradient = itemView.findViewById<View>(R.id.gradient_logo)
    private val description = itemView.findViewById<TextView>(R.id.description)
    private val totalTime = itemView.findViewById<TextView>(R.id.total_time)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.show_progress)
    private val timeRemaining = itemView.findViewById<TextView>(R.id.timeRemaining)
    private val lockIcon = itemView.findViewById<ImageView>(R.id.lock_icon)
    private val videoBadgingLayout = itemView.findViewById<LinearLayout>(R.id.videoBadging)
    private val videoStatusMessage = itemView.findViewById<TextView>(R.id.videoStatusMessage)
    private val brandLogo = itemView.findViewById<ImageView>(R.id.videoBrandLogo)

    /**
     * Created once from the item's context and reused for every thumbnail load; setupBranding
     * builds its own request from the view instead.
     */
    private val glideRequestManager = Glide.with(itemView.context)

    /**
     * Sets visibility, text and content description in one call. contentDescription defaults to
     * null, so a call that omits it clears any description left on a reused view.
     */
    private fun setUpView(
        setViewVisible: Boolean = true,
        textView: TextView,
        text: CharSequence?,
        contentDescription: String? = null
    ) {
        textView.visibility = if (setViewVisible) View.VISIBLE else View.GONE
        textView.text = text
        textView.contentDescription = contentDescription
    }

    /**
     * formatEpisodeTitle returns the display text and an accessible title. With useShowTitle, the
     * show title becomes the heading and the episode text moves to the description line. Otherwise
     * the episode text is the heading, and the description is filled only on SHOW pages and hidden
     * when blank. The rating/date/duration line is hidden in time-remaining mode; showProgress
     * shows it again when there is no progress.
     */
    private fun setupStandardEpisode(
        video: Video,
        useShowTitle: Boolean,
        showTimeRemaining: Boolean,
        type: ContentPageType
    ) {
        val (titleText, title) = MetadataUtil.formatEpisodeTitle(
            video,
            itemView.context,
            false
        )
        if (useShowTitle) {
            setUpView(textView = itemTitle, text = video.show?.title)
            setUpView(textView = description, text = titleText, contentDescription = title)
        } else {
            setUpView(textView = itemTitle, text = titleText, contentDescription = title)
            if (type == ContentPageType.SHOW) {
                setUpView(
                    textView = description,
                    text = video.description,
                    setViewVisible = !video.description.isNullOrBlank()
                )
            }
        }
        val (total, totalTitle) = MetadataUtil.formatMetadata(
            video,
            MetadataType.RATING,
            MetadataType.MONTH_DAY_YEAR_DATE,
            MetadataType.DURATION
        )
        setUpView(
            setViewVisible = !showTimeRemaining,
            textView = totalTime,
            text = total,
            contentDescription = totalTitle
        )
    }

    /**
     * With useShowTitle, the description falls back to the air-time text when the video has no
     * description. Only when a description exists is the fuller metadata with the date built.
     */
    private fun setupDailyShow(video: Video, useShowTitle: Boolean, showTimeRemaining: Boolean) {
        val dailyTitle = MetadataUtil.formatAirTimeForDaily(video, true)
        // This local shadows the description field, which is why the view is reached through
        // this.description below.
        var description: String? = null
        var total = ""
        var totalContentDescription = ""

        if (useShowTitle) {
            setUpView(textView = itemTitle, text = video.show?.title)
            if (video.description.isNullOrEmpty()) {
                description = dailyTitle
            } else {
                description = video.description
                val pair = MetadataUtil.formatMetadata(
                    video,
                    MetadataType.RATING,
                    MetadataType.MONTH_DAY_YEAR_DATE,
                    MetadataType.DURATION
                )
                total = pair.first
                totalContentDescription = pair.second
            }
            setUpView(textView = this.description, text = description)
        } else {
            setUpView(textView = itemTitle, text = dailyTitle)
            setUpView(textView = this.description, text = video.description)
        }

        // Blank whenever the dated metadata was not built (no show title, or no description) or
        // came back blank; rating and duration alone are used then.
        if (total.isBlank()) {
            val pair = MetadataUtil.formatMetadata(
                video,
                MetadataType.RATING,
                MetadataType.DURATION
            )
            total = pair.first
            totalContentDescription = pair.second
        }

        setUpView(
            setViewVisible = !showTimeRemaining,
            textView = totalTime,
            text = total,
            contentDescription = totalContentDescription
        )
    }

    /**
     * The title is always the video's own title. The description is set only on SHOW pages or when
     * the show title is requested, and the metadata omits the date.
     */
    private fun setupSpecialOrMovie(
        video: Video,
        useShowTitle: Boolean,
        showTimeRemaining: Boolean,
        type: ContentPageType
    ) {
        setUpView(textView = itemTitle, text = video.title)

        if (type == ContentPageType.SHOW || useShowTitle) {
            setUpView(textView = description, text = video.description)
        }

        val (total, totalTitle) = MetadataUtil.formatMetadata(
            video,
            MetadataType.RATING,
            MetadataType.DURATION
        )
        setUpView(
            setViewVisible = !showTimeRemaining,
            textView = totalTime,
            text = total,
            contentDescription = totalTitle
        )
    }

    /**
     * When the video has no show or show title, the heading falls back to the video's own title.
     * The description line shows only with useShowTitle. The total-time line is always visible
     * here, whatever showTimeRemaining is.
     */
    private fun setupClip(
        video: Video,
        useShowTitle: Boolean,
        type: ContentPageType
    ) {
        val title = video.show?.title ?: video.title

        setUpView(textView = itemTitle, text = if (useShowTitle) title else video.title)
        setUpView(textView = description, text = video.description, setViewVisible = useShowTitle)

        val (total, totalTitle) = MetadataUtil.formatMetadata(
            video,
            MetadataType.RATING,
            MetadataType.MONTH_DAY_YEAR_DATE,
            MetadataType.DURATION
        )
        setUpView(textView = totalTime, text = total, contentDescription = totalTitle)
    }

    private fun displayVideoDescription(
        video: Video,
        useShowTitle: Boolean,
        showTimeRemaining: Boolean,
        type: ContentPageType
    ) {
        // For any category not listed, none of the text views are set.
        val categoryType = VideoCategory.getVideoCategory(video)
        when (categoryType) {
            VideoCategory.STANDARD_EPISODE -> setupStandardEpisode(
                video,
                useShowTitle,
                showTimeRemaining,
                type
            )
            VideoCategory.DAILY_SHOW -> setupDailyShow(video, useShowTitle, showTimeRemaining)
            VideoCategory.SPECIAL_MOVIE -> setupSpecialOrMovie(
                video,
                useShowTitle,
                showTimeRemaining,
                type
            )
            VideoCategory.CLIP -> setupClip(video, useShowTitle, type)
            else -> {
            }
        }
    }

    /**
     * The lock icon shows when early auth denies access or the presenter reports the video
     * inaccessible. For example, if auth passes but the presenter denies access, the lock shows,
     * the unavailable message is set and the badge turns black. If auth fails, the lock shows with
     * an empty message on a transparent badge.
     */
    private fun setupBadging(tile: VideoTile, earlyAuthCheck: EarlyAuthCheck) {
        lockIcon.setVisible(isLocked(tile.video, earlyAuthCheck) ||
                !videoTilePresenter.isVideoAccessible(tile.video))
        videoStatusMessage.text =
            if (isVideoInaccessible(tile, earlyAuthCheck)) {
                ContentUtils.unavailableMessage(tile.video, itemView.context)
            } else ""
        videoBadgingLayout.setBackgroundColor(
            if (videoStatusMessage.text.isNotBlank()) Color.BLACK else Color.TRANSPARENT
        )
    }

    /**
     * The logo and its gradient are hidden first so a reused holder never keeps the previous
     * tile's logo. They are shown only from onResourceReady after super has set the drawable, so a
     * failed load leaves both hidden. Loading happens only when the config flag is on and the tile
     * is in a collection or not on a SHOW page.
     */
    private fun setupBranding(imageBundle: ImageBundle?, type: ContentPageType) {
        logoGradient.setVisible(false)
        brandLogo.setVisible(false)

        if (Guardians.getTileNetworkLogoEnabled() && (isCollection || type != ContentPageType.SHOW)) {
            Glide.with(itemView)
                .load(ContentUtils.getImageUrl(imageBundle, "overlay"))
                .into(object : DrawableImageViewTarget(brandLogo) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        super.onResourceReady(resource, transition)
                        brandLogo.setVisible(true)
                        logoGradient.setVisible(true)
                    }
                })
        }
    }

    /**
     * No progress (zero or less) or a completed video hides the bar; in time-remaining mode it
     * restores totalTime, which the setup methods hid.
     */
    private fun showProgress(
        progress: VideoProgress,
        video: Video,
        showTimeRemaining: Boolean
    ) {
        if (progress.progress <= 0 || progress.isComplete) {
            progressBar.visibility = View.GONE
            if (showTimeRemaining) {
                totalTime.visibility = View.VISIBLE
            }
        } else {
            // Duration is the bar's maximum and progress its position, so both must be in the same
            // integer units.
            progressBar.max = video.duration
            progressBar.progress = progress.progress
            progressBar.visibility = View.VISIBLE
            progressBarGradient.visibility = View.VISIBLE

            if (showTimeRemaining) {
                val rating = video.rating?.value
                // The remaining time is duration minus progress, e.g. 1800 and 600 give 1200. With
                // a rating R, the text reads "R | " plus the time, and the spoken form uses ". "
                // in place of the bar.
                val (timeText, timeContentDescription) = MetadataUtil.formatTimeRemaining(
                    video.duration - progress.progress,
                    timeRemaining.context
                )
                timeRemaining.text =
                    if (!rating.isNullOrEmpty()) {
                        rating + " | " + timeText
                    } else timeText
                timeRemaining.contentDescription =
                    if (!rating.isNullOrEmpty()) {
                        rating + ". " + timeContentDescription
                    } else timeContentDescription
                timeRemaining.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads the lock icon's visibility, so it is only meaningful after setupBadging has set it. It
     * is true only when the presenter denies access while early auth passes.
     */
    private fun isVideoInaccessible(tile: VideoTile, earlyAuthCheck: EarlyAuthCheck) =
        lockIcon.isVisible() && !videoTilePresenter.isVideoAccessible(tile.video)
                && !isLocked(tile.video, earlyAuthCheck)

    private fun isLocked(video: Video, earlyAuthCheck: EarlyAuthCheck) =
        !earlyAuthCheck.hasAccessAuthN(video)

    /**
     * Blends the layout color 10% toward white, e.g. opaque black becomes 0xFF191919. When the
     * layout has no color, the existing tint is left as it is.
     */
    private fun setUpBackgroundColor(layout: Layout) {
        ContentUtils.getBackgroundColor(layout)?.toInt()?.let {
            // Lighten the layout color slightly towards white
            val blendedColor = ColorUtils.blendARGB(it, Color.WHITE, WHITE_BACKGROUND_OFFSET)
            itemBackground.backgroundTintList =
                ViewUtil.getFocusColorStateList(blendedColor, 0)
        }
    }

    /**
     * The CheckResult suppression covers the ignored Disposable returned by subscribe below.
     */
    @SuppressLint("CheckResult")
    fun bind(
        tile: VideoTile,
        tileGroup: TileGroup,
        elementIndex: Int,
        layout: Layout,
        useShowTitle: Boolean,
        showTimeRemaining: Boolean,
        type: ContentPageType,
        parentInfo: String?,
        shelfInfo: String?
    ) {

        itemView.setOnClickListener {
            // The row position is read when the click happens, not at bind time. The selection
            // position is stored before selectVideo is called.
            val rowSelectedPosition = contentView?.rowSelectedPosition ?: 0
            videoTilePresenter.setSelectionPosition(rowSelectedPosition, elementIndex)
            videoTilePresenter.selectVideo(
                tile,
                tileGroup,
                elementIndex,
                rowSelectedPosition,
                layout,
                type,
                parentInfo,
                shelfInfo
            )
        }

        setUpBackgroundColor(layout)

        displayVideoDescription(tile.video, useShowTitle, showTimeRemaining, type)

        setupBadging(tile, videoTilePresenter.earlyAuthCheck)

        glideRequestManager
            .load(ContentUtils.getImageUrl(tile.images, "1x1"))
            .centerCrop()
            .into(itemImageView)

        setupBranding(tile.images, type)

        // Reset before the progress result arrives, so a reused holder does not show the previous
        // video's progress gradient or remaining time.
        progressBarGradient.setVisible(false)
        timeRemaining.setVisible(false)

        videoTilePresenter.getVideoProgress(tile.video)
            .subscribe(
                { progress: VideoProgress ->
                    showProgress(progress, tile.video, showTimeRemaining)
                },
                { e: Throwable ->
                    Groot.error("VideoTileViewHolder", e.message ?: "")
                }
            )
    }

    companion object {
        /**
         * The fraction of white mixed into the layout color: 0.1 keeps 90% of the original.
         */
        private const val WHITE_BACKGROUND_OFFSET = 0.1f
    }
}
