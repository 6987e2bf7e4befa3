/*
 * Hosts a horizontally scrolling time header recycler (`recyclerView`) and a vertical row recycler
 * (`gridRecyclerView`), both registered with one shared scroll listener. Each scroll callback
 * converts the header's first visible cell and its pixel offset into a timestamp, which feeds the
 * date stream. The same callback compares the header's edge cells against pagination thresholds
 * and emits the edge time to load. `setupHeaderView` must run before scrolling yields times,
 * because it sets `interval`, the configuration and both layout managers. After that come the
 * adapters, `observePagination` and `reset`, and the clock timer is disposed on ON_DESTROY.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.guardians.ui.schedule.R
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleOffsetLayoutManager
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleRowViewHolder
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleSlotViewHolder
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleTimelineAdapter
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScrollToggleLinearLayoutManager
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.TimelineViewHolder
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.findViewBelowRecycler
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getFirstVisibleViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Schedule grid view combining a horizontally scrolling time header with
 * a vertically scrolling list of schedule rows.
 */
class ScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Set only by `setupHeaderView`. While null, `scrollToView` and `getFocusGainViewId` bail out
     * and `reset` stores no schedule bounds.
     */
    var scheduleConfiguration: ScheduleConfiguration? = null
        private set

    /**
     * When true, the scroll lambdas given to the layout managers return false and `scrollToView`
     * does nothing.
     */
    private var isExpanded = false
    /**
     * Written in three places: the interval-aligned time in `setupHeaderView`, the scroll-derived
     * time in `updateTimeFromScroll`, and the focus time or midpoint in `reset`.
     */
    var currentTime: Long = 0
        private set
    /**
     * Remembered so that focus requests repeating the same view do not trigger another scroll.
     */
    private var lastFocusedView: View? = null

    // Time interval in milliseconds for scroll-based time calculation
    private var interval: Long? = null

    // Disposable for clock timer
    private var timerDisposable: Disposable? = null

    // Pagination state
    private var forwardPagination: Long? = null
    /**
     * Computed only when `isPaginated` is true. Both thresholds are set to null after firing and
     * stay null until `updatePagination` recomputes them.
     */
    private var backwardPagination: Long? = null
    /**
     * Distance from an edge of the loaded range at which pagination fires. With a last end of
     * 10:00 and 30 minutes here, the forward threshold is 9:30.
     */
    private var paginationRelativeTimeMs: Long? = null
    private var isPaginated = false
    private var scheduleDisposable: Disposable? = null

    /**
     * Shared scroll listener that synchronizes header and schedule scrolling.
     */
    internal val scrollListener = ScheduleScrollListener()

    /**
     * Carries full timestamps; `observeDateChanges` reduces them to calendar days.
     */
    private val dateSubject = PublishSubject.create<Date>()
    /**
     * Emits the edge time of the loaded range, which is the end for forward loads and the start
     * for backward loads.
     */
    private val paginationSubject = PublishSubject.create<Date>()

    private val headerContainer: FrameLayout
    private val recyclerView: RecyclerView
    private val gridRecyclerView: RecyclerView

    init {
        val layoutResId: Int
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ScheduleView,
            defStyleAttr,
            0
        )
        // The layout resource can be overridden by the `scheduleViewLayout` attribute and falls
        // back to `schedule_view_legacy`.
        try {
            layoutResId = attributes.getResourceId(
                R.styleable.ScheduleView_scheduleViewLayout,
                R.layout.schedule_view_legacy
            )
        } finally {
            // Recycling in `finally` returns the TypedArray even if reading the attribute throws.
            attributes.recycle()
        }

        // Inflate the layout
        LayoutInflater.from(context).inflate(layoutResId, this, true)

        // Get references to inflated views
        headerContainer = findViewById(R.id.scheduleViewLegacyHeader)
        // Despite its generic name, `recyclerView` is the time header; `gridRecyclerView` holds
        // the schedule rows.
        recyclerView = findViewById(R.id.scheduleViewLegacyColumnHeaderRecycler)
        gridRecyclerView = findViewById(R.id.scheduleViewLegacyRecycler)

        // Disable focus on header recycler
        recyclerView.isFocusable = false
        recyclerView.isNestedScrollingEnabled = false

        // Register for lifecycle callbacks if available
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * Unchecked cast: any adapter set on the header that is not a `ScheduleTimelineAdapter` makes
     * this getter throw.
     */
    val columnHeaderAdapter: ScheduleTimelineAdapter?
        get() = recyclerView.adapter as ScheduleTimelineAdapter?

    val scheduleAdapter: ScheduleListAdapter?
        get() = gridRecyclerView.adapter as ScheduleListAdapter?

    fun getScheduleRecyclerView(): RecyclerView = gridRecyclerView

    /**
     * Updates current time based on header scroll position.
     */
    private fun updateTimeFromScroll() {
        // Without the interval from `setupHeaderView`, no time can be derived.
        val interval = interval ?: return

        val holder = recyclerView.getFirstVisibleViewHolder() as TimelineViewHolder? ?: return

        val view = holder.itemView
        // The pixel offset is turned into a fraction of one cell, then into milliseconds. With a
        // 30-minute interval (1,800,000 ms), left -100 and width 400, the offset is 100/400 of the
        // interval, which is 450,000 ms.
        val scrollOffsetMs = -view.left.toFloat() / view.width * interval
        val scrollTimeMs = holder.timeMs + scrollOffsetMs.roundToInt()
        currentTime = scrollTimeMs
        dateSubject.onNext(Date(scrollTimeMs))
    }

    /**
     * Updates pagination thresholds based on current schedule bounds.
     */
    private fun updatePagination() {
        // The forward threshold is the loaded end minus the relative distance.
        zipIfNonNull(columnHeaderAdapter?.getLastTimeEndMs(), paginationRelativeTimeMs) { endMs, relativeMs ->
            forwardPagination = endMs - relativeMs
        }
        // The backward threshold applies only when pagination runs in both directions.
        if (isPaginated) {
            zipIfNonNull(columnHeaderAdapter?.getFirstTimeMs(), paginationRelativeTimeMs) { startMs, relativeMs ->
                backwardPagination = startMs + relativeMs
            }
        }
    }

    /**
     * Checks if more items need to be loaded based on current scroll position.
     */
    private fun loadMoreIfNeeded() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val forwardPag = forwardPagination
        val endTime = columnHeaderAdapter?.getLastTimeEndMs()
        val lastVisibleView = recyclerView.findViewHolderForLayoutPosition(
            layoutManager.findLastVisibleItemPosition()
        )
        // Fires when the last visible header cell starts at or past the threshold.
        if (forwardPag != null && endTime != null &&
            (lastVisibleView as? TimelineViewHolder)?.let { it.timeMs >= forwardPag } == true
        ) {
            // Nulling the threshold stops the same request from firing on every scroll until
            // `updatePagination` re-arms it after items arrive.
            forwardPagination = null
            paginationSubject.onNext(Date(endTime))
        }

        // Check backward pagination if in both directions mode
        if (isPaginated) {
            val backwardPag = backwardPagination
            val startTime = columnHeaderAdapter?.getFirstTimeMs()
            val firstVisibleView = recyclerView.findViewHolderForLayoutPosition(
                layoutManager.findFirstVisibleItemPosition()
            )
            // This mirrors the forward check. It fires when the first visible cell starts at or
            // before the backward threshold, and it emits the loaded start time.
            if (backwardPag != null && startTime != null &&
                (firstVisibleView as? TimelineViewHolder)?.let { it.timeMs <= backwardPag } == true
            ) {
                backwardPagination = null
                paginationSubject.onNext(Date(startTime))
            }
        }
    }

    /**
     * Registers scroll listeners for synchronized scrolling.
     */
    private fun registerScrollListeners() {
        // Both recyclers go to the shared listener. The wrapped listener refreshes the time and
        // pagination on every scroll callback it receives.
        scrollListener.addRecyclerView(recyclerView)
        scrollListener.addRecyclerView(gridRecyclerView)
        scrollListener.setWrappedListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateTimeFromScroll()
                loadMoreIfNeeded()
            }
        })
    }

    /**
     * Handles D-pad focus scrolling to keep focused items visible.
     */
    private fun scrollToView(view: View?) {
        val targetView = view ?: return
        val config = scheduleConfiguration ?: return
        // Focus-driven scrolling runs only in D-pad mode and only while collapsed.
        if (!config.dpadSupport || isExpanded) return

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition) ?: return
        val firstVisibleItemView = firstVisibleView.itemView ?: return

        val belowView = targetView.findViewBelowRecycler()
        // The focused view's left is converted into the header's coordinate space by adding the
        // left of the ancestor returned by `findViewBelowRecycler`.
        val focusedViewLeft = targetView.left + belowView.left

        // A negative value means the focused view starts off screen to the left.
        if (focusedViewLeft < 0) {
            if (focusedViewLeft >= firstVisibleItemView.left) {
                // Here the focused view lies within the first visible cell. With the first cell's
                // left at -150 and the focused left at -60, this scrolls by -90.
                val scrollBy = firstVisibleItemView.left - focusedViewLeft
                recyclerView.smoothScrollBy(scrollBy, 0)
                return
            }

            val itemWidth = firstVisibleItemView.width
            // The focused view lies further left, so only the remainder within one cell width is
            // scrolled. With width 400, first left -100 and focused left -700, the remainder is
            // 600 % 400 = 200, so the scroll is -200.
            val amountScrolledRight = (firstVisibleItemView.left - focusedViewLeft) % itemWidth
            val amountScrolledLeft = itemWidth - amountScrolledRight

            // No scroll happens when the remainder is 0. None happens either when it is 20 px or
            // less (5% of 400), because the left amount is then at least 380.
            if (amountScrolledRight > 0 && amountScrolledLeft < itemWidth * 0.95f) {
                val scrollBy = -amountScrolledLeft
                recyclerView.smoothScrollBy(scrollBy, 0)
            }
            return
        }

        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // Scanning from the rightmost visible cell finds the right-most cell starting no more than
        // 5% of its width to the right of the focused view. That cell is scrolled to the start.
        for (position in lastVisiblePosition downTo firstVisiblePosition) {
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(position) ?: continue
            val viewItemView = viewHolder.itemView ?: continue

            if (viewItemView.left - viewItemView.width * (1 - 0.95f) <= focusedViewLeft) {
                val scrollBy = viewItemView.left
                recyclerView.smoothScrollBy(scrollBy, 0)
                return
            }
        }
    }

    /**
     * Updates the clock time display.
     */
    fun updateClock(date: Date) {
        columnHeaderAdapter?.setClockDate(date)
        scheduleAdapter?.updateClockTime(date)
    }

    /**
     * Cleans up resources when the lifecycle owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        // Only the clock timer and the schedule adapter are released here.
        timerDisposable?.dispose()
        timerDisposable = null

        scheduleAdapter?.onDestroy()
    }

    /**
     * Gets the view ID that should receive focus when the ScheduleView gains focus.
     */
    fun getFocusGainViewId(): Int {
        val config = scheduleConfiguration
        if (config == null || !config.dpadSupport) {
            // -1 signals that no view should receive focus.
            return -1
        }
        val firstVisibleChannelHolder = gridRecyclerView.getFirstVisibleViewHolder() as ScheduleRowViewHolder?
        val channelRecycler = firstVisibleChannelHolder?.rowRecycler
        val firstVisibleEventHolder = if (firstVisibleChannelHolder != null && channelRecycler != null) {
            channelRecycler.getFirstVisibleViewHolder() as ScheduleSlotViewHolder?
        } else {
            null
        }
        if (firstVisibleEventHolder != null) {
            val container = firstVisibleEventHolder.slotContainer ?: return -1
            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                // A child qualifies when its right edge, shifted by the slot's offset in its row,
                // lies right of 0, so the first child at least partly on screen is chosen.
                if (child.right + firstVisibleEventHolder.itemView.left > 0) {
                    return child.id
                }
            }
        }
        return -1
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        val focusedChild = focused ?: return
        // Scrolling runs only when focus moves to a different view.
        if (lastFocusedView != focusedChild) {
            lastFocusedView = focusedChild
            scrollToView(focusedChild)
        }
    }

    /**
     * Observes date changes when user scrolls the schedule.
     */
    fun observeDateChanges(): Observable<Date> {
        // The deprecated Date constructor truncates to local midnight, so `distinctUntilChanged`
        // emits once per calendar day.
        return dateSubject
            .map { Date(it.year, it.month, it.date) }
            .distinctUntilChanged()
            .hide()
    }

    /**
     * Sets the adapter for the column header (time header) RecyclerView.
     */
    fun setColumnHeaderAdapter(adapter: ScheduleTimelineAdapter?) {
        recyclerView.adapter = adapter

        // Scroll to the adapter's default time segment
        val initialScroll = adapter?.getTimeSegmentIndex() ?: 0
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // This has no effect until `setupHeaderView` has installed a LinearLayoutManager.
        layoutManager?.scrollToPositionWithOffset(initialScroll, 0)

        updatePagination()
    }

    /**
     * Sets whether the schedule should be in expanded mode.
     */
    var expanded: Boolean
        get() = isExpanded
        set(expand) {
        // Only the D-pad layout manager holds a pending offset: expanding sets it to 0 and
        // collapsing clears it.
        val layoutManager = gridRecyclerView.layoutManager
        val offsetLayoutManager = layoutManager as? ScheduleOffsetLayoutManager
        if (offsetLayoutManager != null) {
            if (expand) {
                offsetLayoutManager.setPendingOffset(0)
            } else {
                offsetLayoutManager.clearPendingOffset()
            }
        }

        isExpanded = expand
    }

    /**
     * Sets the adapter for the main schedule grid RecyclerView.
     */
    fun setScheduleAdapter(adapter: ScheduleListAdapter?) {
        gridRecyclerView.adapter = adapter

        // Disposing the old subscription stops additions from a replaced adapter from reaching the
        // header.
        scheduleDisposable?.dispose()
        scheduleDisposable = adapter?.itemsAddedObservable()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { pair ->
                    columnHeaderAdapter?.addItems(pair.first, pair.second)
                    // The header receives the new items first, so the thresholds are recomputed
                    // from the extended bounds, which re-arms pagination.
                    updatePagination()
                    scrollToView(findFocus())
                },
                { error ->
                    Groot.error("ScheduleView", "Error adding items", error)
                }
            )
    }

    /**
     * Observes pagination events for loading additional data.
     */
    fun observePagination(
        relativeTimeMs: Long,
        isPaginated: Boolean
    ): Observable<Date> {
        paginationRelativeTimeMs = relativeTimeMs
        // Storing these values and recomputing thresholds takes effect immediately for the current
        // adapter bounds.
        this.isPaginated = isPaginated
        updatePagination()
        return paginationSubject.hide()
    }

    /**
     * Sets up the header, layout managers, scroll listeners and the periodic clock update.
     */
    fun setupHeaderView(
        headerView: View,
        config: ScheduleConfiguration,
        rowHeight: Int,
        timeInterval: Long
    ) {
        scheduleConfiguration = config
        // This is the header cell duration: 30 minutes becomes 1,800,000 ms. It is separate from
        // `timeInterval`, which is the clock tick in seconds.
        interval = TimeUnit.MINUTES.toMillis(config.timeIntervalMinutes.toLong())

        val now = Calendar.getInstance()
        currentTime = now.alignCalendarToInterval(config.timeIntervalMinutes).timeInMillis

        headerContainer.addView(headerView)
        recyclerView.setHasFixedSize(true)
        gridRecyclerView.setHasFixedSize(true)
        gridRecyclerView.setItemViewCacheSize(0)

        // The lambda reads `isExpanded` each time it is invoked, so changing `expanded` takes
        // effect without a new layout manager.
        val layoutManager = ScrollToggleLinearLayoutManager(context, RecyclerView.HORIZONTAL, false) { !isExpanded }
        recyclerView.layoutManager = layoutManager

        val gridLayoutManager = if (config.dpadSupport) {
            // D-pad mode uses the offset layout manager sized by row height, which the `expanded`
            // setter depends on.
            ScheduleOffsetLayoutManager(context, RecyclerView.VERTICAL, rowHeight)
        } else {
            ScrollToggleLinearLayoutManager(context, RecyclerView.VERTICAL, false) { !isExpanded }
        }
        gridRecyclerView.layoutManager = gridLayoutManager

        columnHeaderAdapter?.let { adapter ->
            layoutManager.scrollToPositionWithOffset(adapter.getTimeSegmentIndex(), 0)
        }

        registerScrollListeners()

        timerDisposable?.dispose()
        timerDisposable = null
        // A zero or negative tick leaves the clock timer off.
        if (timeInterval > 0) {
            timerDisposable = Observable.interval(timeInterval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateClock(Date())
                }
        }
    }

    /**
     * Replaces the schedule rows and scrolls to the focus time, or to the middle of the schedule.
     */
    fun reset(rows: List<ScheduleRow>, focusTimeMs: Long?) {
        // An empty list leaves everything unchanged. The schedule bounds come from the first row
        // only.
        val firstRow = rows.firstOrNull() ?: return
        val scheduleStartMs = firstRow.startTimeMs
        val scheduleEndMs = firstRow.endTimeMs

        scheduleConfiguration?.scheduleStartTimeMs = scheduleStartMs
        scheduleConfiguration?.scheduleEndTimeMs = scheduleEndMs

        // A focus time inside the inclusive bounds is kept; otherwise the midpoint is used. With
        // start 0 and end 6 h, the midpoint is 3 h.
        currentTime = if (focusTimeMs != null && focusTimeMs >= scheduleStartMs && focusTimeMs <= scheduleEndMs) {
            focusTimeMs
        } else {
            scheduleStartMs + ((scheduleEndMs - scheduleStartMs) / 2)
        }
        dateSubject.onNext(Date(currentTime))

        // Clearing before re-registering rebinds the listener to the two recyclers.
        scrollListener.clearRecyclerViews()
        registerScrollListeners()

        columnHeaderAdapter?.reset(scheduleStartMs, scheduleEndMs)

        scheduleAdapter?.reset(rows)

        // Both thresholds are cleared first so stale values from the previous range cannot fire
        // before recomputation.
        forwardPagination = null
        backwardPagination = null
        updatePagination()

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // The header is scrolled to the segment that contains `currentTime`, offset 0.
        val initialScroll = columnHeaderAdapter?.getTimeSegmentIndex(currentTime)
        zipIfNonNull(layoutManager, initialScroll) { manager, position ->
            manager.scrollToPositionWithOffset(position, 0)
        }
    }

    companion object
}
