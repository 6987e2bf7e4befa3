/*
 * Turns Channel values into ChannelAdapterItem instances that use the layout given here, and pairs
 * the item_channel layout with a builder for ChannelViewHolder.
 */
package com.evtetec.datg.android.abc.common.adapter.channel

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.extensions.inflate

class ChannelAdapterFactory(
    @LayoutRes private val layoutResId: Int
) : AdapterItem.Factory {

    /**
     * Any item that is not a Channel gives null.
     */
    override fun createAdapterItem(item: Any): AdapterItem? =
        if (item is Channel) ChannelAdapterItem(layoutResId, item) else null

    /**
     * Each read returns a new map.
     */
    override val viewHolderFactory: Map<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>
        get() = mutableMapOf<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>(
            R.layout.item_channel to { parent, layout -> ChannelViewHolder(parent.inflate(layout)) }
        )
}
