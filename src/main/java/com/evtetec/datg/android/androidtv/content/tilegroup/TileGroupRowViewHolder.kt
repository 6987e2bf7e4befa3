/*
 * Binds one tile-group row. It shows the group's title, fills a horizontal grid with a
 * TileAdapter, and asks the presenter for more tiles when the user scrolls forward. The presenter
 * gets this holder back so it can report appended tiles through notifyItemRangeInserted, which
 * just forwards to the grid's current adapter. bind must run before that call or requestFocus can
 * do anything, because bind is where the adapter is set.
 */
package com.evtetec.datg.android.androidtv.content.tilegroup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.view.ForwardScrollListener
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.extensions.removeAllItemDecorations

class TileGroupRowViewHolder(view: View,
                             viewPool: RecyclerView.RecycledViewPool,
                             private val activity: Activity,
                             private val presenter: TileGroup.Presenter,
                             private val contentView: Content.View?) : RowPresenter.ViewHolder(view), TileGroup.View {

    private val sectionTitle: TextView = view.findViewById(R.id.sectionTitle)
    private val horizontalGridView: HorizontalGridView = view.findViewById(R.id.innerRowRecyclerView)
    private lateinit var item: TileGroupItem

    /**
     * These grid settings are applied once per holder and survive every bind. Because the recycled
     * view pool is passed in, rows given the same pool can share tile views.
     */
    init {
        horizontalGridView.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // The focused tile is aligned at 61 percent of the grid's visible width rather than at an
        // edge.
        horizontalGridView.windowAlignmentOffsetPercent = FOCUS_OFFSET_PERCENTAGE
        horizontalGridView.setRecycledViewPool(viewPool)
        horizontalGridView.layoutManager?.setItemPrefetchEnabled(true)
        horizontalGridView.setInitialPrefetchItemCount(ITEM_PREFETCH_COUNT)
    }

    override fun bind(tileGroupItem: TileGroupItem) {
        // The item is kept because the adapter and the pagination callback below both read it.
        item = tileGroupItem
        val tileGroup = tileGroupItem.tileGroup
        // Orientation 0: dividers between horizontally laid out tiles
        val itemDecoration = DividerItemDecoration(view.context, 0).apply {
            // Categories tile groups get the double divider drawable, and every other group gets
            // the single one.
            val drawable = if (ContentUtils.isCategoriesTileGroup(item.tileGroup)) {
                ContextCompat.getDrawable(view.context, R.drawable.show_tile_double_divider_decorator)
            } else {
                ContextCompat.getDrawable(view.context, R.drawable.show_tile_divider_decorator)
            }
            setDrawable(drawable!!)
        }
        // A recycled holder still carries the decoration from its previous bind, so without this
        // clear the dividers would stack up.
        horizontalGridView.removeAllItemDecorations()
        horizontalGridView.addItemDecoration(itemDecoration)
        sectionTitle.text = tileGroup.title
        val title = tileGroup.title
        val context = view.context
        // The accessibility description is row_announce formatted with the title, or null when the
        // title is missing.
        horizontalGridView.contentDescription = if (title == null || context == null) {
            null
        } else {
            context.getString(R.string.row_announce, title)
        }
        // The flag passed to the adapter is true only when the layout type's string equals
        // "collection".
        horizontalGridView.swapAdapter(
            TileAdapter(activity, item, item.layout.type?.toString() == "collection", contentView), false
        )
        // Old listeners are removed so a recycled row stops paginating for its previous group.
        // Each bind then subscribes a fresh listener, and every emission goes to
        // presenter.paginate with the current item and this holder.
        horizontalGridView.clearOnScrollListeners()
        val forwardScrollListener = ForwardScrollListener()
        forwardScrollListener.scrollForward().subscribe {
            presenter.paginate(it, item, this)
        }
        horizontalGridView.addOnScrollListener(forwardScrollListener)
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        horizontalGridView.adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * This focuses the first tile only if its view holder is currently laid out; otherwise nothing
     * happens.
     */
    fun requestFocus() {
        horizontalGridView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
    }

    companion object {
        const val FOCUS_OFFSET_PERCENTAGE = 61f
        private const val FEATURED_BRANDS ="featured brands"
        private const val ITEM_PREFETCH_COUNT = 6
    }
}
