/*
 * Builds CMS request parameters for each screen of the app and fetches the resulting layouts,
 * modules, guides and schedules through Pluto, removing tiles whose type is not in the supported
 * list. Each public method fills a LayoutParams or LayoutModuleParams builder with the current
 * auth level, then calls commonParams to add the geo values and, for many screens, addGroup to add
 * the profile group. The built params go to one of the private request helpers. Most of those
 * helpers retry once and then filter tiles in place on the returned objects. Page numbers become
 * start and size offsets through paginationStartForPageNumber and pageSizeForPageNumber: the first
 * page holds 40 items and each later page holds 80.
 */
package com.evtetec.datg.android.abc.common.content

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.extensions.currentAuthLevel
import com.evtetec.datg.android.abc.common.extensions.getGroupType
import com.evtetec.datg.android.abc.common.extensions.initialLoadSizeHome
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.Pluto
import com.evtetec.datg.nebula.pluto.model.AdList
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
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
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.rocket.Response

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Class that holds the query to the CMS to seach for the the Layouts needed and filters out the unsupported
 * models.  It exposes function through the [Content.Service] interface that the clients use
 * and must have to implement it.
 *
 * @property authenticationManager Manages the app auth level.
 * @property profileRepository The [Profile.Repository] that holds the session profile
 * @property geoStatusRepository manages getting geo informationn
 */
class ContentService(private val authenticationManager: AuthenticationManager, private val profileRepository: Profile.Repository, private val geoStatusRepository: GeoStatusRepository) : Content.Service {

    /**
     * PAGINATION_SIZE is the size of page 0. Later pages use twice this value. RETRY_COUNT is
     * passed to Rx retry, so a failed request is subscribed again once, giving at most two
     * attempts.
     */
    private companion object {
        const val TAG = "ContentService"

        const val PAGINATION_SIZE = 40
        const val RETRY_COUNT: Long = 1
        /**
         * Header key under which the app version override from Guardians is sent. When it is set,
         * it replaces any headers already on the params.
         */
        private const val HEADER_APP_VERSION = "appversion"
    }

    /**
     * Retrieves the ABC homepage [Layout] for the current user profile.
     *
     * @return TileGroup [Layout] object inside this [Single]
     */
    override fun getHomeLayout(): Single<Layout> {
        // The home request is one of the few that also sends every affiliate id known to the geo
        // repository.
        val builder = LayoutParams.Builder(LayoutType.HOME)
            .authLevel(authenticationManager.currentAuthLevel)
            .affiliateIds(geoStatusRepository.allAffiliateIds)

        // commonParams runs first to add the geo values, then addGroup adds the profile group
        // unless that group is UNKNOWN.
        val params = addGroup(commonParams(builder)).build()

        val overriddenParams = appendAppVersionOverride(params)

        Groot.debug(TAG, "requesting home layout")
        // Page 0 of the home modules uses the size from Guardians instead of the default 40. The
        // start offset is still 0.
        return requestLayout(overriddenParams, initialPageSize = Guardians.initialLoadSizeHome)
    }


