/*
 * Shows the user's history in a RecyclerView that refreshes on pull-to-refresh or a configuration
 * change, with a grid and welcome banner on TV. `onViewCreated` binds the lateinit views and the
 * parent activity, so it must run before `onStart` and before any history arrives. Each load goes
 * through the presenter, which delivers results to `setUserHistoryContent`; that method builds a
 * fresh adapter and hides the spinner. Scroll deltas are summed into the activity's per-tab scroll
 * map, so the activity can reposition its shared header.
 */
package com.evdarix.ui.home.history

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.api.NonstopHomeTab
import com.evdarix.api.UserHistory
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpFragment
import com.evdarix.ui.home.BaseHomeActivity

class HistoryFragment : MvpFragment<HistoryPresenter, HistoryView>(), HistoryView, SwipeRefreshLayout.OnRefreshListener {

    override val layoutResId: Int by lazy {
        if (Nonstop.isTv()) R.layout.activity_home_history_tv else R.layout.activity_home_history
    }

    override val presenter by lazy { HistoryPresenter() }
    override lateinit var root: View
    /**
     * Nullable and only used through ?., so each call is skipped if the layout lookup returns
     * null.
     */
    var historySwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var historyRecyclerView: RecyclerView
    /**
     * Replaced with a new `HistoryAdapter` on every history delivery.
     */
    lateinit var historyRecyclerViewAdapter: RecyclerView.Adapter<*>
    lateinit var historyLoadingSpinner: ProgressBar
    lateinit var parentActivity: BaseHomeActivity
    /**
     * Set by `onRefresh` and cleared by `setUserHistoryContent` after it resets the stored scroll
     * offset.
     */
    var didPullToRefresh = false

    companion object {

        fun newInstance() = HistoryFragment()
    }

    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // A missing entry counts as 0; for example, a stored 300 plus a dy of -40 becomes 260.
            val currentScrollPosition = parentActivity.verticalScrollValues[NonstopHomeTab.HISTORY] ?: 0
            parentActivity.verticalScrollValues[NonstopHomeTab.HISTORY] = currentScrollPosition + dy
            parentActivity.updateHeaderContainerPosition()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        root = view.findViewById(R.id.history_root)
        historySwipeRefreshLayout = view.findViewById(R.id.history_swipeRefresh)
        historyRecyclerView = view.findViewById(R.id.history_recyclerView)
        historyLoadingSpinner = view.findViewById(R.id.history_loadingSpinner)
        // Throws `ClassCastException` if the hosting activity is not a `BaseHomeActivity`.
        parentActivity = activity as BaseHomeActivity
    }

    override fun onStart() {
        super.onStart()

        val swipeRefreshOffset = parentActivity.getSwipeRefreshTopOffset()
        historySwipeRefreshLayout?.setOnRefreshListener(this)
        // The spinner travels from the activity's offset to 100 px below it; an offset of 200
        // gives a range of 200 to 300.
        historySwipeRefreshLayout?.setProgressViewOffset(false, swipeRefreshOffset, swipeRefreshOffset + 100)

        // Stays visible until `setUserHistoryContent` hides it.
        historyLoadingSpinner.visibility = View.VISIBLE

        historyRecyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the add in `onStart`, so repeated start and stop cycles do not stack
        // duplicate listeners.
        historyRecyclerView.removeOnScrollListener(recyclerViewScrollListener)
    }

    override fun onRefresh() {
        didPullToRefresh = true

        presenter.loadUserHistory()
    }

    /**
     * Takes the same path as a pull-to-refresh, so the stored scroll offset is also reset to 0.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // refresh to adapt to layout
        onRefresh()
    }

    override fun setUserHistoryContent(userHistory: UserHistory) {
        if (didPullToRefresh) {
            // The new adapter starts at the top, so the accumulated offset is reset to match.
            parentActivity.verticalScrollValues[NonstopHomeTab.HISTORY] = 0
            didPullToRefresh = false
        }

        historyRecyclerViewAdapter = HistoryAdapter(userHistory)
        historyRecyclerView.adapter = historyRecyclerViewAdapter
        historyRecyclerViewAdapter.notifyDataSetChanged()
        historyLoadingSpinner.visibility = View.INVISIBLE
        historySwipeRefreshLayout?.isRefreshing = false

        adaptLayoutForTV(userHistory)
    }

    private fun adaptLayoutForTV(userHistory: UserHistory) {
        if (!Nonstop.isTv()) {
            return
        }

        // Five columns, equal to `HISTORY_COUNT_MAX_TV`, so the trimmed TV list fits in one row.
        historyRecyclerView.layoutManager = GridLayoutManager(context, 5)

        root.findViewById<LinearLayout>(R.id.history_banner_container).visibility = View.VISIBLE
        // Substitutes the user's name for the [FIRSTNAME] token in the server-supplied format.
        root.findViewById<AppCompatTextView>(R.id.history_banner_titleText).text =
            SpannableStringService(parentActivity).appendString(userHistory.welcomeMessageFormat)
                .replaceString("[FIRSTNAME]", userHistory.user.name).build()
        // Replaces [POINTS] with an asterisk, a six-per-em space and the points display, then
        // passes the asterisk to `addIcon` with the small coin drawable.
        root.findViewById<AppCompatTextView>(R.id.history_banner_pointsText).text =
            SpannableStringService(parentActivity).appendString(userHistory.pointsTotalFormat)
                .replaceString("[POINTS]", "*\u2006${userHistory.totalPointsDisplay}")
                .addIcon(R.drawable.ic_coin_small, 0f, 0f, 0f, 0f, "*")
                .build()

        root.findViewById<AppCompatTextView>(R.id.history_help_title).text = userHistory.fullHistoryCtaFormat
        root.findViewById<AppCompatTextView>(R.id.history_help_url).text = userHistory.fullHistoryUrlDisplay
    }
}
