/*
 * Turns one top-shelf layout request into the home-screen channels result. fetchChannels maps the
 * Single from apiProxy through toResult, which flattens the tiles of every TileGroup module into
 * one list and derives two program lists from it. Both lists are built by program() and
 * deduplicated by internalProviderId(). An empty list yields a null channel, and the first
 * watch-next program is also passed on by itself. The Context supplies the app name and the
 * deep-link scheme.
 */
package com.evtetec.datg.android.androidtv.channels

import android.content.Context
import android.media.tv.TvContract
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.dtci.android.androidtv.channels.model.Channel
import com.evtetec.dtci.android.androidtv.channels.model.ChannelProgram
import com.evtetec.dtci.android.androidtv.channels.model.ChannelsResult
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService
import io.reactivex.Single
import javax.inject.Inject

/**
 * The home-screen channels from the app's "top shelf" layout: its show and video tiles make the
 * default channel, and the videos of it the user has started and not finished (and may still
 * watch) make Watch Next, the last watched of them first. A program opens the app through its
 * deep link: "<scheme>://show/<showId>" for a show, "<scheme>://show/<showId>/video/<videoId>"
 * for a video. The layout request itself carries the sign-in state, so authenticationManager is
 * only taken in for the graph.
 */
class PlutoAndroidTvChannelsService @Inject constructor(
        private val context: Context,
        private val apiProxy: ApiProxy,
        authenticationManager: AuthenticationManager,
        private val earlyAuthCheck: EarlyAuthCheck,
        private val videoProgressManager: VideoProgressManager
) : AndroidTvChannelsService {

    /**
     * These become the ids of the two Channel objects, and they are the only thing that tells the
     * two channels apart.
     */
    companion object {
        const val DEFAULT_CHANNEL_ID = "default"
        const val WATCH_NEXT_CHANNEL_ID = "watchNext"
    }

    /**
     * A failed request reaches the caller as the Single's error; toResult runs only on success.
     */
    override fun fetchChannels(): Single<ChannelsResult> = apiProxy.requestTopShelf().map { toResult(it) }

    /**
     * Non-TileGroup modules are skipped, and a null module or tile list counts as empty. A layout
     * with no tiles therefore gives a result with both channels null and no first program.
     */
    private fun toResult(layout: Layout): ChannelsResult {
        val tiles = layout.modules.orEmpty()
                .filterIsInstance<TileGroup>()
                .flatMap { it.tiles.orEmpty() }

        // A show tile has zero duration, position and engagement. A video tile whose show title is
        // empty uses the video title as the program title. Tiles of any other kind are dropped,
        // and among programs with the same internalProviderId only the first is kept.
        val defaultPrograms = tiles.mapNotNull { tile ->
            when (tile) {
                is ShowTile -> tile.show.let { show ->
                    program(show.id, show.title, show.description, null, tile, showUri(show.id),
                            TvContract.PreviewPrograms.TYPE_TV_SERIES, 0L, 0L, 0L)
                }
                is VideoTile -> tile.video.let { video ->
                    program(video.id, video.show.title.ifEmpty { video.title }, video.description, video.title, tile,
                            videoUri(video.show.id, video.id), videoType(tile), video.duration.toLong(), 0L, 0L)
                }
                else -> null
            }
        }.distinctBy { it.internalProviderId() }

        // Started, not finished and still playable for this user; the last watched first.
        val watchNextPrograms = tiles.filterIsInstance<VideoTile>()
                .map { tile -> Pair(tile, tile.video) }
                .filter { (_, video) -> earlyAuthCheck.hasAccessAuthN(video) }
                .mapNotNull { (tile, video) ->
                    videoProgressManager.getVideoProgress(video)
                            .takeIf { !it.isFirstTime && !it.isComplete }
                            ?.let { progress ->
                                program(video.id, video.show.title.ifEmpty { video.title }, video.description, video.title, tile,
                                        videoUri(video.show.id, video.id), videoType(tile), video.duration.toLong(),
                                        progress.progress.toLong(), progress.lastWatchTimestamp.time,
                                        TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                            }
                }
                .distinctBy { it.internalProviderId() }
                .sortedByDescending { it.lastEngagementTimeUtcMillis() }

        // Both channels take the app name and the layout title and open the home deep link; only
        // their id differs.
        val appName = context.getString(R.string.app_name)
        // An empty program list gives no channel at all rather than an empty one.
        val defaultChannel = defaultPrograms.takeIf { it.isNotEmpty() }?.let {
            Channel(appName, layout.title, homeUri(), DEFAULT_CHANNEL_ID, null, it)
        }
        val watchNextChannel = watchNextPrograms.takeIf { it.isNotEmpty() }?.let {
            Channel(appName, layout.title, homeUri(), WATCH_NEXT_CHANNEL_ID, null, it)
        }
        // The third argument is the first watch-next program, the one ranked highest by
        // lastEngagementTimeUtcMillis after the descending sort, or null when there is none.
        return ChannelsResult(defaultChannel, watchNextChannel, watchNextPrograms.firstOrNull())
    }

    /**
     * Season and episode numbers are filled in only for video tiles and are null for show tiles.
     * The image comes from the tile, null without one. watchNextType stays 0 unless it is passed,
     * as with every default-channel program.
     */
    private fun program(id: String, title: String, description: String?, episodeTitle: String?, tile: Tile,
                        intentUri: String, type: Int, durationMillis: Long, positionMillis: Long,
                        lastEngagement: Long, watchNextType: Int = 0): ChannelProgram {
        val video = (tile as? VideoTile)?.video
        return ChannelProgram(id, title, description, episodeTitle, video?.seasonNumber, video?.episodeNumber,
                tile.image?.assetUrl, intentUri, type, watchNextType, durationMillis, positionMillis, lastEngagement)
    }

    /**
     * A null or empty episodeNumber marks a clip: "" gives TYPE_CLIP and "3" gives
     * TYPE_TV_EPISODE.
     */
    private fun videoType(tile: VideoTile): Int =
            if (tile.video.episodeNumber.isNullOrEmpty()) TvContract.PreviewPrograms.TYPE_CLIP
            else TvContract.PreviewPrograms.TYPE_TV_EPISODE

    /**
     * The scheme is read from resources on every access, and every URI below is built on it.
     */
    private val scheme: String get() = context.getString(R.string.deeplink_scheme)

    /**
     * Both channels open this URI, which names no show or video.
     */
    private fun homeUri() = "$scheme://home"

    private fun showUri(showId: String) = "$scheme://show/$showId"

    private fun videoUri(showId: String, videoId: String) = "$scheme://show/$showId/video/$videoId"
}
