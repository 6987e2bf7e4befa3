/*
 * Shows one tile group as a paged list of videos. newInstance stores the group and analytics
 * layout data in the arguments. onCreate reads them and builds a dependency subcomponent that
 * injects the presenter and the geo repository, with this fragment as the presenter's view.
 * onViewCreated builds the adapter and a scroll listener that asks the presenter for the next
 * page, and the presenter hands each page back through loadVideosBatch, which appends it to the
 * adapter. The adapter reference lives only while the view exists, while the presenter lives until
 * onDestroy.
 */
package com.evtetec.datg.android.abc.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.ui.playlist.Playlist
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import javax.inject.Inject

/**
 * Argument keys written by newInstance and read in onCreate and onViewCreated.
 */
private const val EXTRA_ANALYTICS_LAYOUT_DATA = "com.evtetec.datg.android.starlord.playlists.AnalyticsLayoutData"
private const val EXTRA_PLAYLIST = "com.evtetec.datg.android.starlord.playlists.BasePlaylist"

/**
 * The next page is asked for once the list has scrolled to within this many rows of its end.
 */
private const val ROWS_FROM_BOTTOM_TO_LOAD_MORE = 3

/**
 * A playlist of videos (one tile group) shown as a list that loads further pages while the user
 * scrolls towards its end.
 */
class PlaylistFragment : Fragment(), Playlist.View {

    @Inject
    lateinit var presenter: Playlist.Presenter

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    private var adapter: PlaylistAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A fragment created without newInstance, or with no playlist, fails here rather than
        // later.
        val playlist = args.getParcelable<TileGroup>(EXTRA_PLAYLIST)
            ?: throw IllegalStateException("PlaylistFragment needs a playlist")
        // Missing layout data falls back to an instance built from null, so the module always gets
        // one.
        val layoutData = args.getParcelable(EXTRA_ANALYTICS_LAYOUT_DATA) ?: AnalyticsLayoutData(null)
        // Injection must finish here, before onViewCreated reads presenter and
        // geoStatusRepository, which are lateinit.
        getApplicationComponent().plus(PlaylistModule(playlist, this, layoutData)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_playlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutData = requireArguments().getParcelable(EXTRA_ANALYTICS_LAYOUT_DATA) ?: AnalyticsLayoutData(null)
        val playlistAdapter = PlaylistAdapter(
            requestManager = Glide.with(this),
            presenter = presenter,
            isTablet = isTablet(context),
            serverTime = geoStatusRepository.serverTime,
            isSingleShowPlaylist = presenter.isSingleShowPlaylist,
            analyticsLayoutData = layoutData
        )
        adapter = playlistAdapter
        view.findViewById<RecyclerView>(R.id.playlistRecyclerView).apply {
            val manager = LinearLayoutManager(context)
            layoutManager = manager
            adapter = playlistAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls count. With 20 rows loaded the threshold is 20 - 3 =
                    // 17, so the call fires once the row at index 17 or later is visible. Every
                    // later downward scroll event near the end calls it again.
                    if (dy > 0 && manager.findLastVisibleItemPosition() >= playlistAdapter.itemCount - ROWS_FROM_BOTTOM_TO_LOAD_MORE) {
                        presenter.getNextPage()
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        // Cleared so that a batch arriving after the view is gone is dropped by the null-safe
        // append in loadVideosBatch.
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Released here rather than in onDestroyView, so recreating the view keeps the same
        // presenter.
        presenter.destroy()
        super.onDestroy()
    }

    override fun loadVideosBatch(videos: List<Tile>) {
        adapter?.append(videos)
    }

    override fun showGenericErrorDialog() {}

    override fun showNoInternetConnectionError() {}

    companion object {
        /**
         * The shown way to supply the arguments that onCreate requires.
         */
        fun newInstance(playlist: TileGroup, analyticsLayoutData: AnalyticsLayoutData): PlaylistFragment =
            PlaylistFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PLAYLIST, playlist)
                    putParcelable(EXTRA_ANALYTICS_LAYOUT_DATA, analyticsLayoutData)
                }
            }
    }
}
