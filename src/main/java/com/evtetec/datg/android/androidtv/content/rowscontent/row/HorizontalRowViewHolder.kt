/*
 * An abstract Leanback row view holder that shows one horizontally scrolling HorizontalGridView of
 * items; subclasses supply the header binding, the content descriptions and the items adapter. The
 * constructor finds the grid, adds a divider, sets focus alignment and prefetch, gives the grid a
 * recycled view pool owned by this holder, inflates an optional header from a ViewStub and
 * forwards selection changes to onPositionChangedListener. Each bind calls onBind and bindHeader,
 * swaps in a new adapter, drops the previous row's scroll listeners and subscriptions, then
 * rewires pagination. When shouldLoadNextPage approves a forward-scroll index, the
 * PaginationListener's result range is applied on the main thread through notifyItemRangeInserted,
 * and destroy disposes those subscriptions.
 */
package com.evtetec.datg.android.androidtv.content.rowscontent.row

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.view.ForwardScrollListener
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesGridRow
import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single

abstract class HorizontalRowViewHolder<RowContent : HorizontalListRow<*>>(parentView: ViewGroup) : Presenter.ViewHolder(parentView) {

    companion object {
        /**
         * Recycled-view cap applied only to the view types listed by getRecycledViewPoolViewTypes;
         * other types keep RecyclerView's default cap of five.
         */
        private const val MAX_RECYCLED_VIEWS = 15
        /**
         * Leanback window alignment keeps the focused item 61 percent of the way across the grid
         * from its start edge.
         */
        private const val FOCUS_OFFSET_PERCENTAGE = 61.0f
        /**
         * Number of items the nested grid prefetches when the row itself is about to scroll into
         * view.
         */
        private const val ITEM_PREFETCH_COUNT = 6
    }

    protected val horizontalGridView: HorizontalGridView
    /**
     * Owned by this holder alone, so recycled item views are shared only across the adapters this
     * one row swaps in.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private var loading = false
    var paginationListener: PaginationListener? = null
    /**
     * Receives the adapter position of each newly selected child.
     */
    var onPositionChangedListener: ((Int) -> Unit)? = null
    private val disposable = CompositeDisposable()
    private var headerView: View? = null

    /**
     * Last row given to bind; requestFocus reads it to decide whether to set item descriptions.
     */
    private var currentRowContent: RowContent? = null

    interface PaginationListener {
        /**
         * The returned pair is (positionStart, itemCount) of the items the listener appended, and
         * is handed unchanged to notifyItemRangeInserted.
         */
        fun paginate(index: Int, row: HorizontalListRow<*>): Single<Pair<Int, Int>>
    }

    /**
     * The open methods getItemDividerDecorator, getRecycledViewPoolViewTypes and getHeaderLayoutId
     * run here, before a subclass's own properties are initialized, so overrides must not read
     * them.
     */
    init {
        horizontalGridView = view.findViewById(R.id.innerRowRecyclerView)
        val dividerDecoration = DividerItemDecoration(view.context, LinearLayout.HORIZONTAL)
        androidx.core.content.ContextCompat.getDrawable(view.context, getItemDividerDecorator())?.also {
            dividerDecoration.setDrawable(it)
        }
        horizontalGridView.addItemDecoration(dividerDecoration)

        horizontalGridView.setWindowAlignmentOffsetPercent(FOCUS_OFFSET_PERCENTAGE)
        horizontalGridView.setRecycledViewPool(viewPool)
        horizontalGridView.layoutManager?.setItemPrefetchEnabled(true)
        horizontalGridView.setInitialPrefetchItemCount(ITEM_PREFETCH_COUNT)

        getRecycledViewPoolViewTypes()?.forEach { viewPool.setMaxRecycledViews(it, MAX_RECYCLED_VIEWS) }
        // Stays null when getHeaderLayoutId returns null, and bindHeader then receives null.
        headerView = addHeaderView(parentView)
        addChildViewHolderSelectedListener()
    }

    /**
     * ViewStub.inflate replaces the stub in its parent and returns the inflated layout; a stub
     * inflates once, which holds because only init calls this.
     */
    private fun addHeaderView(parentView: ViewGroup): View? = getHeaderLayoutId()?.let { layoutId ->
        parentView.findViewById<ViewStub>(R.id.sectionTitle).apply {
            layoutResource = layoutId
        }.inflate()
    }

    /**
     * Return null to skip inflating any header.
     */
    open fun getHeaderLayoutId(): Int? = R.layout.horizontal_row_title

