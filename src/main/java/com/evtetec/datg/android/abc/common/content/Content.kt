/*
 * Declares the RxJava contracts for loading screen content. Content.Service lists fetch
 * operations, each returning a Single of a Layout, module, guide or list. Content.Manager lists
 * load and preload operations that mostly mirror Service but take different argument shapes, such
 * as millisecond times, an AuthLayoutType or separate feedback strings. Manager also exposes
 * cache-facing members: a synchronous read of tile-group pages, a Completable reset for profile
 * tile groups, and clearChannelContentSingles. Its preload methods return a ContentHolder, whose
 * equality rests only on id and type, that callers can later pass to loadContentDetails.
 */
package com.evtetec.datg.android.abc.common.content

import com.evtetec.datg.android.abc.common.extensions.initialLoadSize
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.AdList
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.AdMarker
import com.evtetec.datg.nebula.pluto.model.module.CategoryGuide
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.ImageList
import com.evtetec.datg.nebula.pluto.model.module.Schedule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.UserProfiles
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.rocket.Response

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Content has no members of its own and only groups Service and Manager under one name.
 */
interface Content {

    /**
     * Every method returns a Single, so each call delivers exactly one success value or one error
     * to its subscriber.
     */
    interface Service {
        fun getHomeLayout(): Single<Layout>
        fun getAccountLayout(): Single<Layout>
        fun getSearchLayout(): Single<Layout>
        /**
         * The login type is a LayoutType here, whereas Manager.loadAuthConfirmation takes an
         * AuthLayoutType.
         */
        fun getAuthConfirmation(loginLayoutType: LayoutType): Single<Layout>

        /**
         * Guardians.initialLoadSize is evaluated on each call that omits size, not once.
         */
        fun getCollectionDetails(id: String, size: Int = Guardians.initialLoadSize): Single<Layout>

        /**
         * Implementations cannot declare their own default for size, because Kotlin overrides
         * always inherit the default values declared in this interface.
         */
        fun getShowDetails(id: String, size: Int = Guardians.initialLoadSize): Single<Layout>

        fun getContentDetailsByRoute(route: String, size: Int = Guardians.initialLoadSize): Single<Layout>

        /**
         * affiliateId may be null, and the Manager counterpart takes an optional contentSource
         * instead of an affiliate id.
         */
        fun getVideoPlayer(videoId: String, videoPlayerUrl: String, affiliateId: String?): Single<VideoPlayer>

        fun getVideoPlayerByRoute(route: String): Single<Layout>

        fun getVideoModule(id: String): Single<Layout>

        fun getPlayerLayout(contentResource: String): Single<Layout>

        /**
         * contentId and videoType default to null, so a call with only id and brand is valid.
         */
        fun getChannel(id: String, brand: Brand, contentId: String? = null, videoType: String? = null): Single<Layout>

        /**
         * Days, start date and format are strings here, while Manager.loadChannelGuide takes start
         * and end times as epoch milliseconds.
         */
        fun getChannelGuide(id: String, days: String, startDate: String, guideFormat: String, mediaTypes: List<String>? = null): Single<Guide>
        fun getChannelModule(id: String, size: Int): Single<TileGroup>
        fun getGuide(id: String, days: String, startDate: String, guideFormat: String, tileAssets: List<String>? = null): Single<Guide>
        fun getCategoryGuide(id: String, days: String, startDate: String, guideFormat: String, subcategories: List<String>? = null): Single<CategoryGuide>
        fun getLiveEventLayout(id: String): Single<Layout>
        fun getEndCard(videoId: String, playlistId: String?, size: Int): Single<Layout>
        /**
         * One overload has no page size argument, and the other takes pageSize explicitly.
         */
        fun loadTileGroupPage(id: String, nextPageNumber: Int): Single<TileGroup>
        fun loadTileGroupPage(id: String, nextPageNumber: Int, pageSize: Int): Single<TileGroup>
        fun getGroupPicker(): Single<Layout>
        fun getAvatarPicker(): Single<Layout>
        fun getProfilePicker(): Single<Layout>
        fun getFavoritePicker(group: User.Group): Single<Layout>
        fun getProfileCreation(): Single<Layout>
        fun getProfileEdit(): Single<Layout>
        fun getProfiles(groupId: String, pageNumber: Int, pageSize: Int): Single<UserProfiles>

