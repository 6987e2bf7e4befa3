/*
 * Keeps several RecyclerViews scrolling together. Each attached list reports its scroll here, and
 * the same dx and dy are replayed on every other attached list. The set holds the lists strongly
 * until detach or detachAll removes them.
 */
package com.evtetec.dtci.guardians.ui.schedule

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.groot.Groot

open class ScheduleScrollListener : RecyclerView.OnScrollListener() {
    private val attachedRecyclerViews = HashSet<RecyclerView>()

    var delegate: RecyclerView.OnScrollListener? = null

    fun attach(recyclerView: RecyclerView) {
        // add returns false for a list already in the set, so attaching twice never registers the
        // listener twice.
        if (attachedRecyclerViews.add(recyclerView)) {
            recyclerView.addOnScrollListener(this)
        }
    }

    fun detachAll() {
        attachedRecyclerViews.forEach { it.removeOnScrollListener(this) }
        attachedRecyclerViews.clear()
    }

    fun detach(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(this)
        attachedRecyclerViews.remove(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The delegate hears only scrolls of the list that moved first, since mirrored lists
        // scroll with this listener removed.
        delegate?.onScrolled(recyclerView, dx, dy)
        // Mirror the scroll onto every other attached list without re-entering this listener.
        attachedRecyclerViews.filter { it != recyclerView }.forEach {
            it.removeOnScrollListener(this)
            try {
                it.scrollBy(dx, dy)
            } catch (e: IllegalStateException) {
                Groot.error(TAG, "Unable to scrollBy to dx:$dx, dy:$dy. $e")
            }
            it.addOnScrollListener(this)
        }

    }

    companion object {
        private const val TAG = "ScheduleScrollListener"
    }
}
