/*
 * Adapts a vertical list of schedule rows, which are either category headers or channel rows, each
 * channel row holding a horizontal inner RecyclerView of schedule items. A full bind sets a row's
 * header and a new inner adapter, then scrolls that inner list so the item under
 * scheduleView.currentTime sits at its left edge. Clicks from inner adapters reach onItemClick,
 * which expands one item at a time through the optional ExpandItemAdapter, either inline in the
 * row's container or as a modal on scheduleView. Every expand first calls collapseItem, which
 * clears the shared pre-expand and expand fields. addItems widens the configured time window at
 * one end, and the subjects report these changes to observers.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.ScheduleCategoryRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConstants
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItemListRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemDurations
import com.evtetec.dtci.guardians.ui.schedule.view.ScheduleRecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The constructor's rows list is mutated in place by reset and addItems, so the caller's list
 * changes with it. itemAdapterCreator may return null for a row, and then the default
 * ScheduleItemAdapter is used.
 */
open class ScheduleListAdapter(
    private val scheduleView: ScheduleView,
    private val rows: MutableList<ScheduleBase>,
    private val configuration: ScheduleConfiguration,
    private val requestManager: RequestManager,
    private val itemAdapterCreator: ((ScheduleBase, ScheduleConfiguration) -> RecyclerView.Adapter<*>?)? = null,
    private val categoryLayout: Int = ScheduleConstants.CATEGORY_LAYOUT,
    private val rowLayout: Int = ScheduleConstants.ROW_LAYOUT,
    private val itemLayout: Int = ScheduleConstants.ITEM_LAYOUT,
    private val expandAdapter: ExpandItemAdapter? = null,
    private val expandAsModal: Boolean = false
) : RecyclerView.Adapter<BaseScheduleViewHolder>() {

    /**
     * One pool is handed to every ScheduleRowViewHolder, so inner item views can be reused across
     * channel rows.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Pixels per millisecond on the timeline. For example, a width of 300 per 30-minute interval
     * gives 300 / 1,800,000 ≈ 0.000167 px per ms, which is 10 px per minute.
     */
    private val msWidth = configuration.timeIntervalWidth / TimeUnit.MINUTES.toMillis(configuration.timeIntervalMinutes.toLong())
    /**
     * The clicked item view. Its selection is cleared on collapse.
     */
    private var preExpandRoot: View? = null
    /**
     * The view that had focus before expanding. collapseItem(true) returns focus to it.
     */
    private var preExpandFocus: View? = null
    /**
     * The view made visible for the current expansion: the row container when inline, the modal
     * item view otherwise.
     */
    private var expandRoot: View? = null
    private var expandModalViewHolder: ScheduleExpandViews? = null
    /**
     * Emits (startUtcMs, endUtcMs) only after addItems has actually extended the window.
     */
    private val itemsAddedSubject = PublishSubject.create<Pair<Long, Long>>()
    /**
     * Emits true when an expansion starts and false on dismiss or click-collapse. A bare
     * collapseItem() call emits nothing.
     */
    private val expandSubject = PublishSubject.create<Boolean>()
    /**
     * Emits the expand root once after its first layout pass following each expansion.
     */
    private val expandRootHeightSubject = PublishSubject.create<View>()
    /** Currently-expanded item. If null, no item is expanded. */
    private var expandItem: ScheduleItem? = null

    init {
        // This caps view type 0 only. This adapter's own row types are 1 and 2.
        viewPool.setMaxRecycledViews(0, MAX_RECYCLED_VIEWS)
    }

    /** Disposable for listening to the (optional) expand detail dismisser. */
    private val dismissDisposable = expandAdapter
        ?.dismissObservable()
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ collapseItem(); expandSubject.onNext(false) },
            { Groot.warn(TAG, "Error on expanded item dismiss", it) })

    /** Add program items to the adapter to cover [startUtcMs] to [endUtcMs]. */
    fun addItems(newRows: List<ScheduleBase>, startUtcMs: Long, endUtcMs: Long) {
        // newRows must be parallel to rows: same length, with the same index for the same channel.
        if (newRows.size != rows.size) {
            Groot.error(TAG, "Can't add rows. Row counts differ: ${rows.size} vs. ${newRows.size}")
            return
        } else if (endUtcMs <= startUtcMs) {
            Groot.error(TAG, "Can't add rows. End (${Date(endUtcMs)}) is before start (${Date(startUtcMs)}).")
            return
        }
        when {
            // The new range must lie wholly before the current start or wholly after the current
            // end. With a 10:00–12:00 window, 08:00–10:00 goes to the past and 12:00–14:00 to the
            // future, while 09:00–11:00 is rejected without emitting.
            endUtcMs <= configuration.scheduleStartTimeMs -> addPastItems(newRows, startUtcMs, endUtcMs)
            startUtcMs >= configuration.scheduleEndTimeMs -> addFutureItems(newRows, startUtcMs, endUtcMs)
            else -> {
                Groot.error(TAG, "Unable to determine where to add items")
                return
            }
        }
        itemsAddedSubject.onNext(Pair(startUtcMs, endUtcMs))
    }

    /**
     * Clears every expansion field. With nothing expanded, it only sets scheduleView.expanded to
     * false and calls onCollapse.
     */
    open fun collapseItem(transferFocus: Boolean = false) {
        // The focus view is read before the field is cleared, so focus can still move back to it.
        val focusView = preExpandFocus
        if (transferFocus) {
            focusView?.requestFocus()
        }
        preExpandFocus = null
        (preExpandRoot)?.isSelected = false
        preExpandRoot = null
        // The expand views are hidden rather than removed, so the next expansion reuses them.
        expandRoot?.visibility = View.GONE
        scheduleView.expanded = false
        expandRoot = null
        expandItem = null
        // Forward the collapse event to the adapter.
        expandAdapter?.onCollapse()
    }

    /**
     * Does nothing without an expandAdapter or a row container.
     */
    open fun expandItemInline(
        rowHolder: ScheduleRowViewHolder,
        scheduleItem: ScheduleItem,
        rowIndex: Int,
        itemIndex: Int
    ) {
        val adapter = expandAdapter ?: return
        if (rowHolder.container == null) return
        // collapseItem runs before preExpandFocus is captured again, so the previous expansion's
        // state can't leak into this one.
        expandSubject.onNext(true)
        collapseItem()
        preExpandFocus = rowHolder.rowRecycler.findFocus()
        scheduleView.expanded = true
        // If this row holder has been expanded previously, its expand views are reused.
        val views = rowHolder.rowData ?: adapter.onCreateViewHolder(rowHolder.container).apply {
            rowHolder.container.addView(this.itemView)
            rowHolder.rowData = this
        }
        val row = rows[rowIndex] as ScheduleItemListRow
        // totalRowCount is the adapter's full row count, category rows included.
        adapter.onBindViewHolder(
            holder = views,
            item = scheduleItem,
            rowPosition = rowIndex,
            totalRowCount = itemCount,
            itemIndex = itemIndex,
            preExpandFocus = preExpandFocus,
            channelId = row.channelId,
            programTitle = row.title,
            episodeTitle = row.description,
            genericDescription = getGenericDescription(row, scheduleItem),
            imageUrls = row.images?.images)
        rowHolder.container.visibility = View.VISIBLE
        // The scroll is posted so it runs after the container's visibility change has been laid
        // out.
        rowHolder.itemView.parent.let { parent ->
            (parent as? RecyclerView)?.let { parentRv ->
                // Scroll the parent RecyclerView to the expanded row.
                parentRv.post { (parentRv.layoutManager as? LinearLayoutManager)?.scrollToPosition(rowHolder.adapterPosition) }
            }
        }
        expandRoot = rowHolder.container
        // Registered only after expandRoot is set, because the observer reads that field.
        setExpandRootViewTreeObserver()
        expandItem = scheduleItem
    }

    /**
     * The modal expand views are created once, added to scheduleView, and rebound on each later
     * expansion. Unlike the inline path, neither preExpandFocus nor image URLs are passed to the
     * bind.
     */
    open fun expandItemAsModal(scheduleItem: ScheduleItem, rowIndex: Int, itemIndex: Int) {
        val adapter = expandAdapter ?: return
        expandSubject.onNext(true)
        collapseItem()
        preExpandFocus = scheduleView.findFocus()
        scheduleView.expanded = true
        val views = expandModalViewHolder ?: adapter.onCreateViewHolder(scheduleView).apply {
            scheduleView.addView(this.itemView)
            expandModalViewHolder = this
        }
        val row = rows[rowIndex] as ScheduleItemListRow
        adapter.onBindViewHolder(
            holder = views,
            item = scheduleItem,
            rowPosition = rowIndex,
            totalRowCount = itemCount,
            itemIndex = itemIndex,
            channelId = row.channelId,
            programTitle = row.title,
            episodeTitle = row.description,
            genericDescription = getGenericDescription(row, scheduleItem))
        views.itemView.visibility = View.VISIBLE
        expandRoot = views.itemView
        setExpandRootViewTreeObserver()
        expandItem = scheduleItem
    }

    /**
     * Posts, then adds a one-shot global layout listener. The listener removes itself on first
     * call, so each expansion yields a single height event.
     */
    private fun setExpandRootViewTreeObserver() {
        expandRoot?.let { root ->
            root.post {
                root.viewTreeObserver?.let { vto ->
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            expandRootHeightSubject.onNext(root)
                        }
                    })
                }
            }
        }
    }

    /** Returns the position of the first category row with a matching ID, else -1. */
    fun findCategoryPosition(categoryId: String): Int =
            rows.indexOfFirst { it is ScheduleCategoryRow && it.categoryId == categoryId }

    /**
     * The when has no else branch, so it relies on these two cases covering every ScheduleBase
     * subtype.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is ScheduleCategoryRow -> VIEW_TYPE_CATEGORY
        is ScheduleItemListRow -> VIEW_TYPE_SCHEDULE_ITEM_LIST
    }

    /**
     * Also used alone for the header payload, so a focus change rebinds the header without
     * rebuilding the inner list.
     */
    open fun onBindHeader(holder: ScheduleRowViewHolder, row: ScheduleItemListRow) {
        holder.logoImage?.let { image ->
            image.visibility = View.VISIBLE
            // Alpha comes from the row's scale, as it does for the divider, the icon and the
            // fallback title.
            image.alpha = row.getScale()
            holder.titleText?.let { title ->
                title.visibility = View.GONE
            }
            // The channel ID is the Glide model. The title stays hidden unless the load fails, in
            // which case ImageLoadListener shows it.
            requestManager
                    .load(row.channelId)
                    .listener(ImageLoadListener(image, holder, row))
                    .into(image)
        }
        holder.dividerView?.let { divider ->
            if (row.focused && !row.expanded) {
                divider.alpha = row.getScale()
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        }
        holder.iconImage?.let { icon ->
            if (row.expanded) {
                icon.alpha = row.getScale()
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
            }
        }
    }

    open fun onItemClick(
        rowHolder: ScheduleRowViewHolder,
        scheduleItem: ScheduleItem,
        rowIndex: Int,
        itemIndex: Int
    ) {
        // The comparison uses equals against the current expanded item, so a second click on the
        // same item toggles it closed.
        when {
            // Clicking on an expanded item collapses it.
            scheduleItem == expandItem -> { collapseItem(); expandSubject.onNext(false) }
            expandAsModal -> expandItemAsModal(scheduleItem, rowIndex, itemIndex)
            else -> expandItemInline(rowHolder, scheduleItem, rowIndex, itemIndex)
        }
    }

    fun reset(rows: List<ScheduleBase>) {
        // Collapses first so no expansion state still refers to rows from the old list.
        collapseItem()
        this.rows.clear()
        this.rows.addAll(rows)
        notifyDataSetChanged()
    }

    /**
     * Only rows whose focus flag changes are notified, each with the header payload. For example,
     * with row 3 focused and nowPlayingPosition 5, row 3 is unset, row 5 is set, and exactly two
     * notifications go out.
     */
    open fun updateNowPlaying(nowPlayingPosition: Int) {
        rows.forEachIndexed { idx, listRow ->
            (listRow as? ScheduleItemListRow)?.let { row ->
                if (row.focused || idx == nowPlayingPosition) {
                    row.focused = idx == nowPlayingPosition
                    notifyItemChanged(idx, ROW_HEADER_CHANGE_PAYLOAD)
                }
            }
        }
    }

    /**
     * Moves the window start forward, drops earlier items from every channel row, then rebinds
     * everything.
     */
    fun updateStartTime(utcMs: Long) {
        configuration.scheduleStartTimeMs = utcMs
        rows.filterIsInstance<ScheduleItemListRow>().forEach { row -> row.trimItemsBefore(utcMs) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseScheduleViewHolder = when (viewType) {
        VIEW_TYPE_CATEGORY -> {
            val view = LayoutInflater.from(parent.context).inflate(categoryLayout, parent, false)
            TextViewHolder(view)
        }
        VIEW_TYPE_SCHEDULE_ITEM_LIST -> {
            val view = LayoutInflater.from(parent.context).inflate(rowLayout, parent, false)
            // Passed as a lambda so the holder reads scheduleView.expanded when called, not when
            // created.
            ScheduleRowViewHolder(view, viewPool) { !scheduleView.expanded }
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Undoes what bindScheduleListRow set up: it detaches the shared scroll listener and cancels
     * any pending logo load.
     */
    override fun onViewRecycled(holder: BaseScheduleViewHolder) {
        if (holder is ScheduleRowViewHolder) {
            val rv = holder.rowRecycler
            scheduleView.scrollListener.detach(rv)
            holder.logoImage?.let {
                requestManager.clear(it)
            }
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: BaseScheduleViewHolder, position: Int, payloads: MutableList<Any>) {
        val firstPayload = payloads.firstOrNull()
        when {
            // The header-only path runs only when the first payload is the header payload.
            // Otherwise super performs a full bind through the two-argument overload.
            firstPayload == ROW_HEADER_CHANGE_PAYLOAD && holder is ScheduleRowViewHolder ->
                onBindHeader(holder, rows[position] as ScheduleItemListRow)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: BaseScheduleViewHolder, position: Int) {
        val base = rows[position]
        when (holder) {
            is TextViewHolder -> bindCategoryRow(holder, base as ScheduleCategoryRow)
            is ScheduleRowViewHolder -> bindScheduleListRow(holder, base as ScheduleItemListRow, position)
        }
    }

    private fun bindCategoryRow(holder: TextViewHolder, row: ScheduleCategoryRow) {
        holder.textView?.let { text -> text.text = row.title }
    }

    /**
     * Every full bind builds a new inner adapter. The click handler keeps this bind's holder and
     * rowIndex.
     */
    private fun bindScheduleListRow(holder: ScheduleRowViewHolder, row: ScheduleItemListRow, rowIndex: Int) {
        onBindHeader(holder, row)
        // Inner RecyclerView showing the row's [ScheduleItem]s (row.getItems()).
        val rv = holder.rowRecycler
        // Falls back to ScheduleItemAdapter when there is no creator or it returns null.
        val rowAdapter = itemAdapterCreator?.invoke(row, configuration)
                ?: ScheduleItemAdapter(row, configuration, itemLayout)
        // The inner adapter passes clicks through its clickObservable() method as (item, item view, item index).
        (rowAdapter as? ScheduleClickSource)?.let { clickSource ->
            clickSource.clickObservable()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { triple -> onItemClick(holder, triple.first, rowIndex, triple.third); preExpandRoot = triple.second },
                        { Groot.warn(TAG, "Error on schedule item click", it) })
        }

        // Pass rv (rather than holder.rowRecycler) to the post{} because the holder changes as it's recycled. With
        // holder.rowRecycler the current value inside the enclosed code might actually correspond to a later row by
        // the time the posted runnable executes.
        rv.post {
            // The listener is attached one message-loop turn after the scroll to the current time.
            scrollRowIntoPosition(rv, row, rowIndex)
            rv.post {
                // Attach the shared scroll listener to this inner RecyclerView.
                scheduleView.scrollListener.attach(rv)
            }
        }
        // The adapter is set synchronously, so it is already in place when the posted scroll runs.
        rv.adapter = rowAdapter
    }

    /**
     * Prefers a non-empty tvRating, then the item's description, then an empty string.
     */
    private fun getGenericDescription(row: ScheduleItemListRow, item: ScheduleItem): String =
            row.tvRating.takeUnless { it.isNullOrEmpty() } ?: item.description
                    ?: ""

    /**
     * Walks items from last to first and takes the latest one starting at or before currentTime.
     * The negative offset shifts that item left by its elapsed time. For example, at 10 px per
     * minute, an item that started 6 minutes ago gives a diff of -360,000 ms and an offset of -60
     * px. With no such item, including an empty row, the row is not scrolled.
     */
    private fun scrollRowIntoPosition(rv: RecyclerView, row: ScheduleItemListRow, rowIndex: Int) {
        var offset = 0
        var itemIndex = -1
        for (idx in row.getItems().indices.reversed()) {
            val item = row.getItems()[idx]
            val diff = ScheduleItemDurations.startMs(item, configuration) - scheduleView.currentTime
            if (diff <= 0) {
                itemIndex = idx
                offset = (diff * msWidth).roundToInt()
                break
            }
        }
        val layoutMgr = rv.layoutManager
        if (itemIndex < 0) {
            Groot.error(TAG, "Unable to calculate scroll position for row index $rowIndex")
        } else if (layoutMgr is LinearLayoutManager) {
            layoutMgr.scrollToPositionWithOffset(itemIndex, offset)
            // Visible items are refreshed on the next frame and again after 500 ms.
            rv.post {
                (rv as? ScheduleRecyclerView)?.refreshVisibleItems()
            }
            rv.postDelayed({
                // Refresh again once the row has settled after scrolling.
                (rv as? ScheduleRecyclerView)?.refreshVisibleItems()
            }, 500L)
        } else {
            Groot.warn(TAG, "Cannot scroll newly bound row: LinearLayoutManager required")
        }
    }

    override fun getItemCount(): Int = rows.size

    fun getItems(): List<ScheduleBase> = rows

    fun isCategoryHeader(position: Int): Boolean = rows[position] is ScheduleCategoryRow

    fun expandObservable(): Observable<Boolean> = expandSubject.hide()

    fun expandRootHeightObservable(): Observable<View> = expandRootHeightSubject.hide()

    /**
     * Scans backward from itemPosition inclusive. For rows [category, list, list, category, list],
     * position 2 returns 0, position 4 returns 3, and a list with no earlier category returns -1.
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int {
        for (i in itemPosition downTo 0) {
            if (isCategoryHeader(i)) return i
        }
        return -1
    }

    fun itemsAddedObservable(): Observable<Pair<Long, Long>> = itemsAddedSubject.hide()

    fun onDestroy() {
        dismissDisposable?.dispose()
    }

    /**
     * Returns Unit when there is no expand adapter.
     */
    open fun updateClockTime(date: Date) = expandAdapter?.updateClockTime(date)  ?: Unit

    /**
     * Moves the window end before merging. Index pairs where either row is not a channel row are
     * skipped.
     */
    private fun addFutureItems(newRows: List<ScheduleBase>, startUtcMs: Long, endUtcMs: Long) {
        configuration.scheduleEndTimeMs = endUtcMs
        val rv = scheduleView.scheduleRecyclerView
        val rowCount = newRows.size

        for (rowIdx in 0 until rowCount) {
            val listRow = newRows[rowIdx] as? ScheduleItemListRow ?: continue
            val currentRow = rows[rowIdx] as? ScheduleItemListRow ?: continue
            val oldRowSize = currentRow.getItems().size
            currentRow.addFutureItems(listRow.getItems(), startUtcMs, endUtcMs)
            val viewHolder = rv.findViewHolderForAdapterPosition(rowIdx) as? ScheduleRowViewHolder
            val rowRecycler = viewHolder?.rowRecycler
            if (rowRecycler != null) {
                // For example, going from 5 items to 8 marks item 4 as changed and inserts 3 items
                // at positions 5 to 7.
                if (oldRowSize > 0) {
                    // Notify that the previous last item has changed.
                    rowRecycler.adapter?.notifyItemChanged(oldRowSize - 1)
                }
                rowRecycler.adapter?.notifyItemRangeInserted(oldRowSize, currentRow.getItems().size - oldRowSize)
            } else {
                // The row is not currently visible. Notify that the entire item (row) has changed.
                notifyItemChanged(rowIdx)
            }
        }
    }

    /**
     * Moves the window start before merging, then notifies each bound row in place.
     */
    private fun addPastItems(newRows: List<ScheduleBase>, startUtcMs: Long, endUtcMs: Long) {
        configuration.scheduleStartTimeMs = startUtcMs
        val rv = scheduleView.scheduleRecyclerView
        val rowCount = newRows.size

        for (rowIdx in 0 until rowCount) {
            val listRow = newRows[rowIdx] as? ScheduleItemListRow ?: continue
            val currentRow = rows[rowIdx] as? ScheduleItemListRow ?: continue
            val oldRowSize = currentRow.getItems().size
            currentRow.addPastItems(listRow.getItems(), startUtcMs, endUtcMs)
            (rv.findViewHolderForAdapterPosition(rowIdx) as? ScheduleRowViewHolder)?.let { rowHolder ->
                val rowRecycler = rowHolder.rowRecycler
                val newRowSize = currentRow.getItems().size
                // For example, going from 5 items to 8 inserts 3 at positions 0 to 2, and the old
                // first item, now at index 3, is marked as changed.
                val itemCount = newRowSize - oldRowSize
                rowRecycler.adapter?.notifyItemRangeInserted(0, itemCount)
                if (oldRowSize > 0 && newRowSize > itemCount) {
                    // Notify that the previous first item has changed.
                    rowRecycler.adapter?.notifyItemChanged(itemCount)
                }
                // Scroll on a post because notifyItemInserted might not have finished yet.
                rowRecycler.post { scrollRowIntoPosition(rowRecycler, currentRow, rowIdx) }
            } ?: notifyItemChanged(rowIdx) // If the row isn't bound, notify that the whole row has changed.
        }
    }

    /**
     * Shows the row's title in place of the channel logo when the logo fails to load. Returning
     * false from both callbacks lets Glide continue its normal target handling.
     */
    class ImageLoadListener(
        private val imageView: ImageView,
        private val holder: ScheduleRowViewHolder,
        private val row: ScheduleItemListRow
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            imageView.visibility = View.GONE
            holder.titleText?.let { title ->
                title.visibility = View.VISIBLE
                title.alpha = row.getScale()
                title.text = row.title
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }

    companion object {
        private const val TAG = "ScheduleListAdapter"
        /**
         * These view types must match those returned by getItemViewType and handled in
         * onCreateViewHolder.
         */
        private const val VIEW_TYPE_CATEGORY = 1
        private const val VIEW_TYPE_SCHEDULE_ITEM_LIST = 2
        private const val MAX_RECYCLED_VIEWS = 15
        /**
         * Compared by equality against the first payload in onBindViewHolder.
         */
        private const val ROW_HEADER_CHANGE_PAYLOAD = "rowHeaderChangePayload"
    }
}
