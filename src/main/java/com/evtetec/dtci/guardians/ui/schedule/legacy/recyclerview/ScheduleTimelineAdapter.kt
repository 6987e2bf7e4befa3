package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.getTimeSlots
import com.evtetec.dtci.guardians.ui.schedule.legacy.setWidthForDuration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt

open class ScheduleTimelineAdapter(private val configuration: ScheduleConfiguration, private val itemLayoutRes: Int)
    : RecyclerView.Adapter<TimelineViewHolder>() {

    private val startTimesMs = mutableListOf<Long>()

    /**
     * E.g. a 30-minute interval gives 1,800,000 ms per segment.
     */
    private val segmentDurationMs: Long = TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())

    private val labels = mutableListOf<String>()

    private var clockDate: Date = Date()

    private val timeFormat = SimpleDateFormat("h:mm a", Locale.US)

    /**
     * Slots visible per window, e.g. a width of 90 over 30-minute intervals gives 3.
     */
    private val slotsPerWindow: Int = (configuration.timeIntervalWidth / configuration.timeIntervalMinutes).roundToInt()

    init {
        addItems(configuration.scheduleStartTimeMs, configuration.scheduleEndTimeMs)
    }

    fun addItems(startTimeMs: Long, endTimeMs: Long) {
        var minutes = TimeUnit.MILLISECONDS.toMinutes(segmentDurationMs)
        val slots = Date(startTimeMs).getTimeSlots(Date(endTimeMs), minutes)
        val newLabels = slots.map { timeFormat.format(it) }

        // Items prepend only when the new range ends at or before the first start, so ranges must
        // not overlap. On an empty list, the comparison is against 0.
        if (endTimeMs <= (startTimesMs.firstOrNull() ?: 0L)) {
            // prepend items instead
            startTimesMs.addAll(0, slots)
            labels.addAll(0, newLabels)
            notifyItemRangeInserted(0, slots.count())
        }
        else {
            // Captured before adding, so the notified range starts at the first new item.
            val startIndex = itemCount  // append
            startTimesMs.addAll(slots)
            labels.addAll(newLabels)
            notifyItemRangeInserted(startIndex, slots.count())
        }
    }

    fun getFirstTimeMs(): Long? = startTimesMs.firstOrNull()
    /**
     * End of the last segment, not its start; null when empty.
     */
    fun getLastTimeEndMs(): Long? = startTimesMs.lastOrNull()?.plus(segmentDurationMs)

    override fun getItemCount() = labels.count()

    /**
     * Called by LayoutManager to bind child elements.
     * Sets width based on duration, populates view, and adds current time progress to item.
     */
    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        holder.itemView.setWidthForDuration(segmentDurationMs, slotsPerWindow)
        holder.textView?.text = labels[position]
        holder.timeMs = startTimesMs[position]
        updateProgressLayout(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return TimelineViewHolder(view)
    }

    /**
     * Returns index within timeline at given time, or 0 if the time is before the first segment.
     */
    fun getTimeSegmentIndex(timeMs: Long = System.currentTimeMillis()): Int {
        // Assumes start times are ascending. indexOfLast gives -1 when every slot is later, which
        // is clamped to 0.
        return max(0, startTimesMs.indexOfLast { it <= timeMs })
    }

    /**
     * Adjusts layout of current time indicator within `holder` based on `clockDate`.
     * NOTE: This is not designed for recycling items and will update holder even if gone from view.
     */
    protected open fun updateProgressLayout(holder: TimelineViewHolder) {
        val indicator = holder.indicatorView ?: return
        val params = indicator.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Past, future and current cases compare against clockDate, so a slot ending exactly at
        // the clock falls into the current case with a full fraction.
        if (holder.timeMs + segmentDurationMs < clockDate.time) {
            // fully in past
            indicator.visibility = View.VISIBLE
            params.horizontalBias = 1f
            params.validate()
            indicator.requestLayout()
        }
        else if (holder.timeMs > clockDate.time) {
            // fully in future
            indicator.visibility = View.GONE
        }
        else {
            // within range of item; indicate percent complete
            indicator.visibility = View.VISIBLE
            // Fraction of the segment elapsed, e.g. start 10:00, clock 10:15, 30-minute segment
            // gives 0.5.
            params.horizontalBias = (clockDate.time - holder.timeMs).toFloat() / segmentDurationMs
            params.validate()
            indicator.requestLayout()
        }
    }

    fun reset(startTimeMs: Long, endTimeMs: Long) {
        startTimesMs.clear()
        labels.clear()
        addItems(startTimeMs, endTimeMs)
        notifyDataSetChanged()
    }

    fun setClockDate(value: Date) {
        clockDate = value
        // update current time indicators, may need to change layout too
        notifyDataSetChanged()
    }
}
