/*
 * Renders a row of video tiles. Each bound tile is first turned into a VideoRowTile, which
 * combines its video with the adapter's layoutType and presenter data. The holder then receives
 * the metadata, brand logo and key art. A click runs the optional videoClickAction, then shows the
 * indicator while presenter.performTileAction runs. Tiles that are not VideoTile are skipped.
 */
package com.evtetec.datg.android.abc.common.rows.video

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowAdapter
import com.evtetec.datg.android.abc.common.rows.TileType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile

import io.reactivex.Observable
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import java.util.Date

class VideoRowAdapter(
    private val presenter: TileRow.Presenter,
    private val layoutType: LayoutType,
    private val videoStartSource: String? = null,
    private val videoClickAction: (() -> Unit)? = null
) : TileRowAdapter<VideoViewHolder>() {

    /**
     * The indicator is hidden by doFinally whether the action completes or fails. trackPageExit
     * runs per emitted item, and errors are logged and passed to the presenter.
     */
    @SuppressLint("CheckResult")
    private fun showLoadingAndNavigate(holder: VideoViewHolder, tile: Tile, index: Int) {
        holder.progressIndicator.setVisible(true)
        navigate(tile, index, videoStartSource)
            .doFinally { holder.progressIndicator.setVisible(false) }
            .subscribe(
                {
                    presenter.trackPageExit()
                },
                {
                    Groot.error("VideoRowAdapter", "Error while navigating", it)
                    presenter.handlePageLoadingError(it)
                }
            )
    }

    /**
     * If the presenter has no stored progress, the video is treated as unwatched by its id. If it
     * has no server time, the device clock's current Date is used.
     */
    private fun toVideoRowTile(tile: VideoTile, presenter: TileRow.Presenter): VideoRowTile {
        return VideoRowTile(
            video = tile.video,
            layoutType = layoutType,
            videoProgress = presenter.readVideoProgress(tile.video) ?: VideoProgress.unwatched(tile.video.id),
            shouldDisplayShowTitle = presenter.shouldDisplayShowTitle(),
            serverTime = presenter.getServerTime() ?: Date()
        )
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // A non-VideoTile returns early, leaving the holder showing whatever an earlier bind put
        // there.
        val tile: VideoTile = tiles[position] as? VideoTile ?: return
        val videoRowTile = toVideoRowTile(tile, presenter)
        holder.setupMetadata(videoRowTile, presenter.earlyAuthCheck)
        holder.setupBrandLogo(tile.getOverlayUrl(), videoRowTile.layoutType)
        holder.loadKeyArt(tile)
        holder.videoLayout.setOnClickListener {
            // The callback fires before navigation starts, even if navigation later fails.
            videoClickAction?.invoke()
            showLoadingAndNavigate(holder, tile, position)
        }
    }

    /**
     * layoutType is given to the holder at creation and again inside every VideoRowTile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder =
            VideoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_home_row_video, parent, false),
                    layoutType
            )

    private fun navigate(tile: Tile, index: Int, source: String?): Observable<Any> = presenter.performTileAction(tile, index, source)

    override fun getItemCount(): Int = tiles.size

    /**
     * All positions share one view type.
     */
    override fun getItemViewType(position: Int): Int = TileType.VIDEO_TILE.viewType
}
