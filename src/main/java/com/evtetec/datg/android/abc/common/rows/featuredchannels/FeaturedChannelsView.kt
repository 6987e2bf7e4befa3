/*
 * Renders a FeaturedChannelsState into a titled horizontal row of channel tiles. Construction
 * configures the RecyclerView once and wires in the adapter with the live layout and a scroll
 * listener that turns scroll stops into direction callbacks. Each bind sets the title,
 * accessibility text and visibility from the state, then submits the tiles. After the list is
 * applied, it scrolls only when the target position differs from the previous bind.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecoration
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecorationKt

class FeaturedChannelsView(
    private val rootView: View,
    onItemClick: (tile: FeaturedChannelTile, position: Int) -> Unit,
    onListScrolled: (scrollDirection: Int) -> Unit
) : FeaturedChannels.View {

    private val rowTitle: TextView = rootView.findViewById(R.id.rowTitle)
    private val rowRecyclerView: RecyclerView = rootView.findViewById(R.id.tilesRecyclerView)

    /**
     * Last requested scroll target; binding the same target twice scrolls once, while a null in
     * between lets that target scroll again.
     */
    private var lastPositionToScroll: Int? = null

    private val featuredChannelsAdapter = FeaturedChannelsRowAdapter(true, onItemClick)

    init {
        // A fresh pool keeps this row's view holders from being shared with other lists.
        rowRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        // No item animator, so list updates are applied without change animations.
        rowRecyclerView.itemAnimator = null
        rowRecyclerView.isNestedScrollingEnabled = false
        rowRecyclerView.setHasFixedSize(true)
        rowRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                rowRecyclerView.resources.getDimensionPixelSize(
                    R.dimen.modules_tile_spacing
                ),
                SpacingItemDecorationKt.HORIZONTAL
            )
        )
        rowRecyclerView.minimumHeight = rowRecyclerView.resources.getDimensionPixelSize(
            R.dimen.featured_channel_tile_height
        )
        rowRecyclerView.adapter = featuredChannelsAdapter
        rowRecyclerView.addOnScrollListener(FeaturedChannelsScrollListener(onListScrolled))
        if (isTablet()) {
            ViewCompat.setNestedScrollingEnabled(rowRecyclerView, false)
        }
    }

    /**
     * Inside with, resources still means this view's property, since the state has none.
     */
    override fun bind(state: FeaturedChannelsState) = with(state) {
        val channelsCountTitle = resources.getString(
            R.string.featured_channels_row_section_title,
            title,
            tiles.size
        )
        rootView.contentDescription = resources.getString(
            R.string.featured_channels_row_section_title_content_description,
            title, tiles.size
        )
        rootView.setIsAccessibilityHeading(true)
        val isVisible = isVisible
        rootView.isVisible = isVisible
        rowTitle.text = channelsCountTitle
        rowTitle.isVisible = isVisible
        rowRecyclerView.isVisible = isVisible
        // The callback runs once the diff is committed, so the target index refers to the new
        // list.
        featuredChannelsAdapter.submitList(tiles) {
            // Scroll only when a new target position arrives
            if (positionToScroll != null && positionToScroll != lastPositionToScroll) {
                rowRecyclerView.smoothScrollToPosition(positionToScroll)
            }
            lastPositionToScroll = positionToScroll
        }
    }

    private val resources: Resources
        get() = rootView.resources

    private fun isTablet(): Boolean = rootView.context.isTablet

    /**
     * Reflects the list the adapter has committed, which can lag a just-submitted list while its
     * diff runs.
     */
    fun totalTileCount(): Int = featuredChannelsAdapter.itemCount
}
