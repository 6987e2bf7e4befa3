/*
 * Shows the Earn tab of the home screen as a list of promos built from a Home value, with
 * pull-to-refresh, deep-link actions and a banner above the list. setEarnContent, the EarnView
 * callback that receives a Home, rebuilds the adapter and a linear layout manager each time. It
 * then swaps in a grid on large screens or TV and restores any saved scroll state. Scroll deltas
 * are summed into the parent activity's verticalScrollValues under EARN so the activity can move
 * its header. On TV the banner mirrors the focused promo, and the last focused position is focused
 * again after each reload.
 */
package com.evdarix.ui.home.earn

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.api.Home
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeActionSource
import com.evdarix.api.NonstopHomeActionType
import com.evdarix.api.NonstopHomeTab
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpFragment
import com.evdarix.ui.home.BaseHomeActivity
import com.evdarix.ui.home.earn.viewholder.EarnPromoViewHolder
import com.evdarix.ui.redeem.RedeemActivity

class EarnFragment : MvpFragment<EarnPresenter, EarnView>(), EarnView, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        const val ARG_STARTING_ACTION = "ARG_STARTING_ACTION"

        const val EARN_COLUMNS_TABLET = 3
        const val EARN_COLUMNS_TV = 4

        /**
         * The starting action may be null; onViewCreated reads it back with a safe cast, so a
         * missing or different value reaches the presenter as null.
         */
        fun newInstance(startingAction: NonstopHomeAction?): EarnFragment {
            val args = Bundle()
            args.putSerializable(ARG_STARTING_ACTION, startingAction)
            val fragment = EarnFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override lateinit var root: View
    /**
     * Every use goes through a safe call, so a layout without earn_swipeRefresh leaves this null
     * and swipe handling is simply skipped.
     */
    var earnSwipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var earnRecyclerView: RecyclerView
    lateinit var earnRecyclerViewAdapter: EarnAdapter
    /**
     * Captured in onSaveInstanceState and applied at the end of setEarnContent; a refresh clears
     * it so the rebuilt list starts at the top.
     */
    var earnRecyclerViewSaveState: Parcelable? = null
    lateinit var earnLoadingSpinner: ProgressBar
    lateinit var parentActivity: BaseHomeActivity
    /**
     * Set by onRefresh and consumed, then cleared, by the next setEarnContent.
     */
    var didPullToRefresh = false
    /**
     * Adapter position of the promo last focused on TV, written by the onPromoItemFocused
     * callback.
     */
    var currentFocusIndex: Int? = null
    var homeData: Home? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.earn_root)
        earnSwipeRefreshLayout = view.findViewById(R.id.earn_swipeRefresh)
        earnRecyclerView = view.findViewById(R.id.earn_recyclerView)
        earnLoadingSpinner = view.findViewById(R.id.earn_loadingSpinner)
        parentActivity = activity as BaseHomeActivity
        presenter.setStartingAction(arguments?.getSerializable(ARG_STARTING_ACTION) as? NonstopHomeAction)
    }

    override fun onStart() {
        super.onStart()
        val swipeRefreshOffset = parentActivity.getSwipeRefreshTopOffset()
        earnSwipeRefreshLayout?.setOnRefreshListener(this)
        // The spinner starts at the activity's offset and travels 100 px further down, so it
        // appears below the header.
        earnSwipeRefreshLayout?.setProgressViewOffset(false, swipeRefreshOffset, swipeRefreshOffset + 100)
        // Shown on every start and hidden only in setEarnContent.
        earnLoadingSpinner.visibility = View.VISIBLE
        // Removing first keeps a repeated onStart from registering the listener twice, which would
        // add every dy twice.
        earnRecyclerView.removeOnScrollListener(recyclerViewScrollListener)
        earnRecyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    override fun onRefresh() {
        didPullToRefresh = true
        presenter.loadNonstopHome()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // GridLayoutManager extends LinearLayoutManager, so this cast passes for both. On large
        // screens only a grid's state is kept, and a linear manager there stores null.
        earnRecyclerViewSaveState = (earnRecyclerView.layoutManager as? LinearLayoutManager)?.let {
            if (Nonstop.isLargeScreen()) {
                (it as? GridLayoutManager)?.onSaveInstanceState()
            } else {
                it.onSaveInstanceState()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Going through onRefresh sets didPullToRefresh, so a configuration change also drops the
        // saved position and rebuilds the grid for the new configuration.
        onRefresh()
    }

    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Keeps a running total per tab, for example 120 stored plus dy of -40 gives 80.
            val currentVerticalScrollValue = parentActivity.verticalScrollValues[NonstopHomeTab.EARN] ?: 0
            parentActivity.verticalScrollValues[NonstopHomeTab.EARN] = currentVerticalScrollValue + dy
            parentActivity.updateHeaderContainerPosition()
        }
    }

    override fun performNonstopHomeAction(action: NonstopHomeAction) {
        when (action.type) {
            NonstopHomeActionType.REDEEM_CODE -> {
                val intent = Intent(parentActivity, RedeemActivity::class.java)
                intent.putExtra("EXTRA_REDEEM_ACTION_SOURCE", NonstopHomeActionSource.DEEP_LINK)
                parentActivity.startActivity(intent)
            }
            NonstopHomeActionType.OPEN_PROMO -> {
                // Matches contentId against the current adapter's promos; no match does nothing.
                // setEarnContent must have run first, or the lateinit adapter is unset.
                earnRecyclerViewAdapter.getPromoItems()
                    .filter { it?.promoId == action.contentId }
                    .firstOrNull()
                    ?.let { promo ->
                        EarnPromoViewHolder.openPromo(promo, parentActivity, NonstopHomeActionSource.DEEP_LINK)
                    }
            }
            NonstopHomeActionType.NONE -> {
            }
        }
    }

    override fun setEarnContent(home: Home) {
        homeData = home
        // Zeroing the tab's scroll total keeps the header position in step with a list that now
        // starts at the top.
        if (didPullToRefresh) {
            earnRecyclerViewSaveState = null
            parentActivity.verticalScrollValues[NonstopHomeTab.EARN] = 0
            didPullToRefresh = false
        }

        // A fresh adapter and linear manager are made on every call; the two adapt methods may
        // then replace the manager, with TV applied last if both apply.
        earnRecyclerViewAdapter = EarnAdapter(home)
        earnRecyclerView.adapter = earnRecyclerViewAdapter
        earnRecyclerView.layoutManager = LinearLayoutManager(context)
        earnRecyclerViewAdapter.notifyDataSetChanged()
        earnLoadingSpinner.visibility = View.INVISIBLE
        earnSwipeRefreshLayout?.isRefreshing = false

        adaptLayoutForTablet()
        adaptLayoutForTV()
        // The state is restored onto whichever manager was chosen last.
        earnRecyclerView.layoutManager?.onRestoreInstanceState(earnRecyclerViewSaveState)
    }

    private fun adaptLayoutForTablet() {
        if (!Nonstop.isLargeScreen()) return
        val layoutManager = GridLayoutManager(context, EARN_COLUMNS_TABLET)
        // Header and footer rows fill all three columns and every other item takes one cell, so a
        // header plus four promos gives rows of 1, 3 and 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = earnRecyclerViewAdapter.getItemViewType(position)
                // Header and footer fill the full width; everything else takes a single column.
                return if (viewType == EarnAdapter.EarnViewType.HEADER.value ||
                    viewType == EarnAdapter.EarnViewType.FOOTER.value
                ) {
                    EARN_COLUMNS_TABLET
                } else 1
            }
        }
        earnRecyclerView.layoutManager = layoutManager
    }

    private fun adaptLayoutForTV() {
        // Four columns, with header and footer again spanning the full width.
        if (!Nonstop.isTv()) return
        val layoutManager = GridLayoutManager(context, EARN_COLUMNS_TV)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = earnRecyclerViewAdapter.getItemViewType(position)
                return when (viewType) {
                    EarnAdapter.EarnViewType.HEADER.value -> EARN_COLUMNS_TV
                    EarnAdapter.EarnViewType.FOOTER.value -> EARN_COLUMNS_TV
                    else -> 1
                }
            }
        }
        earnRecyclerView.layoutManager = layoutManager
        resetTopBannerText()
        // The list takes focus only when a saved state is being restored.
        if (earnRecyclerViewSaveState != null) {
            earnRecyclerView.requestFocus()
        }
        // Posting waits until after layout so the view holder for currentFocusIndex can exist; if
        // that position is not laid out, nothing gets focus.
        view?.post {
            currentFocusIndex?.let {
                earnRecyclerView.findViewHolderForAdapterPosition(it)?.itemView?.requestFocus()
            }
        }
    }

    /**
     * Fills the banner from homeData. Each text is made INVISIBLE, keeping its space, when its
     * source value is null.
     */
    fun resetTopBannerText() {
        val earnData = homeData
        val titleText = root.findViewById<AppCompatTextView>(R.id.earn_banner_titleText)
        val pointsText = root.findViewById<AppCompatTextView>(R.id.earn_banner_pointsText)
        val descriptionText = root.findViewById<AppCompatTextView>(R.id.earn_banner_descriptionText)

        titleText.visibility = if (earnData?.welcomeMessageFormat == null) View.INVISIBLE else View.VISIBLE
        pointsText.visibility = if (earnData?.pointsTotalFormat == null) View.INVISIBLE else View.VISIBLE
        descriptionText.visibility = if (earnData?.description == null) View.INVISIBLE else View.VISIBLE

        titleText.text = earnData?.welcomeMessageFormat?.run {
            SpannableStringService(parentActivity)
                .appendString(this)
                .replaceString("[FIRSTNAME]", earnData.user.name)
                .build()
        }
        pointsText.text = earnData?.pointsTotalFormat?.run {
            SpannableStringService(parentActivity)
                .appendString(this)
                .replaceString("[POINTS]", "*\u2006${earnData.totalPointsDisplay}")
                .addIcon(R.drawable.ic_coin_small, placeholder = "*")
                .build()
        }
        descriptionText.text = earnData?.description

        // On TV the banner shows the details of the focused promo
        earnRecyclerViewAdapter.onPromoItemFocused = { position, promoItem ->

            val daysRemaining = if (promoItem.duration.isNullOrEmpty()) {
                ""
            } else {
                "${promoItem.duration} "
            }
            currentFocusIndex = position

            titleText.text = promoItem.title
            pointsText.text = promoItem.description
            descriptionText.text = SpannableStringService(parentActivity)
                .appendString(daysRemaining)
                .applyHighlightColour(R.color.medium_grey, 0, daysRemaining.length)
                .appendString("Earn *\u2006${promoItem.pointsDisplay}")
                .addIcon(R.drawable.ic_coin_small, 2f, placeholder = "*")
                .build()
        }
    }

    /**
     * TV gets its own layout, which is the one that holds the banner views that resetTopBannerText
     * reads.
     */
    override val layoutResId by lazy { if (Nonstop.isTv()) R.layout.activity_home_earn_tv else R.layout.activity_home_earn }
    override val presenter by lazy { EarnPresenter() }
}
