/*
 * Binds an inner tile list into a reused outer list cell and renders the presenter's states into
 * it. attach puts the scroll listener, the adapter and any saved scroll position onto the holder,
 * then asks the presenter to show tiles. detach saves the position and removes that wiring. The
 * display methods only touch the attached holder, so while detached they change only the adapter's
 * items. init must run before attach so the presenter has this item and its module.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.common.extensions.paginationScrollThreshold
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import javax.inject.Inject

class MyListPopulatedAdapterItem @Inject constructor (
    private val presenter: MyListPopulated.Presenter
) : MyListPopulated.AdapterItem {
    /**
     * Created once per item and reused across holders, so loaded tiles survive detach and
     * reattach.
     */
    private val adapter = MyListPopulatedAdapter(presenter)
    private var viewHolder: MyListRowViewHolder? = null
    /**
     * Layout manager state captured on detach and restored on the next attach, keeping the scroll
     * position when the row is recycled.
     */
    private var savedState: Parcelable? = null
    /**
     * Lazy so that the same instance is added in attach and removed in detach; its callback asks
     * the presenter for the next page once scrolling nears the threshold.
     */
    private val infiniteScrollListener: InfiniteScrollListener by lazy {
        InfiniteScrollListener(Guardians.paginationScrollThreshold, { presenter.loadMoreTiles() })
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if the outer list binds any other holder type.
        val viewHolder = holder as MyListRowViewHolder

        this.viewHolder = viewHolder
        viewHolder.rowRecyclerView.addOnScrollListener(infiniteScrollListener)

        // Skips reassigning an adapter the holder already has, which would otherwise reset the
        // inner list's views.
        if (viewHolder.rowRecyclerView.adapter != adapter) {
            viewHolder.rowRecyclerView.adapter = adapter
        }

        savedState?.let { parcelable ->
            viewHolder.rowRecyclerView.layoutManager?.onRestoreInstanceState(parcelable)
        }

        presenter.showTiles()
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // Saves state only for the holder this item owns, so a holder already rebound elsewhere
        // cannot overwrite it.
        if (this.viewHolder == holder) {
            this.savedState = this.viewHolder?.rowRecyclerView?.layoutManager?.onSaveInstanceState()
            this.viewHolder = null
        }

        (holder as? MyListRowViewHolder)?.apply {
            rowRecyclerView.removeOnScrollListener(infiniteScrollListener)
            // Clears the adapter only if it is this item's, leaving a holder rebound to another
            // item untouched.
            if (rowRecyclerView.adapter == this@MyListPopulatedAdapterItem.adapter) {
                rowRecyclerView.adapter = null
            }
        }
    }

    /**
     * An empty list hides the whole row, title included.
     */
    override fun displayEmptyState() {
        viewHolder?.rowTitle?.setVisible(false)
        viewHolder?.rowRecyclerView?.setVisible(false)
        viewHolder?.errorLayout?.setVisible(false)
    }

    /**
     * On error the title stays visible above the error layout while the tiles are hidden.
     */
    override fun displayErrorState() {
        viewHolder?.rowTitle?.setVisible(true)
        viewHolder?.rowRecyclerView?.setVisible(false)
        viewHolder?.errorLayout?.setVisible(true)
    }

    override fun displayTiles(tiles: List<Tile>) {
        // Items are swapped even with no holder attached, so the next attach shows them.
        this.adapter.swapItems(tiles)
        viewHolder?.rowRecyclerView?.setVisible(true)
        viewHolder?.rowTitle?.setVisible(true)
        viewHolder?.errorLayout?.setVisible(false)
    }

    override fun displayTitle(title: String) {
        viewHolder?.rowTitle?.text = title
        viewHolder?.rowTitle?.setVisible(true)
    }

    override fun destroy() {
        presenter.destroy()
    }

    fun init(module: LayoutModule, homeLayout: Layout, position: Int) {
        presenter.init(this, module, homeLayout, position)
    }
}
