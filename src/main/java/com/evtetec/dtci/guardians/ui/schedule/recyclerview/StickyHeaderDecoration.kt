package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val isHeaderItem: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {
    /**
     * Caches the header's adapter position with a holder made outside the RecyclerView, so a
     * header is created and bound only when that position changes.
     */
    private var stickyHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // Only an adapter set before this decoration is built gets observed, and only a full data
        // change resets the cache; item-range notifications leave it in place.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                stickyHeader = null
            }
        })

        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Any layout change drops the cache, so the next draw measures the header again at
                // the new size.
                stickyHeader = null
            }
        })
    }

    /**
     * Draw the layer out in the given canvas with an optional Y offset.
     *
     * @param canvas The canvas to draw the layer on
     * @param view The view to draw
     * @param offsetY The Y offset to draw the view at
     */
    private fun drawHeaderLayer(canvas: Canvas, view: View, offsetY: Int) {
        canvas.save()
        canvas.translate(0f, offsetY.toFloat())
        view.draw(canvas)
        canvas.restore()
    }

    /**
     * Measure and layout the given view relative to its [parent].
     */
    private fun measureAndLayout(parent: ViewGroup, view: View) {
        // Width is forced to the parent's width. Height is unspecified, so the header takes its
        // natural height.
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        view.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
        )

        // Laid out at the origin because drawing moves the canvas instead of the view.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Find a child View that contains the Y position.
     *
     * @param recyclerView The [RecyclerView] to try and find the child on
     * @param position The Y position to find the child at
     * @return The [View], if it was found, else null.
     */
    private fun findChildAtPosition(
        recyclerView: RecyclerView,
        position: Int
    ): View? {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val bounds = Rect()
            recyclerView.getDecoratedBoundsWithMargins(child, bounds)
            // Half-open range: a child whose top lies exactly on the line counts, so a boundary
            // belongs to the lower child.
            if (bounds.bottom > position && bounds.top <= position) {
                return child
            }
        }

        return null
    }

    /**
     * Get the header view typically with an offset from the top of the canvas view. This WILL move
     * the view as it adds it to the cache.
     *
     * @param position The position of the top-most view in the recycler view.
     * @param parent The parent recycler view
     */
    @Suppress("UNCHECKED_CAST")
    private fun getHeaderView(position: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
            ?: return null

        val headerPosition = findHeaderPosition(position)
        if (headerPosition == -1) return null

        val headerType = adapter.getItemViewType(headerPosition)
        // Local copy so the nullable property smart-casts in the checks below.
        @Suppress("NAME_SHADOWING")
        val stickyHeader = stickyHeader
        // A matching type is also required, so a row that changes type at the same position is
        // rebuilt.
        if (stickyHeader?.first == headerPosition &&
            stickyHeader.second.itemViewType == headerType
        ) {
            return stickyHeader.second.itemView
        }

        val headerHolder = adapter.createViewHolder(parent, headerType)
        adapter.onBindViewHolder(headerHolder, headerPosition)
        measureAndLayout(parent, headerHolder.itemView)

        this.stickyHeader = headerPosition to headerHolder

        return headerHolder.itemView
    }

    /**
     * When a header is getting pushed out, we should clip its View and offset it.
     */
    private fun drawPushedHeader(
        canvas: Canvas,
        currentHeader: View,
        nextHeader: View,
        startY: Int
    ) {
        val top = startY
        val bottom = top + currentHeader.height
        canvas.save()
        canvas.clipRect(0, top, canvas.width, bottom)
        // Puts the header's bottom on the next header's top. With next top 30 and height 50 it
        // draws at -20, clipped to the band below the padding.
        canvas.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // With no children, or a top child being removed (NO_POSITION), nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val currentHeader = getHeaderView(topChildPosition, parent) ?: return
        // The child just under the header's bottom edge decides whether the header is being
        // pushed. bottom equals the measured height because the header is laid out at 0.
        val childInContact = findChildAtPosition(
            parent,
            currentHeader.bottom + parent.paddingTop
        ) ?: return

        val nextPosition = parent.getChildAdapterPosition(childInContact)

        if (isHeaderItem(nextPosition)) {
            drawPushedHeader(
                canvas,
                currentHeader,
                childInContact,
                parent.paddingTop,
            )
        } else {
            drawHeaderLayer(
                canvas,
                currentHeader,
                offsetY = parent.paddingTop,
            )
        }
    }

    /**
     * Walk backwards from [startPosition] to find the nearest header position, or -1 if there is
     * none.
     */
    private fun findHeaderPosition(
        startPosition: Int,
    ): Int {
        // Walks every earlier position, so the cost grows with the distance to the previous
        // header.
        var i = startPosition

        while (i >= 0) {
            if (isHeaderItem(i)) return i
            i--
        }

        return -1
    }

    fun getStickyHeaderHeight(): Int {
        // Zero until a header has been drawn, and again after each cache reset.
        return stickyHeader?.second?.itemView?.height ?: 0
    }
}
