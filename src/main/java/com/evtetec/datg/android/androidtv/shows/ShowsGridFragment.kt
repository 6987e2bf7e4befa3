/*
 * Shows one module's tiles in a leanback vertical grid. Loading and click handling go to a
 * ShowsGridViewController, which calls back through the ShowsView methods. onCreate wires
 * everything in a fixed order: injection, grid presenter and adapter, entrance transition,
 * controller, click listener, then the first load into the shared tilesAdapter. The controller
 * lives as long as the fragment and is destroyed in onDestroy. Show and collection tiles open
 * ContentDetailsActivity with an id and a LayoutType; video tiles go to the activation router or
 * straight to the player.
 */
package com.evtetec.datg.android.androidtv.shows

import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.android.androidtv.shows.view.ShowsView
import com.evtetec.datg.android.androidtv.shows.view.TileCardPresenter
import com.evtetec.datg.android.androidtv.util.SignInSuccessUtil
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import javax.inject.Inject

/**
 * The grid of one module (one channel's shows) of the browse screen. Its tiles are paged in by
 * [ShowsGridViewController]; a click opens the show or collection page, or plays the video (after
 * the TV provider sign-in when the video needs it).
 */
class ShowsGridFragment : VerticalGridSupportFragment(), ShowsView {

    companion object {
        private const val ARG_LAYOUT = "ARG_LAYOUT"
        private const val ARG_MODULE = "ARG_MODULE"

        fun newInstance(layout: Layout?, module: LayoutModule): ShowsGridFragment = ShowsGridFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_LAYOUT, layout)
                putParcelable(ARG_MODULE, module)
            }
        }
    }

    @Inject
    lateinit var showsPresenter: ShowsVerticalGridPresenter
    @Inject
    lateinit var activationRouter: ActivationRouter

    private lateinit var controller: ShowsGridViewController
    /**
     * One adapter, made with the fragment, is both the grid's adapter and the one the controller
     * fills, so tiles the controller adds appear in the grid.
     */
    private val tilesAdapter = ArrayObjectAdapter(TileCardPresenter())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the next line reads showsPresenter.
        AndroidTvApplication.get(requireContext()).applicationComponent.inject(this)

        // Set in onCreate, before onCreateView, where the base fragment builds the grid from this
        // presenter.
        gridPresenter = showsPresenter
        adapter = tilesAdapter
        // The grid comes in once its first page is there (onTilesLoaded).
        prepareEntranceTransition()

        // A missing layout argument gives null, which is handed to the controller as it is.
        val layout = arguments?.getParcelable<Layout>(ARG_LAYOUT)
        controller = ShowsGridViewController(requireContext(), this, layout)
        // The position passed is the item's index in tilesAdapter; null items are skipped.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            item?.let { controller.onItemClicked(it, tilesAdapter.indexOf(it)) }
        }
        // Without a module argument, addShows is not called.
        arguments?.getParcelable<LayoutModule>(ARG_MODULE)?.let {
            controller.addShows(it, tilesAdapter)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a details or player activity reports the browse
        // page again.
        showsPresenter.trackPageAppeared()
    }

    override fun onDestroy() {
        // The controller is released here, before the base class's teardown, and is not used after
        // this.
        controller.destroy()
        super.onDestroy()
    }

    override fun onTilesLoaded() {
        startEntranceTransition()
    }

    override fun startShowDetailsActivity(tile: Tile, title: String?) {
        // A tile that is neither a ShowTile nor a CollectionTile returns without opening anything.
        // A collection tile without a collection gives a null id, and that null is put as the
        // extra.
        val (id, type) = when (tile) {
            is ShowTile -> Pair(tile.show.id, LayoutType.SHOW)
            is CollectionTile -> Pair(tile.collection?.id, LayoutType.COLLECTION)
            else -> return
        }
        val intent = Intent(requireContext(), ContentDetailsActivity::class.java)
        intent.putExtra(ContentDetailsActivity.ID_KEY, id)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, type)
        startActivity(intent)
    }

    override fun startActivationActivity(tile: VideoTile, eventInfo: VideoEventInfo) {
        // The router gets the event info and VideoPlayer as the destination screen.
        activationRouter.startActivationActivity(requireContext(), eventInfo, DestinationScreen.VideoPlayer)
    }

    override fun startVideoPlayerActivity(tile: VideoTile, eventInfo: VideoEventInfo) {
        SignInSuccessUtil.startVideoPlayerActivity(requireContext(), eventInfo)
    }
}
