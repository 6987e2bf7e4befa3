/*
 * A search screen that serves as the view for a Search.Presenter. Typed or submitted text goes
 * from the SearchView listener callbacks to presenter.filter, and the presenter calls back into
 * the view methods to show progress, append result tiles to a grid adapter, request more pages or
 * show error dialogs. Injection runs at the start of onViewCreated, so the presenter, factory and
 * suggestions are available to every later setup step. The query, keyboard focus and page-view
 * tracking flag are saved in onSaveInstanceState and read back in onViewCreated, while a query
 * passed to newInstance arrives through the fragment arguments. Several methods toggle the same
 * four views (progress bar, result list, info container and empty text), so each screen state is
 * the combination the last caller left.
 */
package com.evtetec.datg.android.abc.search

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.ItemAdapter
import com.evtetec.datg.android.abc.common.extensions.addAllCapsTextFilter
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.paginationScrollThresholdShow
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.setTypeRampStyle
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.extensions.withBundle
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecoration
import com.evtetec.datg.android.abc.utils.decoration.SpacingItemDecorationKt
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Tile

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : NavigationItemFragment(), Search.View, SearchView.OnQueryTextListener {

    @Inject lateinit var presenter: Search.Presenter
    @Inject lateinit var factory: AdapterItem.Factory
    @Inject lateinit var suggestions: SearchRecentSuggestions

    // Resolved on first use and then cached; the as? cast gives null instead of throwing, and
    // every caller uses ?. on it.
    private val inputMethodManager by lazy { activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager }

    // Assigned in setupRecyclerView; any presenter callback that reaches adapter before then would
    // throw for an uninitialized lateinit.
    private lateinit var adapter: ItemAdapter

    companion object {
        /**
         * A null or empty query leaves the "query" key out of the bundle, so handleNativeSearch
         * reads null.
         */
        fun newInstance(query: String? = null): Fragment {
            val bundle = Bundle()
            if (!query.isNullOrEmpty()) {
                bundle.putString("query", query)
            }
            return SearchFragment().withBundle(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inject()

        // Evaluates to the saved query, or null when there is no saved state or no "KEY_QUERY"
        // entry.
        val query = savedInstanceState?.run {
            presenter.shouldTrackPageView = getBoolean("shouldTrackPageView")
            getString("KEY_QUERY")
        }
        infoContainer.setOnClickListener { showKeyboard(false) }
        styleSearchView()
        setupAppBar(query != null)
        CastMenuFragment.showFromActivity(requireActivity() as AppCompatActivity)
        setupRecyclerView()
        handleNativeSearch()
        // Shows the keyboard if it was up when state was saved or the field is blank. For example,
        // a fresh open without a query shows it, while a restored "news" query whose field had
        // lost focus hides it.
        showKeyboard(
            (savedInstanceState?.getBoolean("KEY_KEYBOARD_UP") ?: false)
                || searchView?.query.isNullOrBlank()
        )
    }

    override fun bindMessages(placeholderText: String, backgroundText: String, noResultsText: String) {
        searchView.queryHint = placeholderText
        infoTextView.text = backgroundText
        emptyListTextView.text = noResultsText
    }

    // Passing true submits the query, so onQueryTextSubmit runs its filter and saves the recent
    // query.
    override fun changeQuery(query: String) {
        searchView.setQuery(query, true)
    }

    // The list is shown even when it is empty, and the empty text is drawn on top in that case.
    override fun updateComponentsVisibility(isListEmpty: Boolean) {
        loadingProgressBar.setVisible(false)
        searchResultList.setVisible(true)
        infoContainer.setVisible(false)
        emptyListTextView.setVisible(isListEmpty)
    }

    override fun showProgressBar() {
        loadingProgressBar.setVisible(true)
        searchResultList.setVisible(false)
        infoContainer.setVisible(false)
        emptyListTextView.setVisible(false)
    }

    override fun hideProgressBar() {
        loadingProgressBar.setVisible(false)
        // The info container comes back only when the list is hidden, for example after
        // showProgressBar hid it and no update followed.
        infoContainer.setVisible(!searchResultList.getVisible())
    }

    override fun onDataSetChanged(tiles: List<Tile>) {
        // addItems appends, so pages build up until clearAdapter empties the adapter.
        adapter.addItems(factory.createAdapterItems(tiles))
    }

    override fun onLoadError() {
        loadingProgressBar.setVisible(false)
        searchResultList.setVisible(false)
    }

    override fun clearAdapter() {
        adapter.clear()
    }

    override fun showProgressAtIndex(index: Int) {
        adapter.showProgress(index)
    }

    override fun hideListItemProgress() {
        adapter.hideShowingProgress()
    }

    // Returning true tells SearchView the submit was handled, so it does not fire its own search
    // action. A blank submit is swallowed without filtering.
    override fun onQueryTextSubmit(query: String): Boolean {
        if (query.isNotBlank()) {
            infoContainer?.setVisible(false)
            loadingProgressBar?.setVisible(true)

            presenter.filter(query)
            searchView?.clearFocus()
            suggestions.saveRecentQuery(query, null)
        }
        return true
    }

    // Blank text puts the screen back to its initial info state. Filter is still called for every
    // change, blank or not.
    override fun onQueryTextChange(query: String): Boolean {
        if (query.isBlank()) {
            infoContainer?.setVisible(true)
            loadingProgressBar?.setVisible(false)
            searchResultList?.setVisible(false)
            emptyListTextView?.setVisible(false)
        }
        presenter.filter(query)
        return true
    }

    // These keys must match the ones onViewCreated reads back.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("shouldTrackPageView", presenter.shouldTrackPageView)
        outState.putBoolean("KEY_KEYBOARD_UP", searchView.hasFocus())
        searchView.query?.let { outState.putString("KEY_QUERY", it.toString()) }
    }

    override fun onPause() {
        showKeyboard(false)
        super.onPause()
    }

    // Leaves the search screen the way the back button does, with the keyboard put away first.
    override fun close() {
        showKeyboard(false)
        activity?.onBackPressed()
    }

    // The presenter is destroyed before the views go away.
    override fun onDestroyView() {
        presenter.destroy()
        super.onDestroyView()
    }

    private fun inject() {
        getApplicationComponent().plus(SearchModule(this)).inject(this)
    }

    override fun showNoInternetConnectionError() {
        context?.showNoInternetConnectionErrorDialog(trackingCallback = {
            presenter.trackClick(it)
        })
    }

    override fun showGenericErrorDialog() {
        context?.showGenericErrorDialog(trackingCallback = {
            presenter.trackClick(it)
        })
    }

    override fun setRequestMoreTilesListener(query: String) {
        // Only one pagination listener is kept, so scrolling asks for more tiles only for the
        // latest query. Dragging drops focus from the search field.
        searchResultList.clearOnScrollListeners()
        searchResultList.addOnScrollListener(
                InfiniteScrollListener(Guardians.paginationScrollThresholdShow,
                        onLoadingMore = { presenter.requestNextTiles(query) },
                        onDragging = { searchView.clearFocus() }
                )
        )
    }

    private fun setupAppBar(hasQuery: Boolean) {
        setupCustomActionBar(searchToolbar, showTitle = false)

        searchView.apply {
            setOnQueryTextListener(this@SearchFragment)
            setIconifiedByDefault(false)

            val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Ties the SearchView to the searchable configuration of the hosting activity's class.
            setSearchableInfo(searchManager.getSearchableInfo(ComponentName(context, requireActivity()::class.java)))
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT

            // Tracking fires only on ACTION_UP, so one tap gives one event. Returning false lets
            // the close button still clear the text.
            findViewById<ImageView>(R.id.search_close_btn).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    presenter.trackClick(ctaText = "dismiss")
                }
                false
            }
        }

        // By default we focus on the search view. We only focus the RecyclerView when a query
        // was restored from the saved state
        if (hasQuery) searchResultList.requestFocus()
    }

    private fun setupRecyclerView() {
        // Item views are built by the factory's viewHolderFactory, the same factory that turns
        // tiles into adapter items.
        adapter = ItemAdapter(viewHolderFactory = factory.viewHolderFactory)

        searchResultList.adapter = adapter
        // The column count comes from a resource, so it can differ by screen configuration.
        searchResultList.layoutManager =
                GridLayoutManager(context, resources.getInteger(R.integer.search_grid_column_span), GridLayoutManager.VERTICAL, false)
        searchResultList.setVisible(false)
        searchResultList.addItemDecoration(
                SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.shows_grid_item_spacing), SpacingItemDecorationKt.GRID)
        )
        // Returning false hides the keyboard without consuming the touch, so scrolling and item
        // taps still work.
        searchResultList.setOnTouchListener { _, _ ->
            showKeyboard(false)
            false
        }
    }

    private fun handleNativeSearch() {
        // The query from newInstance is given to the presenter first, and then shown in the field
        // without submitting it.
        val intentQuery = arguments?.getString("query")
        presenter.initialize(intentQuery)
        searchView.setQuery(intentQuery, false)
        // Starts from the info state whatever the query; results appear only after later presenter
        // callbacks.
        loadingProgressBar.setVisible(false)
        infoContainer.setVisible(true)
    }

    private fun showKeyboard(show: Boolean) {
        if (show) {
            searchView.run {
                requestFocus()
                // The toggle is posted so it runs after the focus request has been handled on the
                // view's message queue.
                post { inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0) }
            }
        } else {
            // Uses the window token of the activity's current focus, so the call gets a null token
            // when nothing is focused.
            inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    private fun styleSearchView() {
        searchView.setIconifiedByDefault(false)
        // The magnifier icon is given zero size as well as being hidden, so it takes no space in
        // the search field.
        searchView.findViewById<View>(AppCompatR.id.search_mag_icon)?.apply {
            layoutParams = LinearLayout.LayoutParams(0, 0)
            setVisible(false)
        }
        searchView.findViewById<EditText>(AppCompatR.id.search_src_text)?.let {
            // Phones get the Headline5 appearance and other devices get Headline4. The same style
            // then drives both the text style and the all-caps filter.
            val textAppearance = if (it.context.isPhone) {
                R.style.AppTextAppearance_Headline5
            } else {
                R.style.AppTextAppearance_Headline4
            }
            it.setTypeRampStyle(textAppearance)
            it.addAllCapsTextFilter(textAppearance)
        }
        // Clearing both backgrounds removes the underline that the search and submit areas would
        // otherwise draw.
        searchView.findViewById<View>(AppCompatR.id.search_plate)?.setBackgroundResource(android.R.color.transparent)
        searchView.findViewById<View>(AppCompatR.id.submit_area)?.setBackgroundResource(android.R.color.transparent)
    }

    override fun resetScrollState() {
        // Scrolls back to the first result, with animation.
        searchResultList?.smoothScrollToPosition(0)
    }

}
