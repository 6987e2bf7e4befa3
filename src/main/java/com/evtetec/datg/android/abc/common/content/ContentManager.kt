/*
 * Fetches app content layouts and modules from Content.Service as RxJava Singles, and most loaders
 * first check connectivity, returning a NotConnectedToInternetException Single without sending a
 * request when offline. Some results are kept locally: home and details layouts go through
 * ContentCache keyed by id and LayoutType, tile group pages sit in an in-memory map keyed by
 * resource and page, and channel layout Singles are kept per URL until clearChannelContentSingles.
 * Loading the home layout stores its holder and prefetches the history and favorite tile groups.
 * resetProfileTileGroupsCache later reads that holder to find the same groups, so it does nothing
 * before a home layout has loaded. Guide loaders turn epoch milliseconds into formatted start, end
 * and offset strings before calling the service.
 */
package com.evtetec.datg.android.abc.common.content

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.DateFormatType
import com.evtetec.datg.android.abc.common.extensions.getPlayerModule
import com.evtetec.datg.android.abc.common.extensions.isNotConnected
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.trimHoursMinutes
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.AdList
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.AdMarker
import com.evtetec.datg.nebula.pluto.model.module.CategoryGuide
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.ImageList
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.Schedule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.UserProfiles
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.rocket.Response
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.threeten.bp.DateTimeUtils

/**
 * All cached state lives in the three instance fields below and is plain mutable collections or a
 * var, so it lasts as long as this instance.
 */
