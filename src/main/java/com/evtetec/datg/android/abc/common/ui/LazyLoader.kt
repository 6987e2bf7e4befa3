/*
 * Decides when to request more items. Once the visible window nears the end of the list, it calls
 * onLoadingMore and sets loading. That flag blocks further requests until itemCount grows past the
 * recorded count.
 */
package com.evtetec.datg.android.abc.common.ui

import androidx.recyclerview.widget.LinearLayoutManager

class LazyLoader(private val threshold: Int = 1) {

    private var loading = false
    private var previousItemCount = -1

    fun loadMoreIfNeeded(linearLayoutManager: LinearLayoutManager?, onLoadingMore: () -> Unit) {
        if (linearLayoutManager != null) {
            // This is the position just after the last visible item; with first visible at 15, 5
            // children, 20 items and threshold 1, 20 >= 19 triggers loading.
            val lastVisibleItem = linearLayoutManager.childCount +
                    linearLayoutManager.findFirstVisibleItemPosition()
            val currentItemCount = linearLayoutManager.itemCount
            val reachedThreshold = lastVisibleItem >= linearLayoutManager.itemCount - threshold
            val reachedEndOfList = linearLayoutManager.itemCount == linearLayoutManager.childCount

            if (!loading && (reachedThreshold || reachedEndOfList)) {
                // The value -1 means no baseline yet, so only the first request records one; later
                // requests rely on the count stored when loading finished.
                if (previousItemCount == -1) previousItemCount = currentItemCount
                loading = true
                onLoadingMore()
            }
            // re-read the item count, since loading more may have added items already
            if (loading && linearLayoutManager.itemCount > previousItemCount) {
                loading = false
                previousItemCount = linearLayoutManager.itemCount
            }
        }
    }

}
