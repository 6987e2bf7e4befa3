/*
 * Resolves an incoming deep-link Uri into a Single of DeeplinkTarget, failing with an Oops error
 * when it can't. handleDeepLinkUri picks a branch by host: the web hosts from string resources go
 * to universal handling keyed on the first path segment, and the short hosts go to dedicated
 * handlers. Many branches fetch a Layout for the Uri path through apiProxy, and video branches
 * then ask showService for a player. Live branches return an empty LiveTarget and pass the chosen
 * channel by writing it into channelRepository as a side effect.
 */
package com.evtetec.datg.android.androidtv.deeplinking

import android.content.Context
import android.net.Uri

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.isLocale
import com.evtetec.datg.android.androidtv.common.extensions.lowerCase
import com.evtetec.datg.android.androidtv.home.service.ShowService
import com.evtetec.datg.android.androidtv.live.ChannelRepository
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single scoped instance serves all callers; its only per-call effect outside the returned
 * Single is the channel id written to channelRepository.
 */
@Singleton
class DeeplinkHandler @Inject constructor(
        val showService: ShowService,
        val context: Context,
        private val channelRepository: ChannelRepository,
        private val geoStatusRepository: GeoStatusRepository,
        private val apiProxy: ApiProxy
) : DeeplinkManager {

    /**
     * Field-injected after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authenticationManager: Authentication.Manager

    companion object {
        private const val TAG = "DeeplinkHandler"

        /**
         * Segment checks differ in case handling: handleUniversalDeepLink lowercases the first
         * segment and isShowsDeepLink ignores case, but hasShowsSegment and getShowDetailsPath
         * compare exactly.
         */
        private const val SHOW = "show"
        private const val SHOWS = "shows"
        private const val LIVE = "live"
        private const val COLLECTION = "collection"
        private const val HOME = "home"
        private const val BROWSE = "browse"
        private const val MOVIES_AND_SPECIALS = "movies-and-specials"
        private const val WATCH_LIVE = "watch-live"
        private const val AUTH = "auth"
        private const val NO_ABC = "no-abc"
        private const val TV = "tv"
        private const val ABC_NEWS = "abc-news"
        private const val SHOWS_PREFIX = "/shows/"
        const val AFFILIATE_CHANNEL = "abc-aff"

        private const val VIDEO = "video"
        private const val EPISODE_GUIDE = "episode-guide"
    }

    /**
     * Branches are checked in order and the resource strings are read on every call; a null host
     * matches nothing and falls to the error branch.
     */
    override fun handleDeepLinkUri(deepLinkUri: Uri): Single<out DeeplinkTarget> =
            when (deepLinkUri.host) {
                context.getString(R.string.deeplink_host),
                context.getString(R.string.deeplink_host_www),
                context.getString(R.string.deeplink_host_feqa),
                context.getString(R.string.deeplink_host_fesb) -> handleUniversalDeepLink(deepLinkUri)
                SHOW -> handleShowDeepLink(deepLinkUri)
                SHOWS -> handleShowsDeepLink(deepLinkUri)
                LIVE -> handleDeepLinkToLive(deepLinkUri)
                COLLECTION -> handleCollectionDeeplink(deepLinkUri)
                HOME -> Single.just(HomeTarget)
                AUTH -> Single.just(AuthProviderTarget)
                else -> Single.error(Oops("Unsupported deeplink was given: " + deepLinkUri))
            }

    private fun handleCollectionDeeplink(uri: Uri): Single<DeeplinkTarget> {
        return getLayoutByRoute(uri.path).map { layout ->
            if (layout.collection?.id != null) {
                CollectionsTarget(layout)
            } else {
                throw Oops("Invalid layout: should be a collection layout")
            }
        }
    }

    /**
     * The last segment left after ignoreSegments is the channel id, e.g. [tv, chan1] becomes
     * [chan1], which selects "chan1".
     */
    private fun handleDeepLinkToLive(uri: Uri) : Single<out DeeplinkTarget> {
        val pathSegments = ignoreSegments(uri.pathSegments.toList())

        return if (pathSegments.isNotEmpty()) {
            getLiveDetailsTarget(pathSegments.last())
        } else {
            Single.error(Oops("Unsupported deeplink was given: " + uri))
        }
    }

    /**
     * The channel is stored as soon as this method runs, before anyone subscribes to the returned
     * Single.
     */
    private fun getLiveDetailsTarget(path: String) : Single<DeeplinkTarget> {
        channelRepository.setSelectedChannelId(path)
        return Single.just(LiveTarget())
    }

    /**
     * Three cases. If the second-to-last segment is VIDEO, the last segment is the video id, e.g.
     * [s, video, 42] gives "42". A single segment returns a ShowDetailsTarget with no layout. Any
     * other shape, including no segments, requests the player for "".
     */
    private fun handleShowDeepLink(uri: Uri) : Single<out DeeplinkTarget> {
        return uri.pathSegments
                ?.let {
                    if (it.size > 1 && it[it.lastIndex - 1] == VIDEO) {
                        uri.lastPathSegment ?: ""
                    } else if (it.size == 1) {
                        // A non-local return: this leaves handleShowDeepLink directly and skips
                        // the player request chain below.
                        return Single.just(ShowDetailsTarget())
                    } else {
                        ""
                    }
                }?.let { videoId ->
                    showService.requestVideoPlayer(videoId)
                            .map { videoPlayer ->
                                Groot.debug("DeeplinkManager", "Video playing from Deeplink : $uri")
                                // Any upstream failure, including one from this map, is replaced
                                // by the same "Video ID not available" error.
                                VideoPlayerTarget(videoPlayer)
                            }
                            .onErrorResumeNext { Single.error(Oops("Video ID not available")) }
                }
                ?: Single.error(Oops("Video ID not available"))
    }

    /**
     * A null showId fails in getLayoutByRoute. A layout without a show id turns into an error
     * Single, because the exception is thrown inside map.
     */
    private fun getShowDetailsTarget(showId: String?) : Single<DeeplinkTarget> {
        return getLayoutByRoute(showId).map { layout ->
            if (layout.show?.id != null) {
                ShowDetailsTarget(layout)
            } else {
                throw Oops("Invalid layout: should be a show details layout")
            }
        }
    }

    private fun handleShowsDeepLink(uri: Uri): Single<out DeeplinkTarget> {
        return uri.pathSegments?.let {
            if (it.size == 1) {
                getShowsTarget(uri)
            } else {
                 Single.error(Oops("Unsupported deeplink was given: " + uri))
            }
        } ?: Single.error(Oops("Invalid URI"))
    }

    /**
     * Builds the browse route. Two segments with SHOWS anywhere in the path give "/browse/<last>",
     * e.g. /shows/foo becomes /browse/foo. Any other path of two or more segments is kept as-is,
     * and a single segment gives "/browse/<it>".
     */
    private fun getShowsTarget(uri: Uri?): Single<DeeplinkTarget> {
        val path = uri?.let {
            val pathSegments = it.pathSegments
            if (pathSegments.size == 2 && it.path?.contains(SHOWS) == true) {
                "/browse/" + it.lastPathSegment
            } else {
                if (pathSegments.size >= 2) {
                    uri.path
                } else {
                    "/browse/" + it.lastPathSegment
                }
            }
        }
        return Single.just(ShowsTarget(path = path))
    }

    /**
     * A null route short-circuits to an error without calling apiProxy.
     */
    private fun getLayoutByRoute(route: String?): Single<Layout> {
        route?.let {
            return apiProxy.getLayoutByRoute(it)
        }
        return Single.error(Oops("Path not available"))
    }

    private fun handleUniversalDeepLink(uri: Uri): Single<out DeeplinkTarget> {
        val pathSegment = ignoreSegments(uri.pathSegments.toList())
        // Counts segments without an empty trailing one, e.g. [shows, foo] gives 2. For an empty
        // list it is -1, but that case returns HomeTarget before the count is used.
        var indexForBabelTarget = pathSegment.size - if (pathSegment.lastOrNull().isNullOrEmpty()) 1 else 0

        return if (pathSegment.isNotEmpty()) {
            when (pathSegment.first().lowerCase) {
                SHOWS -> handleUniversalDeeplinkToShows(uri, pathSegment, indexForBabelTarget)
                BROWSE -> handleUniversalDeeplinkToBrowse(uri)
                MOVIES_AND_SPECIALS -> handleUniversalDeeplinkToMovies(uri, indexForBabelTarget)
                WATCH_LIVE -> handleUniversalDeepLinkToLive(uri)
                COLLECTION -> handleCollectionDeeplink(uri)
                HOME -> Single.just(HomeTarget)
                LIVE -> handleDeepLinkToLive(uri)
                else -> {
                    Single.error(Oops("Invalid URI"))
                }
            }
        } else Single.just(HomeTarget)
    }

    /**
     * Any failure, including a layout with no video id, falls back by segment shape. [tv, shows,
     * foo, episode-guide] still starts with SHOWS after stripping, so it opens show details for
     * "/tv/shows/foo". A path that is just SHOWS becomes a ShowsTarget.
     */
    private fun handleUniversalDeepLinkToPlayerWithShow(uri: Uri, segments: List<String>): Single<out DeeplinkTarget> {
        return getLayoutByRoute(uri.path)
                .flatMap { layout ->
                    val videoId = layout.video?.id ?: throw Oops("Video ID not available")
                    showService.requestVideoPlayer(videoId)
                }
                .map<DeeplinkTarget> { videoPlayer ->
                    VideoPlayerTarget(videoPlayer)
                }
                .onErrorResumeNext {
                        if (hasShowsSegment(segments)) {
                            getShowDetailsTarget(getShowDetailsPath(segments))
                        } else if (isShowsDeepLink(segments)) {
                            getShowsTarget(uri)
                        } else {
                            Single.error(Oops("Invalid URI"))
                        }
                }
    }

    /**
     * Takes two segments when the raw list starts with SHOWS, otherwise three, so that one leading
     * prefix segment is kept, e.g. [tv, shows, foo, x] gives "/tv/shows/foo".
     */
    private fun getShowDetailsPath(segments: List<String>): String {
        val takeCount = if (segments.firstOrNull() == SHOWS) 2 else 3
        return "/${segments.take(takeCount).joinToString("/")}"
    }

    private fun handleUniversalDeeplinkToBrowse(uri: Uri): Single<out DeeplinkTarget> {
        Groot.info(TAG, "Universal deep linking to show details for ${uri.path}")
        return getShowsTarget(uri)
    }

    /**
     * Order matters. A count of 2 (/shows/foo) opens show details for the full path. Next, a
     * VOD-style third segment plays the video. A count of 1 (/shows) also tries the player, whose
     * fallback gives ShowsTarget("/browse/shows"). Anything else is an error.
     */
    private fun handleUniversalDeeplinkToShows(uri: Uri, pathSegment: List<String>, indexForShowId: Int): Single<out DeeplinkTarget> {
        Groot.info(TAG, "Universal deep linking to show details for ${uri.path}")
        val segments = uri.pathSegments.toList()
        return when {
            indexForShowId == 2 -> {
                Groot.info(TAG, "Universal deep linking to show details for ${uri.path}")
                getShowDetailsTarget(uri.path)
            }
            isVodDeepLink(pathSegment) -> {
                Groot.info(TAG, "Universal deep linking to VOD for ${uri.path}")
                handleUniversalDeepLinkToPlayerWithShow(uri, segments)
            }
            indexForShowId == 1 -> {
                Groot.info(TAG, "Universal deep linking to Browse for ${uri.path}")
                handleUniversalDeepLinkToPlayerWithShow(uri, segments)
            }
            else -> Single.error(Oops("Invalid URI"))
        }
    }

    /**
     * Only two-segment paths such as /movies-and-specials/foo are accepted; these open show
     * details for the full path.
     */
    private fun handleUniversalDeeplinkToMovies(uri: Uri?, indexForShowId: Int): Single<out DeeplinkTarget> {
        Groot.info(TAG, "Universal deep linking to show details for ${uri?.path}")
        return when {
            indexForShowId == 2 -> {
                Groot.info(TAG, "Universal deep linking to movie-and-specials details for ${uri?.path}")
                getShowDetailsTarget(uri?.path)
            }
            else -> Single.error(Oops("Invalid URI"))
        }
    }

    /**
     * If the layout has no video id but has a VIDEO_PLAYER module with both id and resource, a
     * fresh player is fetched on the io scheduler using the geo affiliate id. It replaces that
     * module in the layout before the channel is selected.
     */
    private fun handleUniversalDeepLinkToLive(uri: Uri): Single<DeeplinkTarget> {
        Groot.info(TAG, "Universal deep linking to live for ${uri.path}")
        return getLayoutByRoute(uri.path)
                .flatMap { layout ->
                    val videoPlayer = layout.modules
                            ?.firstOrNull { it.type == LayoutModuleType.VIDEO_PLAYER }
                    val videoPlayerId = videoPlayer?.id
                    val videoPlayerResource = videoPlayer?.resource
                    if (layout.video?.id == null && videoPlayerId != null && videoPlayerResource != null) {
                        showService.requestVideoPlayer(videoPlayerResource, videoPlayerId, geoStatusRepository.affiliateId)
                                .subscribeOn(Schedulers.io())
                                .map { newVideoPlayer ->
                                    val indexOfOldVideoPlayer = layout.modules!!.indexOf(videoPlayer)
                                    // This changes the fetched layout in place, so layout.modules
                                    // must support element assignment.
                                    layout.modules!![indexOfOldVideoPlayer] = newVideoPlayer
                                    layout
                                }
                    } else {
                        Single.just(layout)
                    }
                }
                .map { layout ->
                    selectChannelFromDeepLink(layout, uri)
                    LiveTarget()
                }
    }

    /**
     * Priority: the layout's video id comes first. Next, for paths of more than one segment, the
     * first VideoPlayer module's channels are searched. With one segment and no video id, nothing
     * is selected.
     */
    private fun selectChannelFromDeepLink(layout: Layout, uri: Uri) {
        // Select the Channel of the Layout if aired by a specific Channel
        if (layout.video?.id != null) {
            channelRepository.setSelectedChannelId(layout.video!!.id!!)
        } else if (uri.pathSegments.size > 1) {
            // If the uri has "abc-news" somewhere in the path segments, land on the channel without an affiliate
            val layoutChannels = layout.modules
                    ?.filterIsInstance<VideoPlayer>()
                    ?.firstOrNull()?.channels
            if (uri.pathSegments.contains(ABC_NEWS) && layoutChannels != null) {
                // first throws NoSuchElementException when every channel has an affiliate, and
                // that fails the Single built in handleUniversalDeepLinkToLive.
                channelRepository.setSelectedChannelId(layoutChannels.first { it.affiliateId == null }.id)
            } else {
                // Geo affiliate ids minus NO_ABC, lowercased so they match lowercased channel
                // affiliate ids.
                val geoAffiliateChannelIds = geoStatusRepository.allAffiliateIds.filterNot { it == NO_ABC }
                        .map { it.lowerCase }

                // Take the first channel of the layout whose affiliate is one of the geo affiliates
                if (geoAffiliateChannelIds.isNotEmpty() && layoutChannels != null) {
                    val VODAffiliatedChannel = layoutChannels.firstOrNull { geoAffiliateChannelIds.contains(it.affiliateId?.lowerCase) }
                    // When no channel matches, null is passed, not skipped.
                    channelRepository.setSelectedChannelId(VODAffiliatedChannel?.id)
                }
            }
        }
    }

    private fun isVodDeepLink(pathSegment: List<String>): Boolean {
        // Reads the third segment. The EPISODE_GUIDE test is an exact match ignoring case, and the
        // VIDEO test is a substring match, so "videos" also counts; a missing segment gives false.
        return pathSegment.getOrNull(2).equals(EPISODE_GUIDE, ignoreCase = true) || pathSegment.getOrNull(2)?.contains(VIDEO, ignoreCase = true) == true
    }

    private fun isShowsDeepLink(pathSegment: List<String>): Boolean {
        return ignoreSegments(pathSegment).let { segs ->
            segs.size == 1 && segs.getOrNull(0).equals(SHOWS, ignoreCase = true)
        }
    }

    private fun hasShowsSegment(segments: List<String>): Boolean {
        return ignoreSegments(segments).let { segs ->
            segs.size >= 2 && segs[0] == SHOWS
        }
    }

    /**
     * Drops at most one leading segment, TV or a locale, after lowercasing. The returned subList
     * is a view of the input, not a copy.
     */
    private fun ignoreSegments(segments: List<String>): List<String> {
        val firstSegment = segments.firstOrNull()?.lowerCase
        return when {
            firstSegment == AFFILIATE_CHANNEL -> segments
            firstSegment == TV -> segments.subList(1, segments.size)
            firstSegment.isLocale() -> segments.subList(1, segments.size)
            else -> segments
        }
    }
}
