/*
 * Backs the end-card playlist list shown after a video. Each VideoTile row gets metadata, a
 * thumbnail and a click handler that opens the video through the view holder and presenter. The
 * first row also shows the autoplay countdown. tickCountdown lowers the shared countdownTime and
 * rebinds only row 0, so the countdown refreshes without redrawing the other rows.
 */
package com.evtetec.datg.android.abc.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import java.util.Date

class EndCardPlaylistAdapter(private val requestManager: RequestManager,
                             private val playlistPresenter: VodPlayer.EndCardPlaylistPresenter,
                             private val videoTiles: List<Tile> = playlistPresenter.initialPlaylist,
                             private val isTablet: Boolean,
                             private val serverTime: Date,
                             var countdownTime: Int,
                             private val isSingleShowPlaylist: Boolean,
                             private val analyticsLayoutData: AnalyticsLayoutData?)
    : RecyclerView.Adapter<EndCardPlaylistViewHolder>() {

    override fun getItemCount(): Int {
        return videoTiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EndCardPlaylistViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
                .inflate(R.layout.end_card_tile_video_playlist, parent, false)

        return EndCardPlaylistViewHolder(
            viewHolder,
            isTablet,
            analyticsLayoutData,
            playlistPresenter,
            serverTime,
            isSingleShowPlaylist,
            requestManager,
            playlistPresenter.earlyAuthCheck)
    }

    override fun onBindViewHolder(holder: EndCardPlaylistViewHolder, position: Int) {
        // Only VideoTile entries are bound here. Other tile types get no binding in this method.
        when (val tile = videoTiles[position]) {
            is VideoTile -> {
                bindVideo(holder, tile, position)

                // show countdown to autoplay
                if (position == 0) {
                    // For example, with countdownTime 3 row 0 shows "3". Once it reaches 0,
                    // showCountdown is no longer called.
                    if (countdownTime > 0) {
                        holder.showCountdown(countdownTime)
                    }
                } else {
                    // A recycled holder may have shown the countdown while it was at row 0, so
                    // every other row hides it.
                    holder.stopCountdown()
                }
            }
        }
    }

    private fun bindVideo(holder: EndCardPlaylistViewHolder, tile: VideoTile, position: Int) {
        holder.setupMetadata(tile)
        holder.setupThumbnail(tile)
        holder.hideVideoProgress()
        // set click listener
        holder.itemView.setOnClickListener {
            // The listener captures the position at bind time, and openVideo sends that value to
            // the holder.
            openVideo(holder, tile, position)
        }
    }

    private fun openVideo(holder: EndCardPlaylistViewHolder, tile: VideoTile, position: Int) {
        // Hides the countdown first so it stops showing once the user has picked a video.
        holder.stopCountdown()
        val video = tile.video
        holder.showLoadingAndNavigate(video, position)
    }

    fun tickCountdown() {
        // For example, 5 becomes 4, and rebinding row 0 then shows "4".
        countdownTime--
        // update first UI item for countdown
        notifyItemChanged(0)
    }

}
