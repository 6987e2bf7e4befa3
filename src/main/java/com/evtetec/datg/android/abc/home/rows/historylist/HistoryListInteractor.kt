/*
 * Loads pages of a history tile group and turns them into HistoryItem lists for the history row.
 * loadItems fetches and caches a page as a Single, and first syncs watch history when the first
 * page is requested. loadItemsFromCache reads a page synchronously from the cache. Both pass the
 * tiles through convertTiles. It keeps only video tiles whose category is not CLIP and whose
 * progress is not complete. It also marks each item as restricted when either access check fails.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.VideoCategory
import com.evtetec.datg.android.abc.common.extensions.getCategory
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class HistoryListInteractor @Inject constructor(
    authManager: AuthenticationManager,
    private val contentManager: Content.Manager,
    private val videoProgressManager: VideoProgressManager,
    private val profileManager: Profile.Manager,
    private val earlyAuthCheck: EarlyAuthCheck
) {

    private val isUserAuthenticated: Boolean by lazy {
        authManager.isAuthenticated()
    }

    fun loadItems(resource: String, pageStartOffset: Int): Single<List<HistoryItem>> {
        // When starting from the beginning of the data (offset 0), sync the user's watch history
        // before loading the video history page
        return (if (pageStartOffset == 0) {
            profileManager.syncVideoHistory()
                .doOnError { e -> Groot.error("HistoryListInteractor", "Error synchronizing video progress", e) }
                .onErrorComplete()
        } else {
            // Later pages skip the sync and go straight to the page load.
            Completable.complete()
        }).andThen(
            contentManager.loadAndCacheTileGroupPage(resource, pageStartOffset).map { historyGroup ->
                historyGroup.tiles.let {
                    // A null descriptor list counts as not showing the show title.
                    convertTiles(it, historyGroup.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) == true)
                }
            }
        )
    }

    fun loadItemsFromCache(resource: String, pageStartOffset: Int): List<HistoryItem>? {
        // Returns null when no page is cached, which differs from an empty list for a cached page
        // that has no usable tiles.
        return contentManager.loadTileGroupPageFromCache(resource, pageStartOffset)?.let { historyGroup ->
            historyGroup.tiles.let {
                convertTiles(it, historyGroup.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) == true)
            }
        }
    }

    /**
     * A null tile list gives an empty list; the order of the tiles that are kept is preserved.
     */
    private fun convertTiles(tiles: List<Tile>?, showShowTitle: Boolean) = tiles
        // Get only video tiles
        ?.filterIsInstance(VideoTile::class.java)
        // Only keep episodes
        ?.filter { pair -> isEpisode(pair.video) }
        // Map each video into a history item
        ?.mapNotNull{ videoTile -> createHistoryItem(videoTile, showShowTitle) }
        ?: listOf()

    /**
     * Returns null for completed videos so that mapNotNull in convertTiles drops them.
     */
    private fun createHistoryItem(tile: VideoTile, showShowTitle: Boolean) =
        videoProgressManager.getVideoProgress(tile.video).let { videoProgress ->
            val isAuthenticated = earlyAuthCheck.hasAccessAuthN(tile.video)
            val hasAuthorization = earlyAuthCheck.hasAccessAuthZ(tile.video)

            // If the video is completed, exclude it
            if (videoProgress.isComplete)
                null
            else // Create the history item otherwise, passing the progress from the video progress object
                HistoryItem(
                    tile,
                    videoProgress.progress,
                    showShowTitle,
                    (!isAuthenticated || !hasAuthorization)
                )
        }

    /**
     * The when covers every VideoCategory; only CLIP is excluded from the history list.
     */
    private fun isEpisode(video: Video) = when (video.getCategory()) {
        VideoCategory.TYPICAL_SHOW,
        VideoCategory.DAILY_SHOW,
        VideoCategory.SPECIAL_MOVIE -> true
        VideoCategory.CLIP -> false
    }
}
