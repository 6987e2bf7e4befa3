package com.evtetec.datg.android.androidtv.content.rowscontent

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.content.rowscontent.row.SingleItemRowViewHolder

/**
 * The vertical list of rows of a rows screen. Each row is drawn by the Leanback presenter
 * [getPresenter] picks for it; rows of the same presenter class share a view type. Horizontal
 * rows page through the screen's presenter when it is their
 * [HorizontalRowViewHolder.PaginationListener].
 */
abstract class ContentRowsAdapter(
    private val contentRowsPresenter: ContentRows.Presenter
) : RecyclerView.Adapter<ContentRowsAdapter.RowViewHolder>() {

    class RowViewHolder(val presenter: Presenter, val presenterViewHolder: Presenter.ViewHolder) :
        RecyclerView.ViewHolder(presenterViewHolder.view)

    private var rows: List<Row<*>> = emptyList()

    /** The latest presenter seen for each view type, used to create that type's holders. */
    private val presentersByViewType = mutableMapOf<Int, Presenter>()
    private val viewTypes = mutableListOf<Class<*>>()

    private val holders = mutableSetOf<Presenter.ViewHolder>()

    abstract fun getPresenter(item: Row<*>): Presenter

    fun getRows(): List<Row<*>> = rows

    fun getRow(position: Int): Row<*>? = rows.getOrNull(position)

    /**
     * Replaces the rows, moving and rebinding only the rows that changed (by id, then by value).
     */
    fun setRows(newRows: List<Row<*>>) {
        val oldRows = rows
        rows = newRows.toList()
        DiffUtil.calculateDiff(createDiffCallback(oldRows, rows)).dispatchUpdatesTo(this)
    }

    protected open fun createDiffCallback(oldList: List<Row<*>>, newList: List<Row<*>>): DiffUtil.Callback =
        object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition].id == newList[newItemPosition].id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        val presenter = getPresenter(rows[position])
        var viewType = viewTypes.indexOf(presenter.javaClass)
        if (viewType < 0) {
            viewTypes.add(presenter.javaClass)
            viewType = viewTypes.size - 1
        }
        presentersByViewType[viewType] = presenter
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val presenter = presentersByViewType.getValue(viewType)
        val holder = presenter.onCreateViewHolder(parent)
        if (holder is HorizontalRowViewHolder<*> && contentRowsPresenter is HorizontalRowViewHolder.PaginationListener) {
            holder.paginationListener = contentRowsPresenter
        }
        holders.add(holder)
        return RowViewHolder(presenter, holder)
    }

    /**
     * A horizontal row is bound here, where its holder's own binding (header, items, paging) is
     * reachable; its presenter is then told as for any other row.
     */
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = rows[position]
        val rowHolder = holder.presenterViewHolder
        if (rowHolder is HorizontalRowViewHolder<*> && row is HorizontalListRow<*>) {
            rowHolder.bind(row)
        }
        holder.presenter.onBindViewHolder(rowHolder, row)
    }

    override fun onViewRecycled(holder: RowViewHolder) {
        holder.presenter.onUnbindViewHolder(holder.presenterViewHolder)
    }

    /** Releases every holder this adapter created; the screen is going away. */
    fun destroy() {
        holders.forEach {
            when (it) {
                is SingleItemRowViewHolder<*> -> it.destroy()
                is HorizontalRowViewHolder<*> -> it.destroy()
            }
        }
        holders.clear()
    }
}
