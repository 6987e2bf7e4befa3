/*
 * Adds spacing around RecyclerView items. The layout kind comes from the constructor; when it is
 * left at -1, it is detected from the first layout manager seen and kept after that. List layouts
 * put spacing before every item except the first and after the last one. Grids split each gap
 * across the columns.
 */
package com.evtetec.datg.android.abc.utils.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int, private var displayMode: Int = -1) : RecyclerView.ItemDecoration() {

    private fun resolveDisplayMode(layoutManager: RecyclerView.LayoutManager?): Int {
        return when {
            // The grid check runs first because GridLayoutManager is itself a LinearLayoutManager
            // and would otherwise land in the horizontal or vertical branch.
            layoutManager is GridLayoutManager -> SpacingItemDecorationKt.GRID
            layoutManager?.canScrollHorizontally() == true -> GridLayoutManager.HORIZONTAL
            else -> GridLayoutManager.VERTICAL
        }
    }

    private fun setSpacingForDirection(outRect: Rect,
                                       layoutManager: RecyclerView.LayoutManager?,
                                       position: Int,
                                       itemCount: Int) {
        // Resolve display mode automatically
        if (displayMode == -1) {
            // The result is cached, so a later change of layout manager is not picked up.
            displayMode = resolveDisplayMode(layoutManager)
        }

        // Outside a grid the first item gets no offset
        if (position == 0 && displayMode != SpacingItemDecorationKt.GRID)
            return

        when (displayMode) {
            GridLayoutManager.HORIZONTAL -> {
                outRect.left = spacing
                outRect.right = if (position == itemCount - 1) spacing else 0
            }
            GridLayoutManager.VERTICAL -> {
                outRect.top = spacing
                outRect.bottom = if (position == itemCount - 1) spacing else 0
            }

            // GridLayoutManager
            SpacingItemDecorationKt.GRID -> run {
                // If GRID was passed in but the layout manager is not a grid, no offsets are set
                // at all.
                if (layoutManager !is GridLayoutManager) {
                    return@run
                }
                val spanCount = layoutManager.spanCount
                val column = position % spanCount
                // Every column gets left plus right equal to spacing*(spanCount-1)/spanCount, so
                // cells keep equal widths. With spacing 12 and 3 spans, the columns get (0,8),
                // (4,4) and (8,0), and each gap between neighbours adds up to 12.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                outRect.bottom = spacing
                // Only rows after the first get a top gap; every cell gets a bottom gap.
                if (position >= spanCount) outRect.top = spacing
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager
        setSpacingForDirection(outRect, layoutManager, position, itemCount)
    }
}
