package com.evtetec.datg.android.androidtv

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.content.onnow.OnNow
import com.evtetec.datg.android.androidtv.content.onnow.OnNowAdapter
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsAdapter
import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.content.rowscontent.Row
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * A row of a TV rows screen pages: when the user moves forward through a horizontal row to where
 * the row wants more, the screen's presenter is asked for the next page with the focused index,
 * and the range it reports is inserted into the row. Moving elsewhere asks for nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvRowsPagingRulesTest {

    /**
     * The row and the items adapter share one mutable content list, so the items that paginate
     * appends are counted by the adapter at once.
     */
    private class TextRow(override val id: String, override val content: MutableList<String>) : HorizontalListRow<String>() {
        override val title: String? = null
        override val spokenText: String? = null
    }

    private class TextRowHolder(parent: ViewGroup) : HorizontalRowViewHolder<TextRow>(parent) {
        /**
         * This exposes the holder's protected grid so the tests can focus it and watch its
         * adapter.
         */
        val grid: HorizontalGridView get() = horizontalGridView
        override fun getHeaderLayoutId(): Int? = null
        /**
         * A page is asked for when the focused index reaches the last two items. With 6 items that
         * means index 4 or higher; after a page, with 11 items, it means index 9 or higher.
         */
        override fun shouldLoadNextPage(horizontalItemsRow: TextRow, index: Int) = index >= horizontalItemsRow.content.size - 2
        override fun bindHeader(header: View?, rowContent: TextRow) {}
        override fun getDescription(row: TextRow): Pair<String, String>? = null
        /**
         * The adapter reads row.content each time it is asked, so its count follows the list as it
         * grows.
         */
        override fun createItemsAdapter(row: TextRow): RecyclerView.Adapter<*> =
            object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = row.content.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        // Each item is focusable and has a fixed size of 120 by 80, so the grid
                        // can lay items out and move the focus between them.
                        isFocusable = true
                        isFocusableInTouchMode = true
                        layoutParams = ViewGroup.LayoutParams(120, 80)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = row.content[position]
                }
            }
    }

    private class TextRowPresenter : Presenter() {
        /**
         * The holder is given a FrameLayout that wraps a full-size HorizontalGridView with the id
         * innerRowRecyclerView. Binding is left to the holder, so this presenter's bind and unbind
         * do nothing.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = TextRowHolder(FrameLayout(parent.context).apply {
            addView(HorizontalGridView(parent.context).apply { id = R.id.innerRowRecyclerView },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }

    /** The screen's presenter: it serves pages of 5 items, remembering the indexes it was asked at. */
    private class Screen : ContentRows.Presenter, HorizontalRowViewHolder.PaginationListener {
        /**
         * Every call is recorded here in order, including calls whose answer is left pending.
         */
        val requestedAt = mutableListOf<Int>()
        /** When set, pages are answered only when the test completes it. */
        var pending: SingleSubject<Pair<Int, Int>>? = null
        override fun paginate(index: Int, row: HorizontalListRow<*>): Single<Pair<Int, Int>> {
            requestedAt += index
            // While pending is set, every call gets the same subject and no items are added.
            pending?.let { return it }
            // The page is appended to the row's list in place, and the reply is the start index
            // and the count. With 6 items the reply is (6, 5) and the list grows to 11.
            @Suppress("UNCHECKED_CAST") val items = row.content as MutableList<String>
            val start = items.size
            repeat(5) { items += "item ${start + it}" }
            return Single.just(start to 5)
        }
        /**
         * The remaining presenter calls do nothing or return fixed answers; every row reports
         * index 0.
         */
        override fun onResume(isRecreated: Boolean) {}
        override fun onPause() {}
        override fun onHiddenChanged(hidden: Boolean) {}
        override fun onDestroyView() {}
        override fun destroy() {}
        override fun onKeyEvent(keyCode: Int) = false
        override fun isLoaded() = true
        override fun isFirstRowHeaderRow() = false
        override fun rowsIndex(row: Row<*>) = 0
        override fun setUpTheme() {}
        override fun trackPageAppeared() {}
        override fun onItemViewSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                                        rowViewHolder: RowPresenter.ViewHolder?, row: Row<*>) {}
    }

    /**
     * Moves the focus right one item at a time up to [position], as the remote's right key does:
     * the focus moves first, then the row scrolls to it.
     */
    private fun moveTo(grid: HorizontalGridView, position: Int) {
        // Moving starts from the focused child's adapter position, or from 0 when no child has
        // focus.
        val from = grid.layoutManager?.focusedChild?.let { grid.getChildAdapterPosition(it) } ?: 0
        // When position is not beyond the start, the range is empty and nothing moves.
        for (next in from + 1..position) {
            val item = grid.findViewHolderForAdapterPosition(next)?.itemView
            // An item that is not laid out yet cannot take focus, so the grid selects its position
            // instead.
            if (item != null) item.requestFocus() else grid.setSelectedPositionSmooth(next)
            // Each step idles one second of looper time, so the focus change and the scroll both
            // finish before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    @Test
    fun movingForwardToTheEndOfARowLoadsAndInsertsTheNextPage() {
        val screen = Screen()
        val rowPresenter = TextRowPresenter()
        // Every row is drawn by the one test presenter.
        val adapter = object : ContentRowsAdapter(screen) {
            override fun getPresenter(item: Row<*>): Presenter = rowPresenter
        }
        val row = TextRow("shows", MutableList(6) { "item $it" })
        adapter.setRows(listOf(row))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // A single row holder is created and bound by hand instead of by a RecyclerView, so the
        // test controls which row it shows.
        val rowViewHolder = adapter.onCreateViewHolder(container, adapter.getItemViewType(0))
        container.addView(rowViewHolder.itemView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100))
        adapter.onBindViewHolder(rowViewHolder, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val grid = (rowViewHolder.presenterViewHolder as TextRowHolder).grid
        val inserted = mutableListOf<Pair<Int, Int>>()
        // The observer is registered after binding, so only inserts caused by paging are recorded.
        grid.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        grid.requestFocus()

        // Indexes 1 and 2 are below the threshold of 4, so no page is requested.
        moveTo(grid, 2)
        assertEquals(emptyList<Int>(), screen.requestedAt)

        // Index 3 requests nothing; index 4 meets 4 ≥ 6 − 2 and requests exactly one page.
        moveTo(grid, 4)
        assertEquals(listOf(4), screen.requestedAt)
        assertEquals(listOf(6 to 5), inserted)
        // The grid now shows 6 + 5 = 11 items.
        assertEquals(11, grid.adapter!!.itemCount)
    }

    @Test
    fun aPageThatArrivesAfterTheHolderShowsAnotherRowIsNotInsertedThere() {
        // With pending set, the page requested at index 4 is not answered until the test completes
        // the subject.
        val screen = Screen().apply { pending = SingleSubject.create() }
        val rowPresenter = TextRowPresenter()
        val adapter = object : ContentRowsAdapter(screen) {
            override fun getPresenter(item: Row<*>): Presenter = rowPresenter
        }
        adapter.setRows(listOf(TextRow("shows", MutableList(6) { "show $it" }), TextRow("movies", MutableList(6) { "movie $it" })))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val rowViewHolder = adapter.onCreateViewHolder(container, adapter.getItemViewType(0))
        container.addView(rowViewHolder.itemView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100))
        adapter.onBindViewHolder(rowViewHolder, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = (rowViewHolder.presenterViewHolder as TextRowHolder).grid
        grid.requestFocus()
        // This is the same walk as in the first test, so exactly one request is made, at index 4.
        moveTo(grid, 4)
        assertEquals(listOf(4), screen.requestedAt)

        // The holder is recycled for the other row while the first row's page is still loading.
        adapter.onBindViewHolder(rowViewHolder, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The observer is registered on whatever adapter the grid holds after the rebind.
        val inserted = mutableListOf<Pair<Int, Int>>()
        grid.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        // Completing with the first row's range must not insert that range into the second row.
        screen.pending!!.onSuccess(6 to 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<Int, Int>>(), inserted)
    }

    @Test
    fun theLastChannelOfAnOnNowRowLetsTheFocusMoveRightOntoTheNextPage() {
        // The proxy answers true to every call made on the OnNow presenter.
        val presenter = Proxy.newProxyInstance(OnNow.Presenter::class.java.classLoader,
            arrayOf(OnNow.Presenter::class.java)) { _, _, _ -> true } as OnNow.Presenter
        fun tile(n: Int) = OnNowRowTile("c$n", "Channel $n", null, "C$n", null, null, "Live", null, null, Brand.ABC, null, null, null)
        val tiles = MutableList(2) { tile(it) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = HorizontalGridView(activity)
        // The grid is 4000 pixels wide, so every tile is laid out and can be found by adapter
        // position.
        activity.setContentView(FrameLayout(activity).apply { addView(grid, FrameLayout.LayoutParams(4000, 600)) })
        grid.adapter = OnNowAdapter(tiles, true, View.NO_ID, presenter, Layout(JSONObject()), null)
        shadowOf(Looper.getMainLooper()).idle()

        // The next page of channels arrives while the row is shown.
        tiles += tile(2)
        grid.adapter!!.notifyItemRangeInserted(2, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The tile at position 1 was the last one before the insert.
        val formerLast = grid.findViewHolderForAdapterPosition(1)!!.itemView
        formerLast.requestFocus()
        // A right focus search from the former last tile must land on the newly added tile at
        // position 2.
        assertSame(grid.findViewHolderForAdapterPosition(2)!!.itemView, formerLast.focusSearch(View.FOCUS_RIGHT))
    }
}
