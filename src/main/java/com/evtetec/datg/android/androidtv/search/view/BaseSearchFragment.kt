/*
 * Runs the leanback search screen and acts as the view its presenter drives. Results live in one
 * tiles adapter, which sits as the sole row of the rows adapter handed to SearchSupportFragment.
 * addItems appends to that adapter, while clearAdapter, showErrorView and showPromptView replace
 * the row. The selection and click listeners report each tile's index in the tiles adapter, and
 * the presenter uses that index for paging and clicks. The presenter is injected in onCreate and
 * then told of onResume and onDestroy.
 */
package com.evtetec.datg.android.androidtv.search.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.android.androidtv.search.Search
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc
import com.evtetec.datg.android.androidtv.shows.view.TileCardPresenter
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import javax.inject.Inject

/**
 * The search screen: every change of the query goes to the [Search.Presenter], whose results come
 * back as one row of tiles. Moving along the row asks for more results; a tile opens the page of
 * its show or collection.
 */
open class BaseSearchFragment : SearchSupportFragment(), Search.View, SearchSupportFragment.SearchResultProvider {

    @Inject
    lateinit var presenter: Search.Presenter

    /**
     * Returned by getResultsAdapter. It holds either the results row or a header-only row that
     * shows a message.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    /**
     * Kept across addItems calls, so later pages append to the same row instead of adding new
     * rows.
     */
    private val tilesAdapter = ArrayObjectAdapter(TileCardPresenter())
    private val progressBarManager = ProgressBarManager()
    /**
     * Set by initializeViews and read by showErrorView. If both are null, the error header is
     * empty.
     */
    private var unavailableHeader: String? = null
    private var unavailableMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onResume, which calls the presenter. The module is built
        // around this fragment as the presenter's view.
        AndroidTvApplication.get(requireContext()).applicationComponent
                .plus(SearchModuleAbc(this))
                .inject(this)

        // Registering this fragment makes SearchSupportFragment use getResultsAdapter and the
        // query callbacks below.
        setSearchResultProvider(this)
        // The index is the item's position in tilesAdapter, for example 12 for the thirteenth
        // result. indexOf gives -1 for an item that is not in that adapter.
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            presenter.onItemClicked(item, tilesAdapter.indexOf(item))
        })
        // A null selection is ignored. Each selected tile reports its index, so the presenter can
        // decide whether to load the next page.
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, _, _ ->
            item?.let { presenter.onScrollForward(tilesAdapter.indexOf(it)) }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ProgressBarManager places its spinner inside the root view. The cast throws
        // ClassCastException if that root is not a ViewGroup.
        progressBarManager.setRootView(view as ViewGroup)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The page-appeared event is sent on every resume, not only the first.
        presenter.trackPageAppeared()
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    /**
     * Each edit of the query starts a search. Returning true marks the change as handled.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        presenter.doSearch(newQuery)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting goes through the same search path as a text change.
        presenter.doSearch(query)
        return true
    }

    /**
     * The title and description are kept for later error rows. A non-null hint is shown at once as
     * a prompt row, which replaces any results.
     */
    override fun initializeViews(title: String?, description: String?, hint: String?) {
        unavailableHeader = title
        unavailableMessage = description
        hint?.let { showPromptView(it) }
    }

    override fun showProgressIndicator() {
        progressBarManager.show()
    }

    override fun hideProgressIndicator() {
        progressBarManager.hide()
    }

    override fun clearAdapter() {
        tilesAdapter.clear()
        rowsAdapter.clear()
    }

    override fun addItems(tiles: List<Tile>?) {
        // A null or empty page leaves the adapters unchanged, so a prompt or error row stays on
        // screen.
        if (tiles.isNullOrEmpty()) return
        // New tiles are appended at the end: with 20 tiles present and 10 new ones, the new tiles
        // land at positions 20 to 29.
        tilesAdapter.addAll(tilesAdapter.size(), tiles)
        // The results row is added only when the rows adapter is empty. A prompt or error row must
        // therefore be cleared first for tiles to appear.
        if (rowsAdapter.size() == 0) {
            // The row shares tilesAdapter, so later appends show up without adding another row.
            rowsAdapter.add(ListRow(HeaderItem(""), tilesAdapter))
        }
    }

    override fun showErrorView() {
        clearAdapter()
        // The row's tile adapter is empty, so only its header shows. For example, a header "No
        // results" and a message "Try again" join as "No results Try again".
        rowsAdapter.add(ListRow(HeaderItem(listOfNotNull(unavailableHeader, unavailableMessage).joinToString(" ")),
                ArrayObjectAdapter(TileCardPresenter())))
    }

    override fun showPromptView(query: String?) {
        clearAdapter()
        // A null query gives a blank header above an empty row.
        rowsAdapter.add(ListRow(HeaderItem(query.orEmpty()), ArrayObjectAdapter(TileCardPresenter())))
    }

    override fun startShowDetailsActivity(tile: Tile?) {
        // A null tile, or any tile type other than these three, returns without starting anything.
        val (id, type) = when (tile) {
            is ShowTile -> Pair(tile.show.id, LayoutType.SHOW)
            is CollectionTile -> Pair(tile.collection?.id, LayoutType.COLLECTION)
            // A video opens the page of its show.
            is VideoTile -> Pair(tile.video.show.id, LayoutType.SHOW)
            else -> return
        }
        val intent = Intent(requireContext(), ContentDetailsActivity::class.java)
        // The details screen reads the id and layout type under these keys to choose between the
        // show page and the collection page.
        intent.putExtra(ContentDetailsActivity.ID_KEY, id)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, type)
        startActivity(intent)
    }
}
