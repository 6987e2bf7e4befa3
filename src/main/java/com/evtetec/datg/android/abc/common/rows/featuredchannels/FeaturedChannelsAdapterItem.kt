/*
 * Connects a featured-channels row in a parent list to its presenter. `attach` takes the row
 * holder and sets the nested list's adapter, restoring any saved scroll position. It then reports
 * scrolls to the presenter and subscribes to `presenter.state`, sending each state through `bind`.
 * `detach` saves the scroll position, removes the scroll listeners and ends the subscription, but
 * only for the holder currently attached. Tile clicks from the adapter go to
 * `presenter.handleTileClick`.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class FeaturedChannelsAdapterItem @Inject constructor(
    private val presenter: FeaturedChannels.Presenter
) : Row.AdapterItem,
    FeaturedChannels.View {

    /**
     * The tile adapter is created once per item and reused across attaches, so a new holder
     * receives the same adapter and its list.
     */
    private val featuredChannelsAdapter: FeaturedChannelsRowAdapter =
        FeaturedChannelsRowAdapter(false) { tile, position ->
            presenter.handleTileClick(tile, position)
        }

    private var viewHolder: FeaturedChannelsRowViewHolder? = null
    private val disposables = CompositeDisposable()
    /**
     * The layout manager's saved scroll state, written in `detach` and restored on the next
     * `attach`.
     */
    private var tilesState: Parcelable? = null

    override fun attach(holder: RecyclerView.ViewHolder) {
        // Any other holder type makes this cast throw.
        viewHolder = holder as FeaturedChannelsRowViewHolder
        viewHolder?.rowRecyclerView?.apply {
            itemAnimator = null
            adapter = featuredChannelsAdapter
            // Scroll state is restored after the adapter is set on the list.
            tilesState?.let {
                viewHolder?.rowRecyclerView?.layoutManager?.onRestoreInstanceState(it)
            }
        }

        // A new listener is added on every attach, and `detach` clears all scroll listeners so
        // they do not pile up.
        viewHolder?.rowRecyclerView?.addOnScrollListener(
            FeaturedChannelsScrollListener { tilePosition ->
                presenter.trackFeaturedChannelListScrolled(tilePosition)
            }
        )

        // `clear` in `detach` disposes this subscription but leaves the composite usable, so a
        // later attach can add a new one.
        disposables += presenter.state.subscribe {
            bind(it)
        }
    }

    /**
     * Does nothing while no holder is attached; the title and its description are formatted from
     * the state title and the tile count.
     */
    override fun bind(state: FeaturedChannelsState) {
        viewHolder?.apply {
            val title = itemView.resources.getString(
                R.string.featured_channels_row_section_title,
                state.title,
                state.tiles.size
            )
            val contentDescription = itemView.resources.getString(
                R.string.featured_channels_row_section_title_content_description,
                state.title,
                state.tiles.size
            )
            itemView.contentDescription = contentDescription
            itemView.setIsAccessibilityHeading(true)
            // A state that is not visible hides the whole row, including its title and list.
            itemView.visibility = if (state.isVisible) View.VISIBLE else View.GONE

            rowTitle.text = title
            rowTitle.visibility = if (state.isVisible) View.VISIBLE else View.GONE

            rowProgressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            rowRecyclerView.visibility = if (!state.isVisible) View.GONE else View.VISIBLE

            featuredChannelsAdapter.submitList(state.tiles)
        }
    }

    override fun displayTitle(title: String) {}

    override fun displayEmptyState() {}

    override fun detach(holder: RecyclerView.ViewHolder) {
        // Only the currently attached holder may save scroll state and stop the state updates. A
        // stale holder detaching late would otherwise overwrite it or cut off the live holder.
        if (viewHolder == holder) {
            tilesState = viewHolder?.rowRecyclerView?.layoutManager?.onSaveInstanceState()
            viewHolder?.rowRecyclerView?.clearOnScrollListeners()
            viewHolder = null
            disposables.clear()
        }
    }

    /**
     * The default row refresh runs first, and then the presenter reloads the tiles.
     */
    override fun refresh() {
        super.refresh()

        presenter.refreshTiles()
    }

    override fun destroy() {
        presenter.destroy()
    }

    fun init(module: LayoutModule, layout: Layout, position: Int) {
        presenter.init(module, layout, position)
    }
}
