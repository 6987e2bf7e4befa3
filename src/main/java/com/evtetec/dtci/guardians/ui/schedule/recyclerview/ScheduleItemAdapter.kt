/*
 * Binds one row's schedule items into RecyclerView item views whose width comes from each item's
 * duration, and publishes clicks as (item, item view, position) triples through one subject
 * exposed by clickObservable. onBindViewHolder sets title and info labels and builds the spoken
 * description. When configuration.dpadSupport is set, it then refills the button container with
 * focusable slot views, one per time interval, chained left and right for D-pad focus. Without
 * D-pad support the whole item view takes the click instead. Either path marks the item view
 * selected before emitting.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleDimens
import com.evtetec.dtci.guardians.ui.schedule.ScheduleDrawables
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItemListRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleStrings
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import com.evtetec.dtci.guardians.ui.schedule.setWidthFromDuration
import com.evtetec.dtci.guardians.ui.schedule.util.AccessibilityHints
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemDurations
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemTypeResolver
import com.evtetec.dtci.guardians.ui.schedule.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

open class ScheduleItemAdapter(
    private val scheduleRow: ScheduleItemListRow,
    private val configuration: ScheduleConfiguration,
    private val itemLayoutId: Int
) : RecyclerView.Adapter<ScheduleItemViewHolder>(), ScheduleClickSource {

    /**
     * Fetched once at construction; both counting and binding use it.
     */
    private val scheduleItems = scheduleRow.getItems()

    /**
     * Pixel width of one minute, for example an interval width of 300 over 30 minutes gives 10.
     */
    private val slotWidth = (configuration.timeIntervalWidth / configuration.timeIntervalMinutes).roundToInt()
    private val slotDurationMillis = TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())

    /**
     * Emits for both whole-item clicks and slot clicks.
     */
    private val onClickPublishSubject = PublishSubject.create<Triple<ScheduleItem, View, Int>>()

    /**
     * Remaining row width below which no further slot view is added
     */
    private val minSlotWidth = slotWidth * 5
    /**
     * The US locale makes times read like "7:05 PM" on any device. Both the item announcement and
     * every slot description use it.
     */
    private val timeFormat = SimpleDateFormat("h:mm a", Locale.US)

    /**
     * Returns a pair for ViewUtils.setTextAndDescription. The info view's content description is
     * later read back into the item's spoken description.
     */
    protected open fun buildInfoLabels(scheduleItem: ScheduleItem, context: Context): Pair<CharSequence, CharSequence> {
         return ScheduleItemTypeResolver
                .of(scheduleItem, context)
                .ifType(ScheduleItemType.STANDARD_EPISODE)
                .withEpisodeNumber()
                .elseIfType(ScheduleItemType.DAILY_SHOW)
                .build()
    }

    /**
     * Passes the row title to the resolver as a fallback; the resulting title text is reused in
     * the item and slot descriptions.
     */
    protected open fun buildTitleLabels(scheduleItem: ScheduleItem, context: Context): Pair<CharSequence, CharSequence> {
        return ScheduleItemTypeResolver
                .of(scheduleItem, context)
                .withFallbackTitle(scheduleRow.title)
                .build()
    }


    override fun getItemCount() = scheduleItems.size

    override fun onBindViewHolder(holder: ScheduleItemViewHolder, position: Int) {
        val scheduleItem = scheduleItems[position]
        // Cleared on every bind, because a recycled view may still be selected from an earlier
        // click.
        holder.itemView.isSelected = false
        // Must run before bindScheduleSlots, which reads layoutParams.width to size the later
        // slots.
        holder.itemView.setWidthFromDuration(ScheduleItemDurations.durationMs(scheduleItem, configuration), slotWidth)
        // With D-pad support, no listener is set here and clicks come only from slot views.
        if (!configuration.dpadSupport) {
            holder.itemView.setOnClickListener {
                holder.itemView.isSelected = true
                onClickPublishSubject.onNext(Triple(scheduleItem, holder.itemView, position))
            }
        }
        // Labels are set before the description is built, because titleText and infoText are read
        // back from these views.
        holder.title?.run {
            ViewUtils.setTextAndDescription(this, buildTitleLabels(scheduleItem, context))
        }
        holder.infoTextView?.run {
            ViewUtils.setTextAndDescription(this, buildInfoLabels(scheduleItem, context))
        }

        val startTime = timeFormat.format(ScheduleItemDurations.startMs(scheduleItem, configuration))
        val startTimeAnnouncement = holder.itemView.resources.getString(
                if (scheduleItem.startTime < configuration.scheduleStartTimeMs) {
                    // The item started in a previous interval, so this is not the actual start time
                    ScheduleStrings.timeSlotAnnounce
                } else {
                    ScheduleStrings.startTimeAnnounce
                }, startTime)

        // A null title or info view yields an empty part, but the ". " separators stay in place.
        val headerText = holder.itemView.resources.getString(ScheduleStrings.headerImageFallback, scheduleRow.headerImageFallback)
        val titleText = holder.title?.text ?: ""
        val infoText = holder.infoTextView?.contentDescription ?: ""
        val itemDescription = "$headerText. $titleText. $infoText. $startTimeAnnouncement."
        holder.itemView.contentDescription = itemDescription
        // The first slot announces the whole item; later slots announce only the title and their
        // own time.
        bindScheduleSlots(holder, scheduleItem, position, titleText, itemDescription)
    }

    /**
     * Worked example with 30-minute intervals and slotWidth 10. An item starts at 7:10, its view
     * is 600 wide, and rounding gives 7:00. The offset is 10 minutes, so the first slot is min(20,
     * 60) * 10 = 200. A 300 slot follows, then a 100 slot, since 100 >= minSlotWidth 50.
     */
    private fun bindScheduleSlots(holder: ScheduleItemViewHolder, scheduleItem: ScheduleItem, position: Int, title: CharSequence, contentDescription: String) {
        with(holder) {
            if (!configuration.dpadSupport) return
            
            // Clearing matters because holders are recycled; without it, old slots and their focus
            // links would remain.
            val container = buttonContainer ?: return
            container.removeAllViews()
            val startMs = ScheduleItemDurations.startMs(scheduleItem, configuration)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startMs
            // Zeroes the seconds and millis of the rounded boundary; toMinutes below truncates any
            // seconds left in startMs.
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val start = roundCalendarToInterval(calendar, configuration.timeIntervalMinutes).timeInMillis
            val startOffset = startMs - start
            val slots = TimeUnit.MILLISECONDS.toMinutes(startOffset).toInt()
            // Minutes left in the first interval, for example 30 - 10 = 20.
            val startingSlotWidth = configuration.timeIntervalMinutes - slots
            // Capped at the item's own duration, so a short item gets a single slot no wider than
            // itself. The value is in pixels.
            val itemDuration = (startingSlotWidth.coerceAtMost(TimeUnit.MILLISECONDS.toMinutes(ScheduleItemDurations.durationMs(scheduleItem, configuration)).toInt())) * slotWidth
            var previous = createSlotView(container, itemDuration, scheduleItem, itemView, position)
            // Focus changes the item's indicator background, not the slot's own.
            previous.setOnFocusChangeListener { _, focus -> indicatorView?.setFocusHighlight(focus) }
            previous.contentDescription = contentDescription
            val intervalWidth = slotWidth * configuration.timeIntervalMinutes
            // Pixels left after the first slot.
            var remaining = holder.itemView.layoutParams.width - itemDuration
            // Start of the second slot, which is the item start plus the first slot's minutes.
            var slotTimeMs = ScheduleItemDurations.startMs(scheduleItem, configuration) + TimeUnit.MINUTES.toMillis(startingSlotWidth.toLong())
            // A leftover narrower than minSlotWidth gets no slot and stays unfocusable.
            while (remaining >= minSlotWidth) {
                val width = remaining.coerceAtMost(intervalWidth)
                val slot = createSlotView(container, width, scheduleItem, itemView, position)
                slot.setOnFocusChangeListener { _, focus -> indicatorView?.setFocusHighlight(focus) }
                val timeDescription = slot.resources.getString(ScheduleStrings.timeSlotAnnounce, timeFormat.format(slotTimeMs))
                slot.contentDescription = "$title $timeDescription"
                // Links rely on the ids that createSlotView generates.
                previous.nextFocusRightId = slot.id
                slot.nextFocusLeftId = previous.id
                remaining -= width
                slotTimeMs += slotDurationMillis
                previous = slot
            }

            // On the first item, the first slot's left focus points to itself, so D-pad left stops
            // there.
            if (position  == 0) {
                val first = container.getChildAt(0)
                first.nextFocusLeftId = first.id
            }

            // On the last item, the last slot's right focus likewise points to itself.
            if (position == itemCount - 1) {
                val last = container.getChildAt(container.childCount - 1)
                last.nextFocusRightId = last.id
            }
        }
    }


    /**
     * Resource 0 clears the background while the view is unfocused.
     */
    private fun View.setFocusHighlight(isFocused: Boolean) {
        this.setBackgroundResource(if (isFocused) ScheduleDrawables.scheduleDrawableEnd else 0)
    }


    /**
     * Filled lazily by getStartMargin and shared by every slot this adapter creates.
     */
    private var cachedStartMargin: Int? = null

    /**
     * addView runs before sizing, so that the container supplies the layout params read below.
     */
    private fun createSlotView(parent: ViewGroup, width: Int, scheduleItem: ScheduleItem, itemClicked: View, position: Int): View {
        val slot = View(parent.context)
        slot.isFocusable = true
        // A fresh id per slot lets the focus links in bindScheduleSlots target it.
        slot.id = View.generateViewId()
        slot.setOnClickListener {
            itemClicked.isSelected = true
            onClickPublishSubject.onNext(Triple(scheduleItem, itemClicked, position))
        }
        AccessibilityHints.setAccessibilityHints(slot, slot.resources.getString(ScheduleStrings.scheduleItemLongPressInfo))
        parent.addView(slot)
        // When margins are supported and the slot is wider than the margin, the margin comes out
        // of the width to keep alignment. For example, width 300 with margin 8 gives marginStart 8
        // and width 292.
        with(slot.layoutParams) {
            this?.run {
                val startMargin = getStartMargin(parent.context)
                when (this) {
                    is ViewGroup.MarginLayoutParams -> if (width > startMargin) {
                        // When a margin is set, the width must be reduced by the margin as well to maintain alignment
                        marginStart = startMargin
                        this.width = width - startMargin
                    } else {
                        this.width = width
                    }
                    else -> this.width = width
                }
            }
        }
        return slot
    }

    /**
     * Returns the cached value when there is one; otherwise it reads and caches the dimension.
     * With null resources it returns 0 without caching.
     */
    private fun getStartMargin(context: Context): Int {
        return (cachedStartMargin ?: context.resources?.run {
            getDimensionPixelSize(ScheduleDimens.scheduleDimen)
        } ?: return 0).also {
            cachedStartMargin = it
        }
    }

    /**
     * viewType is ignored; every holder inflates itemLayoutId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        return ScheduleItemViewHolder(view)
    }

    /**
     * hide() stops subscribers from pushing events. Being a PublishSubject, it delivers only
     * clicks that happen after subscribing.
     */
    override fun clickObservable(): Observable<Triple<ScheduleItem, View, Int>> = onClickPublishSubject.hide()
}
