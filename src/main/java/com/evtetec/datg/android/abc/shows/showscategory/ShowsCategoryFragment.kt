/*
 * Shows one channel's shows as a grid of tiles, driven by an injected presenter that loads the
 * tiles and calls back into this view. onCreate reads the arguments written by newInstance before
 * injecting, because the parent layout among them is passed into the module that builds the
 * presenter; saved state is handed to the presenter after that. Once the view exists, the grid is
 * built and the presenter is asked for the first tiles, and the scroll listener asks it for more.
 * The callbacks switch between the list, the no-results message, the fallback text and the
 * spinner.
 */
package com.evtetec.datg.android.abc.shows.showscategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.ItemAdapter
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.paginationScrollThresholdShow
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.withBundle
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecoration
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecorationKt
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_shows_category.*

class ShowsCategoryFragment : NavigationItemFragment(), ShowsCategory.View {
    @Inject
    lateinit var factory: AdapterItem.Factory

    @Inject
    lateinit var presenter: ShowsCategory.Presenter

    // Both come from the fragment arguments; modulePosition stays 0 when the argument is absent,
    // since Bundle.getInt defaults to 0.
    private var layout: Layout? = null
    private var modulePosition: Int = 0

    var channelResource: String? = null
    private var videoStartSource: String? = null

    // When this is true at onResume, the list is rebuilt from the presenter's tiles and the flag
    // is cleared.
    override var navigatedAway = false

    private lateinit var adapter: ItemAdapter

    // The getter builds a new listener on each read, and it is read once, in setupRecyclerView.
    // With no channelResource the callback requests nothing.
    private val infiniteScrollListener: InfiniteScrollListener
        get() = InfiniteScrollListener(Guardians.paginationScrollThresholdShow, { channelResource?.let { presenter.requestNextTiles(it) } })

    companion object {
        // The bundle keys here must match the ones onCreate reads, or those fields stay null or 0.
        fun newInstance(channel: String?, videoStartSource: String? = null, parentLayout : Layout? = null, modulePosition :Int): Fragment {
            return ShowsCategoryFragment().withBundle(
                    Bundle().apply {
                        putString("channel", channel)
                        putString("video_start_source", videoStartSource)
                        putParcelable("parent_layout", parentLayout)
                        putInt("module_position", modulePosition)
                    }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shows_category, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            channelResource = it.getString("channel")
            videoStartSource = it.getString("video_start_source")
            modulePosition = it.getInt("module_position")
            layout = it.getParcelable("parent_layout")
        }
        // Injection must come after the arguments are read, because it passes the layout to
        // ShowsCategoryModule. It must also come before the next line, which uses the injected
        // presenter.
        inject()
        presenter.restoreInstanceState(savedInstanceState)
    }

    private fun inject() {
        getApplicationComponent().plus(ShowsCategoryModule(this, layout))
                .inject(this)
    }

    private fun setupRecyclerView() {
        // The adapter is lateinit and is created only here, so the presenter callbacks that use it
        // need the view to have been created first.
        adapter = ItemAdapter(viewHolderFactory = factory.viewHolderFactory)
        showsList.adapter = adapter

        // The column count comes from a resource, so it can differ between device configurations.
        val columns = resources.getInteger(R.integer.search_grid_column_span)
        showsList.layoutManager = GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false)
        showsList.setVisible(true)
        showsList.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.shows_grid_item_spacing),
                SpacingItemDecorationKt.GRID
            )
        )

        showsList.addOnScrollListener(infiniteScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Tiles are requested only after the grid and adapter exist, so the presenter's callbacks
        // find them ready.
        presenter.onInitializeTiles(channelResource, videoStartSource)
    }

    override fun onResume() {
        super.onResume()

        presenter.trackPageView()

        // On return from elsewhere, the grid is rebuilt as a non-empty result. For example, with
        // navigatedAway true, the flag is reset and onDataSetChanged(false) shows the list.
        navigatedAway.takeIf { it }?.run {
            navigatedAway = false
            onDataSetChanged(false)
        }
    }

    override fun onPause() {
        // Pending navigation is cancelled before the base pause runs, so it cannot fire while the
        // fragment is paused.
        presenter.cancelPendingNavigation()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        presenter.saveInstanceState(outState)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    // The whole list is replaced rather than appended to: the presenter's current tiles are copied
    // into savedTiles and turned into adapter items. With noResults true, the list is hidden and
    // the empty message is shown.
    override fun onDataSetChanged(noResults: Boolean) {
        progressBarContainer.setVisible(false)
        adapter.run {
            clear()
            presenter.savedTiles = presenter.tiles
            addItems(factory.createAdapterItems(presenter.savedTiles))
            notifyDataSetChanged()

            showsList.setVisible(noResults.not())
            showsListNoResults.setVisible(noResults)
        }
    }

    override fun onLoadError() {
        hideShowList()
        progressBarContainer.setVisible(false)
        showsListFallback.text = getString(R.string.shows_list_fallback)
        showsListFallback.setVisible(true)
    }

    override fun showNoInternetConnectionError() {
        hideShowList()
        progressBarContainer.setVisible(false)
        showsListFallback.text = getString(R.string.no_internet_connection_error_message)
        showsListFallback.setVisible(true)
    }

    override fun showGenericErrorDialog() {
        // Delegates explicitly to the ShowsCategory.View default, which picks it out from any
        // implementation the base class may inherit.
        super<ShowsCategory.View>.showGenericErrorDialog()
    }

    override fun showItemProgress(position: Int) {
        adapter.showProgress(position)
    }

    override fun onExitNavigationItem() {
        // The soft keyboard is kept hidden when the user leaves this navigation item.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onExitNavigationItem()
    }

    override fun showProgress() {
        hideShowList()
        progressBarContainer.setVisible(true)
    }

    override fun resetScrollState() {
        // The null check skips the scroll when there is no view.
        showsList?.smoothScrollToPosition(0)
    }


    // Reports the module position taken from the arguments.
    override val currentPosition: Int get() {
        return modulePosition
    }

    override fun onDestroyView() {
        // Listeners are removed with the view, so scrolling no longer triggers requests for the
        // next tiles.
        showsList.clearOnScrollListeners()
        super.onDestroyView()
    }

    private fun hideShowList() {
        showsList.setVisible(false)
        showsListNoResults.setVisible(false)
    }
}
