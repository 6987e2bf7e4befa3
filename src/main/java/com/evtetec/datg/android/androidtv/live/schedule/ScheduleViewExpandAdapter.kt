/*
 * Binds the expanded schedule items of the live guide. getButtons builds action buttons from
 * whether an item is airing and from its video and show ids. onBindViewHolder maps some items to
 * movies, delegates the standard binding to the library adapter, then stretches the last row. For
 * its own holder type it also fills or hides the ANCINE rating and mandatory-content panels.
 * onCreateViewHolder returns that holder type, so holders created here reach setupRatingInfo,
 * which calls setAncineMandatoryContent only when the panels are shown. Locale, country, labels
 * and actions all come from the LiveViewController.
 */
package com.evtetec.datg.android.androidtv.live.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.updatePaddingRelative
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.live.view.LiveViewController
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViewIds
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViews
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemTypeResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is protected, so outside this class hierarchy instances come from
 * Factory.newInstance. itemHeightMax is the height given to the last row.
 */
open class ScheduleViewExpandAdapter protected constructor(
    context: Context,
    private val liveViewController: LiveViewController,
    private val itemHeightMax: Int,
    configuration: ScheduleConfiguration,
    val displayRatingFeatureFlag: Boolean
) : ScheduleExpandAdapter(
    itemLayout = R.layout.schedule_view_expanded_item,
    buttonLayout = R.layout.schedule_view_expanded_button,
    placeholderColorId = android.R.color.transparent,
    viewIds = ScheduleExpandViewIds(
        title = R.id.scheduleViewExpandedTitle,
        subtitle = R.id.scheduleViewExpandedSubtitle,
        description = R.id.scheduleViewExpandedDescription,
        info = R.id.scheduleViewExpandedInfo,
        image = R.id.scheduleViewExpandedImage,
        buttonContainer = R.id.scheduleViewExpandedButtonContainer
    ),
    configuration = configuration
) {

    companion object {
        /**
         * Pattern with a two-digit day and month and a four-digit year, separated by slashes.
         */
        private const val SCHEDULE_ANCINE_DATE_FORMAT = "dd/MM/yyyy"
        /**
         * Pattern for 24-hour hours and minutes.
         */
        private const val SCHEDULE_ANCINE_HOUR_FORMAT = "HH:mm"
    }

    /**
     * Height of every row except the last. It is also the baseline subtracted from itemHeightMax
     * to get the extra space for the last row.
     */
    private val normalHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.live_controls_schedule_item_expanded_height)
    /**
     * Baseline bottom margin of the expanded image. The last row adds its extra height to it.
     */
    private val normalImageMarginBottom: Int =
        context.resources.getDimensionPixelSize(R.dimen.live_controls_schedule_item_expanded_image_margin)

    /**
     * Fills the day, start time, end time, classification, production year and country text views
     * of the mandatory-content panel.
     */
    private fun setAncineMandatoryContent(holder: LiveScheduleExpandViewHolder, scheduleItem: ScheduleItem) {
        // The end is the start plus the duration, in epoch milliseconds. For example, a start of
        // 3,600,000 plus a duration of 1,800,000 gives 5,400,000, half an hour later.
        val liveBroadcastEndTimeMs = scheduleItem.startTime + scheduleItem.duration
        // Both formatters use this locale, built from the repository's default language. No time
        // zone is set on them, so they format in the device's default zone.
        val userLocale =
            Locale(liveViewController.geoStatusRepository.defaultLanguageLocale)

        holder.viewMandatoryContent.apply {
            val resources = resources
            val ancineDay = SimpleDateFormat(SCHEDULE_ANCINE_DATE_FORMAT, userLocale).format(Date(scheduleItem.startTime))
            val hourFormat = SimpleDateFormat(SCHEDULE_ANCINE_HOUR_FORMAT, userLocale)
            val beginTime = hourFormat.format(Date(scheduleItem.startTime))
            val endTime = hourFormat.format(Date(liveBroadcastEndTimeMs))

            findViewById<TextView>(R.id.ancineMandatoryContentDay).apply {
                text = resources.getString(R.string.ancine_day_text, ancineDay)
            }
            findViewById<TextView>(R.id.ancineMandatoryContentStartTime).apply {
                text = resources.getString(R.string.ancine_hour_begin, beginTime)
            }
            findViewById<TextView>(R.id.ancineMandatoryContentEndTime).apply {
                text = resources.getString(R.string.ancine_hour_ends, endTime)
            }
            findViewById<TextView>(R.id.ancineMandatoryContentClassification).apply {
                // Null metadata becomes an empty string, so the format string is still filled
                // instead of showing null.
                text = resources.getString(R.string.ancine_calification, scheduleItem.regulationClassification ?: "")
            }
            findViewById<TextView>(R.id.ancineMandatoryContentYearProduction).apply {
                text = resources.getString(R.string.ancine_production_year, scheduleItem.productionYear ?: "")
            }
            findViewById<TextView>(R.id.ancineMandatoryContentCountryProduction).apply {
                text = resources.getString(R.string.ancine_country_origin, scheduleItem.productionCountry ?: "")
            }
        }
    }

    /**
     * Shows and fills the rating panels only when ContentUtils allows ANCINE ratings for the
     * current country and the feature flag. Otherwise it hides all three panels.
     */
    private fun setupRatingInfo(holder: LiveScheduleExpandViewHolder, scheduleItem: ScheduleItem) {
        if (ContentUtils.ancineRatingVisibility(
                countryCode = liveViewController.geoStatusRepository.country,
                enabled = displayRatingFeatureFlag
            )
        ) {
            val ratingIcon = ContentUtils.getAncineRatingIconResourceId(scheduleItem)
            // When the icon is the fallback icon and there is no indicative classification, a
            // fallback indicator string is used. In every other case the classification is used as
            // is, even if it is empty.
            val ratingClassification =
                (scheduleItem.indicativeClassification ?: "").let { fallbackClassificationIndicator ->
                    if (ratingIcon == ContentUtils.getAncineIconResourceFallback() && fallbackClassificationIndicator.isEmpty()) {
                        holder.itemView.resources.getString(R.string.ancine_fallback_classification_indicator)
                    } else {
                        fallbackClassificationIndicator
                    }
                }

            // Visibility is set in both branches because holders are recycled: a holder bound in
            // one country state keeps its old visibility unless it is reset.
            holder.viewRatingCategory.visibility = View.VISIBLE
            holder.viewRatingDetails.visibility = View.VISIBLE
            holder.viewMandatoryContent.visibility = View.VISIBLE

            // The same icon resource appears in both the category panel and the details panel.
            holder.viewRatingCategory.apply {
                findViewById<AppCompatImageView>(R.id.ratingCategoryIcon).apply {
                    setImageResource(ratingIcon)
                }
            }

            holder.viewRatingDetails.apply {
                findViewById<AppCompatImageView>(R.id.ratingDetailsIcon).apply {
                    setImageResource(ratingIcon)
                }

                findViewById<TextView>(R.id.ratingDetailsTitle).apply {
                    text = holder.itemView.resources.getString(
                        R.string.ancine_indicative_classification,
                        ratingClassification
                    )
                }

                findViewById<TextView>(R.id.ratingDetailsSubtitle).apply {
                    // When the descriptors are null the subtitle text becomes null, which clears
                    // any text left from a recycled bind.
                    text = scheduleItem.tvRatingDescriptors?.joinToString(separator = ", ")
                }
            }

            // The expanded image gives way to the rating panels.
            holder.expandedImageView.visibility = View.GONE

            // Only runs when the panels are visible, so the date formatting is skipped for items
            // that will not show it.
            setAncineMandatoryContent(holder, scheduleItem)
        } else {
            holder.viewRatingCategory.visibility = View.GONE
            holder.viewRatingDetails.visibility = View.GONE
            holder.viewMandatoryContent.visibility = View.GONE
        }
    }

    /**
     * Builds up to three buttons in a fixed order: Watch if the item is airing, then Restart or
     * Watch if it has a video id, then More if it has a show id. A live item with a video id gets
     * Watch and Restart; a past item with a video id gets a single Watch that opens the video.
     */
    @Suppress("ReturnCount")
    override fun getButtons(
        scheduleItem: ScheduleItem,
        channelPosition: Int,
        itemPosition: Int
    ): List<Pair<String, View.OnClickListener>> {
        val buttons = mutableListOf<Pair<String, View.OnClickListener>>()
        // The channel may be null, so every use of it in the click handlers goes through safe
        // calls.
        val channel = liveViewController.findChannelAtIndex(channelPosition)

        val messageHandler: MessageHandler = liveViewController.messageHandler

        // If the item is currently airing, add a watch button that switches to its channel
        if (MetadataUtil.isCurrentlyLive(scheduleItem.startTime, scheduleItem.duration)) {
            buttons.add(
                messageHandler.liveScheduleExpandedWatchButton to View.OnClickListener {
                    liveViewController.handleChannelChange(
                        channel = channel,
                        liveModuleType = LiveViewController.LiveModuleType.GUIDE,
                        positionInModule = itemPosition
                    )
                    // Tracking runs after the channel change. It reads the channel's current
                    // airing at click time, not the scheduled item.
                    liveViewController.trackWatchClick(
                        channelTitle = channel?.title,
                        positionInModule = itemPosition,
                        program = channel?.let { ContentUtils.getCurrentAiring(it) }?.program,
                        channelId = channel?.id
                    )
                }
            )
        }

        val videoId = scheduleItem.videoId
        if (!videoId.isNullOrEmpty()) {
            // The label is chosen at bind time from whether the item is live at that moment.
            val restartButtonNameRes = if (MetadataUtil.isCurrentlyLive(scheduleItem.startTime, scheduleItem.duration)) {
                messageHandler.liveScheduleExpandedRestartButton
            } else {
                messageHandler.liveScheduleExpandedWatchButton
            }
            buttons.add(
                restartButtonNameRes to View.OnClickListener {
                    liveViewController.requestVideo(scheduleItem.videoId, itemPosition)
                    liveViewController.trackScheduleClick(restartButtonNameRes)
                }
            )
        }

        // The show id is sent as the content id when the details are requested.
        val contentId = scheduleItem.showId
        if (!contentId.isNullOrEmpty()) {
            val moreButtonNameRes = messageHandler.liveScheduleExpandedMoreButton
            buttons.add(
                moreButtonNameRes to View.OnClickListener {
                    liveViewController.requestContentDetails(contentId)
                    liveViewController.trackScheduleClick(moreButtonNameRes)
                }
            )
        }
        return buttons
    }

    /**
     * Binds one expanded item. It first converts eligible items to movies, then delegates to the
     * library, then sizes the row and binds the rating panels.
     */
    override fun onBindViewHolder(
        holder: ScheduleExpandViews,
        scheduleItem: ScheduleItem,
        rowNumber: Int,
        rowCount: Int,
        indexFirstForChannel: Int,
        parent: View?,
        channelTitle: String?,
        channelNumber: String?,
        channelImageUrl: String?,
        overlayText: String?,
        images: List<Image>?
    ) {
        // Ancine eligible items fall back to the overlay text as title and are shown as movies
        @Suppress("Detekt.NotItem")
        val updatedItem = if (ScheduleItemTypeResolver.shouldDisplayAsMovie(scheduleItem)) {
            // An existing title is kept; overlayText is used only when the title is null.
            scheduleItem.copy(title = scheduleItem.title ?: overlayText, type = Program.Type.MOVIE)
        } else {
            scheduleItem
        }
        // The library binds the converted item, so its title and type decide what the library
        // renders.
        super.onBindViewHolder(
            holder,
            updatedItem,
            rowNumber,
            rowCount,
            indexFirstForChannel,
            parent,
            channelTitle,
            channelNumber,
            channelImageUrl,
            overlayText,
            images
        )
        // The last row is stretched to itemHeightMax, the extra height goes below the content
        val topPadding = (if (rowNumber >= rowCount - 1) itemHeightMax - normalHeight else 0)
        // Only the last row gets extra space. For example, with rowCount 5, rowNumber 4,
        // itemHeightMax 600 and normalHeight 400, the row is 600 tall, its button container gets
        // 200 bottom padding and the image gets normalImageMarginBottom + 200. Other rows get 0
        // extra, which resets recycled holders.
        holder.itemView.layoutParams?.height = normalHeight + topPadding
        // If the holder has no button container or image, the padding or margin change is skipped.
        holder.buttonContainer?.updatePaddingRelative(bottom = topPadding)
        (holder.image?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = normalImageMarginBottom + topPadding
        }

        // If holder is instance of custom implementation need to manually bind ancine text for library ScheduleView
        if (holder is LiveScheduleExpandViewHolder) {
            // The converted item is passed, so the rating panels see the same data the library
            // bound.
            setupRatingInfo(holder, updatedItem)
        }
    }

    /**
     * Always returns LiveScheduleExpandViewHolder, which is what lets the type check in
     * onBindViewHolder pass for holders made here.
     */
    override fun onCreateViewHolder(container: ViewGroup): LiveScheduleExpandViewHolder {
        // Runs before the item view is inflated, once per holder creation.
        initializeAccessibilityManager(container)
        // The view is inflated without attaching it to the container; the RecyclerView attaches it
        // later.
        val itemView = LayoutInflater.from(container.context).inflate(itemLayout, container, false)
        return LiveScheduleExpandViewHolder(itemView, buttonLayout, viewIds, buttonCountMax)
    }

    /**
     * Open, so a subclass can override newInstance to return a different adapter; the default
     * passes every argument through unchanged.
     */
    open class Factory {
        open fun newInstance(
            context: Context,
            liveViewController: LiveViewController,
            itemHeightMax: Int,
            configuration: ScheduleConfiguration,
            displayRatingFeatureFlag: Boolean
        ): ScheduleViewExpandAdapter =
            ScheduleViewExpandAdapter(context, liveViewController, itemHeightMax, configuration, displayRatingFeatureFlag)
    }
}
