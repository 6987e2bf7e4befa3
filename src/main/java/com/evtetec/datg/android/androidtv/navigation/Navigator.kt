/*
 * Turns deeplink targets and tapped content tiles into Android activity launches: home, browse,
 * content details, live, live events and the video player, or the account and activation flows.
 * goToDeeplink dispatches on an already parsed target type and launches at once. goToLink instead
 * reads the tile's link type and target and returns a Completable. Video, playlist and event links
 * start their activity only after a request succeeds on that Completable's subscription.
 * earlyAuthCheck and authenticationManager decide whether content opens directly or goes through
 * activationRouter. Several deeplink entries rebuild the back stack with MainActivity beneath the
 * target, finish the calling Activity and report to analyticsTracker.
 */
package com.evtetec.datg.android.androidtv.navigation

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.event.VideoStartSource
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.initialLoadSizeEvent
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.android.androidtv.deeplinking.AuthProviderTarget
import com.evtetec.datg.android.androidtv.deeplinking.CollectionsTarget
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkTarget
import com.evtetec.datg.android.androidtv.deeplinking.HomeTarget
import com.evtetec.datg.android.androidtv.deeplinking.LiveTarget
import com.evtetec.datg.android.androidtv.deeplinking.ShowDetailsTarget
import com.evtetec.datg.android.androidtv.deeplinking.ShowsTarget
import com.evtetec.datg.android.androidtv.deeplinking.VideoPlayerTarget
import com.evtetec.datg.android.androidtv.home.service.ShowService
import com.evtetec.datg.android.androidtv.live.ChannelRepository
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.PlaylistTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * All collaborators are injected; earlyAuthCheck is the only one exposed as a public, reassignable
 * property.
 */
