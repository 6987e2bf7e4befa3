/*
 * Keeps registered RecyclerViews scrolling together: this one listener is attached to each of
 * them, and a scroll delta reported by one view is replayed with scrollBy on every other view. An
 * optional wrapped listener sees each onScrolled call first.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.groot.Groot
import java.util.HashSet

internal open class ScheduleScrollListener : RecyclerView.OnScrollListener() {
    private val recyclerViews = HashSet<RecyclerView>()

    private var wrappedListener: RecyclerView.OnScrollListener? = null

    fun addRecyclerView(recyclerView: RecyclerView) {
        // The set rejects duplicates, so a view is never given this listener twice.
        if (recyclerViews.add(recyclerView)) {
            recyclerView.addOnScrollListener(this)
        }
    }

    fun clearRecyclerViews() {
        recyclerViews.forEach { it.removeOnScrollListener(this) }
        recyclerViews.clear()
    }

    fun removeRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(this)
        recyclerViews.remove(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        wrappedListener?.onScrolled(recyclerView, dx, dy)
        // Each other view is detached while it scrolls so that its own onScrolled does not
        // rebroadcast the delta and loop. If scrollBy fails, the error is logged and the view is
        // still reattached.
        recyclerViews.filter { it != recyclerView }.forEach { otherRecyclerView ->
            otherRecyclerView.removeOnScrollListener(this)
            try {
                otherRecyclerView.scrollBy(dx, dy)
            } catch (ise: IllegalStateException) {
                Groot.error(TAG, "Unable to scrollBy to dx:$dx, dy:$dy. $ise")
            }
            otherRecyclerView.addOnScrollListener(this)
        }
    }

    fun setWrappedListener(listener: RecyclerView.OnScrollListener?) {
        wrappedListener = listener
    }

    companion object {
        private const val TAG = "ScheduleScrollListener"
    }
}
