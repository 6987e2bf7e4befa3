/*
 * Binds the expanded view of a live schedule item. It picks action buttons based on whether the
 * item is airing now and on the video and show it carries. It fills the rating and
 * mandatory-content panels when the presenter's country and the feature flag allow.
 * onBindViewHolder lets the base adapter bind first, possibly with the item rewritten as a movie,
 * then sets up ratings only for LiveScheduleExpandViewHolder holders, which onCreateViewHolder
 * produces. Instances come from the nested Factory because the constructor is protected.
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
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViewIds
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleExpandViews
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemTypeResolver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class LiveScheduleExpandAdapter protected constructor(
    private val presenter: Live.Presenter,
    private val watchButtonText: String,
    private val restartButtonText: String,
    private val moreButtonText: String,
    scheduleConfiguration: ScheduleConfiguration,
    val displayRatingFeatureFlag: Boolean
) : ScheduleExpandAdapter(
    R.layout.schedule_view_expand_item,
    R.layout.schedule_view_button,
    android.R.color.transparent,
    ScheduleExpandViewIds(),
    0,
    scheduleConfiguration
) {
    /**
     * Both bounds are inclusive on the device clock: an item starting at 1,000 with duration 500
     * counts as live from 1,000 through 1,500 ms.
     */
    private fun isCurrentLive(scheduleItem: ScheduleItem): Boolean {
        val now = Calendar.getInstance()
        val airTime = scheduleItem.startTime
        val airTimeEnds = airTime + scheduleItem.duration
        return airTime <= now.timeInMillis && now.timeInMillis <= airTimeEnds
    }

    private fun setAncineMandatoryContent(
        viewHolder: LiveScheduleExpandViewHolder,
        scheduleItem: ScheduleItem,
    ) {
        val airTimeEnds = scheduleItem.startTime + scheduleItem.duration
        // The locale is built from the presenter's locale string, so the day and hour texts follow
        // it rather than the device default.
        val locale = Locale(presenter.getLocale())
        val view = viewHolder.viewMandatoryContent
        val resources = view.resources
        val scheduleDay = SimpleDateFormat(SCHEDULE_ANCINE_DATE_FORMAT, locale).format(Date(scheduleItem.startTime))
        // A start at 21:30 with a 90-minute duration gives a start of 21:30 and an end of 23:00.
        // The end uses only the hour pattern, so a run past midnight shows just the next day's
        // hour.
        val dateFormatter = SimpleDateFormat(SCHEDULE_ANCINE_HOUR_FORMAT, locale)
        val startTime = dateFormatter.format(Date(scheduleItem.startTime))
        val endTime = dateFormatter.format(Date(airTimeEnds))
        view.findViewById<TextView>(R.id.ancineMandatoryContentDay).text =  resources.getString(R.string.ancine_day_text,  scheduleDay)
        view.findViewById<TextView>(R.id.ancineMandatoryContentStartTime).text = resources.getString(R.string.ancine_hour_begin, startTime)
        view.findViewById<TextView>(R.id.ancineMandatoryContentEndTime).text = resources.getString(R.string.ancine_hour_ends, endTime)
        // A missing classification, year or country still fills its row, using an empty value
        // instead of hiding the row.
        view.findViewById<TextView>(R.id.ancineMandatoryContentClassification).text = resources.getString(R.string.ancine_calification, scheduleItem.regulationClassification ?: "")
        view.findViewById<TextView>(R.id.ancineMandatoryContentYearProduction).text = resources.getString(R.string.ancine_production_year, scheduleItem.productionYear ?: "")
        view.findViewById<TextView>(R.id.ancineMandatoryContentCountryProduction).text = resources.getString(R.string.ancine_country_origin, scheduleItem.productionCountry ?: "")
    }

    private fun setupRatingInfo(
        viewHolder: LiveScheduleExpandViewHolder,
        scheduleItem: ScheduleItem
    ) {
        // When this check fails, all three panels are hidden, which also clears panels a recycled
        // holder showed for an earlier item.
        if (presenter.getCountry().ancineRatingVisibility(displayRatingFeatureFlag)) {
            val resId = scheduleItem.getAncineRatingIconResourceId()

            var indicativeClassification = scheduleItem.indicativeClassification ?: ""
            // The fallback classification text is used only when the lookup returned the fallback
            // icon and the item has no classification text. A real icon with empty text keeps the
            // empty value.
            if (resId == getAncineIconResourceFallback() && indicativeClassification.isEmpty()) {
                val resources = viewHolder.itemView.resources
                indicativeClassification = resources.getString(R.string.ancine_fallback_classification_indicator)
            }

            viewHolder.viewRatingCategory.visibility = View.VISIBLE
            viewHolder.viewRatingDetails.visibility = View.VISIBLE
            viewHolder.viewMandatoryContent.visibility = View.VISIBLE
            viewHolder.viewRatingCategory.findViewById<AppCompatImageView>(R.id.ratingCategoryIcon).setImageResource(resId)
            viewHolder.viewRatingDetails.findViewById<AppCompatImageView>(R.id.ratingDetailsIcon).setImageResource(resId)
            viewHolder.viewRatingDetails.findViewById<TextView>(R.id.ratingDetailsTitle).text =
                viewHolder.itemView.resources.getString(R.string.ancine_indicative_classification, indicativeClassification)
            // Descriptors are joined with ", "; a null list leaves the subtitle empty.
            viewHolder.viewRatingDetails.findViewById<TextView>(R.id.ratingDetailsSubtitle).text = scheduleItem.tvRatingDescriptors?.joinToString(", ")
            // Mandatory content is filled only on this visible path.
            setAncineMandatoryContent(viewHolder, scheduleItem)
        } else {
            viewHolder.viewRatingCategory.visibility = View.GONE
            viewHolder.viewRatingDetails.visibility = View.GONE
            viewHolder.viewMandatoryContent.visibility = View.GONE
        }
    }

    /**
     * Buttons come in a fixed order: watch channel if live now, then a video button, then more. A
     * live item with a videoId and a show yields watch, restart and more. A past item with only a
     * videoId yields a single watch button that plays that video.
     */
    override fun getButtons(
        scheduleItem: ScheduleItem,
        position: Int,
        count: Int
    ): List<Pair<String, View.OnClickListener>> {
        val result =  mutableListOf<Pair<String, View.OnClickListener>>()
        // Check if the scheduleItem is current live and add the watchChannel button if so
        val currentLive = isCurrentLive(scheduleItem)
        if (currentLive) {
            // The listener captures the position passed in here and hands it to watchChannel when
            // clicked.
            result += watchButtonText to View.OnClickListener { presenter.watchChannel(position) }
        }

        // If scheduleItem has a videoId associated add a button to watch specified video
        val videoId = scheduleItem.videoId
        if (!videoId.isNullOrEmpty()) {
            val buttonText = if (currentLive) restartButtonText else watchButtonText
            result += buttonText to View.OnClickListener { presenter.watchNow(videoId) }
        }

        // If scheduleItem has a showId associated and a valid Show can be retrieved from it, add a button to the more button which transitions to show
        val showId = scheduleItem.showId
        if (!showId.isNullOrEmpty()) {
            val show = scheduleItem.show
            // A showId with no resolved show adds no more button.
            if (show != null) {
                result += moreButtonText to View.OnClickListener { presenter.goToShowDetails(show) }
            }
        }
        return result
    }

    override fun onBindViewHolder(
        holder: ScheduleExpandViews,
        scheduleItem: ScheduleItem,
        layoutPosition: Int,
        itemWidth: Int,
        itemHeight: Int,
        anchorView: View?,
        logoAdditionalXOffset: String?,
        logoAdditionalYOffset: String?,
        logoUrl: String?,
        description: String?,
        images: List<Image>?
    ) {
        // Items the resolver flags are shown as movies, keeping their own description or falling back to the given one
        val scheduleItemView = if (ScheduleItemTypeResolver.shouldDisplayAsMovie(scheduleItem)) {
            scheduleItem.copy(description = scheduleItem.description ?: description, type = Program.Type.MOVIE)
        } else {
            scheduleItem
        }
        // The base adapter binds the possibly rewritten item, so the movie type and filled-in
        // description reach its layout. The original description argument is passed along too.
        super.onBindViewHolder(holder, scheduleItemView, layoutPosition, itemWidth, itemHeight, anchorView, logoAdditionalXOffset, logoAdditionalYOffset, logoUrl, description, images)
        // Only this holder type has the rating views, so other holders skip rating setup entirely.
        if (holder is LiveScheduleExpandViewHolder) {
           setupRatingInfo(holder, scheduleItemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): LiveScheduleExpandViewHolder {
        // The accessibility manager is initialized from the parent before the item view is
        // inflated.
        initializeAccessibilityManager(parent)
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        // Returning the live holder type is what lets onBindViewHolder run the rating setup on
        // every holder this adapter creates.
        return LiveScheduleExpandViewHolder(
            view,
            buttonLayout,
            viewIds,
            buttonCountMax
        )
    }

    /**
     * Both the class and newInstance are open, so a subclass can return a different adapter; this
     * is the only way to construct one from outside since the constructor is protected.
     */
    open class Factory {
        open fun newInstance(
            presenter: Live.Presenter,
            watchButtonText: String,
            restartButtonText: String,
            moreButtonText: String,
            scheduleConfiguration: ScheduleConfiguration,
            country: String = "",
            displayRatingFeatureFlag: Boolean
        ): LiveScheduleExpandAdapter = LiveScheduleExpandAdapter(
            presenter,
            watchButtonText,
            restartButtonText,
            moreButtonText,
            scheduleConfiguration,
            displayRatingFeatureFlag
        )
    }

    companion object {
        /**
         * The day line uses this day/month/year pattern; the hour pattern below is 24-hour.
         */
        private const val SCHEDULE_ANCINE_DATE_FORMAT = "dd/MM/yyyy"
        private const val SCHEDULE_ANCINE_HOUR_FORMAT = "HH:mm"
    }
}
