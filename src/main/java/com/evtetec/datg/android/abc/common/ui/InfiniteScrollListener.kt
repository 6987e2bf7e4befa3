/*
 * Forwards RecyclerView scroll events. Entering the dragging state calls onDragging. Scrolling
 * down or right, or a list whose items all fit on screen, asks a LazyLoader built with the
 * threshold whether to call onLoadingMore.
 */
package com.evtetec.datg.android.abc.common.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(
    threshold: Int = 1,
    val onLoadingMore: () -> Unit,
    val onDragging: () -> Unit = {}
): RecyclerView.OnScrollListener() {

    private val lazyLoader = LazyLoader(threshold)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onDragging()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // For layout managers other than LinearLayoutManager this is null, so only dx or dy can
        // trigger the check, and LazyLoader then does nothing.
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager

        // Always load more if currently scrolling down or right OR if we have not filled the view with items
        val shouldLoadMore = dy > 0 || dx > 0 ||
                linearLayoutManager?.let { it.itemCount == it.childCount } ?: false
        if (shouldLoadMore) {
            lazyLoader.loadMoreIfNeeded(linearLayoutManager, onLoadingMore)
        }
    }

}
