/*
 * Lays out a schedule grid from three lists: a horizontal time header, a vertical list of schedule
 * rows and an optional horizontal category strip, all inflated from a layout chosen by a styleable
 * attribute. initialize sets up layout managers, the sticky header decoration, scroll listeners
 * and an optional clock tick, and reset then loads items, picks a start time and scrolls the
 * header to it. Both the header and the schedule recycler feed scrollListener, whose delegate
 * recomputes currentTime from the first visible header cell and emits pagination requests when the
 * visible edges pass the stored thresholds. With D-pad support, focus changes scroll the header so
 * the focused item lines up with a header cell.
 */
package com.evtetec.dtci.guardians.ui.schedule

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleHeaderViewHolder
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleItemViewHolder
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleOffsetLayoutManager
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleRowViewHolder
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleTimeAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScrollToggleLinearLayoutManager
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.SelectableItemAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.StickyHeaderDecoration
import com.evtetec.dtci.guardians.ui.schedule.util.findRecyclerChild
import com.evtetec.dtci.guardians.ui.schedule.util.firstVisibleViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class ScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Both the header and schedule recyclers are attached to this one listener, and the delegate
     * set in attachScrollListeners holds the time and pagination updates.
     */
    val scrollListener = ScheduleScrollListener()

    /**
     * Reads and writes the category strip's adapter, and yields null while no strip recycler is
     * held; the cast throws if the strip holds an adapter of another type.
     */
    var categorySelectionAdapter: SelectableItemAdapter?
        get() = categorySelectionRecyclerView?.adapter as SelectableItemAdapter?
        set(value) {
            categorySelectionRecyclerView?.adapter = value
        }
    val columnHeaderAdapter: ScheduleTimeAdapter?
        get() = columnHeaderRecyclerView?.adapter as ScheduleTimeAdapter?
    val scheduleAdapter: ScheduleListAdapter?
        get() = scheduleRecyclerView.adapter as ScheduleListAdapter?
    var scheduleConfiguration: ScheduleConfiguration? = null
        private set
    var hasStickyHeader = false
        private set
    /**
     * With D-pad support, returns the id of the first button, in child order, of the first visible
     * item in the first visible row that reaches past x = 0; otherwise it returns -1. Example:
     * item left -300 and button right 250 gives -50, so that button is skipped, while a next
     * button with right 400 gives 100 and is returned.
     */
    val focusGainViewId: Int
        get() {
            if (scheduleConfiguration?.dpadSupport == true) {
                var targetView: RecyclerView.ViewHolder? = null
                val layoutManager = scheduleRecyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    targetView = scheduleRecyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition)
                    // The first visible position can be a non-row entry, such as a category
                    // header, so the next position is tried once.
                    if (targetView !is ScheduleRowViewHolder) {
                        targetView =
                            scheduleRecyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition + 1)
                    }
                }
                val child =
                    (targetView as? ScheduleRowViewHolder)?.rowRecycler?.firstVisibleViewHolder as ScheduleItemViewHolder?
                child?.let { holder ->
                    val buttonContainer = holder.buttonContainer ?: return -1
                    for (i in 0 until buttonContainer.childCount) {
                        val buttonView = buttonContainer.getChildAt(i)
                        if (buttonView.right + holder.itemView.left > 0) {
                            return buttonView.id
                        }
                    }
                }
            }
            return -1
        }
    /**
     * When expanding, the offset layout manager is given the sticky header height as a pending
     * offset (0 without a decoration); collapsing clears it. The scroll-toggle layout managers
     * read !expanded through their lambdas, so they see the new value on their next check.
     */
    var expanded = false
        set(value) {
            (scheduleRecyclerView.layoutManager as? ScheduleOffsetLayoutManager)?.apply {
                if (value) {
                    setPendingOffset(stickyHeaderDecoration?.getStickyHeaderHeight() ?: 0)
                } else {
                    clearPendingOffset()
                }
            }
            field = value
        }
    var currentTime = 0L
        private set

    /**
     * Speed is MILLISECONDS_PER_INCH divided by densityDpi, for example 75 / 420 ≈ 0.18 ms per
     * pixel, and SNAP_TO_START aligns the target item with the top. The single instance is reused
     * by scrollToCategory, which sets a new target each time.
     */
    private val smoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Stays null until initialize, and updateCurrentTime does nothing while it is null.
     */
    private var intervalMillis: Long? = null

    /**
     * Receives raw current times from reset and updateCurrentTime; dateChanges reduces them to
     * days.
     */
    private val dateSubject: PublishSubject<Date> = PublishSubject.create<Date>()
    /**
     * Emits the edge time of the loaded range each time a pagination threshold is crossed.
     */
    private val paginationSubject: PublishSubject<Date> = PublishSubject.create<Date>()

    private var categoryView: View? = null
    private var categorySelectionRecyclerView: RecyclerView? = null
    private var columnHeaderContainer: FrameLayout? = null
    private var columnHeaderRecyclerView: RecyclerView? = null
    val scheduleRecyclerView: RecyclerView
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    private var focusedView: View? = null

    /**
     * Distance in ms from the loaded range's edges at which pagination fires, and null until
     * observePagination is called.
     */
    private var paginationAnchor: Long? = null
    private var paginationEnabled = false

    /**
     * Timestamps that trigger pagination. Each is nulled once it fires, so it fires at most once
     * until updatePaginationDates sets it again.
     */
    private var nextPagination: Long? = null
    private var previousPagination: Long? = null

    private var scheduleItemsAddedDisposable: Disposable? = null
    private var clockDisposable: Disposable? = null

    init {
        // The scheduleLayout attribute picks the layout to inflate, with view_schedule as the
        // default; the typed array is recycled in finally even if the lookup throws.
        @LayoutRes val layout: Int =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ScheduleView,
                defStyleAttr,
                0
            )
                .run {
                    try {
                        getResourceId(
                            R.styleable.ScheduleView_scheduleLayout,
                            R.layout.view_schedule
                        )
                    } finally {
                        recycle()
                    }
                }
        LayoutInflater.from(context).inflate(layout, this, true)
        categoryView = findViewById(R.id.scheduleCategoryView)
        categorySelectionRecyclerView = findViewById(R.id.scheduleCategoryRecycler)
        columnHeaderContainer = findViewById(R.id.scheduleTitleContainer)
        columnHeaderRecyclerView = findViewById(R.id.scheduleTimelineRecycler)
        // The schedule recycler is declared non-null, so the inflated layout is expected to
        // contain scheduleViewRecycler. When the context is a LifecycleOwner, this view registers
        // itself so that cleanup runs on ON_DESTROY.
        scheduleRecyclerView = findViewById(R.id.scheduleViewRecycler)
        (context as? LifecycleOwner)?.apply { lifecycle.addObserver(this@ScheduleView) }
    }

    /**
     * The header is realigned only when focus moves to a different view; scrollToFocusedView
     * itself ignores focus changes unless D-pad support is on and the view is not expanded.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        if (focused != null && focusedView != focused) {
            focusedView = focused
            scrollToFocusedView(focusedView)
        }
    }

    /**
     * Scrolls the header to the adapter's current time segment (position 0 for a null adapter),
     * then recomputes the pagination thresholds from the new adapter's range.
     */
    fun setColumnHeaderAdapter(adapter: ScheduleTimeAdapter?) {
        columnHeaderRecyclerView?.adapter = adapter

        val offset = adapter?.getTimeSegmentIndex() ?: 0

        (columnHeaderRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            offset,
            0
        )

        updatePaginationDates()
    }

    /**
     * The previous subscription is disposed so only the current adapter's additions are observed.
     * Each added range is mirrored into the header adapter, the thresholds are recomputed and the
     * focused view is realigned; errors are only logged.
     */
    fun setScheduleAdapter(adapter: ScheduleListAdapter?) {
        scheduleRecyclerView.adapter = adapter

        scheduleItemsAddedDisposable?.dispose()
        scheduleItemsAddedDisposable = adapter?.itemsAddedObservable()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { (firstAdded, lastAdded) ->
                    columnHeaderAdapter?.addItems(firstAdded, lastAdded)
                    updatePaginationDates()
                    scrollToFocusedView(findFocus())
                },
                { Groot.error(TAG, "Error adding items", it) }
            )
    }

    /**
     * Only swaps the reference; initialize applies layout managers and sizing to whichever strip
     * recycler is held when it runs.
     */
    fun setCategorySelectionHeaderView(categorySelectionView: RecyclerView) {
        categorySelectionRecyclerView = categorySelectionView
    }

    /**
     * Only swaps the reference; initialize configures and attaches listeners to whichever header
     * recycler is held when it runs.
     */
    fun setTimelineRecyclerView(columnHeaderRecyclerView: RecyclerView) {
        this.columnHeaderRecyclerView = columnHeaderRecyclerView
    }

    /**
     * Maps each emitted time to local midnight of its day and drops repeats, so subscribers see
     * only day changes; hide keeps the subject from being cast back and fed.
     */
    fun dateChanges(): Observable<Date> {
        return dateSubject.map { it.toDayDate() }
            .distinctUntilChanged()
            .hide()
    }

    /**
     * The next threshold is computed whenever an anchor is set, while the previous threshold is
     * also computed only when paginationEnabled is true.
     */
    fun observePagination(paginationAnchor: Long, paginationEnabled: Boolean): Observable<Date> {
        this.paginationAnchor = paginationAnchor
        this.paginationEnabled = paginationEnabled
        updatePaginationDates()
        return paginationSubject.hide()
    }

    /**
     * Expected to run before reset, since it creates the layout managers, sets intervalMillis and
     * attaches the scroll listeners that the other methods rely on.
     */
    fun initialize(
        titleView: View,
        scheduleConfiguration: ScheduleConfiguration,
        categoryView: View?,
        hasStickyHeader: Boolean,
        @Px toolbarHeight: Int,
        autoClockInterval: Long
    ) {
        this.scheduleConfiguration = scheduleConfiguration
        this.hasStickyHeader = hasStickyHeader
        this.categoryView = categoryView ?: this.categoryView
        // Example: a 30 minute interval gives 1,800,000 ms.
        intervalMillis = TimeUnit.MINUTES.toMillis(scheduleConfiguration.timeIntervalMinutes.toLong())

        // disable nested scrolling
        columnHeaderRecyclerView?.isFocusable = false
        columnHeaderRecyclerView?.isNestedScrollingEnabled = false
        categorySelectionRecyclerView?.isNestedScrollingEnabled = false

        // Any earlier decoration is removed first so repeated initialize calls do not stack
        // decorations; the lambda asks whichever schedule adapter is current at each lookup.
        if (hasStickyHeader) {
            val stickyHeaderDecoration = stickyHeaderDecoration
            if (stickyHeaderDecoration != null) {
                scheduleRecyclerView.removeItemDecoration(stickyHeaderDecoration)
            }
            val newDecoration = StickyHeaderDecoration(
                scheduleRecyclerView
            ) { itemPosition ->
                scheduleAdapter?.isCategoryHeader(itemPosition)
                    ?: false
            }
            this.stickyHeaderDecoration = newDecoration
            scheduleRecyclerView.addItemDecoration(newDecoration)
        }

        // Starts currentTime at the present moment, passed through roundCalendarToInterval with
        // the configured interval.
        currentTime = roundCalendarToInterval(Calendar.getInstance(), scheduleConfiguration.timeIntervalMinutes).timeInMillis

        columnHeaderContainer?.addView(titleView)

        categorySelectionRecyclerView?.setHasFixedSize(true)
        columnHeaderRecyclerView?.setHasFixedSize(true)
        scheduleRecyclerView.setHasFixedSize(true)
        categorySelectionRecyclerView?.itemAnimator = null
        // With a view cache size of 0, scrolled-off rows are not kept in the cache and must be
        // rebound when they return.
        scheduleRecyclerView.setItemViewCacheSize(0)

        categorySelectionRecyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The lambda is re-evaluated on each call, so it always reflects the current expanded
        // value.
        val columnHeaderLayoutManager =
            ScrollToggleLinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            ) { !expanded }
        columnHeaderRecyclerView?.layoutManager = columnHeaderLayoutManager
        // Only the D-pad path installs ScheduleOffsetLayoutManager, so only there does the
        // expanded setter apply an offset; the other path only stores the flag.
        if (scheduleConfiguration.dpadSupport) {
            scheduleRecyclerView.layoutManager = ScheduleOffsetLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                toolbarHeight
            )
        } else {
            scheduleRecyclerView.layoutManager = ScrollToggleLinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            ) { !expanded }
        }
        scheduleRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The category strip is synced only when scrolling settles, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCategorySelectionFromHeader()
                }
            }

        })
        // Skipped when no header adapter is set yet; setColumnHeaderAdapter performs the same
        // scroll when an adapter arrives later.
        columnHeaderAdapter?.apply {
            columnHeaderLayoutManager.scrollToPositionWithOffset(
                getTimeSegmentIndex(),
                0
            )
        }

        attachScrollListeners()

        // The previous clock is stopped before a new one may start. autoClockInterval is in
        // seconds (60 ticks once a minute); ticks are handled on the main thread and push the
        // current Date.
        clockDisposable?.dispose()
        clockDisposable = null
        if (autoClockInterval > 0) {
            clockDisposable = Observable.interval(autoClockInterval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setClockDate(Date())
                }
        }
    }

    fun reset(scheduleItems: List<ScheduleBase>, startTime: Long?) {
        // The first ScheduleItemListRow's start and end become the schedule bounds; with no such
        // row the method returns and nothing changes.
        val firstItem = scheduleItems.asSequence().filterIsInstance<ScheduleItemListRow>().firstOrNull() ?: return
        val scheduleStartTime = firstItem.startTimeMs
        val scheduleEndTime = firstItem.endTimeMs
        scheduleConfiguration?.apply {
            scheduleStartTimeMs = scheduleStartTime
            scheduleEndTimeMs = scheduleEndTime
        }

        // Start at the given time if it lies within the schedule, otherwise halfway
        // between the schedule start and end
        currentTime = if (startTime != null && startTime in scheduleStartTime..scheduleEndTime) {
            startTime
        } else {
            (scheduleEndTime - scheduleStartTime) / 2 + scheduleStartTime
        }
        // Emitted directly, since no scroll has happened to produce it.
        dateSubject.onNext(Date(currentTime))

        // Rebinds both recyclers and installs a fresh delegate.
        scrollListener.detachAll()
        attachScrollListeners()

        columnHeaderAdapter?.reset(scheduleStartTime, scheduleEndTime)
        scheduleAdapter?.reset(scheduleItems)

        // Cleared before recomputing; if no anchor was set they stay null and no pagination fires.
        nextPagination = null
        previousPagination = null
        updatePaginationDates()

        // Scrolls the header to the segment holding currentTime, but only when both the layout
        // manager and the index exist.
        ifBothNonNull(
            columnHeaderRecyclerView?.layoutManager as? LinearLayoutManager,
            columnHeaderAdapter?.getTimeSegmentIndex(currentTime)
        ) { layoutManager, segmentIndex ->
            layoutManager.scrollToPositionWithOffset(segmentIndex, 0)
        }

        updateCategorySelection(scheduleItems)
    }

    fun scrollToCategory(categoryId: String) {
        val position = scheduleAdapter?.findCategoryPosition(categoryId) ?: return
        // -1 means the category is not in the adapter, and then nothing scrolls.
        if (position == -1) return
        (scheduleRecyclerView.layoutManager as? LinearLayoutManager)?.apply {
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    fun scrollToCurrentTime() {
        // updateCurrentTime runs right after the smooth scroll starts, so it reads the current
        // header position; the scroll listener updates it as the scroll moves.
        ifBothNonNull(columnHeaderRecyclerView, columnHeaderAdapter?.getTimeSegmentIndex()) { recyclerView, clockSegmentIndex ->
            recyclerView.smoothScrollToPosition(clockSegmentIndex)
            updateCurrentTime()
        }
    }

    fun updateCategorySelection(scheduleItems: List<ScheduleBase>) {
        val categoryList = scheduleItems.filterIsInstance<ScheduleCategoryRow>().map {
            ScheduleCategory(it.categoryId, it.title)
        }
        categorySelectionAdapter?.submitList(categoryList)
        // The strip is shown only with two or more categories; zero or one hides it.
        categoryView?.visibility = if (categoryList.size > 1) View.VISIBLE else View.GONE
    }

    fun setClockDate(date: Date) {
        columnHeaderAdapter?.clockDate = date
        scheduleAdapter?.updateClockTime(date)
    }

    /**
     * Stops the clock tick and tells the schedule adapter to release its resources.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        clockDisposable?.dispose()
        clockDisposable = null
        scheduleAdapter?.onDestroy()
    }

    private fun attachScrollListeners() {
        columnHeaderRecyclerView?.apply {
            scrollListener.attach(this)
        }
        scrollListener.attach(scheduleRecyclerView)
        // Replaces any earlier delegate, so only one time and pagination handler is active.
        scrollListener.delegate = (object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateCurrentTime()
                checkPaginationBounds()
            }
        })
    }

    /**
     * The year, month and day constructor drops the time of day in the local zone; for example
     * 14:35 on a day becomes 00:00 on that day.
     */
    private fun Date.toDayDate(): Date {
        return Date(
            year,
            month,
            date
        )
    }

    /**
     * Interpolates within the first visible header cell. Example: width 200, left -50 gives offset
     * 0.25; with a 30 minute interval that adds 450,000 ms (7.5 min) to the cell's timestamp.
     */
    private fun updateCurrentTime() {
        val interval: Long = intervalMillis ?: return
        val firstVisibleViewHolder: ScheduleHeaderViewHolder =
            columnHeaderRecyclerView?.firstVisibleViewHolder as ScheduleHeaderViewHolder?
                ?: return
        val originView: View = firstVisibleViewHolder.itemView
        val offset: Float = -originView.left.toFloat() / originView.width

        val dashTimeOffset: Float =
            offset * interval
        val time: Int = dashTimeOffset.roundToInt()
        currentTime = firstVisibleViewHolder.timestamp + time
        dateSubject.onNext(Date(currentTime))
    }

    /**
     * Example: with the loaded range ending at 18:00, starting at 06:00 and an anchor of 2 h, next
     * fires at 16:00 and previous fires at 08:00.
     */
    private fun updatePaginationDates() {
        ifBothNonNull(columnHeaderAdapter?.getLastTimeEndMs(), paginationAnchor) { lastTimeMs, anchor ->
            nextPagination = lastTimeMs - anchor
        }
        if (paginationEnabled) {
            ifBothNonNull(columnHeaderAdapter?.getFirstTimeMs(), paginationAnchor) { firstTimeMs, anchor ->
                previousPagination = firstTimeMs + anchor
            }
        }
    }

    /**
     * Fires next when the last visible header cell starts at or after nextPagination, emitting the
     * range end; fires previous when the first visible cell starts at or before
     * previousPagination, emitting the range start.
     */
    private fun checkPaginationBounds() {
        val headerRecycler: RecyclerView = columnHeaderRecyclerView ?: return
        val headerLayoutManager: LinearLayoutManager =
            headerRecycler.layoutManager as? LinearLayoutManager ?: return
        val nextPaginationDate: Long? = nextPagination
        val lastTimeEndMs: Long? = columnHeaderAdapter?.getLastTimeEndMs()
        val lastVisibleItemPosition: Int = headerLayoutManager.findLastVisibleItemPosition()
        val lastViewHolder: ScheduleHeaderViewHolder? =
            headerRecycler.findViewHolderForLayoutPosition(lastVisibleItemPosition) as? ScheduleHeaderViewHolder
        if (nextPaginationDate != null && lastTimeEndMs != null && lastViewHolder != null &&
            lastViewHolder.timestamp >= nextPaginationDate
        ) {
            // Nulled before emitting so later scroll callbacks cannot emit again until the
            // threshold is recomputed.
            nextPagination = null
            paginationSubject.onNext(Date(lastTimeEndMs))
        }
        if (paginationEnabled) {
            val firstPaginationDate: Long? = previousPagination
            val firstTime: Long? = columnHeaderAdapter?.getFirstTimeMs()
            val firstVisibleItemPosition: Int = headerLayoutManager.findFirstVisibleItemPosition()
            val firstViewHolder: ScheduleHeaderViewHolder? =
                headerRecycler.findViewHolderForLayoutPosition(firstVisibleItemPosition) as? ScheduleHeaderViewHolder
            if (firstPaginationDate != null && firstTime != null && firstViewHolder != null &&
                firstViewHolder.timestamp <= firstPaginationDate
            ) {
                previousPagination = null
                paginationSubject.onNext(Date(firstTime))
            }
        }
    }

    private fun scrollToFocusedView(focused: View?) {
        if (focused == null || scheduleConfiguration?.dpadSupport != true || expanded) {
            return
        }

        val headerRecycler: RecyclerView = columnHeaderRecyclerView ?: return
        val headerLayoutManager: LinearLayoutManager =
            headerRecycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition: Int = headerLayoutManager.findFirstVisibleItemPosition()
        val firstVH: RecyclerView.ViewHolder =
            headerRecycler.findViewHolderForLayoutPosition(firstVisibleItemPosition) ?: return

        // Horizontal position of the focused view, offset by the left edge of the view that
        // findRecyclerChild returns.
        val result = focused.left + focused.findRecyclerChild().left
        when {
            // Focus partly off the left edge but not before the first header cell: scrolls by the
            // gap, for example first left -80 and result -30 scroll by -50.
            result < 0 -> if (result >= firstVH.itemView.left) {
                headerRecycler.smoothScrollBy(firstVH.itemView.left - result, 0)
            } else {
                val focusWidth: Int = firstVH.itemView.width
                val missingHeaderWidth: Int =
                    ((firstVH.itemView.left.minus(result) % focusWidth))
                val offset: Int = focusWidth - missingHeaderWidth

                // A remainder of 0 means the focus already sits on a cell boundary.
                if (missingHeaderWidth <= 0) return

                // Align the next header item to the left of the focus, if not already aligned
                if (offset < focusWidth * .95f) {
                    headerRecycler.smoothScrollBy(-offset, 0)
                }
            }
            else -> {
                val lastVisibleItemPosition: Int = headerLayoutManager.findLastVisibleItemPosition()

                // Walk back from the last visible header item to the first one that starts at or before the focus
                var position = lastVisibleItemPosition
                // A cell qualifies when its left minus 5% of its width is at or before the focus,
                // for example left - 10 for width 200; the header then scrolls by that left so the
                // cell reaches the start.
                while (position >= firstVisibleItemPosition) {
                    val headerVH: RecyclerView.ViewHolder? =
                        headerRecycler.findViewHolderForLayoutPosition(position)
                    if (headerVH != null) {
                        if (headerVH.itemView.left - headerVH.itemView.width * (1f - .95f)
                            <= result
                        ) {
                            headerRecycler.smoothScrollBy(headerVH.itemView.left, 0)
                            break
                        }
                    }

                    position--
                }
            }
        }
    }

    /**
     * Selects the strip entry for the category header above the first visible schedule item. If
     * that category is not in the strip, the index is -1, so the selection is set to -1 without
     * scrolling.
     */
    private fun updateCategorySelectionFromHeader() {
        val selectionAdapter = categorySelectionAdapter ?: return
        val scheduleAdapter = scheduleAdapter ?: return
        val scheduleLayoutManager: LinearLayoutManager =
            scheduleRecyclerView.layoutManager as? LinearLayoutManager
                ?: return
        val firstVisibleItemPosition = scheduleLayoutManager.findFirstVisibleItemPosition()
        val headerPosition = scheduleAdapter.getHeaderPositionForItem(firstVisibleItemPosition)
        if (headerPosition == -1) return
        // The cast assumes getHeaderPositionForItem returns only positions of category rows.
        val category = scheduleAdapter.getItems()[headerPosition] as ScheduleCategoryRow
        val index = selectionAdapter.currentList.indexOfFirst { it.categoryId == category.categoryId }
        if (selectionAdapter.getSelectedPosition() != index) {
            if (index >= 0) categorySelectionRecyclerView?.smoothScrollToPosition(index)
            selectionAdapter.setSelectedPosition(index)
        }
    }

    companion object {
        private const val TAG = "ScheduleView"
        /**
         * Milliseconds per inch used by calculateSpeedPerPixel; higher values make smooth scrolls
         * slower.
         */
        private const val MILLISECONDS_PER_INCH = 75f
    }

}