class ContentManager(
    private val context: Context,
    private val contentService: Content.Service,
    private val geoStatusRepository: GeoStatusRepository,
    private val contentCache: ContentCache,
    private val versionName: String,
    private val feedbackPlatform: FeedbackTicketParams.Platform,
    private val oneIdAccessTokenRefresher: OneIdAccessTokenRefresher
) : Content.Manager {

    /**
     * Holds the Single itself, not its result, so a later call with the same URL gets the stored
     * Single back and its pageSize and startIndex are ignored. Whether resubscribing repeats the
     * request depends on the Single the service returned.
     */
    private val channelContentSingles: MutableMap<String, Single<Layout>> = mutableMapOf()
    /**
     * Keys come from createTileGroupCacheKey. Entries are written on every successful
     * loadAndCacheTileGroupPage and read back as a fallback when a later load of the same page
     * fails.
     */
    private val tileGroupCache: MutableMap<String, TileGroup> = mutableMapOf()

    /**
     * Set only after a non-empty home layout loads. While it is null, loadHomeLayout always goes
     * to the service and resetProfileTileGroupsCache finds no resources to refresh.
     */
    private var homeContentHolder: ContentHolder? = null

    /**
     * Returns the trimHoursMinutes form of the start unless endTime is past
     * DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS. In that case, if the formatted end trims to the
     * same value as the start, the full formatted end is returned. If it trims to a different
     * value, the trimmed start is used. An end time below or at the default is therefore never
     * sent as given.
     */
    private fun calculateGuideEndTime(startTime: String, endTime: Long): String =
        startTime.trimHoursMinutes().let { formattedStart ->
            if (endTime > ContentKt.DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS) {
                // endTime is epoch milliseconds, passed through java.util.Date to a threeten
                // Instant so the SCHEDULE formatter can format it.
                val endTimeFormatted = DateFormatType.SCHEDULE.formatter.format(DateTimeUtils.toInstant(Date(endTime)))
                if (formattedStart == endTimeFormatted.trimHoursMinutes())
                    endTimeFormatted
                else
                    formattedStart
            } else formattedStart
        }

    override fun loadSearchLayout(): Single<Layout> {
        // The check runs when the method is called, not when the Single is subscribed, so
        // connectivity is judged at that moment.
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getSearchLayout()
    }

    /**
     * Has no connectivity check, so offline failures can only come from the service Single.
     */
    override fun loadSearchContent(query: String): Single<Layout> {
        return contentService.performSearch(query)
    }

    override fun loadAccountLayout(): Single<Layout> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }

        return contentService.getAccountLayout()
    }

    override fun loadAuthConfirmation(authLayoutType: AuthLayoutType): Single<Layout> {
        return contentService.getAuthConfirmation(authLayoutType.layoutType)
    }

    override fun loadSettingsLayout(): Single<Layout> {
        return contentService.getSettingsLayout()
    }

    override fun loadPlayerLayout(resource: String): Single<Layout> {
        return contentService.getPlayerLayout(resource)
    }

    override fun loadAllPageLayout(resource: String, pageSize: Int): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getAllPageLayout(resource, pageSize)
    }

    override fun loadLayout(
        resourceUrl: String,
        pageSize: Int,
        startIndex: Int
    ): Single<Layout> {
        Groot.debug("ContentManager", "loading layout from [$resourceUrl] with customPageSize $pageSize, starting at $startIndex")
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getLayout(resourceUrl, pageSize, startIndex)
    }

    override fun loadChannelLayout(resourceUrl: String, pageSize: Int, startIndex: Int): Single<Layout> {
        Groot.debug("ContentManager", "loading channel with customPageSize $pageSize $resourceUrl")
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        // The connectivity check above runs first, so even a stored Single is not handed out while
        // offline.
        return with(channelContentSingles) {
            getOrPut(resourceUrl) {
                contentService.getLayout(resourceUrl, pageSize, startIndex)
            }
        }
    }

    override fun loadImageList(resource: String, pageSize: Int): Single<ImageList> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getImageList(resource, pageSize)
    }

    override fun loadFavoritePicker(group: User.Group): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getFavoritePicker(group)
    }

    /**
     * Only HISTORY_LIST and FAVORITE_LIST modules with a non-null resource count. A null module
     * list gives an empty list, and merging no sources then completes at once.
     */
    private fun getProfileTileGroupsResources(layoutModules: List<LayoutModule>?): List<String> = layoutModules
        ?.filter { it.type == LayoutModuleType.HISTORY_LIST || it.type == LayoutModuleType.FAVORITE_LIST }
        ?.mapNotNull { it.resource }
        ?: emptyList()

    override fun loadGroupPicker(): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getGroupPicker()
    }

    override fun loadHomeLayout(forceRefresh: Boolean): Single<Layout> {
        // With forceRefresh false, a cached layout for the stored holder is returned. If the cache
        // gives null, this falls through to the service, which has no connectivity check here.
        if (!forceRefresh && homeContentHolder != null) {
            contentCache.get(homeContentHolder!!)?.let {
                return Single.just(it)
            }
        }
        return contentService.getHomeLayout()
            .doOnSuccess {
                // Throwing inside doOnSuccess turns the success into an error, so an empty layout
                // is neither cached nor used for prefetching.
                if (it.modules.isNullOrEmpty())
                    throw IllegalArgumentException("Empty home layout.")

                // Replaces the stored holder on each successful load, so
                // resetProfileTileGroupsCache always works from the latest home layout.
                homeContentHolder = contentCache.put(it.id ?: "", LayoutType.HOME, it)
            }
            .flatMap { layout ->
                // Prefetch the profile tile groups; their failures don't fail the home layout
                Single.merge(getProfileTileGroupsResources(layout.modules).map { resource ->
                    loadAndCacheTileGroupPage(resource, 0)
                })
                    .ignoreElements()
                    .toSingleDefault(layout)
                    .onErrorReturnItem(layout)
            }
    }

    /**
     * A layout without a show id fails in map, so nothing is cached for it. Otherwise the holder
     * from put is emitted.
     */
    override fun preloadShowDetailsByRoute(uri: String): Single<ContentHolder> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getContentDetailsByRoute(uri)
            .subscribeOn(Schedulers.io())
            .map {
                val showId = it.show?.id
                if (showId != null) {
                    contentCache.put(showId, LayoutType.SHOW, it)
                } else {
                    throw IllegalArgumentException("Invalid layout: should be a show details layout.")
                }
            }
    }

    /**
     * Mirrors preloadShowDetailsByRoute but keys the cache by collection id with
     * LayoutType.COLLECTION.
     */
    override fun preloadCollectionDetailsByRoute(uri: String): Single<ContentHolder> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getContentDetailsByRoute(uri)
            .subscribeOn(Schedulers.io())
            .map {
                val collectionId = it.collection?.id
                if (collectionId != null) {
                    contentCache.put(collectionId, LayoutType.COLLECTION, it)
                } else {
                    throw IllegalArgumentException("Layout should be a collection details layout.")
                }
            }
    }

    /**
     * A cache hit skips the connectivity check entirely. On a miss, loadShowDetails does the check
     * and the fetched layout is cached under showId.
     */
    override fun preloadShowDetails(showId: String): Single<ContentHolder> {
        val contentHolder = contentCache.get(showId, LayoutType.SHOW)
        if (contentHolder != null) {
            return Single.just(contentHolder)
        }
        return loadShowDetails(showId)
            .map { contentCache.put(showId, LayoutType.SHOW, it) }
    }

    override fun preloadCollectionDetails(collectionId: String): Single<ContentHolder> {
        val contentHolder = contentCache.get(collectionId, LayoutType.COLLECTION)
        if (contentHolder != null) {
            return Single.just(contentHolder)
        }
        return loadCollectionDetails(collectionId)
            .map { contentCache.put(collectionId, LayoutType.COLLECTION, it) }
    }

    /**
     * When forceRefresh is false a cached layout wins. Otherwise the layout is fetched again by
     * type, cached, and the content of the new holder is emitted.
     */
    override fun loadContentDetails(
        contentHolder: ContentHolder,
        forceRefresh: Boolean
    ): Single<Layout> {
        if (!forceRefresh) {
            contentCache.get(contentHolder)?.let {
                return Single.just(it)
            }
        }
        // Any type other than SHOW or COLLECTION throws right away from this call, not through the
        // returned Single.
        val detailsStream = when (contentHolder.contentType) {
            LayoutType.SHOW -> loadShowDetails(contentHolder.contentId)
            LayoutType.COLLECTION -> loadCollectionDetails(contentHolder.contentId)
            else -> throw IllegalArgumentException("Unknown ContentType: ${contentHolder.contentType}")
        }
        // put returns a ContentHolder, which is mapped back to its content layout.
        return detailsStream.map {
            contentCache.put(contentHolder.contentId, contentHolder.contentType, it)
        }
            .map(ContentHolder::content)
    }

    override fun loadCollectionDetails(collectionId: String): Single<Layout> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }
        return contentService.getCollectionDetails(collectionId)
    }

    /**
     * Unlike loadCollectionDetails, this subscribes on the io scheduler.
     */
    private fun loadShowDetails(showId: String): Single<Layout> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }
        return contentService.getShowDetails(showId)
            .subscribeOn(Schedulers.io())
    }

    override fun loadChannel(affiliateId: String, brand: Brand, dmaId: String?, dmaTms: String?): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getChannel(affiliateId, brand, dmaId, dmaTms)
    }

    override fun loadProfileEdit(): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getProfileEdit()
    }

    override fun loadProfileCreation(): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getProfileCreation()
    }

    /**
     * Reuses the profile creation layout and takes its first ImageList module. If modules is null
     * or has no ImageList, the Single errors. The cast in the last map cannot fail because find
     * matched only ImageList modules.
     */
    override fun loadDefaultAvatarImage(): Single<ImageList> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getProfileCreation()
            .flatMap { layout ->
                layout.modules?.find { it is ImageList }
                    ?.let { module -> Single.just(module) }
                    ?: Single.error<LayoutModule>(Throwable("ImageList cannot be found"))
            }
            .map { it as ImageList }
    }

    override fun loadProfiles(resource: String, pageSize: Int, startIndex: Int): Single<UserProfiles> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getProfiles(resource, pageSize, startIndex)
    }

    override fun loadAvatarPicker(): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getAvatarPicker()
    }

    override fun loadProfilePicker(): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getProfilePicker()
    }

    /**
     * Has no connectivity check or caching, and uses the service's default page size.
     */
    override fun loadTileGroupPage(resource: String, page: Int): Single<TileGroup> {
        return contentService.loadTileGroupPage(resource, page)
    }

    override fun loadAndCacheTileGroupPage(
        resource: String,
        page: Int,
        pageSize: Int?
    ): Single<TileGroup> {
        // A null pageSize picks the overload without a page size, so the service default applies.
        val loadTileGroup = pageSize?.let { customPageSize ->
            loadTileGroupPage(resource, page, customPageSize)
        } ?: loadTileGroupPage(resource, page)
        // The page is cached before the Single is handed to oneIdAccessTokenRefresher. That
        // wrapper and the fallback below apply only to this method.
        return loadTileGroup.doOnSuccess {
            tileGroupCache[createTileGroupCacheKey(resource, page)] = it
        }
            .refreshAccessTokenIfUnauthorized()
            .onErrorReturn { e: Throwable ->
                Groot.error("ContentManager", "Error loading tile group for $resource, page $page", e)
                // If page 0 of "r" was cached earlier and reloading it now fails, the old page is
                // emitted instead. With no cached page the original error is rethrown.
                tileGroupCache[createTileGroupCacheKey(resource, page)] ?: throw e
            }
    }

    override fun loadTileGroupPage(resource: String, page: Int, pageSize: Int): Single<TileGroup> {
        return contentService
            .loadTileGroupPage(resource, page, pageSize)
    }

    /**
     * Synchronous cache read with no network access. It returns null when that page was never
     * loaded or has been cleared.
     */
    override fun loadTileGroupPageFromCache(resource: String, page: Int): TileGroup? =
        tileGroupCache[createTileGroupCacheKey(resource, page)]

    /**
     * Removes pages 0, 1, 2 and so on, stopping at the first missing key. If page 1 is absent, a
     * cached page 2 stays.
     */
    private fun cleanTileGroupCacheForResource(resource: String) {
        var page = 0
        var cacheKey = createTileGroupCacheKey(resource, page)
        while (tileGroupCache.containsKey(cacheKey)) {
            tileGroupCache.remove(cacheKey)
            page++
            cacheKey = createTileGroupCacheKey(resource, page)
        }
    }

    /**
     * For resource "r" and page 2 this gives "r|2".
     */
    private fun createTileGroupCacheKey(resource: String, page: Int): String = "$resource|$page"

    /**
     * The cache is cleared when this is called, not on subscription, so an old page cannot serve
     * as a fallback. Only page 0 is reloaded, and onErrorComplete means a failed reload still
     * completes.
     */
    override fun resetProfileTileGroupsCache(): Completable {
        val profileTileGroupsResources =
            getProfileTileGroupsResources(homeContentHolder?.content?.modules)
        profileTileGroupsResources.forEach(::cleanTileGroupCacheForResource)

        return Single.merge(profileTileGroupsResources.map { resource ->
            loadAndCacheTileGroupPage(resource, 0)
        })
            .ignoreElements()
            .onErrorComplete()
    }

    /**
     * The connectivity check guards getAllShows, which has none of its own.
     */
    override fun loadAllShows(page: Int): Single<List<Tile>> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }

        return getAllShows(page)
    }

    override fun loadShows(): Single<Layout> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }
        return contentService.getShows()
    }

    /**
     * filter turns the Single into a Maybe, so null modules yield an empty list rather than an
     * error. Tiles from every non-empty TileGroup are joined in module order. For example,
     * TileGroup(3 tiles), FreeText and an empty TileGroup give 3 tiles.
     */
    private fun getAllShows(page: Int = 0): Single<List<Tile>> = contentService.getAllShows(page)
        .filter { it.modules != null }
        .flattenAsObservable { it.modules }
        .filter { it is TileGroup && it.tiles.isNotNullOrEmpty() }
        .flatMap { Observable.fromIterable((it as TileGroup).tiles) }
        .toList()

    override fun loadVideoPlayer(
        videoId: String,
        videoPlayerUrl: String,
        contentSource: String?
    ): Single<VideoPlayer> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getVideoPlayer(videoId, videoPlayerUrl, contentSource)
    }

    override fun loadVideoPlayerByRoute(url: String): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getVideoPlayerByRoute(url)
    }

    /**
     * Emits the resource of the module found by getPlayerModule in the fetched layout.
     */
    override fun loadVideoPlayerUrl(videoId: String): Single<String> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getVideoModule(videoId)
            .flatMap { layout ->
                val videoModule = layout.getPlayerModule()
                Single.just(videoModule?.resource)
            }
    }

    /**
     * loadFeedbackModule and loadHelpIssues have no connectivity check.
     */
    override fun loadFeedbackModule(): Single<Layout> = contentService.getFeedbackModule()

    override fun loadHelpIssues(): Single<Layout> = contentService.getHelpIssues()

    override fun submitFeedback(
        topicId: String,
        email: String,
        message: String
    ): Single<Response> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        Groot.debug("Building FeedbackTicketParams")
        // Geo status may be missing. Each absent geo field, and a missing swId, is sent as an
        // empty string, and isUserAllowed is sent as "true" or "false".
        val geoStatus = geoStatusRepository.getGeoStatus()
        val geo = geoStatus?.geo
        val params = FeedbackTicketParams.Builder(context)
            .email(email)
            .comment(message)
            .issueId(topicId)
            .appVersion(versionName)
            .operatingSystem("Android")
            .userCountry(geo?.country ?: "")
            .userState(geo?.state ?: "")
            .userZip(geo?.zipCode ?: "")
            .userCity(geo?.city ?: "")
            .userIp(geo?.ipAddress ?: "")
            .userXff(geo?.xff ?: "")
            .userAllowed(geo?.isUserAllowed?.toString() ?: "")
            .let { builder ->
                val swid = Guardians.getSwId()
                builder.swId(swid ?: "")
            }
            .platform(feedbackPlatform)
            .build()

        return contentService.submitFeedback(params)
    }

    override fun loadEventLayout(eventId: String): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getLiveEventLayout(eventId)
    }

    override fun loadSchedule(
        startTime: String,
        endTime: String,
        offset: String,
        affiliateId: String
    ): Single<Schedule> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getSchedule(startTime, endTime, offset, affiliateId)
    }

    override fun loadCategoryGuide(
        resource: String,
        startTime: Long,
        updateTimes: List<String>?,
        endTime: Long
    ): Single<CategoryGuide> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        // The offset is formatted from the same instant as the start, so both describe the same
        // moment.
        val date = DateTimeUtils.toInstant(Date(startTime))
        val formattedStartTime = DateFormatType.SCHEDULE.formatter.format(date)
        val formattedEndTime = calculateGuideEndTime(formattedStartTime, endTime)
        val offset = DateFormatType.OFFSET.formatter.format(date)

        return contentService.getCategoryGuide(
            resource,
            formattedStartTime,
            formattedEndTime,
            offset,
            updateTimes
        )
    }

    override fun loadChannelGuide(
        resource: String,
        startTime: Long,
        updateTimes: List<String>?,
        endTime: Long
    ): Single<Guide> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        // Same time conversion as loadCategoryGuide, sent to the channel guide endpoint.
        val date = DateTimeUtils.toInstant(Date(startTime))
        val formattedStartTime = DateFormatType.SCHEDULE.formatter.format(date)
        val formattedEndTime = calculateGuideEndTime(formattedStartTime, endTime)
        val offset = DateFormatType.OFFSET.formatter.format(date)

        return contentService.getChannelGuide(
            resource,
            formattedStartTime,
            formattedEndTime,
            offset,
            updateTimes
        )
    }

    override fun loadGuide(
        resource: String,
        startTime: Long,
        updateTimes: List<String>?,
        endTime: Long
    ): Single<Guide> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        // Same time conversion as loadCategoryGuide, sent to the general guide endpoint.
        val date = DateTimeUtils.toInstant(Date(startTime))
        val formattedStartTime = DateFormatType.SCHEDULE.formatter.format(date)
        val formattedEndTime =
            calculateGuideEndTime(formattedStartTime, endTime)
        val offset = DateFormatType.OFFSET.formatter.format(date)

        return contentService.getGuide(
            resource,
            formattedStartTime,
            formattedEndTime,
            offset,
            updateTimes
        )
    }

    override fun loadEndCard(
        videoId: String,
        contentSource: String?,
        playHeadPos: Int
    ): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getEndCard(videoId, contentSource, playHeadPos)
    }

    override fun loadLiveModule(rsNetworkId: List<String>?): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getLiveModule(rsNetworkId)
    }

    override fun loadEventModule(resource: String): Single<EventPlayer> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getEventModule(resource)
    }

    override fun loadEventListModule(
        resource: String,
        pageSize: Int,
        startingPage: Int
    ): Single<TileGroup> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }

        return contentService.getEventListModule(resource, pageSize, startingPage)
    }

    override fun loadGamePlayer(gameId: String): Single<Layout> {
        if (context.isNotConnected()) return Single.error(NotConnectedToInternetException())

        return contentService.getGameLayout(gameId)
    }

    /**
     * After clearing, the next loadChannelLayout for each URL builds a new Single using its
     * current page arguments.
     */
    override fun clearChannelContentSingles() {
        channelContentSingles.clear()
    }

    /**
     * loadAdsList and loadGuests go straight to the service with no connectivity check.
     */
    override fun loadAdsList(adMarker: AdMarker): Single<AdList> {
        return contentService.getAdsList(adMarker)
    }

    override fun loadGuests(resource: String): Single<FreeText> {
        return contentService.getGuests(resource)
    }

    override fun loadReboardingLayout(): Single<Layout> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }
        return contentService.getReboardingLayout()
    }

    override fun loadVideosPlaylist(resource: String, pageSize: Int): Single<TileGroup> {
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }
        return contentService.getVideosPlaylist(resource, pageSize)
    }

    /**
     * Hands the Single to oneIdAccessTokenRefresher. Within this file it is used only by
     * loadAndCacheTileGroupPage.
     */
    private fun <T> Single<T>.refreshAccessTokenIfUnauthorized(): Single<T> {
        return oneIdAccessTokenRefresher.refreshAccessTokenIfUnauthorized(this)
    }
}