        fun getFeedbackModule(): Single<Layout>
        /**
         * Ticket fields arrive prebuilt as FeedbackTicketParams, while Manager.submitFeedback
         * takes the application name, version and payload as separate strings.
         */
        fun submitFeedback(feedbackTicketParams: FeedbackTicketParams): Single<Response>

        fun performSearch(query: String): Single<Layout>

        /**
         * This overload requires all three paging arguments, while the LayoutType overload below
         * defaults pageSize and has no page parameter.
         */
        fun getLayout(path: String, pageSize: Int, page: Int): Single<Layout>

        fun getLayout(layoutType: LayoutType, pageSize: Int = Guardians.initialLoadSize): Single<Layout>

        fun getEventModule(id: String): Single<EventPlayer>
        fun getEventListModule(id: String, pageNumber: Int, pageSize: Int): Single<TileGroup>

        fun getSettingsLayout(): Single<Layout>

        fun getGuests(id: String): Single<FreeText>

        fun getVideosPlaylist(id: String, videoSize: Int): Single<TileGroup>

        fun getReboardingLayout(): Single<Layout>
        fun getLiveModule(liveChannelIdList: List<String>?): Single<Layout>

        fun getAdsList(adMarker: AdMarker): Single<AdList>

        fun getAllPageLayout(id: String, pageSize: Int): Single<Layout>

        fun getHelpIssues(): Single<Layout>
        fun getLiveSchedule(): Single<Schedule>

        /**
         * Unlike the guide calls, tileAssets is a single required string rather than an optional
         * list.
         */
        fun getSchedule(days: String, startDate: String, guideFormat: String, tileAssets: String): Single<Schedule>

        fun getGameLayout(id: String): Single<Layout>

        fun getImageList(imageListRef: String, offsetNumber: Int): Single<ImageList>

        fun getShows(): Single<Layout>

        /**
         * Returns a Layout, whereas Manager.loadAllShows with the same pageSize yields a
         * List<Tile>.
         */
        fun getAllShows(pageSize: Int): Single<Layout>
    }

    /**
     * Manager defaults are evaluated on each call, so an omitted startTime in the guide loaders is
     * the clock reading at that moment, not a fixed time.
     */
    interface Manager {
        fun loadReboardingLayout(): Single<Layout>
        fun loadHomeLayout(byPassCache: Boolean = false): Single<Layout>
        /**
         * An omitted page means page 0, and an omitted pageSize means Guardians.initialLoadSize as
         * read at call time.
         */
        fun loadLayout(path: String, pageSize: Int = Guardians.initialLoadSize, page: Int = 0): Single<Layout>
        fun loadChannelLayout(channelId: String, pageSize: Int = Guardians.initialLoadSize, page: Int = 0): Single<Layout>
        fun loadChannel(id: String, brand: Brand, contentId: String? = null, videoType: String? = null): Single<Layout>

        fun loadVideoPlayer(videoId: String, videoPlayerUrl: String, contentSource: String? = null): Single<VideoPlayer>
        fun loadVideoPlayerUrl(playerRef: String): Single<String>
        fun loadVideoPlayerByRoute(route: String): Single<Layout>

