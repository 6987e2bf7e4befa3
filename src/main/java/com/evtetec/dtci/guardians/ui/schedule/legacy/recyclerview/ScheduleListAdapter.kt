/*
 * Adapts a mutable list of schedule rows into a vertical list in which each row holds its own
 * horizontal RecyclerView of items, and all those nested lists share one view pool. Rows are
 * extended in time at either end, trimmed at the start, or replaced, and each change is reported
 * either to the visible nested adapter or to the outer adapter. One item at a time can be
 * expanded, either inline in its row's container or as a modal view added to the ScheduleView. The
 * expand fields hold the state that collapseItem clears, and the subjects report added ranges,
 * expand/collapse and the laid-out expanded view. onDestroy should be called to end the dismiss
 * subscription.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleLayoutDefaults
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.getEffectiveStart
import com.evtetec.dtci.guardians.ui.schedule.legacy.view.SlidingChildRecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The adapter edits `rows` in place (append, prepend, trim, clear and addAll), so the caller's
 * list changes with it. Without `itemAdapterCreator` each row gets a ScheduleRowAdapter, and
 * without `expandAdapter` both expand methods return at once.
 */
open class ScheduleListAdapter(
    private val scheduleView: ScheduleView,
    private val rows: MutableList<ScheduleRow>,
    private val configuration: ScheduleConfiguration,
    private val requestManager: RequestManager,
    private val itemAdapterCreator: ((row: ScheduleRow, config: ScheduleConfiguration) -> RecyclerView.Adapter<*>)? = null,
    @LayoutRes private val rowLayout: Int = ScheduleLayoutDefaults.row,
    @LayoutRes private val itemLayout: Int = ScheduleLayoutDefaults.item,
    private val expandAdapter: LegacyScheduleAdapterCallbacks? = null,
    private val expandAsModal: Boolean = false
) : RecyclerView.Adapter<ScheduleRowViewHolder>() {

    companion object {
        /**
         * Sent by updateNowPlaying so that onBindViewHolder rebinds only the header and keeps the
         * row's nested adapter and scroll position.
         */
        private const val ROW_HEADER_CHANGE_PAYLOAD = "rowHeaderChangePayload"

        private const val TAG = "ScheduleListAdapter"
        private const val MAX_RECYCLED_VIEWS = 15
    }

    /**
     * Given to every ScheduleRowViewHolder so the nested row lists reuse item views among
     * themselves.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    // Used for scrolling
    private val msWidth = configuration.timeIntervalWidth /
            TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())

    /**
     * Emits the (start, end) range only after addItems has actually added it to the rows.
     */
    private val itemsAddedSubject = PublishSubject.create<Pair<Long, Long>>()
    fun itemsAddedObservable(): Observable<Pair<Long, Long>> = itemsAddedSubject.hide()

    /**
     * Emits true before an expansion and false when a click or a dismissal collapses it; reset and
     * other direct collapseItem calls emit nothing.
     */
    private val expandSubject = PublishSubject.create<Boolean>()
    fun expandObservable(): Observable<Boolean> = expandSubject.hide()

    /**
     * Emits the expanded root view once, after its first global layout following an expansion.
     */
    private val expandRootHeightSubject = PublishSubject.create<View>()
    fun expandRootHeightObservable(): Observable<View> =
        expandRootHeightSubject.hide()


    /**
     * Compared with the clicked item in onItemClick to decide between collapsing and expanding.
     */
    private var expandItem: ScheduleItem? = null
    /**
     * Created on the first modal expansion and reused by later ones, so its view stays attached to
     * the ScheduleView.
     */
    private var expandModalViewHolder: ScheduleExpandViews? = null

    /**
     * Focus is given back to this view only when collapseItem(true) is called.
     */
    private var preExpandFocus: View? = null
    /**
     * The clicked item's view, set by the click subscription and deselected on collapse.
     */
    private var preExpandRoot: View? = null
    /**
     * The view made visible by the current expansion, either the row container or the modal view;
     * collapse sets it to GONE.
     */
    private var expandRoot: View? = null

    private val dismissDisposable: Disposable?

    init {
        // Limits the cached views of view type 0 in the shared pool to 15.
        viewPool.setMaxRecycledViews(0, MAX_RECYCLED_VIEWS)

        // A dismissal from the expand adapter collapses the item without restoring focus and
        // reports false, always on the main thread.
        dismissDisposable = expandAdapter?.dismissObservable()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                collapseItem()
                expandSubject.onNext(false)
            }, { throwable ->
                Groot.warn(TAG, "Error on expanded item dismiss", throwable)
            })
    }

    /**
     * Performs cleanup for when this adapter will end its lifecycle.
     */
    fun onDestroy() {
        dismissDisposable?.dispose()
    }

    /**
     * Update the time in all expanded views.
     * @param date The updated time
     */
    open fun updateClockTime(date: Date) {
        expandAdapter?.updateClockTime(date)
    }

    /**
     * Add items after `startTimeMs` up until `endTimeMs` to all rows.
     * @param newRows Items to add to each row, respectively
     * @param startTimeMs Start time for items being added. Must be before end time.
     * @param endTimeMs End time for items being added.
     */
    fun addItems(newRows: List<ScheduleRow>, startTimeMs: Long, endTimeMs: Long) {
        // New rows are matched to existing rows by index, so the counts must be equal.
        if (newRows.size != rows.size) {
            Groot.error(TAG, "Can't add rows. Row counts differ: ${rows.size} vs. ${newRows.size}")
            return
        }
        // Equal start and end times are rejected as well.
        if (endTimeMs <= startTimeMs) {
            Groot.error(
                TAG,
                "Can't add rows. End (${Date(endTimeMs)}) is before start (${Date(startTimeMs)})."
            )
            return
        }
        when {
            // Example: with the schedule spanning 10:00–12:00, a range of 08:00–10:00 is prepended
            // and 12:00–14:00 is appended, but 09:00–11:00 overlaps, so it is logged, nothing is
            // added and nothing is emitted.
            endTimeMs <= configuration.scheduleStartTimeMs -> { // Add items to beginning of all rows
                addPastItems(newRows, startTimeMs, endTimeMs)
            }
            startTimeMs >= configuration.scheduleEndTimeMs -> { // Add items to end of all rows
                addFutureItems(newRows, startTimeMs, endTimeMs)
            }
            else -> {
                Groot.error(TAG, "Unable to determine where to add items")
                return
            }
        }

        // This is reached only from the branches of the `when` that add items.
        itemsAddedSubject.onNext(Pair(startTimeMs, endTimeMs))
    }

    /**
     * Add `rowItems` to the end of each row in schedule.
     */
    private fun addFutureItems(rowItems: List<ScheduleRow>, startTimeMs: Long, endTimeMs: Long) {
        // The schedule end moves to the new end before any row is appended.
        configuration.scheduleEndTimeMs = endTimeMs

        val recycler = scheduleView.getScheduleRecyclerView()
        rowItems.forEachIndexed { index, scheduleRow ->

            val oldSize = rows[index].items.size
            rows[index].appendItems(scheduleRow.items, startTimeMs, endTimeMs)

            // This is null when the row is not laid out, and then the outer notify rebinds the
            // whole row with a fresh nested adapter.
            val viewHolder = recycler.findViewHolderForAdapterPosition(index)
            val rowRecycler = (viewHolder as? ScheduleRowViewHolder)?.rowRecycler

            if (rowRecycler != null) {
                // The former last item is rebound along with the insertion.
                if (oldSize > 0) {
                    rowRecycler.adapter?.notifyItemChanged(oldSize - 1)
                }
                // The count comes from the row's real growth, not from the incoming list. Example:
                // 5 items before and 8 after inserts 3 at position 5.
                val itemCount = rows[index].items.size - oldSize
                rowRecycler.adapter?.notifyItemRangeInserted(oldSize, itemCount)
            } else {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Add `rowItems` to the beginning of each row in schedule.
     */
    private fun addPastItems(rowItems: List<ScheduleRow>, startTimeMs: Long, endTimeMs: Long) {
        // The schedule start moves back to the new start before any row is prepended.
        configuration.scheduleStartTimeMs = startTimeMs

        val recycler = scheduleView.getScheduleRecyclerView()
        rowItems.forEachIndexed { index, scheduleRow ->
            val oldSize = rows[index].items.size

            rows[index].prependItems(scheduleRow.items, startTimeMs, endTimeMs)

            val viewHolder = recycler.findViewHolderForAdapterPosition(index)
            val rowRecycler = (viewHolder as? ScheduleRowViewHolder)?.rowRecycler

            if (rowRecycler != null) {
                val newItems = rows[index].items.size
                val numItemsAdded = newItems - oldSize
                // Example: 4 items before and 7 after inserts 3 at position 0, and the former
                // first item, now at position 3, is rebound.
                rowRecycler.adapter?.notifyItemRangeInserted(0, numItemsAdded)
                if (oldSize > 0 && newItems > numItemsAdded) {
                    rowRecycler.adapter?.notifyItemChanged(numItemsAdded)
                }

                // Prepending shifts the content to the right, so after layout the row is scrolled
                // back to the current time.
                rowRecycler.post {
                    scrollRowIntoPosition(rowRecycler, rows[index], index)
                }
            } else {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Reset the data set for this adapter. Resets everything, be careful using it.
     * This function also removes any existing expanded content.
     * @param rows List of rows for schedule
     */
    fun reset(rows: List<ScheduleRow>) {
        // Expanded content is removed before the data is replaced; expandObservable gets no event
        // here.
        collapseItem()
        this.rows.clear()
        this.rows.addAll(rows)
        notifyDataSetChanged()
    }

    /**
     * Update what row is now playing, so that the UI can change as expected.
     * @param nowPlayingRow The index of the row that is currently playing
     */
    open fun updateNowPlaying(nowPlayingRow: Int) {
        rows.let {
            for (i in it.indices) {
                // Only the row that was expanded and the new now-playing row are touched. Example:
                // row 2 expanded and nowPlayingRow 5 gives row 2 false and row 5 true, each
                // rebound with the header payload. An index out of range only clears.
                if (it[i].expanded || i == nowPlayingRow) {
                    it[i].expanded = i == nowPlayingRow
                    notifyItemChanged(i, ROW_HEADER_CHANGE_PAYLOAD)
                }
            }
        }
    }

    /**
     * Update the start time and trim the items of every row before it.
     */
    fun updateStartTime(newStartTimeMs: Long) {
        // Every row is trimmed and the whole list is rebound.
        configuration.scheduleStartTimeMs = newStartTimeMs
        rows.forEach {
            it.trimBefore(newStartTimeMs)
        }

        notifyDataSetChanged()
    }

    /**
     * Collapses the clicked item if it is the expanded one, otherwise expands it
     * as a modal or inline.
     */
    open fun onItemClick(
        rowHolder: ScheduleRowViewHolder,
        scheduleItem: ScheduleItem,
        rowIndex: Int,
        itemIndex: Int
    ) {
        // Clicking the item that is already expanded toggles it closed.
        if (scheduleItem == expandItem) {
            collapseItem()
            expandSubject.onNext(false)
        } else if (expandAsModal) {
            expandItemAsModal(scheduleItem, rowIndex, itemIndex)
        } else {
            expandItemInline(rowHolder, scheduleItem, rowIndex, itemIndex)
        }
    }

    /**
     * Collapse all items
     * @param restoreFocus True if focus should go back to pre-expanded elem [default false]
     */
    open fun collapseItem(restoreFocus: Boolean = false) {
        if (restoreFocus) {
            preExpandFocus?.requestFocus()
        }

        preExpandFocus = null

        preExpandRoot?.isSelected = false
        preExpandRoot = null

        // The predicate handed to each row holder in onCreateViewHolder reads this flag.
        expandRoot?.visibility = View.GONE
        scheduleView.expanded = false
        expandRoot = null

        expandItem = null

        expandAdapter?.onCollapse()
    }

    open fun expandItemInline(
        rowHolder: ScheduleRowViewHolder,
        scheduleItem: ScheduleItem,
        rowIndex: Int,
        itemIndex: Int
    ) {
        val container = rowHolder.rowContainer
        // Returns without emitting or collapsing when there is no expand adapter or no row
        // container.
        if (expandAdapter == null || container == null) {
            return
        }
        expandSubject.onNext(true)

        // The previous expansion is cleared first, and focus is captured afterwards so that the
        // clear does not null it.
        collapseItem()
        preExpandFocus = rowHolder.rowRecycler.findFocus()
        scheduleView.expanded = true

        // One expanded view holder per row view holder, kept in rowState and reused on later
        // expansions in that row.
        val viewHolder = rowHolder.rowState ?: run {
            expandAdapter!!.onCreateViewHolder(container).also {
                container.addView(it.itemView)
                rowHolder.rowState = it
            }
        }

        val row = rows[rowIndex]
        // The count passed here is the outer adapter's row count, not the row's item count.
        expandAdapter.onBindViewHolder(
            viewHolder,
            scheduleItem,
            rowIndex,
            itemCount,
            itemIndex,
            preExpandFocus,
            row.title,
            row.subtitle,
            row.imageUrl,
            getGenericDescription(row, scheduleItem),
            row.imageBundle?.images
        )

        container.visibility = View.VISIBLE

        val parentRecycler = rowHolder.itemView.parent as? RecyclerView
        // After layout, the outer list scrolls so that the expanded row is shown.
        parentRecycler?.post {
            val layoutManager = parentRecycler.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPosition(rowHolder.adapterPosition)
        }

        expandRoot = container
        setExpandRootViewTreeObserver()

        // Set last, so that collapseItem above does not clear it.
        expandItem = scheduleItem
    }

    open fun expandItemAsModal(scheduleItem: ScheduleItem, rowIndex: Int, itemIndex: Int) {
        if (expandAdapter == null) {
            return
        }
        expandSubject.onNext(true)

        collapseItem()

        // Modal focus is taken from the whole ScheduleView, and null is passed in its place when
        // binding below.
        preExpandFocus = scheduleView.findFocus()
        scheduleView.expanded = true

        val viewHolder = expandModalViewHolder ?: run {
            expandAdapter!!.onCreateViewHolder(scheduleView).also {
                scheduleView.addView(it.itemView)
                expandModalViewHolder = it
            }
        }

        val row = rows[rowIndex]
        expandAdapter.onBindViewHolder(
            viewHolder,
            scheduleItem,
            rowIndex,
            itemCount,
            itemIndex,
            null,
            row.title,
            row.subtitle,
            row.imageUrl,
            getGenericDescription(row, scheduleItem),
            row.imageBundle?.images
        )

        viewHolder.itemView.visibility = View.VISIBLE

        expandRoot = viewHolder.itemView
        setExpandRootViewTreeObserver()

        expandItem = scheduleItem
    }

    // /////////////////////////////////////////////////////////////////////////
    // Recycler.Adapter overrides
    // /////////////////////////////////////////////////////////////////////////

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleRowViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(rowLayout, parent, false)
        return ScheduleRowViewHolder(
            itemView,
            viewPool,
            {
                // Checked on each call, so it follows the current expansion state.
                !scheduleView.expanded
            }
        )
    }

    override fun getItemCount() = rows.size

    override fun onViewRecycled(holder: ScheduleRowViewHolder) {
        // Rows are registered with the shared scroll listener in onBindViewHolder and must leave
        // it here; clearing stops a logo load still in progress.
        scheduleView.scrollListener.removeRecyclerView(holder.rowRecycler)

        holder.logoImage?.let {
            requestManager.clear(it)
        }

        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: ScheduleRowViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other payload, or none, leads to a full bind.
        if (payloads.firstOrNull() == ROW_HEADER_CHANGE_PAYLOAD) {
            onBindHeader(holder, rows[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: ScheduleRowViewHolder, position: Int) {
        val scheduleRow = rows[position]
        onBindHeader(holder, scheduleRow)

        val recycler = holder.rowRecycler
        // Every full bind creates a new nested adapter for the row.
        val itemAdapter = itemAdapterCreator?.invoke(scheduleRow, configuration)
            ?: ScheduleRowAdapter(scheduleRow, configuration, itemLayout)

        (itemAdapter as? LegacyScheduleClickSource)?.clickObservable()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // `position` is the one captured at bind time.
                onItemClick(holder, it.first, position, it.third)
                // Set after onItemClick because the expand paths call collapseItem, which clears
                // this field.
                preExpandRoot = it.second
            }, { throwable ->
                Groot.warn(TAG, "Error on schedule item click", throwable)
            })

        // Runs after the adapter assignment below has taken effect. The row is scrolled first and
        // registered with the scroll listener one frame later.
        recycler.post {
            scrollRowIntoPosition(recycler, scheduleRow, position)
            recycler.post {
                scheduleView.scrollListener.addRecyclerView(recycler)
            }
        }
        recycler.adapter = itemAdapter
    }

    private fun getGenericDescription(row: ScheduleRow, scheduleItem: ScheduleItem): String {
        // Example: channel name "News" gives "News"; an empty or null name falls back to the
        // item's description, then to "".
        return row.channelName?.takeIf { it.isNotEmpty() } ?: (scheduleItem.description ?: "")
    }

    open fun onBindHeader(holder: ScheduleRowViewHolder, row: ScheduleRow) {
        // The logo is loaded from row.title and the title view is hidden; ImageLoadListener shows
        // the title view again if the load fails.
        with(holder.logoImage) {
            if (this != null) {
                visibility = View.VISIBLE
                alpha = row.scale
                holder.titleView?.visibility = View.GONE
                requestManager
                    .load(row.title)
                    .listener(ImageLoadListener(this, holder, row))
                    .into(this)
            }
        }

        holder.headerView?.run {
            // The header is shown only for expanded rows that are not highlighted, and the expand
            // icon only for highlighted rows.
            if (row.expanded && !row.highlighted) {
                alpha = row.scale
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        holder.expandIcon?.run {
            if (row.highlighted) {
                alpha = row.scale
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun scrollRowIntoPosition(recycler: RecyclerView, row: ScheduleRow, rowIndex: Int) {
        // Scroll to the last item that started at or before the current time
        val (targetPosition, positionOffset) = run {
            var targetPosition = -1
            var positionOffset = 0
            // The search runs backward to the last item whose effective start is at or before the
            // current time.
            for (i in row.items.lastIndex downTo 0) {
                val delta =
                    row.items[i].getEffectiveStart(configuration) -
                            scheduleView.currentTime
                if (delta <= 0) {
                    targetPosition = i
                    // msWidth is pixels per millisecond: timeIntervalWidth over the interval
                    // length in ms. Example: 300 px per 30 min and an item that started 10 min ago
                    // give delta −600000 and offset −100, putting the current time at the row's
                    // left edge.
                    positionOffset = (msWidth * delta).roundToInt()
                    break
                }
            }
            targetPosition to positionOffset
        }

        val layoutManager = recycler.layoutManager
        // If no item has started yet, nothing is scrolled.
        if (targetPosition < 0) {
            Groot.error(TAG, "Unable to calculate scroll position for row index $rowIndex")
        } else if (layoutManager !is LinearLayoutManager) {
            Groot.warn(TAG, "Cannot scroll newly bound row: LinearLayoutManager required")
        } else {
            layoutManager.scrollToPositionWithOffset(targetPosition, positionOffset)

            // Slide the children on the next frame and again after a short delay
            recycler.post {
                if (recycler is SlidingChildRecyclerView) {
                    recycler.slideChildren()
                }
            }
            recycler.postDelayed({
                if (recycler is SlidingChildRecyclerView) {
                    recycler.slideChildren()
                }
            }, 200)
        }
    }

    private fun setExpandRootViewTreeObserver() {
        expandRoot?.let {
            // After a post, the listener handles one global layout, removes itself and emits the
            // view.
            it.post {
                it.viewTreeObserver?.apply {
                    this.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                expandRootHeightSubject.onNext(it)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * On a failed logo load, the logo is hidden and the title view shows the row's subtitle at the
     * row's scale alpha.
     */
    private class ImageLoadListener(
        private val logoImage: ImageView,
        private val holder: ScheduleRowViewHolder,
        private val row: ScheduleRow
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            logoImage.visibility = View.GONE
            holder.titleView?.let {
                it.visibility = View.VISIBLE
                it.alpha = row.scale
                it.text = row.subtitle
            }
            // Returning false leaves Glide's usual failure handling in place.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false // don't intercept
        }
    }
}
