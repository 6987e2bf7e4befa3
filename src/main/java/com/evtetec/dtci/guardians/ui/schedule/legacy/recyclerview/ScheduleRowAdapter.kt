/*
 * Shows each item of one schedule row as a view whose width matches its clipped duration, and
 * sends clicks out as (item, view, position) triples. onBindViewHolder sizes the item view, fills
 * its labels through the two overridable label builders, builds a spoken description and then
 * calls bindSlots. With d-pad support on, bindSlots splits the item into focusable child views,
 * one per time interval, linked left and right. Clicks come from the whole item view without d-pad
 * support, or from each slot view with it, and either way mark the item view selected.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.legacy.LegacyScheduleDimens
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.Strings
import com.evtetec.dtci.guardians.ui.schedule.legacy.alignCalendarToInterval
import com.evtetec.dtci.guardians.ui.schedule.legacy.setWidthForDuration
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.setAccessibilityHints
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getClippedDuration
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getEffectiveStart
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.createMetadataBuilder
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.setTextAndDescription
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt

internal open class ScheduleRowAdapter(private val scheduleRow: ScheduleRow,
  private val configuration: ScheduleConfiguration,
  @LayoutRes private val itemLayoutRes: Int) : RecyclerView.Adapter<ScheduleSlotViewHolder>(),
  LegacyScheduleClickSource {

  /**
   * Being a PublishSubject, it gives subscribers only the clicks emitted after they subscribe.
   */
  private val clickSubject = PublishSubject.create<Triple<ScheduleItem, View, Int>>()
  override fun clickObservable(): Observable<Triple<ScheduleItem, View, Int>> {
    // hide() hands out only the Observable side, so callers cannot push events into the subject.
    return clickSubject.hide()
  }

  private val scheduleItems: List<ScheduleItem> = scheduleRow.items

  private val timeFormat = SimpleDateFormat("h:mm a", Locale.US)
  /**
   * The division gives a fraction that is rounded, so a 200 px, 30-minute interval gives 7 px per
   * minute and full slots of 210 px rather than 200.
   */
  private val pixelsPerMinute =
      (configuration.timeIntervalWidth / configuration.timeIntervalMinutes).roundToInt()
  /**
   * bindSlots drops any leftover width narrower than five minutes of pixels instead of making a
   * slot for it.
   */
  private val minSlotWidth = pixelsPerMinute * 5
  private val slotDurationMillis =
      TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())
  /**
   * Set by resolveMarginStart once resources give a value, and left null otherwise.
   */
  private var cachedStartMargin: Int? = null

  override fun onCreateViewHolder(parent: ViewGroup,
    viewType: Int): ScheduleSlotViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val view = layoutInflater.inflate(itemLayoutRes, parent, false)
    return ScheduleSlotViewHolder(view)
  }

  override fun getItemCount() = scheduleItems.size

  protected open fun createShowLabels(scheduleItem: ScheduleItem,
    context: Context): Pair<CharSequence, CharSequence> {
    return scheduleItem.createMetadataBuilder(context)
        .appendTitle(scheduleRow.title)
        .buildResult()
  }

  protected open fun createEpisodeLabels(scheduleItem: ScheduleItem,
    context: Context): Pair<CharSequence, CharSequence> {
    return scheduleItem.createMetadataBuilder(context)
        .appendSeasonEpisode(ScheduleItemType.STANDARD_EPISODE)
        .buildResult()
  }

  override fun onBindViewHolder(holder: ScheduleSlotViewHolder,
    position: Int) {
    val item = scheduleItems[position]
    // Clears any selected state that a recycled view kept from an earlier click.
    holder.itemView.isSelected = false
    holder.itemView.setWidthForDuration(
        item.getClippedDuration(configuration), pixelsPerMinute)

    // With d-pad support, the item view gets no listener here, and only the slot views created in
    // bindSlots emit clicks.
    if (!configuration.dpadSupport) {
      //D-pad mode: clicks delivered via slotview
      holder.itemView.setOnClickListener { onItemClicked(holder, this, item, position, it) }
    }

    holder.title?.run {
      setTextAndDescription(createShowLabels(item, context))
    }
    holder.infoTextView?.run {
      setTextAndDescription(createEpisodeLabels(item, context))
    }

    val formattedStart = timeFormat.format(item.getEffectiveStart(
        configuration))
    // Items starting before the schedule start use the timeSlotAnnounce string, other items the
    // plain one, and both show the effective start time.
    val announce = if (item.startTime < configuration.scheduleStartTimeMs) {
      holder.itemView.resources.getString(Strings.timeSlotAnnounce, formattedStart)
    }
    else {
      holder.itemView.resources.getString(Strings.timeSlotAnnouncePlain, formattedStart)
    }
    val header = holder.itemView.resources.getString(Strings.headerLabel,
        scheduleRow.channelName)
    // Title and info are read back from the views set above, and become empty when a view is
    // missing; info uses the content description, not the text.
    val title = holder.title?.text ?: ""
    val info = holder.infoTextView?.contentDescription ?: ""
    val description = "$header. $title. $info. $announce."

    holder.itemView.contentDescription = description
    // Must run after setWidthForDuration, because bindSlots splits the width that call set on the
    // item view's layout params.
    bindSlots(holder, item, position, title, description)
  }

  // Splits the item into focusable per-interval slot views for d-pad navigation
  private fun bindSlots(holder: ScheduleSlotViewHolder,
    item: ScheduleItem,
    position: Int,
    titleString: CharSequence,
    description: String) {
    val viewGroup = holder.slotContainer
    if (viewGroup == null || !configuration.dpadSupport) return
    // Removes slot views left by an earlier bind of this recycled holder.
    viewGroup.removeAllViews()
    val effectiveStart = item.getEffectiveStart(configuration)
    val start = Calendar.getInstance()
    start.timeInMillis = effectiveStart
    start.set(Calendar.SECOND, 0)
    start.set(Calendar.MILLISECOND, 0)
    val alignedTime =
        start.alignCalendarToInterval(configuration.timeIntervalMinutes).timeInMillis

    // If alignment gives 10:00 for a 10:10 start with 30-minute intervals, the offset is 10 and
    // the first slot covers the 20 minutes up to 10:30.
    val minutesOffset = TimeUnit.MILLISECONDS.toMinutes(effectiveStart - alignedTime).toInt()
    val minutesIntoSlot = configuration.timeIntervalMinutes - minutesOffset
    // The first slot is as wide as the smaller of those minutes and the clipped duration, so 20
    // minutes against a 15-minute item gives 15 × 7 = 105 px.
    val clippedWidth =
        min(minutesIntoSlot, TimeUnit.MILLISECONDS.toMinutes(
            item.getClippedDuration(configuration)).toInt()) * pixelsPerMinute
    var current = createSlotView(viewGroup, clippedWidth, item, holder.itemView, position)
    current.contentDescription = description
    val incrementWidth = pixelsPerMinute * configuration.timeIntervalMinutes
    var remaining = holder.itemView.layoutParams.width - clippedWidth
    var slotStartTime = item.getEffectiveStart(
        configuration) + TimeUnit.MINUTES.toMillis(minutesIntoSlot.toLong())
    // Adds full-interval slots and then a partial one; with 250 px left, 210 px intervals and a 35
    // px minimum, it makes slots of 210 and 40 px.
    while (remaining >= minSlotWidth) {
      val slotWidth = min(remaining, incrementWidth)
      val slot = createSlotView(viewGroup, slotWidth, item, holder.itemView,
          position)
      val time = timeFormat.format(slotStartTime)
      slot.contentDescription =
          "${titleString} ${slot.resources.getString(Strings.timeSlotAnnounce, time)}"
      // Links both ways, so the d-pad moves focus between neighbouring slots.
      current.nextFocusRightId = slot.id
      slot.nextFocusLeftId = current.id
      remaining -= slotWidth
      slotStartTime += slotDurationMillis
      current = slot
    }
    // At least one slot always exists, from the first createSlotView call, so getChildAt returns a
    // view; the first and last slots of the row point focus at themselves, so it stops at the
    // row's ends.
    if (position == 0) {
      viewGroup.getChildAt(0).also {
        it.nextFocusLeftId = it.id
      }
    }
    if (position == itemCount - 1) {
      viewGroup.getChildAt(viewGroup.childCount - 1).also {
        it.nextFocusRightId = it.id
      }
    }
  }

  private fun createSlotView(parent: ViewGroup,
    width: Int,
    scheduleItem: ScheduleItem,
    rootView: View,
    position: Int): View {
    return View(parent.context).apply {
      isFocusable = true
      // A generated id is needed for the nextFocus links set in bindSlots.
      id = View.generateViewId()
      setOnClickListener { onSlotClicked(rootView, this@ScheduleRowAdapter, scheduleItem, position, it) }
      setAccessibilityHints(resources.getString(Strings.slotAccessibilityHint))
    }.also {
      // Added before the size is set, because addView gives the view the parent's default layout
      // params when it has none.
      parent.addView(it)
      it.layoutParams?.run {
        val marginStart = resolveMarginStart(parent.context)
        // Only margin-capable params wider than the margin get one, and the margin is taken out of
        // the width: 105 px with a 4 px margin becomes 4 + 101.
        if (this is ViewGroup.MarginLayoutParams && width > marginStart) {
          this.marginStart = marginStart
          this.width = width - marginStart
        }
        else {
          this.width = width
        }
      }
    }
  }

  private fun resolveMarginStart(context: Context): Int {
    // Returns the cached value, or reads and caches the dimension; it falls back to 0 without
    // caching when resources are null.
    return cachedStartMargin ?: context.resources?.run {
      getDimensionPixelSize(LegacyScheduleDimens.legacyScheduleDimen)
    }?.also { cachedStartMargin = it } ?: 0
  }

  private companion object {

    private fun onSlotClicked(rootView: View,
      scheduleRowAdapter: ScheduleRowAdapter,
      item: ScheduleItem,
      position: Int,
      slot: View) {
      // Selects and emits the whole item view, not the slot that was clicked.
      rootView.isSelected = true
      scheduleRowAdapter.clickSubject.onNext(Triple(item, rootView, position))
    }

    private fun onItemClicked(holder: ScheduleSlotViewHolder,
      scheduleRowAdapter: ScheduleRowAdapter,
      item: ScheduleItem,
      position: Int,
      itemView: View) {
      holder.itemView.isSelected = true
      scheduleRowAdapter.clickSubject.onNext(Triple(item, holder.itemView, position))
    }
  }

}
