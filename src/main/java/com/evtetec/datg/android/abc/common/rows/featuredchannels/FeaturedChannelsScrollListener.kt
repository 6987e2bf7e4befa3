/*
 * Reports which way the row was last scrolled once scrolling comes to rest.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sign

class FeaturedChannelsScrollListener(
    private val onListScrolled: (scrollDirection: Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Only the final onScrolled delta is kept, so a fling ending with dx = -3 reports -1 on idle,
     * whatever came before; a zero delta reports nothing.
     */
    private var lastDx = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastDx != 0) {
            onListScrolled(lastDx.sign)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        lastDx = dx
        super.onScrolled(recyclerView, dx, dy)
    }
}
