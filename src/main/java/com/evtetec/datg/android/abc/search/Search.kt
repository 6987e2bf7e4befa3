package com.evtetec.datg.android.abc.search

import com.evtetec.datg.android.abc.common.adapter.TilePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Tile

/**
 * Use case contract between the search view and [SearchPresenter].
 */
interface Search {

    /**
     * User actions perform by the view and handled by the presenter.
     */
    interface Presenter : TilePresenter {

        /**
         * Called with no argument when the view opens without a query; a query may be passed to
         * start from an existing one.
         */
        fun initialize(query: String? = null)

        /**
         * The query is nullable, so implementations must accept null as well as text.
         */
        fun filter(query: String)

        fun close()

        /**
         * Takes the same query that was handed to View.setRequestMoreTilesListener.
         */
        fun requestNextTiles(query: String)

        fun destroy()

    }

    /**
     * View interface. Everything displayed to the user is controlled through this interface.
     */
    interface View : PageView {

        /**
         * Invoked when there is an error loading the tiles.
         */
        fun onLoadError()

        /**
         * Sets the listener for requesting more tiles.
         * @param query The query to request more tiles for.
         */
        fun setRequestMoreTilesListener(query: String)

        /**
         * Shows a progress indicator at a specific item.
         * @param index The index of the item.
         */
        fun showProgressAtIndex(index: Int)

        /**
         * Shows the progress indicator.
         */
        fun showProgressBar()

        /**
         * Hides the progress indicator.
         */
        fun hideProgressBar()

        /**
         * Shows the messages with the specified parameters.
         */
        fun bindMessages(placeholderText: String, backgroundText: String, noResultsText: String)

        /**
         * Notifies the view that the data set changed.
         * @param tiles List of tiles in scope of the adapter's list
         */
        fun onDataSetChanged(tiles: List<Tile>)

        /**
         * Closes the View.
         */
        fun close()

        /**
         * Hides the progress indicator on the single item clicked
         */
        fun hideListItemProgress()

        /**
         * Updates the visibility of the text and buttons.
         * @param isListEmpty if the result list is empty
         */
        fun updateComponentsVisibility(isListEmpty: Boolean)

        /**
         * Clears all items from the adapter
         */
        fun clearAdapter()

        /**
         * Changes the search menu text
         */
        fun changeQuery(query: String)
    }
}
