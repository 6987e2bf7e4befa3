package com.evtetec.datg.android.abc.common.ui

import android.app.Application
import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.rows.RowsAdapterUpdateCallback
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelTile
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannels
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsRowViewHolder
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsState
import com.evtetec.datg.android.abc.startup.steps.UpdateStatus
import com.evtetec.datg.android.abc.startup.steps.VersionUpdateChecker
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Rules the phone's rows and its start rest on: a row asks for its next page once per growth of
 * the list when the user nears its end, a row keeps its module when an update inserts others before
 * it, and the start step reports a forced update always but an optional one only once per version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneRowPagingAndUpdateRulesTest {

    /** A row's layout manager showing [visible] items from [first] of [items]. */
    private class RowLayout(context: Context) : LinearLayoutManager(context) {
        /**
         * These fields replace what a RecyclerView would report, so LazyLoader sees exactly the
         * counts each step sets.
         */
        var items = 0
        var first = 0
        var visible = 0
        override fun getItemCount() = items
        override fun getChildCount() = visible
        override fun findFirstVisibleItemPosition() = first
    }

    @Test
    fun aRowAsksForTheNextPageOncePerGrowthNearItsEnd() {
        val row = RowLayout(RuntimeEnvironment.getApplication()).apply { items = 20; visible = 5 }
        // With threshold 3 and 20 items, the trigger point is 17. first = 5 gives 5 + 5 = 10,
        // below it, and first = 12 gives exactly 17.
        val loader = LazyLoader(threshold = 3)
        var requests = 0

        row.first = 5 // items 5..9 shown, far from the end
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(0, requests)

        row.first = 12 // 17 >= 20 - 3: near the end
        loader.loadMoreIfNeeded(row) { requests++ }
        // This call sees the same item count as the one before, so it is held back.
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals("no second request while the page is still loading", 1, requests)

        row.items = 30 // the page arrived
        row.first = 22
        // With 30 items the trigger point is 27, and first = 22 gives 27. The grown count lets
        // exactly one new request through.
        loader.loadMoreIfNeeded(row) { requests++ }
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(2, requests)

        row.first = 25 // the last page added nothing: no more requests
        // first = 25 gives 30, past the trigger point. The count still equals the one at the last
        // request, so the loader sends nothing.
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(2, requests)
    }

    @Test
    fun aShortListThatFillsTheRowAsksForMore() {
        // All 4 items are on screen from position 0, so the last item is already visible and a
        // request is expected with the default threshold.
        val row = RowLayout(RuntimeEnvironment.getApplication()).apply { items = 4; visible = 4 }
        var requests = 0
        LazyLoader().loadMoreIfNeeded(row) { requests++ }
        assertEquals(1, requests)
    }

    @Test
    fun forcedUpdatesAlwaysShowAndOptionalOnesOncePerVersion() {
        val context = RuntimeEnvironment.getApplication()
        // Arguments are the current, optional and required versions, in that order.
        val check = { current: String, optional: String, required: String ->
            VersionUpdateChecker.checkUpdateStatus(context, current, optional, required)
        }
        // A required version newer than the current one gives FORCED on each call. Having shown it
        // before changes nothing.
        assertEquals(UpdateStatus.FORCED, check("10.41.0", "10.42.0", "10.41.1"))
        assertEquals(UpdateStatus.FORCED, check("10.41.0", "10.42.0", "10.41.1"))

        // The required version is older and the optional one newer. The first call gives OPTIONAL,
        // and the same call again gives NONE because the checker remembers that 10.42.0 was
        // offered.
        assertEquals(UpdateStatus.OPTIONAL, check("10.41.0", "10.42.0", "10.0"))
        assertEquals(UpdateStatus.NONE, check("10.41.0", "10.42.0", "10.0"))
        // A different optional version, 10.43, is offered even though 10.42.0 was already
        // reported.
        assertEquals(UpdateStatus.OPTIONAL, check("10.41.0", "10.43", "10.0"))

        // A current version equal to the optional one is not newer, so no update is reported.
        assertEquals(UpdateStatus.NONE, check("10.43", "10.43", "10.0"))
    }

    /** A row item that only stands for its module. */
    private class RowItem : Row.AdapterItem {
        /**
         * Every member is a no-op. The callback is only expected to move these items by identity.
         */
        override fun destroy() {}
        override fun displayTitle(title: String?) {}
        override fun attach(holder: RecyclerView.ViewHolder?) {}
        override fun detach(holder: RecyclerView.ViewHolder?) {}
        override fun displayEmptyState() {}
    }

    @Test
    fun rowsKeepTheirModulesWhenAnUpdateInsertsModulesInTwoPlaces() {
        val oldModules = listOf("a", "b", "c")
        // DiffUtil matches a, b and c by equality and reports x and y as insertions at new
        // positions 1 and 3.
        val newModules = listOf("a", "x", "b", "y", "c")
        val items = oldModules.map { RowItem() }
        // Row items are keyed by position 0 to 2, and the callback has to shift these keys as
        // insertions arrive.
        val rows = SparseArray<Row.AdapterItem>().apply { items.forEachIndexed { i, item -> put(i, item) } }
        // The adapter supplies only a size for the notify calls. It is attached to no
        // RecyclerView, so no holder is ever created.
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = newModules.size
        }

        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldModules.size
            override fun getNewListSize() = newModules.size
            override fun areItemsTheSame(o: Int, n: Int) = oldModules[o] == newModules[n]
            // Contents always match, so DiffUtil dispatches insertions only and no change events.
            override fun areContentsTheSame(o: Int, n: Int) = true
        }).dispatchUpdatesTo(RowsAdapterUpdateCallback(adapter, rows, oldModules.size))

        assertSame(items[0], rows[0])
        assertNull("a new module has no row item yet", rows[1])
        // b moves from key 1 to key 2 after x. c moves from key 2 to key 4, which checks that the
        // second insertion shifts keys already shifted by the first.
        assertSame(items[1], rows[2])
        assertNull(rows[3])
        assertSame("the last module keeps its row item", items[2], rows[4])
    }

    /** A featured channels presenter that only gives its state. */
    private class ChannelsPresenter(private val state: BehaviorSubject<FeaturedChannelsState>) : FeaturedChannels.Presenter {
        /**
         * Returning the subject lets the row item subscribe and receive each state pushed later
         * with onNext.
         */
        override fun getState() = state
        override fun init(layoutModule: LayoutModule?, layout: Layout?, layoutCount: Int) {}
        override fun handleTileClick(tile: FeaturedChannelTile?, tilePosition: Int) {}
        override fun destroy() {}
        override fun setChannelSelectionLoadingStart(channelId: String?) {}
        override fun setChannelSelectionLoadingComplete() {}
        override fun trackFeaturedChannelListScrolled(firstVisiblePosition: Int) {}
        override fun refreshTiles() {}
        override fun getAnalyticsLayoutData(): AnalyticsLayoutData? = null
        override fun setCurrentChannel(channelId: String?) {}
    }

    /** A featured channels row's holder over the views it looks up. */
    private fun channelsHolder(context: Context) = FeaturedChannelsRowViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_featured_channel_tile_row, FrameLayout(context), false))

    @Test
    fun aFeaturedChannelsRowFollowsItsStateWhenItsOldHolderDetachesLate() {
        val context = RuntimeEnvironment.getApplication()
        // A BehaviorSubject replays its latest value to each new subscriber, so each attach starts
        // from "Channels".
        val state = BehaviorSubject.createDefault(FeaturedChannelsState(title = "Channels"))
        val item = FeaturedChannelsAdapterItem(ChannelsPresenter(state))
        val old = channelsHolder(context)
        val current = channelsHolder(context)
        // The item is attached to a new holder before the old one is detached. Detaching the old
        // one afterwards must not cut off the current holder.
        item.attach(old)
        item.attach(current)
        item.detach(old)

        state.onNext(FeaturedChannelsState(title = "Networks"))
        // The title is shown followed by a count in parentheses, here 0 because the state sets
        // nothing but a title.
        assertEquals("Networks (0)", current.rowTitle.text.toString())
    }
}
