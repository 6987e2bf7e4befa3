/*
 * Shows a playlist's tiles in a RecyclerView and opens the player when a video tile is tapped. The
 * backing list starts with the presenter's initial playlist and grows through append as more
 * batches arrive. Each tap records the click, builds PlayerData from the layout's analytics fields
 * and asks the presenter to open the video. During that request the tile shows a loading state,
 * which is cleared on success or on error.
 */
package com.evtetec.datg.android.abc.playlists

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.playlist.BasePlaylist
import com.evtetec.datg.android.abc.common.ui.playlist.PlaylistViewHolder
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile

import java.util.Date

class PlaylistAdapter(
        private val requestManager: RequestManager,
        private val presenter: BasePlaylist.Presenter,
        private val videoTiles: MutableList<Tile> = mutableListOf(),
        private val isTablet: Boolean,
        private val serverTime: Date,
        private val isSingleShowPlaylist: Boolean,
        isGridLayout: Boolean = false,
        private val analyticsLayoutData: AnalyticsLayoutData
) : RecyclerView.Adapter<PlaylistViewHolder>() {

    /**
     * Chosen once at construction from isGridLayout, which is not kept as a field, so a different
     * layout needs a new adapter.
     */
    private val layoutResourceId: Int =
            if (isGridLayout) R.layout.tile_video_playlist_grid
            else R.layout.tile_video_playlist

    init {
        // Adds to whatever list the caller passed. A supplied list is changed in place and keeps
        // any entries it already held ahead of the initial playlist.
        videoTiles.addAll(presenter.initialPlaylist)
    }

    private fun bindVideo(holder: PlaylistViewHolder, videoTile: VideoTile, position: Int) {
        holder.setupMetadata(videoTile)
        holder.setupThumbnail(videoTile)

        holder.itemView.setOnClickListener {
            // The position reported is the one captured at bind time, not re-read when the tap
            // happens.
            presenter.trackVideoClick(videoTile.video, position)

            val playerData = PlayerData(
                    video = videoTile.video,
                    layoutTitle = analyticsLayoutData.layoutTitle,
                    layoutType = analyticsLayoutData.layoutType,
                    moduleTitle = analyticsLayoutData.moduleTitle,
                    moduleType = analyticsLayoutData.moduleType,
                    modulePosition = analyticsLayoutData.modulePosition)

            showLoadingAndNavigate(holder, videoTile.video, playerData)
        }

        // Swallow clicks on the progress indicator so they don't trigger the item click.
        holder.progressIndicator?.setOnClickListener { }
    }

    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(holder: PlaylistViewHolder, video: Video, playerData: PlayerData) {
        holder.setLoadingStates(true)
        // When the layout data has no video start source, "showdetail" is sent. The value returned
        // by subscribe is not kept, which the CheckResult suppression covers.
        presenter.openVideo(video, playerData, analyticsLayoutData.videoStartSource ?: "showdetail").subscribe(
                {
                    // Loading is turned off in both callbacks, so the tile does not stay in its
                    // loading state once openVideo finishes.
                    holder.setLoadingStates(false)
                    presenter.trackPageExit()
                },
                {
                    Groot.error("PlaylistAdapter", "Error while going to player", it)
                    holder.setLoadingStates(false)
                    presenter.trackVideoNavigationError(it)
                    presenter.showError(it)
                })
    }

    fun append(nextBatch: List<Tile>) {
        // Read before adding, so the notified range starts at the first new item. With 10 tiles
        // and a batch of 5, this notifies positions 10 through 14.
        val positionStart = videoTiles.size
        videoTiles.addAll(nextBatch)
        notifyItemRangeInserted(positionStart, nextBatch.size)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val videoTile = videoTiles[position]

        // Tiles of other types still count in getItemCount but get no binding here.
        if (videoTile is VideoTile) {
            bindVideo(holder, videoTile, position)
        }
    }

    /**
     * Every item uses the same layout, so viewType is ignored. The view is inflated without
     * attaching because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder =
            PlaylistViewHolder(
                    LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false),
                    isTablet,
                    presenter,
                    serverTime,
                    isSingleShowPlaylist,
                    requestManager,
                    presenter.earlyAuthCheck)

    override fun getItemCount(): Int = videoTiles.size
}