        /**
         * endTime defaults to ContentKt.DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS, while startTime
         * defaults to System.currentTimeMillis() at the moment of the call.
         */
        fun loadChannelGuide(id: String, startTime: Long = System.currentTimeMillis(), tileAssets: List<String>? = null, endTime: Long = ContentKt.DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS): Single<Guide>
        fun loadGuide(id: String, startTime: Long = System.currentTimeMillis(), tileAssets: List<String>? = null, endTime: Long = ContentKt.DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS): Single<Guide>
        fun loadCategoryGuide(categoryGuideRef: String, startTime: Long = System.currentTimeMillis(), subcategories: List<String>? = null, endTime: Long = ContentKt.DEFAULT_SCHEDULE_END_TIME_IN_MILLISECONDS): Single<CategoryGuide>
        fun loadSchedule(days: String, startDate: String, guideFormat: String, tileAssets: String): Single<Schedule>
        fun loadTileGroupPage(id: String, nextPageNumber: Int): Single<TileGroup>
        fun loadTileGroupPage(id: String, nextPageNumber: Int, pageSize: Int): Single<TileGroup>
        /**
         * pageSize is a nullable Int that defaults to null, unlike the two loadTileGroupPage
         * overloads, which either omit it or require a non-null Int.
         */
        fun loadAndCacheTileGroupPage(id: String, nextPageNumber: Int, pageSize: Int? = null): Single<TileGroup>
        /**
         * Returns directly rather than as a Single, so the caller gets a nullable TileGroup at
         * once and must handle null itself.
         */
        fun loadTileGroupPageFromCache(id: String, nextPageNumber: Int): TileGroup?
        fun loadGroupPicker(): Single<Layout>
        fun loadAvatarPicker(): Single<Layout>
        fun loadDefaultAvatarImage(): Single<ImageList>
        fun loadImageList(imageListRef: String, offsetNumber: Int = 0): Single<ImageList>
        fun loadProfilePicker(): Single<Layout>
        fun loadFavoritePicker(group: User.Group): Single<Layout>
        fun loadProfileCreation(): Single<Layout>
        fun loadProfileEdit(): Single<Layout>
        fun loadProfiles(groupId: String, pageNumber: Int, pageSize: Int): Single<UserProfiles>
        /**
         * The Completable signals only completion or an error and carries no value.
         */
        fun resetProfileTileGroupsCache(): Completable

        fun loadFeedbackModule(): Single<Layout>
        fun submitFeedback(applicationName: String, applicationVersion: String, payload: String): Single<Response>

        fun loadSearchLayout(): Single<Layout>
        fun loadSearchContent(query: String): Single<Layout>

        fun loadEndCard(videoId: String, playlistId: String?, size: Int): Single<Layout>

        fun loadPlayerLayout(contentResource: String): Single<Layout>
        fun loadEventLayout(id: String): Single<Layout>
        fun loadEventModule(id: String): Single<EventPlayer>
        fun loadEventListModule(id: String, pageNumber: Int, pageSize: Int): Single<TileGroup>
        fun loadGamePlayer(id: String): Single<Layout>

        /**
         * These preload variants yield a ContentHolder rather than a Layout. Because ContentHolder
         * equality uses only id and type, the holder can be passed to loadContentDetails whether
         * or not its content has been filled.
         */
        fun preloadShowDetailsByRoute(route: String): Single<ContentHolder>
        fun preloadCollectionDetailsByRoute(route: String): Single<ContentHolder>

        fun preloadShowDetails(id: String): Single<ContentHolder>
        fun preloadCollectionDetails(id: String): Single<ContentHolder>
        /**
         * forceReload defaults to false when omitted.
         */
        fun loadContentDetails(contentHolder: ContentHolder, forceReload: Boolean = false): Single<Layout>
        fun loadAccountLayout(): Single<Layout>
        fun loadAuthConfirmation(authLayoutType: AuthLayoutType): Single<Layout>

        fun loadSettingsLayout(): Single<Layout>

        fun loadCollectionDetails(id: String): Single<Layout>

        fun loadGuests(guestListRef: String): Single<FreeText>

        /**
         * videoSize defaults to 0 when omitted.
         */
        fun loadVideosPlaylist(id: String, videoSize: Int = 0): Single<TileGroup>

        fun loadLiveModule(liveChannelIdList: List<String>? = null): Single<Layout>

        fun loadAdsList(adMarker: AdMarker): Single<AdList>

        fun loadAllPageLayout(id: String, pageSize: Int): Single<Layout>

        fun loadHelpIssues(): Single<Layout>

        /**
         * Returns nothing, unlike the other members, so callers get no signal of completion or
         * failure.
         */
        fun clearChannelContentSingles()

        fun loadShows(): Single<Layout>

        fun loadAllShows(pageSize: Int): Single<List<Tile>>
    }
}