    /**
     * Shows sends no profile group and no app version header. It uses the default first page,
     * start 0 and size 40.
     */
    override fun getShows(): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.SHOWS)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = commonParams(builder).build()

        return requestLayout(params)
    }

    override fun getGroupPicker(): Single<Layout> {
        // The profile picker screens below share one pattern: auth level plus geo values, with no
        // group, fetched through requestLayout's first page.
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_GROUP)
            .authLevel(authenticationManager.currentAuthLevel)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getAvatarPicker(): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_AVATAR)
            .authLevel(authenticationManager.currentAuthLevel)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getFavoritePicker(group: User.Group): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_FAVORITE)
            .authLevel(authenticationManager.currentAuthLevel)
            .run {
                commonParams(this)
                    .apply {
                        // An UNKNOWN group sends no group at all. Any other group sends its type
                        // value.
                        if (group != User.Group.UNKNOWN) group.type.run { group(this) }
                    }.build()
            }

        return requestLayout(params)
    }

    override fun getProfilePicker(): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_PICKER)
            .authLevel(authenticationManager.currentAuthLevel)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getProfileCreation(): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_CREATION)
            .authLevel(authenticationManager.currentAuthLevel)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getProfileEdit(): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.PROFILE_EDIT)
            .authLevel(authenticationManager.currentAuthLevel)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getGameLayout(gameId: String): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.GAME)
            .authLevel(authenticationManager.currentAuthLevel)
            .gameId(gameId)

        // The game layout params carry the group. The module params below carry only the auth
        // level and the geo values, with no start or size set.
        val params = addGroup(commonParams(builder)).build()

        val moduleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).run { commonParams(this).build() }

        // Requested through the player layout endpoint without retry. The tile filtering in map
        // changes the layout's modules in place before the layout is passed on.
        return Pluto.requestPlayerLayout(params, moduleParams).map { layout ->
            layout.modules?.forEach {
                filterTiles(it)
            }
            return@map layout
        }
    }

    override fun getVideoModule(videoId: String): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.VIDEO)
            .authLevel(authenticationManager.currentAuthLevel)
            .videoId(videoId)

        val params = commonParams(builder).build()

        return requestLayout(params)
    }

    override fun getAccountLayout(): Single<Layout> {
        Groot.debug(TAG, "requesting account layout")
        // Delegates to the type-based getLayout further down, which also adds the affiliate ids
        // and the group.
        return getLayout(LayoutType.ACCOUNT)
    }

    override fun getSettingsLayout(): Single<Layout> {
        Groot.debug(TAG, "requesting settings layout")
        return getLayout(LayoutType.SETTINGS)
    }

    override fun getAllShows(page: Int): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.ALL_SHOWS)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = addGroup(commonParams(builder)).build()

        // page becomes allShowsPage. Page 0 gives start 0, size 40. Page 2 gives start 40 + 80 =
        // 120, size 80.
        return requestLayout(params, page)
    }

    override fun getReboardingLayout(): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.REBOARDING)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = addGroup(commonParams(builder)).build()

        // The empty check runs after the retried request. An empty or null module list makes the
        // Single fail with this Throwable and is not retried.
        return requestLayout(params)
            .map { layout ->
                if (layout.modules.isNotNullOrEmpty()) layout else throw Throwable("Reboarding modules are null or empty.")
            }
    }

    override fun getHelpIssues(): Single<Layout> {
        // Help, like feedback and auth confirmation, sets no auth level on the layout params. The
        // module params still get it.
        val params: LayoutParams = LayoutParams.Builder(LayoutType.HELP)
            .run {
                commonParams(this).build()
            }

        return requestLayout(params)
    }

    override fun getFeedbackModule(): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.FEEDBACK)
            .run {
                commonParams(this).build()
            }

        return requestLayout(params)
    }

    override fun getEndCard(videoId: String, playlistId: String?, size: Int): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.END_CARD)
            .authLevel(authenticationManager.currentAuthLevel)
            .videoId(videoId)

        // The playlist id is added only when one is given. The group goes on the layout params
        // here and on the module params below.
        val layoutParams = addGroup(commonParams(builder).apply {
            playlistId?.run { playlistId(this) }
        }).build()

        // End card modules always start at 0 with the caller's size, so requestLayoutByParams is
        // used directly instead of the default paging.
        val moduleParamsBuilder = LayoutModuleParams.Builder(getCurrentAuthLevel())
            .start(0)
            .size(size)

        val moduleParams = commonParams(addGroup(moduleParamsBuilder)).build()

        return requestLayoutByParams(layoutParams, moduleParams)
    }

    /**
     * The caller chooses the layout type. No auth level or group is added.
     */
    override fun getAuthConfirmation(layoutType: LayoutType): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(layoutType)
            .run { commonParams(this).build() }

        return requestLayout(params)
    }

    override fun getSearchLayout(): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.SEARCH)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = addGroup(commonParams(builder)).build()

        return requestLayout(params)
    }

    override fun performSearch(query: String): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.SEARCH)
            .authLevel(authenticationManager.currentAuthLevel)

        // Search results use the same SEARCH layout type as the search screen, with the query text
        // added.
        val params = addGroup(commonParams(builder).query(query)).build()

        return requestLayout(params)
    }

    override fun getCollectionDetails(collectionId: String, initialPageSize: Int): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.COLLECTION)
            .authLevel(authenticationManager.currentAuthLevel)
            .collectionId(collectionId)

        val params = addGroup(commonParams(builder)).build()

        // The collection, route and show detail requests all send the app version override header
        // and let the caller set the size of page 0.
        return requestLayout(appendAppVersionOverride(params), initialPageSize = initialPageSize)
    }

    override fun getContentDetailsByRoute(uri: String, initialPageSize: Int): Single<Layout> {
        // This builder is created from a route string instead of a LayoutType.
        val builder = LayoutParams.Builder(uri)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = addGroup(commonParams(builder)).build()

        return requestLayout(appendAppVersionOverride(params), initialPageSize = initialPageSize)
    }

    override fun getShowDetails(showId: String, initialPageSize: Int): Single<Layout> {
        val builder = LayoutParams.Builder(LayoutType.SHOW)
            .authLevel(authenticationManager.currentAuthLevel)
            .showId(showId)

        val params = addGroup(commonParams(builder)).build()

        return requestLayout(appendAppVersionOverride(params), initialPageSize = initialPageSize)
    }

    override fun getPlayerLayout(resource: String): Single<Layout> {
        val params: LayoutModuleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).run { commonParams(this).build() }

        // Retry comes before map, so the tiles are filtered once, on the result that succeeds.
        return Pluto.requestPlayerLayout(resource, params).retry(RETRY_COUNT).map { layout ->
            layout.modules?.forEach { filterTiles(it) }
            return@map layout
        }
    }

    override fun getChannel(affiliateId: String, brand: Brand, offset: String?, locale: String?): Single<Layout> {
        // The channel is set from the brand's legacyId. The module params carry the affiliate,
        // offset and locale, with no group.
        val builder = LayoutParams.Builder(LayoutType.CHANNEL)
            .channel(brand.legacyId)
            .authLevel(authenticationManager.currentAuthLevel)

        val params = addGroup(commonParams(builder)).build()

        val moduleParamsBuilder = LayoutModuleParams.Builder(getCurrentAuthLevel())
            .affiliateId(affiliateId)
            .offset(offset)
            .locale(locale)

        val moduleParams = commonParams(moduleParamsBuilder).build()

        // This retry wraps the whole live channel chain. A failure in any nested video player
        // request runs the layout request and all its video player requests again.
        return requestLiveChannelLayout(params, moduleParams).retry(RETRY_COUNT)
    }

    override fun getChannelModule(resourceUrl: String, page: Int): Single<TileGroup> {
        // Page 1 gives start 40 and size 80, so it covers items 40 to 119.
        val start = paginationStartForPageNumber(page)
        val size = pageSizeForPageNumber(page)

        Groot.debug(TAG, "requesting channel module $resourceUrl")

        return requestTileGroup(resourceUrl, start, size)
    }

    override fun getLayout(resourceUrl: String, pageSize: Int, start: Int): Single<Layout> {
        Groot.debug(TAG, "Requesting layout with page size $pageSize, starting at $start : $resourceUrl")
        // Start and size come straight from the caller. The group and geo values are set on the
        // module params only, and the resource URL takes the place of layout params.
        return LayoutModuleParams.Builder(getCurrentAuthLevel())
            .start(start)
            .size(pageSize)
            .run {
                addGroup(commonParams(this))
                    .build()
            }.run {
                requestLayoutByResource(resourceUrl, this)
            }
    }

    /**
     * Retrieves the ABC live modules for the current user profile.
     *
     * @param resourceUrl affiliate ids to request the live modules for
     *
     * @return TileGroup [Layout] object inside this [Single]
     */
    override fun getLiveModule(resourceUrl: List<String>?): Single<Layout> {
        val paramsBuilder = LayoutParams.Builder(LayoutType.LIVE)
            .authLevel(authenticationManager.currentAuthLevel)
        val params = addGroup(commonParams(paramsBuilder)).build()

        // Same header override as appendAppVersionOverride, done inline.
        Guardians.getAppVersionOverride()?.run {
            params.headers = mapOf(HEADER_APP_VERSION to this)
        }

        // "no_abc" entries are left out of the requested affiliate ids.
        val filteredAffIds = resourceUrl?.filter { it != "no_abc" }
        // A null list gives a null affiliate id. For example, the list a, no_abc, b becomes "a,b".
        val affiliateIds = filteredAffIds?.joinToString(",")
        val moduleParamsBuilder = LayoutModuleParams.Builder(getCurrentAuthLevel())
            .affiliateId(affiliateIds)

        val moduleParams = commonParams(moduleParamsBuilder).build()
        return requestLiveChannelLayout(params, moduleParams).retry(RETRY_COUNT)
    }

    override fun getLiveEventLayout(eventId: String): Single<Layout> {
        val params: LayoutParams = LayoutParams.Builder(LayoutType.EVENT)
                .authLevel(authenticationManager.currentAuthLevel)
                .run {
                    // The event id is set after the geo values. The group is not added.
                    commonParams(this).event(eventId).build()
                }

        return requestLayout(params)
    }

    override fun getGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<Guide> {
        // The three guide requests go straight to Pluto with no retry and no tile filtering.
        return Pluto.requestGuide(resource, startTime, endTime, offset, types)
    }

    override fun getCategoryGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<CategoryGuide> {
        return Pluto.requestCategoryGuide(resource, startTime, endTime, offset, types)
    }

    override fun getChannelGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<Guide> {
        return Pluto.requestChannelGuide(resource, startTime, endTime, offset, types)
    }

    /**
     * Retrieves the ABC Schedule module for the current user
     *
     * @return a [Schedule] Object inside this [Single]
     */

    override fun getSchedule(startTime: String, endTime: String, offset: String, affiliateId: String): Single<Schedule> {
        // The schedule window, offset and affiliate go on the module params. The layout params are
        // built in getLiveScheduleFromModule.
        val moduleParamsBuilder = LayoutModuleParams.Builder(getCurrentAuthLevel())
            .startTime(startTime)
            .endTime(endTime)
            .offset(offset)
            .affiliateId(affiliateId)

        val moduleParams: LayoutModuleParams = commonParams(moduleParamsBuilder).build()

        return getLiveScheduleFromModule(moduleParams)
    }

    override fun getLiveSchedule(): Single<Schedule> {
        // These module params carry only the auth level, with no geo values, start or size.
        return getLiveScheduleFromModule(LayoutModuleParams.Builder(getCurrentAuthLevel()).build())
    }

    /**
     * Retrieves the guards image list modules
     *
     * @param resource for the imagelist modules
     *
     * @return a [ImageList] parsed from the layout JSON inside this [io.reactivex.Single]
     */
    override fun getImageList(resource: String, page: Int): Single<ImageList> {
        // Page numbers are turned into start and size here the same way as for tile groups. Page 0
        // asks for items 0 to 39.
        return Pluto.requestImageList(resource, paginationStartForPageNumber(page), pageSizeForPageNumber(page)).retry(RETRY_COUNT)
    }

    /**
     * Retrieves the ABC Schedule module
     *
     * @param moduleParams of the schedule
     *
     * @return a [Schedule] Object inside this [io.reactivex.Single]
     */
    private fun getLiveScheduleFromModule(moduleParams: LayoutModuleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).build()): Single<Schedule> {
        // Requests the LIVE layout and returns its first module of type SCHEDULE. If there is
        // none, firstOrError fails with NoSuchElementException. The cast to Schedule assumes a
        // module of that type is a Schedule.
        val layoutParams = LayoutParams.Builder(LayoutType.LIVE)
            .authLevel(authenticationManager.currentAuthLevel)
            .run {
                addGroup(commonParams(this)).build()
            }

        return requestLayoutByParams(layoutParams, moduleParams)
            .flatMapObservable { Observable.fromIterable(it.modules) }
            .filter { it.type == LayoutModuleType.SCHEDULE }
            .firstOrError()
            .map { it as Schedule }
    }

    /**
     * Uses the PLUTO API to retrieve the video player module at [videoPlayerUrl].
     *
     * @param videoPlayerUrl for the layout with the video player module
     *
     * @return VideoPlayer module inside this [Single]
     */
    override fun getVideoPlayer(videoId: String, videoPlayerUrl: String, affiliateId: String?): Single<VideoPlayer> {
        // The video player request is passed the player URL, the video id and the optional
        // affiliate. It retries once, with no tile filtering.
        return Pluto.requestVideoPlayer(videoPlayerUrl, videoId, affiliateId).retry(RETRY_COUNT)
    }

    /**
     * Uses the PLUTO API to retrieve the player layout of the page at [route], with the same
     * auth level, group and geo values as the other route requests.
     */
    override fun getVideoPlayerByRoute(route: String): Single<Layout> {
        // Same param setup as getContentDetailsByRoute, but with no header override and no paging,
        // fetched through the player layout endpoint.
        val params = addGroup(commonParams(LayoutParams.Builder(route).authLevel(authenticationManager.currentAuthLevel))).build()
        val moduleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).run { commonParams(this).build() }

        return Pluto.requestPlayerLayout(params, moduleParams).retry(RETRY_COUNT)
    }

    override fun getProfiles(resource: String, start: Int, size: Int): Single<UserProfiles> {
        // Inside run, each call sets its value on the builder receiver. commonParams then adds the
        // geo values before build.
        val moduleParams: LayoutModuleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).run {
            start(start)
            size(size)

            type(LayoutModuleType.USER_PROFILES)

            commonParams(this).build()
        }
        // The profiles module is requested with the USER_PROFILES type and the caller's start and
        // size, and retries once.
        return Pluto.requestUserProfiles(resource, moduleParams).retry(RETRY_COUNT)
    }

    override fun getAllPageLayout(resource: String, page: Int): Single<Layout> {
        // Page numbers map to offsets here as in loadTileGroupPage. The group is added to these
        // module params.
        val moduleParams: LayoutModuleParams = LayoutModuleParams.Builder(getCurrentAuthLevel()).run {
            start(paginationStartForPageNumber(page))
            // The start and size both follow page numbering.
            size(pageSizeForPageNumber(page))

            addGroup(commonParams(this)).build()
        }

        return requestLayoutByResource(resource, moduleParams)
    }

    override fun getGuests(resource: String): Single<FreeText> {
        // Free text, event player, ad list and feedback calls go straight to Pluto with no retry
        // or filtering.
        return Pluto.requestFreeText(resource)
    }

    override fun getEventListModule(resource: String, start: Int, size: Int): Single<TileGroup> {
        // The event list uses the caller's raw start and size. It does not use page numbers.
        return requestTileGroup(resource, start, size)
    }

    override fun getEventModule(resource: String): Single<EventPlayer> {
        return Pluto.requestEventPlayer(resource)
    }

    /**
     * Retrieves the guards adlist module
     *
     * @param adMarker for the adlist modules
     *
     * @return a [AdList] parsed from the layout JSON inside this [io.reactivex.Single]
     */
    override fun getAdsList(adMarker: AdMarker): Single<AdList> {
        // The ad list is requested from the ad marker alone, with no auth, geo or group values.
        return Pluto.requestAdList(adMarker)
    }

    /**
     * Retrieves the ABC video list modules
     *
     * @param resource for the collection layout with the video list module
     *
     * @return TileGroup module inside this [Single]
     */
    override fun getVideosPlaylist(resource: String, page: Int): Single<TileGroup> {
        // Works like loadTileGroupPage by page number, without the debug log.
        return requestTileGroup(resource, paginationStartForPageNumber(page), pageSizeForPageNumber(page))
    }

    /**
     * Uses the PLUTO API to retrieve a tile group [LayoutModule] for a [resource] and [page]
     * offset.
     *
     * @param resource for the layout with the tile group module
     * @param page number of the page to load from the [Pluto] service
     *
     * @return TileGroup [LayoutModule] object inside this [Single]
     */
    override fun loadTileGroupPage(resource: String, page: Int): Single<TileGroup> {
        // Page 3 gives start 40 + 2 × 80 = 200 and size 80.
        val start = paginationStartForPageNumber(page)
        val size = pageSizeForPageNumber(page)

        Groot.debug(TAG, "requesting tile group page $page start $start size $size $resource")
        return requestTileGroup(resource, start, size)
    }

    /**
     * Uses the PLUTO API to retrieve a tile group [LayoutModule] for a [resource] and [start]
     * offset and [size] count.
     *
     * @param resource for the layout with the tile group module
     * @param start index to start loading the body from
     * @param size amount of tiles to load from the [Pluto] service
     *
     * @return TileGroup [LayoutModule] object inside this [Single]
     */
    override fun loadTileGroupPage(resource: String, start: Int, size: Int): Single<TileGroup> {
        Groot.debug(TAG, "requesting tile group start $start size $size $resource")
        // Takes explicit offsets for callers that track their own position instead of page
        // numbers.
        return requestTileGroup(resource, start, size)
    }

    /**
     * Filter out tiles which are not found in the list of supported.
     *
     * @param layoutModule module to filter out tiles
     */
    private fun filterTiles(layoutModule: LayoutModule) {
        // With no supported list from Guardians, nothing is filtered. Modules that are not
        // TileGroups are left alone. retainAll edits the tile list in place, and an empty
        // supported list removes every tile.
        val supportedTiles = Guardians.getSupportedTiles() ?: return
        (layoutModule as? TileGroup)?.tiles?.retainAll { supportedTiles.contains(it.type) }
    }

    // request a layout
    private fun requestLayoutByParams(params: LayoutParams, moduleParams: LayoutModuleParams): Single<Layout> {
        // The request is retried before doOnSuccess, so filtering runs once, on the emitted
        // layout. Callers receive the same layout object, already changed.
        return Pluto.requestLayout(params, moduleParams)
            .retry(RETRY_COUNT)
            .doOnSuccess { layout ->
                layout.modules?.forEach { module ->
                    filterTiles(module)
                }
            }
    }

    // request a layout
    private fun requestLayoutByResource(resource: String, moduleParams: LayoutModuleParams): Single<Layout> {
        // Same as requestLayoutByParams, but the layout is found by resource URL, with module
        // params only.
        return Pluto.requestLayout(resource, moduleParams)
            .retry(RETRY_COUNT)
            .doOnSuccess { layout ->
                layout.modules?.forEach { module ->
                    filterTiles(module)
                }
            }
    }

    private fun requestLiveChannelLayout(layoutParams: LayoutParams, moduleParams: LayoutModuleParams): Single<Layout> {
        // Each module of the layout is emitted. Modules of type VIDEO_PLAYER are swapped for a
        // video player fetched with the module's resource, its id and the affiliate from the
        // module params. Other modules pass through unchanged. flatMapSingle may emit in any
        // order, so each result is put back by matching id. Every emission is the same layout, and
        // lastOrError returns it after all swaps are done. A layout with no modules fails with
        // NoSuchElementException.
        return requestLayoutByParams(layoutParams, moduleParams)
            .flatMapObservable { layout ->
                // fromIterable does not accept nullable
                Observable.fromIterable(layout.modules ?: emptyList())
                    .flatMapSingle { liveModule ->
                        if (liveModule.type == LayoutModuleType.VIDEO_PLAYER) {
                            // A video player module with a null resource fails the whole request
                            // here with a NullPointerException.
                            Pluto.requestVideoPlayer(liveModule.resource!!, liveModule.id, moduleParams.affiliateId)
                        } else {
                            Single.just(liveModule)
                        }
                    }
                    .map { liveModule ->
                        var index = -1
                        layout.modules?.let {
                            for (i in it.indices) {
                                // The first module with this id is the one replaced, so if two
                                // modules share an id, only the first is swapped.
                                if (it[i].id == liveModule.id) {
                                    index = i
                                    break
                                }
                            }
                        }
                        // Swap in the loaded module, keeping the resource of the one it replaces
                        val resource: String? = layout.modules?.get(index)?.resource
                        // The fetched module takes the old one's position, and the old module's
                        // resource is then written onto it.
                        layout.modules?.set(index, liveModule)
                        layout.modules?.get(index)?.resource = resource
                        layout
                    }
            }
            .lastOrError()
    }

    /**
     * Every caller shown passes both start and size, so the defaults of 0 and 10 are not used by
     * them. Retry and in-place filtering work as in the layout helpers.
     */
    private fun requestTileGroup(resource: String, start: Int = 0, size: Int = 10): Single<TileGroup> {
        return Pluto.requestTileGroup(resource, start, size).retry(RETRY_COUNT).doOnSuccess {
            filterTiles(it)
        }
    }

    // request a layout.  (Used all over.)
    private fun requestLayout(params: LayoutParams, allShowsPage: Int = 0, initialPageSize: Int = getInitialPageSize()): Single<Layout> {
        // With the defaults, this asks for the first page: start 0, size 40.
        return requestLayoutByParams(params, defaultLayoutModuleParams(allShowsPage, initialPageSize))
    }

    private fun appendAppVersionOverride(params: LayoutParams): LayoutParams {
        // Assigning headers replaces the whole map, so any headers already on these params are
        // dropped.
        Guardians.getAppVersionOverride()?.run {
            params.headers = mapOf(HEADER_APP_VERSION to this)
        }

        return params
    }

    // Mainly used for layouts that don't need anything different set.
    override fun getLayout(type: LayoutType, initialPageSize: Int): Single<Layout> {
        // Used for the account and settings layouts. It sends the auth level, the affiliate ids,
        // the geo values and the group, and the caller sets the size of page 0.
        return LayoutParams.Builder(type)
            .authLevel(authenticationManager.currentAuthLevel)
            .affiliateIds(geoStatusRepository.allAffiliateIds)
            .run {
                addGroup(commonParams(this))
                    .build()
            }.run {
                requestLayout(this, initialPageSize = initialPageSize)
            }
    }

    private fun getCurrentAuthLevel(): AuthLevel = authenticationManager.currentAuthLevel

    private fun getInitialPageSize() = PAGINATION_SIZE

    /**
     * Each page after the first holds 80 items.
     */
    private fun getPageSize() = (getInitialPageSize() * 2)

    private fun pageSizeForPageNumber(page: Int = 0): Int {
        // Any page below 1, including negatives, is treated as page 0 with size 40.
        return if (page < 1) getInitialPageSize() else getPageSize()
    }

    private fun paginationStartForPageNumber(page: Int = 0): Int {
        // Page 0 covers items 0 to 39, page 1 covers 40 to 119, page 2 covers 120 to 199, and so
        // on.
        return if (page < 1) 0 else getInitialPageSize() + ((page - 1) * getPageSize())
    }

    // Sets up the module params for the given page
    private fun defaultLayoutModuleParams(allShowsPage: Int = 0, initialPageSize: Int = getInitialPageSize()): LayoutModuleParams {
        // Only a page of exactly 0 uses initialPageSize. Any other value, negatives included, asks
        // for 80 items, while start treats negatives as 0.
        val size = if (allShowsPage == 0) initialPageSize else getPageSize()

        val paramsBuilder = LayoutModuleParams.Builder(getCurrentAuthLevel())
                .start(paginationStartForPageNumber(allShowsPage))
                .size(size)

        return commonParams(paramsBuilder).build()
    }

    // Checks for group and adds to profile if it is not unknown.
    private fun addGroup(builder: LayoutParams.Builder): LayoutParams.Builder {
        // The group is read fresh from the current profile on each call. A null group also passes
        // this check, so group(null) is called on the builder.
        if (profileRepository.currentProfile.group?.getGroupType() != User.Group.UNKNOWN) {
            // The group is set on the builder that was passed in, and that same builder is
            // returned so the caller can keep chaining.
            builder.group(profileRepository.currentProfile.group)
        }

        return builder
    }

    // Checks for group and adds to profile if it is not unknown.
    private fun addGroup(builder: LayoutModuleParams.Builder): LayoutModuleParams.Builder {
        // Same rule as the LayoutParams overload, applied to the module params builder.
        if (profileRepository.currentProfile.group?.getGroupType() != User.Group.UNKNOWN) {
            builder.group(profileRepository.currentProfile.group)
        }

        return builder
    }

    // Adds common params to a builder
    private fun commonParams(builder: LayoutParams.Builder): LayoutParams.Builder{
        // The language, country, distribution channel and display profile are read from the geo
        // repository on each call, so every request carries the current values.
        return builder.defaultLanguage(geoStatusRepository.defaultLanguage)
                .country(geoStatusRepository.country)
                .distributionChannel(geoStatusRepository.distributionChannel)
                .displayProfile(geoStatusRepository.displayProfile)
    }

    // Adds common params to a builder
    private fun commonParams(builder: LayoutModuleParams.Builder): LayoutModuleParams.Builder {
        // Adds the same four geo values to the module params builder.
        return builder.defaultLanguage(geoStatusRepository.defaultLanguage)
                .country(geoStatusRepository.country)
                .distributionChannel(geoStatusRepository.distributionChannel)
                .displayProfile(geoStatusRepository.displayProfile)
    }

    override fun submitFeedback(params: FeedbackTicketParams): Single<Response> {
        // The feedback ticket is sent as given, with no retry.
        return Pluto.submitFeedback(params)
    }
}