class Navigator @Inject constructor(
        private val analyticsTracker: AnalyticsTracker,
        private val showService: ShowService,
        var earlyAuthCheck: EarlyAuthCheck,
        private val channelRepository: ChannelRepository,
        private val activationRouter: ActivationRouter,
        private val apiProxy: ApiProxy,
        private val authenticationManager: AuthenticationManager
) {

    /**
     * Returns nothing, unlike goToLink. uri is read only for ShowsTarget (analytics) and
     * ShowDetailsTarget (id fallback), trackDeeplink only for AuthProviderTarget, and
     * isBrazeDeeplink only for ShowDetailsTarget.
     */
    fun goToDeeplink(
            context: Context,
            deepLinkTarget: DeeplinkTarget,
            uri: Uri? = null,
            trackDeeplink: Boolean = true,
            isBrazeDeeplink: Boolean = false) {

        when (deepLinkTarget) {
            is HomeTarget -> {
                navigateToHome(context)
            }
            is VideoPlayerTarget -> {
                navigateToVideoPlayer(context, deepLinkTarget.videoPlayer.video)
            }
            is LiveTarget -> {
                // Live deeplinks open with no preselected channel and fromDeeplink set, so the
                // back stack is rebuilt and the live deeplink is tracked.
                navigateToLive(context, null, true)
            }
            is ShowsTarget -> {
                navigateToShows(context, uri, deepLinkTarget.path)
            }
            is ShowDetailsTarget -> {
                // Prefers the show id from the target's layout; otherwise it uses the uri's last
                // path segment, so a uri ending in /shows/abc gives abc. If both are missing, a
                // null id is passed on.
                navigateToShowDetails(
                        context,
                        deepLinkTarget.layout?.show?.id ?: uri?.pathSegments?.lastOrNull(),
                        deepLinkTarget.layout?.show?.title,
                        isBrazeDeeplink)
            }
            is CollectionsTarget -> {
                // When the collection or its id is null, nothing is launched.
                deepLinkTarget.layout.collection?.id?.let { goToContentDetails(context, it, LayoutType.COLLECTION) }
            }
            is AuthProviderTarget -> {
                // navigateToTVProvider launches its screens before returning, so discarding its
                // Completable here still navigates.
                navigateToTVProvider(context, trackDeeplink)
            }
        }

    }

    /**
     * A url link is split by its target: a deeplink uses the host of the link value as the link
     * type, and the provider target opens sign-in or account. Any other link uses link.type
     * directly. For video, playlist and event links, the activity starts inside doOnSuccess, so
     * nothing opens until the returned Completable is subscribed and the request succeeds.
     */
    fun goToLink(context: Context, tile: Tile, rowIndex: Int = 0, columnIndex: Int = 0, trackDeeplink: Boolean): Completable {
        tile.link?.let { link ->

            val completable = when (link.type) {
                URL -> {
                    when (link.target) {
                        DEEPLINK_TARGET -> navigateToDeepLink(Uri.parse(tile.link.value).host, tile, context, rowIndex, columnIndex, trackDeeplink)
                        MVPD -> navigateToTVProvider(context, trackDeeplink)
                        // A target other than the two above starts nothing.
                        else -> Completable.complete()
                    }
                }
                else -> {
                    navigateToDeepLink(link.type, tile, context, rowIndex, columnIndex, trackDeeplink)
                }
            }
            return completable

        } ?: run {
            // A tile without a link is logged and completes normally, so callers see success with
            // no navigation.
            Groot.error(Navigator::class.java.simpleName, "Tile does not contain a link")
            return Completable.complete()
        }
    }

    /**
     * A null or unrecognized type yields an error Completable instead of throwing. The message
     * reports tile.link.type, which for url links is not the host that was matched.
     */
    private fun navigateToDeepLink(linkType: String? = "", tile: Tile, context: Context, rowIndex: Int, columnIndex: Int, trackDeeplink: Boolean): Completable =
            when (linkType) {
                SHOW -> goToContentDetails(context, tile.link.value, LayoutType.SHOW)
                VIDEO -> goToPlayer(context, tile.link.value, rowIndex, columnIndex)
                LIVE -> goToLiveSection(context, tile)
                AUTH -> navigateToTVProvider(context, trackDeeplink)
                EVENT -> goToEvent(context, tile.link)
                PLAYLIST -> goToPlaylistVideo(context, tile, rowIndex, columnIndex)
                COLLECTION -> goToContentDetails(context, tile.link.value, LayoutType.COLLECTION)
                else -> Completable.error(Throwable("Unrecognized hero tile type: ${tile.link.type}"))
            }

    private fun goToPlaylistVideo(context: Context, tile: Tile, rowIndex: Int, columnIndex: Int): Completable {
        // Only a PlaylistTile carries the video to play. Any other tile type, or a missing video
        // id, becomes an error Completable.
        val playlistTile = tile as? PlaylistTile
                ?: return Completable.error(Throwable("Cannot cast to PlaylistTile: ${tile.javaClass.simpleName}"))

        val videoId = playlistTile.video?.id
                ?: return Completable.error(Throwable("Cannot launch video. Missing video id."))

        return goToPlayer(context, videoId, rowIndex, columnIndex)
    }

    /**
     * Starts ContentDetailsActivity immediately and returns an already complete Completable.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    private fun goToContentDetails(context: Context, contentId: String, type: LayoutType): Completable {
        val intent = Intent(context, ContentDetailsActivity::class.java)
        intent.putExtra(ContentDetailsActivity.ID_KEY, contentId)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, type)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return Completable.complete()
    }

    /**
     * For example, a link value of event.42 gives id 42, while a value of just event. gives an
     * error Completable.
     */
    private fun goToEvent(context: Context, link: Link?): Completable {
        // The event id is the link value without its "event." prefix; a blank id counts as missing
        val assetId = link?.value?.removePrefix("$EVENT.")?.takeIf { it.isNotBlank() }
                ?: return Completable.error(Throwable("Missing event link ID: ${link?.value}"))
        // The layout request runs on the io scheduler from offset 0 with the configured initial
        // size. The activity starts on the main thread only on success; errors are logged and
        // still reach the subscriber.
        return apiProxy.requestLiveEventLayout(assetId, 0, Guardians.initialLoadSizeEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    context.startActivity(LiveEventActivity.newIntent(context, it))
                }
                .doOnError {
                    Groot.error(Navigator::class.java.simpleName, "Error requesting the layout for $assetId", it)
                }
                .ignoreElement()
    }

    private fun goToLiveSection(context: Context, tile: Tile): Completable {
        // Where the channel id comes from depends on the tile type: the video id, the raw link
        // value, or the link's last path segment (.../live/abc gives abc). Any other tile leaves
        // it null.
        var channelId: String? = null
        when (tile) {
            is VideoTile -> channelId = tile.video?.id
            is EventTile -> channelId = tile.link?.value
            is LinkTile -> channelId = Uri.parse(tile.link?.value).lastPathSegment
        }

        // Only a non-empty id changes the repository's selection; otherwise the previously
        // selected channel stays.
        if (!channelId.isNullOrEmpty()) {
            channelRepository.setSelectedChannelId(channelId)
        }

        // Tiles that are not event, video or link tiles skip the access check and open live
        // directly.
        val hasAccess = when (tile) {
            is EventTile -> earlyAuthCheck.hasAccessAuthN(tile.event)
            is VideoTile, is LinkTile -> earlyAuthCheck.hasAccessAuthN(tile.video)
            else -> true
        }

        if (hasAccess) {
            navigateToLive(context, channelId, false)
        } else {
            // Without access, activation starts with the tile video's brand, LiveTV as destination
            // and the same channel id.
            activationRouter.startActivationForResult(context, VideoEventInfo(brand = tile.video?.brand), DestinationScreen.LiveTV, abstractChannelId = channelId)
        }
        // Both branches launch synchronously, so the result is always an already complete
        // Completable.
        return Completable.complete()
    }

    private fun goToPlayer(context: Context, videoId: String, rowIndex: Int, columnIndex: Int): Completable {
        // The player starts only on success and only if the response carries a video; a response
        // without one completes silently. Errors are logged and passed downstream.
        return showService.requestVideoPlayer(videoId)
                .doOnSuccess { player -> player.video?.let { startVideoPlayer(it, rowIndex, columnIndex, context) } }
                .doOnError { Groot.error(Navigator::class.java.simpleName, "error requesting video player", it) }
                .ignoreElement()
    }

    /**
     * With trackDeeplink true, exactly one screen opens: the account screen if authenticated,
     * otherwise activation. With it false, the account screen always opens, and an unauthenticated
     * user is also sent to activation with the AUTH destination.
     */
    private fun navigateToTVProvider(context: Context, trackDeeplink: Boolean): Completable {
        when {
            trackDeeplink && authenticationManager.isAuthenticated -> goToAccountSection(context)
            trackDeeplink && !authenticationManager.isAuthenticated -> goToSignIn(activationRouter, context, trackDeeplink)
            else -> {
                goToAccountSection(context)
                if (!authenticationManager.isAuthenticated) {
                    goToSignIn(activationRouter, context)
                }
            }
        }

        return Completable.complete()
    }

    /**
     * A null router makes this a no-op. trackDeeplink true maps to DestinationScreen.None, false
     * to AUTH.
     */
    private fun goToSignIn(router: ActivationRouter?, context: Context, trackDeeplink: Boolean = false) {
        router?.startActivationForResult(context, destinationScreen = if (trackDeeplink) DestinationScreen.None else DestinationScreen.AUTH)
    }

    /**
     * Rebuilds the task with MainActivity opened on the account item, then finishes the caller
     * only when it is an Activity.
     */
    private fun goToAccountSection(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(MainActivity.DESTINATION, NavigationItem.NavigationItemType.ACCOUNT)
        TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .startActivities()
        (context as? Activity)?.finish()
    }

    private fun startVideoPlayer(video: Video, rowIndex: Int, columnIndex: Int, context: Context) {
        // The analytics info marks this as a manual start from the home hero and records the
        // tile's row and column.
        val info = VideoEventInfo(video = video,
                videoStartSource = VideoStartSource(OmnitureVideoStartSource.MANUAL, "home:hero"),
                carouselRow = rowIndex,
                carouselIndex = columnIndex,
                initiationType = InitiationType.GENERAL_CLICK)
        // Without access, the same info goes to the activation activity with VideoPlayer as the
        // destination, instead of starting playback.
        if (!earlyAuthCheck.hasAccessAuthN(video)) {
            startActivationActivity(context, DestinationScreen.VideoPlayer, info)
        } else {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            // The same literal extra key is used in navigateToVideoPlayer.
            intent.putExtra("videoEventInfo", info)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Replaces the task with a single MainActivity carrying no destination extra.
     */
    fun navigateToHome(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .startActivities()
        (context as? Activity)?.finish()
    }

    /**
     * A plain MainActivity is stacked under a second one opened on browse with the given path, so
     * going back lands on the default home. The path may be null.
     */
    fun navigateToShows(context: Context, uri: Uri?, path: String? = null) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(MainActivity.DESTINATION, NavigationItem.NavigationItemType.BROWSE)
        intent.putExtra(MainActivity.PATH, path)
        TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .addNextIntent(intent)
                .startActivities()
        (context as? Activity)?.finish()

        // Tracking uses the uri's last path segment, which may be null; without a uri nothing is
        // tracked.
        uri?.let { analyticsTracker.trackShowsDeeplink(it.pathSegments.lastOrNull()) }

    }

    /**
     * The id may be null. With NEW_TASK plus CLEAR_TOP, an existing ContentDetailsActivity in the
     * task is brought forward and the activities above it are cleared.
     */
    fun navigateToShowDetails(context: Context, id: String?, title: String?, isBrazeDeeplink: Boolean = false) {
        val intent = Intent(context, ContentDetailsActivity::class.java)
        intent.putExtra(ContentDetailsActivity.ID_KEY, id)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, LayoutType.SHOW)
        intent.putExtra(ContentDetailsActivity.IS_BRAZE_DEEPLINK, isBrazeDeeplink)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * The video may be null. It is wrapped as is and tagged as a deeplink start; tracking runs
     * after the activities start and the caller is finished.
     */
    fun navigateToVideoPlayer(context: Context, video: Video?) {
        val intent = Intent(context, VideoPlayerActivity::class.java)
        val eventInfo = VideoEventInfo(video = video).apply {
            initiationType = InitiationType.DEEPLINK
        }

        intent.putExtra("videoEventInfo", eventInfo)
        TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .addNextIntent(intent)
                .startActivities()
        (context as? Activity)?.finish()

        analyticsTracker.trackVodDeeplink(eventInfo)
    }

    /**
     * With fromDeeplink false (the in-app path), live is started on top of the current stack and
     * nothing is tracked. With it true, home and live are rebuilt as a new stack, the caller is
     * finished and the live deeplink is tracked.
     */
    fun navigateToLive(context: Context, channelId: String? = null, fromDeeplink: Boolean = false) {

        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra(BaseLiveActivity.SELECTED_CHANNEL_ID, channelId)

        val homeIntent = Intent(context, MainActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if (fromDeeplink) {
            TaskStackBuilder.create(context)
                    .addNextIntent(homeIntent)
                    .addNextIntent(intent)
                    .startActivities()
            (context as? Activity)?.finish()
        } else {
            context.startActivity(intent)
        }

        if (fromDeeplink) {
            analyticsTracker.trackLiveDeeplink()
        }
    }

    /**
     * This public variant takes an Activity, so no NEW_TASK flag is added. Only favorite-list
     * modules get the mylist source extra; a null module type just skips it.
     */
    fun goToContentDetails(activity: Activity, contentId: String, type: LayoutModuleType?, layoutType: LayoutType, isNews: Boolean = false) {

        val intent = Intent(activity, ContentDetailsActivity::class.java)
        intent.putExtra(ContentDetailsActivity.ID_KEY, contentId)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, layoutType)

        if (type == LayoutModuleType.FAVORITE_LIST) {
            intent.putExtra(ContentDetailsActivity.VIDEO_SOURCE_KEY, "mylist")
        }
        intent.putExtra(ContentDetailsActivity.IS_NEWS_MENU_ITEM, isNews)

        activity.startActivity(intent)
    }

    /**
     * Uses startActivationActivity, whereas goToSignIn and goToLiveSection use
     * startActivationForResult.
     */
    private fun startActivationActivity(context: Context, destinationScreen: DestinationScreen, info: VideoEventInfo? = null) {
        activationRouter.startActivationActivity(context, info, destinationScreen)
    }

    /**
     * URL is compared with link.type; DEEPLINK_TARGET and MVPD are compared with link.target. The
     * remaining values are matched as link types or uri hosts, and EVENT also forms the prefix
     * removed from event link values.
     */
    companion object {
        const val DEEPLINK_TARGET = "_deeplink"
        const val MVPD = "_mvpd"
        const val URL = "url"
        const val VIDEO = "video"
        const val LIVE = "live"
        const val AUTH = "auth"
        const val EVENT = "event"
        const val PLAYLIST = "playlist"
        const val COLLECTION = "collection"
        const val SHOW = "show"
    }
}
