package com.evtetec.datg.android.abc.common.ui

import android.app.Application
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.datg.android.abc.startup.steps.UpdateStatus
import com.evtetec.datg.android.abc.startup.steps.VersionUpdateChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Rules the phone's rows and its start rest on: a row asks for its next page once per growth of
 * the list when the user nears its end, and the start step reports a forced update always but an
 * optional one only once per version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneRowPagingAndUpdateRulesTest {

    /** A row's layout manager showing [visible] items from [first] of [items]. */
    private class RowLayout(context: Context) : LinearLayoutManager(context) {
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
        val loader = LazyLoader(threshold = 3)
        var requests = 0

        row.first = 5 // items 5..9 shown, far from the end
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(0, requests)

        row.first = 12 // 17 >= 20 - 3: near the end
        loader.loadMoreIfNeeded(row) { requests++ }
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals("no second request while the page is still loading", 1, requests)

        row.items = 30 // the page arrived
        row.first = 22
        loader.loadMoreIfNeeded(row) { requests++ }
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(2, requests)

        row.first = 25 // the last page added nothing: no more requests
        loader.loadMoreIfNeeded(row) { requests++ }
        assertEquals(2, requests)
    }

    @Test
    fun aShortListThatFillsTheRowAsksForMore() {
        val row = RowLayout(RuntimeEnvironment.getApplication()).apply { items = 4; visible = 4 }
        var requests = 0
        LazyLoader().loadMoreIfNeeded(row) { requests++ }
        assertEquals(1, requests)
    }

    @Test
    fun forcedUpdatesAlwaysShowAndOptionalOnesOncePerVersion() {
        val context = RuntimeEnvironment.getApplication()
        val check = { current: String, optional: String, required: String ->
            VersionUpdateChecker.checkUpdateStatus(context, current, optional, required)
        }
        assertEquals(UpdateStatus.FORCED, check("10.41.0", "10.42.0", "10.41.1"))
        assertEquals(UpdateStatus.FORCED, check("10.41.0", "10.42.0", "10.41.1"))

        assertEquals(UpdateStatus.OPTIONAL, check("10.41.0", "10.42.0", "10.0"))
        assertEquals(UpdateStatus.NONE, check("10.41.0", "10.42.0", "10.0"))
        assertEquals(UpdateStatus.OPTIONAL, check("10.41.0", "10.43", "10.0"))

        assertEquals(UpdateStatus.NONE, check("10.43", "10.43", "10.0"))
    }
}
