/*
 * Binds schedule items in the live guide's expandable legacy schedule list: it builds each item's
 * action buttons and, after the base adapter binds the shared views, fills or hides the rating and
 * ANCINE mandatory-content sections. onCreateViewHolder produces
 * LiveScheduleExpandViewHolderLegacy, and onBindViewHolder rewrites generic-programming items as
 * movies, passes the item to the base class, then runs setupRatingInfo on the same item.
 * getButtons depends on the current clock and on the item's videoId, showId and show, and every
 * click goes to the Live.Presenter. Outside subclasses, instances are built through the nested
 * Factory.
 */
package com.evtetec.datg.android.abc.live.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.ancineRatingVisibility
import com.evtetec.datg.android.abc.common.extensions.getAncineIconResourceFallback
import com.evtetec.datg.android.abc.common.extensions.getAncineRatingIconResourceId
import com.evtetec.datg.android.abc.live.Live
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleExpandAdapter
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleExpandViews
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The constructor is protected, so callers build instances through Factory. The base class
 * receives the item layout, the button layout and a transparent color resource. The three button
 * strings become labels in getButtons, and displayRatingFeatureFlag goes into the country
 * visibility check on every bind.
 */
open class LiveScheduleExpandAdapterLegacy protected constructor(private val presenter: Live.Presenter,
                                                                 private val watchButtonText: String,
                                                                 private val restartButtonText: String,
                                                                 private val moreButtonText: String,
                                                                 scheduleConfiguration: ScheduleConfiguration,
                                                                 val displayRatingFeatureFlag: Boolean)
    : ScheduleExpandAdapter(R.layout.schedule_view_legacy_expand_item,
    R.layout.schedule_view_legacy_button,
    android.R.color.transparent,
    configuration = scheduleConfiguration) {

    companion object {
        /**
         * Patterns for the mandatory-content day and start/end times, the latter on a 24-hour
         * clock. They are formatted with the presenter's locale.
         */
        private const val SCHEDULE_ANCINE_DATE_FORMAT = "dd/MM/yyyy"
        private const val SCHEDULE_ANCINE_HOUR_FORMAT = "HH:mm"
    }

    /**
     * Both ends of the range are inclusive. With startTime 1000 and duration 500, any now from
     * 1000 through 1500 counts as live, and 1501 does not.
     */
    private fun isCurrentLive(scheduleItem: ScheduleItem): Boolean {
        val now = Calendar.getInstance().timeInMillis
        val endTime = scheduleItem.startTime + scheduleItem.duration

        return now in scheduleItem.startTime..endTime
    }

    /**
     * Fills the mandatory-content block from the item's start time and duration. A null
     * classification, production year or country is passed to its format string as an empty
     * string, so the label still shows with no value.
     */
    private fun setAncineMandatoryContent(
        liveScheduleExpandViewHolder: LiveScheduleExpandViewHolderLegacy,
        scheduleItem: ScheduleItem
    ) {
        val endTime = scheduleItem.startTime + scheduleItem.duration

        // The presenter's locale string becomes the Locale's language. SimpleDateFormat formats in
        // the device's default time zone.
        val locale = Locale(presenter.getLocale())

        liveScheduleExpandViewHolder.viewMandatoryContent.apply {
            resources.run {
                // Day text
                val date = Date(scheduleItem.startTime)
                val day = SimpleDateFormat(SCHEDULE_ANCINE_DATE_FORMAT, locale).format(date)
                findViewById<TextView>(R.id.ancineMandatoryContentDay).text =
                    getString(R.string.ancine_day_text, day)

                // Start/End Time text
                val format = SimpleDateFormat(SCHEDULE_ANCINE_HOUR_FORMAT, locale)
                val startTimeString = format.format(Date(scheduleItem.startTime))
                // The end time is start plus duration. A 90-minute item (5,400,000 ms) formatted
                // as 20:00 ends at 21:30.
                val endTimeString = format.format(Date(endTime))
                findViewById<TextView>(R.id.ancineMandatoryContentStartTime).text =
                    getString(R.string.ancine_hour_begin, startTimeString)
                findViewById<TextView>(R.id.ancineMandatoryContentEndTime).text =
                    getString(R.string.ancine_hour_ends, endTimeString)

                // Classification text
                findViewById<TextView>(R.id.ancineMandatoryContentClassification).text =
                    getString(R.string.ancine_calification, (scheduleItem.regulationClassification ?: ""))

                // Year production
                findViewById<TextView>(R.id.ancineMandatoryContentYearProduction).text =
                    getString(R.string.ancine_production_year, (scheduleItem.productionYear ?: ""))

                // Country production
                findViewById<TextView>(R.id.ancineMandatoryContentCountryProduction).text =
                    getString(R.string.ancine_country_origin, (scheduleItem.productionCountry ?: ""))
            }
        }
    }

    private fun setupRatingInfo(liveScheduleExpandViewHolder: LiveScheduleExpandViewHolderLegacy, scheduleItem: ScheduleItem) {
        // Country and feature flag decide whether any rating UI appears. Both branches set the
        // visibility of all three sections, so a reused holder never keeps the previous item's
        // state.
        if (presenter.getCountry().ancineRatingVisibility(displayRatingFeatureFlag)) {
            val imageResourceId = scheduleItem.getAncineRatingIconResourceId()
            // Null indicative classification becomes empty, which the fallback check below relies
            // on.
            var ratingDetailsTitle: CharSequence? = scheduleItem.indicativeClassification ?: ""

            // The fallback string is used only when the icon is the fallback one and there is no
            // classification text. If an item has classification text, that text is kept even with
            // the fallback icon.
            if (imageResourceId == getAncineIconResourceFallback() && ratingDetailsTitle?.isEmpty() == true) {
                ratingDetailsTitle =
                    liveScheduleExpandViewHolder.itemView.resources.getString(R.string.ancine_fallback_classification_indicator)
            }

            liveScheduleExpandViewHolder.viewRatingCategory.visibility = View.VISIBLE
            liveScheduleExpandViewHolder.viewRatingDetails.visibility = View.VISIBLE
            liveScheduleExpandViewHolder.viewMandatoryContent.visibility = View.VISIBLE

            // The category and details sections show the same icon resource.
            liveScheduleExpandViewHolder.viewRatingCategory.findViewById<AppCompatImageView>(R
                    .id.ratingCategoryIcon).setImageResource(imageResourceId)
            liveScheduleExpandViewHolder.viewRatingDetails.findViewById<AppCompatImageView>(R
                    .id.ratingDetailsIcon).setImageResource(imageResourceId)
            liveScheduleExpandViewHolder.viewRatingDetails.findViewById<TextView>(R.id
                    .ratingDetailsTitle).text = liveScheduleExpandViewHolder.itemView.resources
                .getString(R.string.ancine_indicative_classification, ratingDetailsTitle)

            // Descriptors ["A", "B"] become "A, B". A null list sets null text, which leaves the
            // subtitle empty.
            liveScheduleExpandViewHolder.viewRatingDetails
                .findViewById<TextView>(R.id.ratingDetailsSubtitle).text = scheduleItem.tvRatingDescriptors?.joinToString(", ")

            // Date and time text is filled only when the rating sections are visible.
            setAncineMandatoryContent(liveScheduleExpandViewHolder, scheduleItem)
        } else {
            liveScheduleExpandViewHolder.viewRatingCategory.visibility = View.GONE
            liveScheduleExpandViewHolder.viewRatingDetails.visibility = View.GONE
            liveScheduleExpandViewHolder.viewMandatoryContent.visibility = View.GONE
        }
    }

    /**
     * Buttons are added in a fixed order: live watch, then video, then more. For example, a live
     * item with a videoId gives [watch → channel, restart → video]. The same item after it ends
     * gives [watch → video].
     */
    override fun getButtons(scheduleItem: ScheduleItem, groupIndex: Int, itemIndex: Int): List<Pair<String, View.OnClickListener>> {
        val buttons = ArrayList<Pair<String, View.OnClickListener>>()

        val isCurrentLive = isCurrentLive(scheduleItem)

        if (isCurrentLive) {
            // groupIndex is passed through as the channel to watch.
            buttons.add(Pair(watchButtonText, View.OnClickListener { presenter.watchChannel(groupIndex) }))
        }

        val videoId = scheduleItem.videoId
        if (!videoId.isNullOrEmpty()) {
            // While live, the first button already watches the channel, so the video button is
            // labelled as a restart.
            val buttonText = if (isCurrentLive) restartButtonText else watchButtonText
            buttons.add(Pair(buttonText, View.OnClickListener { presenter.watchNow(videoId) }))
        }

        val showId = scheduleItem.showId
        // Both a non-empty showId and a non-null show are needed, because the click passes the
        // show object itself.
        if (!showId.isNullOrEmpty()) {
            val show = scheduleItem.show
            if (show != null) {
                buttons.add(Pair(moreButtonText, View.OnClickListener { presenter.goToShowDetails(show) }))
            }
        }

        return buttons
    }

    /**
     * Generic-programming items are adjusted first. Base binding and rating setup then both
     * receive the adjusted item, so they see the same description and fallback type.
     */
    override fun onBindViewHolder(holder: ScheduleExpandViews,
                                  scheduleItem: ScheduleItem,
                                  groupIndex: Int,
                                  itemIndex: Int,
                                  categoryOrdinal: Int,
                                  ratingDetailsTitle: View?,
                                  ratingDetailsSubtitle: String?,
                                  mainTitleString: String?,
                                  mainSubtitleString: String?,
                                  buttonsString: String?,
                                  images: List<Image>?) {

        var updatedScheduleItem = scheduleItem

        if (ScheduleItemUtils.isGenericProgramming(scheduleItem)) {
            // Generic programming is shown as a movie, falling back to the
            // passed-in description when the item has none.
            val description = scheduleItem.description ?: buttonsString

            // The original scheduleItem passed in is not modified. Only the copy carries the new
            // description and MOVIE fallback type.
            updatedScheduleItem = scheduleItem.copy(
                description = description,
                fallbackType = Program.Type.MOVIE)
        }

        super.onBindViewHolder(holder,
            updatedScheduleItem,
            groupIndex,
            itemIndex,
            categoryOrdinal,
            ratingDetailsTitle,
            ratingDetailsSubtitle,
            mainTitleString,
            mainSubtitleString,
            buttonsString,
            images)

        // Rating views exist only on the legacy live holder, which is the type onCreateViewHolder
        // returns.
        if (holder is LiveScheduleExpandViewHolderLegacy) {
            setupRatingInfo(holder, updatedScheduleItem)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup): LiveScheduleExpandViewHolderLegacy {
        // The accessibility manager is initialized from the container before any item view is
        // inflated.
        initializeAccessibilityManager(container)

        // attachToRoot is false because the list attaches the item view itself.
        val baseView = LayoutInflater.from(container.context).inflate(itemLayout, container, false)

        return LiveScheduleExpandViewHolderLegacy(baseView, buttonLayout,
            viewIds, buttonCountMax)
    }

    open class Factory {
        /**
         * Builds a LiveScheduleExpandAdapterLegacy from the given presenter, button strings,
         * configuration and rating flag. The class is open, and so is this method, so a subclass
         * can return a different adapter.
         */
        open fun newInstance(presenter: Live.Presenter,
                             watchButtonText: String,
                             restartButtonText: String,
                             moreButtonText: String,
                             scheduleConfiguration: ScheduleConfiguration,
                             country: String = "",
                             displayRatingFeatureFlag: Boolean): LiveScheduleExpandAdapterLegacy {
            return LiveScheduleExpandAdapterLegacy(presenter,
                watchButtonText,
                restartButtonText,
                moreButtonText,
                scheduleConfiguration,
                displayRatingFeatureFlag)
        }
    }
}
