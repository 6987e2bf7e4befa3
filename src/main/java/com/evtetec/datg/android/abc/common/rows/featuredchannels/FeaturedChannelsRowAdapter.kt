/*
 * Adapts a list of featured channel tiles into a RecyclerView row and diffs each submitted list
 * against the previous one. The layout flag picks the item layout, and it is passed with the click
 * callback into each FeaturedChannelViewHolder. The adapter also forwards attach and detach events
 * to the holder.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.uicomponents.extentions.inflate

class FeaturedChannelsRowAdapter(
    private val isLiveLayout: Boolean,
    private val onItemClick: (tile: FeaturedChannelTile, position: Int) -> Unit
) :
    ListAdapter<FeaturedChannelTile, FeaturedChannelViewHolder>(
        FeaturedChannelDiffCallBack()
    ) {
    override fun onBindViewHolder(holder: FeaturedChannelViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeaturedChannelViewHolder {
        // A true flag, which FeaturedChannelsView passes, inflates featured_channel_row_item, and
        // false inflates item_home_row_featured_channel.
        val layoutId =
            if (isLiveLayout) R.layout.featured_channel_row_item else R.layout.item_home_row_featured_channel
        return FeaturedChannelViewHolder(
            parent.context.inflate(
                layoutId,
                parent,
                false
            ),
            isLiveLayout,
            onItemClick
        )
    }

    override fun onViewAttachedToWindow(holder: FeaturedChannelViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: FeaturedChannelViewHolder) {
        holder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }

    private class FeaturedChannelDiffCallBack : DiffUtil.ItemCallback<FeaturedChannelTile>() {
        override fun areItemsTheSame(
            oldItem: FeaturedChannelTile,
            newItem: FeaturedChannelTile
        ): Boolean {
            // Identity is the channel id alone, so a tile that keeps its id but changes other
            // fields counts as the same item and is rebound in place rather than removed and
            // reinserted.
            return oldItem.channelId == newItem.channelId
        }

        override fun areContentsTheSame(
            oldItem: FeaturedChannelTile,
            newItem: FeaturedChannelTile
        ): Boolean {
            return oldItem == newItem
        }
    }
}
