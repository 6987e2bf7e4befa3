/*
 * Handles tile clicks and exposes the streams that tile view holders subscribe to. onClick logs
 * the tile kind, posts the tile's content action if it has one, records a continue-watching click
 * when flagged and tracks only the click analytics. The player and destroy-view streams are passed
 * straight through from the media player repository and the row handler.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.tiles

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository
import com.evtetec.datg.groot.Groot
import io.reactivex.Observable
import javax.inject.Inject

class TilePresenter @Inject constructor(
        private val actionHandler: ActionHandler,
        private val mediaPlayerRepository: MediaPlayerRepository,
        private val viewRowHandler: ViewRowHandler,
        private val analyticsTracker: AnalyticsTracker) {
    fun onClick(tile: TileContent, isContinueWatching: Boolean = false) {
        when (tile) {
            is TileContent.Poster -> Groot.debug(TilePresenter::class.java.simpleName, "Poster tile clicked ${tile.id}")
            is TileContent.Video -> Groot.debug(TilePresenter::class.java.simpleName, "Video tile clicked ${tile.id}")
            is TileContent.More -> Groot.debug(TilePresenter::class.java.simpleName, "More tile clicked ${tile.id}")
        }
        // Tiles without an action still reach the analytics steps below.
        tile.clickContentAction?.let {
            Groot.debug(TilePresenter::class.java.simpleName, "clickContentAction  $it")
            actionHandler.post(it)
        }
        if (isContinueWatching) {
            analyticsTracker.trackContinueWatchingClick()
        }
        tile.analytics?.let { analytics ->
            analyticsTracker.track(analytics.filter { it.type == AnalyticsData.Type.CLICK })
        }
    }

    fun currentVideoChangedObservable(): Observable<String> {
        // Emits player video ids, which ProductVideoTileViewHolder compares against its own tile
        // id.
        return mediaPlayerRepository.currentVideoIdObservable()
    }

    fun isCurrentlyPlaying(videoId: String?): Boolean {
        // Null or blank ids never match, and the comparison ignores case, so "AB1" matches a
        // player id of "ab1".
        return !videoId.isNullOrBlank() && mediaPlayerRepository.videoId.equals(videoId, true)
    }

    fun onDestroyViewObservable(): Observable<Unit> {
        return viewRowHandler.registerForOnDestroyView()
    }
}