    /**
     * Optionally configure a PaginationListener to enable pagination and setup the
     * object instance to be notified when a new page should be loaded by overriding:
     * shouldLoadNextPage(row, index)
     */
    private fun addPagination(row: RowContent) {
        // With no listener set at bind time, no scroll listener is added and the row cannot page
        // until the next bind.
        paginationListener?.also { listener ->
            val forwardScrollListener = ForwardScrollListener()
            disposable.add(
                forwardScrollListener
                    .scrollForward()
                    .subscribe {
                        // The index comes from ForwardScrollListener; the default
                        // shouldLoadNextPage returns false, so nothing loads unless a subclass
                        // overrides it.
                        if (shouldLoadNextPage(row, it)) {
                            // The property is read again on each event, so setting
                            // paginationListener to null after bind stops further page requests.
                            paginationListener?.also { listener ->
                                disposable.add(
                                    listener.paginate(it, row)
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe({ range ->
                                            notifyItemRangeInserted(range.first, range.second)
                                        }, { })
                                )
                            }
                        }
                    }
            )
            horizontalGridView.addOnScrollListener(forwardScrollListener)
        }
    }

    /**
     * Example override: return true when index is within a few items of the row's end, so the next
     * page loads before the user reaches it.
     */
    open fun shouldLoadNextPage(horizontalItemsRow: RowContent, index: Int): Boolean = false

    /**
     * Optional - Override this to provide a list of view types whose recycled view limit is raised
     */
    open fun getRecycledViewPoolViewTypes(): List<Int>? = null

    /**
     * Optional - Override this to provide a custom divider item decoration
     */
    open fun getItemDividerDecorator(): Int = R.drawable.horizontal_item_divider_decorator

    /**
     * Required to clean up any rx subscriptions
     */
    fun destroy() {
        // Subscriptions from addPagination stay in disposable until the next bind or this runs.
        disposable.dispose()
    }

    /**
     * While the item has focus it reads the second description; on losing focus it switches to the
     * first. Setting the listener replaces any focus listener the adapter put on the item.
     */
    private fun configureGridContentDescription(itemView: View, row: RowContent) {
        getDescription(row)?.let {
            itemView.contentDescription = it.second
            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus.not()) {
                    view.contentDescription = it.first
                }
            }
        }
    }

    open fun requestFocus() {
        // Only the item at adapter position 0 is focused; if it has no view holder yet, nothing
        // happens.
        horizontalGridView.findViewHolderForAdapterPosition(0)?.itemView?.apply {
            // Posting defers the work until the view's pending messages, such as layout after a
            // bind, have run.
            post {
                currentRowContent?.let {
                    if (it is TilesGridRow) configureGridContentDescription(this, it)
                }
                requestFocus()
            }
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    internal fun bind(rowContent: HorizontalListRow<*>) {
        val row = rowContent as? RowContent ?: throw IllegalArgumentException("Unrecognized type of rowContent, must be type of RowContent specified in HorizontalRowViewHolder<RowContent>")
        currentRowContent = row
        // Called for hooks from extending view holders to set data to the specific row content
        view?.also { viewHolder ->
            onBind(viewHolder, row)
        }
        bindHeader(headerView, row)
        horizontalGridView.contentDescription = getDescription(row)?.first
        // Passing false keeps the old adapter's views for recycling through the holder's pool
        // instead of removing them first.
        horizontalGridView.swapAdapter(createItemsAdapter(row), false)
        // Both steps must precede addPagination: otherwise the previous row's scroll listener and
        // subscriptions would still page the old row while the new one is shown.
        // clearOnScrollListeners removes every scroll listener on the grid, not just the
        // pagination one.
        horizontalGridView.clearOnScrollListeners()
        // clear keeps the CompositeDisposable usable; after destroy's dispose, anything later
        // added to it is disposed at once.
        disposable.clear()
        addPagination(row)
    }

    private fun addChildViewHolderSelectedListener() {
        horizontalGridView.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // position is the adapter position, e.g. 3 when the fourth item gains selection.
                onPositionChangedListener?.invoke(position)
            }
        })
    }

    /**
     * For a paginate result of (20, 10) the adapter announces items 20 to 29 as inserted.
     */
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        horizontalGridView.adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    fun selectPosition(position: Int) {
        // Posting lets a selection requested right after bind apply once the new adapter has been
        // laid out.
        horizontalGridView.post {
            horizontalGridView.setSelectedPosition(position)
        }
    }

    /**
     * Override to provide RowContent data to the horizontal row view holder
     */
    open fun onBind(view: View, row: RowContent) {}

    abstract fun bindHeader(header: View?, rowContent: RowContent)

    /**
     * Returns the row's content descriptions: the first for the grid, the second for its first item while focused
     */
    abstract fun getDescription(row: RowContent): Pair<String, String>?

    /**
     * Creates the adapter that will handle bind / inflation for the HorizontalGridView containing the horizontal row of items
     */
    abstract fun createItemsAdapter(row: RowContent): RecyclerView.Adapter<*>
}
