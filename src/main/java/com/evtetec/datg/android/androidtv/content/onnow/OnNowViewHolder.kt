package com.evtetec.datg.android.androidtv.content.onnow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.getOnNowRowMinTileCount
import com.evtetec.datg.android.androidtv.common.extensions.isOnNowEnabled
import com.evtetec.datg.android.androidtv.common.view.ForwardScrollListener
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.ContentFragment
import com.evtetec.datg.android.androidtv.content.GuideItem
import com.evtetec.datg.android.androidtv.extensions.removeAllItemDecorations
import com.evtetec.datg.android.androidtv.live.LiveContentChangeObserver
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

class OnNowViewHolder(view: View,
                      viewPool: RecycledViewPool,
                      private val presenter: OnNowPresenter,
                      private val contentView: Content.View?
) : RowPresenter.ViewHolder(view), OnNow.View {
    companion object {
        const val FOCUS_OFFSET_PERCENTAGE = 61f
        /**
         * Number of items the row lays out ahead of time so that tiles are ready before
         * they scroll into view.
         */
        private const val ITEM_PREFETCH_COUNT = 6
    }

    /**
     * Set only in bind; reading it earlier throws.
     */
    private lateinit var item: GuideItem

    private val sectionTitle = view.findViewById<TextView>(R.id.sectionTitle)

    /**
     * Horizontal grid view holding the tiles of shows/episodes.
     */
    private val horizontalGridView =
            view.findViewById<HorizontalGridView>(R.id.innerRowRecyclerView)

    /**
     * An internal list that uses to track existing channels to show.
     */
    private var channelsShown: List<Channel> = mutableListOf()

    init {
        horizontalGridView.run {
            // Set this to WRAP_CONTENT for onNow row to adjust with each tile's height
            setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            windowAlignmentOffsetPercent = FOCUS_OFFSET_PERCENTAGE
            setRecycledViewPool(viewPool)
            // Auto-measure lets the WRAP_CONTENT row height follow the tiles.
            layoutManager?.isAutoMeasureEnabled = true
            initialPrefetchItemCount = ITEM_PREFETCH_COUNT
        }
    }

    override fun bind(item: GuideItem) {
        this.item = item
        val row: LayoutModule = this.item.guide

        val itemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.HORIZONTAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                view.context,
                R.drawable.show_tile_double_divider_decorator
            )!!
        )
        // Removing first keeps repeated binds from stacking dividers.
        horizontalGridView.removeAllItemDecorations()
        horizontalGridView.addItemDecoration(itemDecoration)

        sectionTitle.text = row.title
        horizontalGridView.contentDescription = row.title?.let {
            view.context?.getString(R.string.row_announce, it)
        }

        /**
         * Update the internal channels to show accordingly.
         */
        channelsShown = ContentUtils.getChannelsToShow(item.layout)

        /**
         * All channels of the layout, used for pagination and for observing content changes.
         */
        val existingChannels = ContentUtils.getAllChannels(item.layout)

        // isOnNowEnabled reads channelsShown, so this check must come after the assignment above.
        // When it fails, the adapter and scroll listener from the previous bind are cleared; its
        // observers are left as they are.
        if (!isOnNowEnabled()) {
            horizontalGridView.swapAdapter(null, false)
            horizontalGridView.clearOnScrollListeners()
            return
        }

        /**
         * Generate OnNowRowTile for consumption by the adapter, this represents the items that are visible to user.
         */
        val tiles = channelsShown.filter {
            // Channels without an id are dropped because refreshing and observing are keyed by id.
            !it.id.isNullOrEmpty()
        }.map { channel ->
            ContentUtils.toOnNowRowTile(channel, view.resources)
        }.toMutableList()

        val adapter = OnNowAdapter(tiles, true, R.id.liveControlsPrimaryButton, presenter, item.layout, contentView)
        horizontalGridView.swapAdapter(adapter, false)
        // Clearing first keeps a rebound holder from paginating with the channel and tile lists of
        // the item it showed before.
        horizontalGridView.clearOnScrollListeners()

        horizontalGridView.addOnScrollListener(ForwardScrollListener().apply {
            // tiles is the same mutable list handed to the adapter, so the inserted range reported
            // back is forwarded straight to the adapter.
            scrollForward().subscribe { loadMoreChannelsIfNeeded ->
                presenter.paginate(
                    loadMoreChannelsIfNeeded,
                    existingChannels,
                    tiles
                ) { startPos, updatedCount ->
                    notifyItemRangeInserted(startPos, updatedCount)
                }
            }
        })

        /**
         * Monitor the existing channels to track any changes (i.e. target ID etc).
         */
        registerLiveContentObserver(existingChannels)
    }

    internal fun refreshChannel(channel: Channel) {
        if (isOnNowEnabled() && !channel.id.isNullOrEmpty()) {
            updateOnNowRow(channel, ContentUtils.toOnNowRowTile(channel, presenter.activity.resources))
        }
    }

    /**
     * Both the remote flag and the minimum count must hold. For example, with a minimum of 3, two
     * shown channels disable the row.
     */
    fun isOnNowEnabled() = Guardians.isOnNowEnabled()
            && channelsShown.size >= Guardians.getOnNowRowMinTileCount()

    private fun registerLiveContentObserver(channels: List<Channel>) {
        /**
         * Monitor for changes on this channel row items to allow stopping/restarting auto refresh watchers.
         */
        channels.forEach { channel ->
            if (ContentUtils.isNotNullOrEmpty(channel.airings) && !channel.id.isNullOrEmpty()) {
                // Any observer already stored for this channel id is disposed and replaced, so
                // each id keeps one observer. The cast throws if contentView is not a
                // ContentFragment.
                with(LiveContentChangeObserver()) {
                    observeContent(channel) { refreshChannel(it) }
                    (presenter.contentView as ContentFragment).contentObservers[channel.id]?.dispose()
                    (presenter.contentView as ContentFragment).contentObservers[channel.id] = this
                }
            }
        }
    }

    private fun updateOnNowRow(channel: Channel, tile: OnNowRowTile) {
        // Does nothing when there is no adapter or it is not an OnNowAdapter.
        with(horizontalGridView.adapter as? OnNowAdapter) {
            this?.refreshTile(tile)
        }
        // Re-registering replaces the observer stored for this channel id.
        registerLiveContentObserver(listOf(channel))
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        horizontalGridView.adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }
}
