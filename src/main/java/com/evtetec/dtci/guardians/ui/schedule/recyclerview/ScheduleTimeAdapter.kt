package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConstants
import com.evtetec.dtci.guardians.ui.schedule.setWidthFromDuration
import com.evtetec.dtci.guardians.ui.schedule.timeSlotsBetween
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Formats and displays a list of times used to display the schedule.
 */
open class ScheduleTimeAdapter(
    private val configuration: ScheduleConfiguration,
    private val itemLayout: Int = ScheduleConstants.DEFAULT_ITEM_LAYOUT
) : RecyclerView.Adapter<ScheduleHeaderViewHolder>() {
    /**
     * The length of time of a single item represented by this class.
     */
    private val timeIntervalMs: Long = TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())

    /**
     * A list of how the schedule times represent strings.
     */
    private val scheduleTimes: MutableList<String> = mutableListOf()

    /**
     * A long representation of the schedule times.
     */
    private val scheduleTimesLong: MutableList<Long> = mutableListOf()

    /**
     * The current time, used by the header to show an indicator for the current time.
     */
    var clockDate: Date = Date()
        set(value) {
            // Every holder is rebound so each one's time indicator follows the new clock.
            field = value
            notifyDataSetChanged()
        }

    /**
     * The [SimpleDateFormat] to use to format the time.
     */
    private val timeFormatter = SimpleDateFormat("h:mm a", Locale.US)


    /**
     * The class-calculated width of a "minute" measurement.
     *
     * This is calculated by taking the overall [configuration.dpadSupport]
     * and dividing by the [configuration.timeIntervalMinutes].
     */
    private val minuteWidth: Int = (configuration.timeIntervalWidth / configuration.timeIntervalMinutes).roundToInt()

    /**
     * minuteWidth is declared above this block, so it is already set when the initial items are
     * added.
     */
    init {
        addItems(configuration.scheduleStartTimeMs, configuration.scheduleEndTimeMs)
    }

    /**
     * Add items to the time adapter.
     *
     * @param startTimeMs The start time in MS
     * @param endTimeMs The end time in MS
     */
    fun addItems(startTimeMs: Long, endTimeMs: Long) {
        // Converts back to minutes for timeSlotsBetween; the interval is always a whole number of
        // minutes.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeIntervalMs)
        val startDate = Date(startTimeMs)
        val endDate = Date(endTimeMs)
        val timeSlots = timeSlotsBetween(startDate, endDate, minutes)
        val times = timeSlots
            .map { timeFormatter.format(it) }

        // A range ending at or before the current first slot is prepended; anything else is
        // appended. An empty list compares against 0, so a positive end time appends.
        if (endTimeMs <= (scheduleTimesLong.firstOrNull() ?: 0)) {
            scheduleTimesLong.addAll(0, timeSlots)
            scheduleTimes.addAll(0, times)
            notifyItemRangeInserted(0, timeSlots.size)
        } else {
            // Read before adding, so the inserted range starts at the old count.
            val endIndex = itemCount
            scheduleTimesLong.addAll(timeSlots)
            scheduleTimes.addAll(times)
            notifyItemRangeInserted(endIndex, timeSlots.size)
        }
    }

    /**
     * Get the time as a Zulu [Long] and return the index that represents the time of the schedule.
     *
     * @param timeMs The time in milliseconds, defaults to the current time.
     * @return The index of the schedule time, or 0 if not found.
     */
    fun getTimeSegmentIndex(timeMs: Long = System.currentTimeMillis()): Int {
        // The last index whose time is at or before timeMs. With slots 10:00, 10:30 and 11:00,
        // 10:45 gives 1; an earlier time or an empty list gives 0.
        return max(
            0,
            scheduleTimesLong.withIndex().filter { it.value <= timeMs }.maxByOrNull { it.index }?.index ?: -1
        )
    }

    fun reset(startTimeMs: Long, endTimeMs: Long) {
        scheduleTimesLong.clear()
        scheduleTimes.clear()

        addItems(startTimeMs, endTimeMs)
        // Full refresh after the insert notification from addItems, since the cleared items were
        // never reported as removed.
        notifyDataSetChanged()
    }

    /**
     * Update the clock time indicator in a [RecyclerView.ViewHolder] based on the holder's start
     * time and the current [clockDate].
     */
    protected open fun updateClockTimeIndicator(holder: ScheduleHeaderViewHolder) {
        holder.indicatorView?.let { indicator ->
            val params = (indicator.layoutParams as? ConstraintLayout.LayoutParams) ?: return

            when {
                // Interval already passed
                holder.timestamp + timeIntervalMs < clockDate.time -> {
                    indicator.visibility = View.VISIBLE
                    params.horizontalBias = 1f
                    params.validate()
                    indicator.requestLayout()
                }
                // Hide
                holder.timestamp > clockDate.time -> indicator.visibility = View.GONE
                // Fraction of the interval that has passed
                else -> {
                    indicator.visibility = View.VISIBLE
                    // Share of the slot elapsed: slot 10:00 with a 30-minute interval and clock
                    // 10:15 gives 0.5.
                    params.horizontalBias = (clockDate.time - holder.timestamp).toFloat() / timeIntervalMs
                    params.validate()
                    indicator.requestLayout()
                }
            }
        }

    }

    fun updateStartTime(startTime: Long) {
        configuration.scheduleStartTimeMs = startTime
        // -1 when every slot is earlier than startTime; the range below is then empty and nothing
        // is removed.
        val startIndex = scheduleTimesLong.indexOfFirst { it >= startTime}

        // Removes the first startIndex slots from both lists so they stay the same length and
        // aligned.
        scheduleTimesLong.slice(0 until startIndex).forEach { _ ->
            scheduleTimesLong.removeAt(0)
            scheduleTimes.removeAt(0)
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ScheduleHeaderViewHolder, position: Int) {
        // Set size
        holder.itemView.setWidthFromDuration(timeIntervalMs, minuteWidth)

        // Set text
        holder.textView?.text = scheduleTimes[position]
        // Must be set before the indicator update, which reads it.
        holder.timestamp = scheduleTimesLong[position]

        updateClockTimeIndicator(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHeaderViewHolder {
        LayoutInflater.from(parent.context)
            .inflate(itemLayout, parent, false)
            .let { return ScheduleHeaderViewHolder(it) }
    }

    override fun getItemCount(): Int {
        return scheduleTimes.size
    }

    /**
     * Return the first schedule time as a long in millis. May return null.
     */
    fun getFirstTimeMs() : Long? {
        return scheduleTimesLong.firstOrNull()
    }

    /**
     * Return the last schedule time as a long in millis. May return null.
     */
    fun getLastTimeEndMs(): Long? {
        // End of the last slot, not its start: a last slot of 11:00 with a 30-minute interval
        // gives 11:30.
        return scheduleTimesLong.lastOrNull()?.plus(timeIntervalMs)
    }
}
