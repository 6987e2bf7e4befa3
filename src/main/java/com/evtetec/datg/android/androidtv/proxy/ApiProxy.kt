/*
 * Builds request parameters for Pluto layout, menu, guide, tile group and player calls and returns
 * the results as RxJava Singles. Most layout requests start in applyAuthenticationStatus, which
 * turns a LayoutType and the last known authentication status into a ParamContainer. That
 * container holds layout params filled with GeoStatusRepository data and first-page module params.
 * Each public method then adds its own ids, query, times or sizes and calls requestLayoutByParams,
 * which drops unsupported tiles from TileGroup modules. Live and channel layouts also pass through
 * requestLiveChannelLayout, which loads video player modules one at a time. Many results go
 * through applySchedulers, but not all.
 */
package com.evtetec.datg.android.androidtv.proxy

import com.evtetec.datg.android.androidtv.common.extensions.DateFormatType
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.getContinuousPlaybackSize
import com.evtetec.datg.android.androidtv.common.extensions.getInitialLoadSizeShow
import com.evtetec.datg.android.androidtv.common.extensions.getMidnight
import com.evtetec.datg.android.androidtv.common.extensions.scheduleDaysBackward
import com.evtetec.datg.android.androidtv.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.androidtv.proxy.model.ParamContainer
import com.evtetec.datg.android.androidtv.util.GeoStatusUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.Pluto
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.Menu
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.UnsupportedEncodingException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Single

import org.threeten.bp.Instant

/**
 * The class is open, and requestAccountPage and requestHomeMenuData are open, so those two can be
 * overridden. The authentication manager is used only for its last known status. Geo values are
 * read from the repository each time a builder is filled, so they reflect the repository state at
 * that moment.
 */
open class ApiProxy(
        private val authenticationManager: Authentication.Manager,
        private val geoStatusRepository: GeoStatusRepository
) {

    companion object {

        /**
         * Serves both as the length of the guide window in calculateGuideEndTimeMs and as the
         * threshold in remainingDayTime. It is a Long, so it goes through toInt before
         * Calendar.add.
         */
        private val TWO_HOURS = 2L
    }

    /**
     * This is a getter, so every read rebuilds the instant from currentTimeMillis. Two reads close
     * to an interval boundary can therefore differ.
     */
    private val currentTimeInstant: Instant
        get() = org.threeten.bp.DateTimeUtils.toInstant(Date(currentTimeMillis))

    /**
     * Supplies the startTime sent by requestDetails and requestHomeMenuData, formatted with the
     * SCHEDULE formatter.
     */
    private val onNowStartTime: String
        get() = DateFormatType.SCHEDULE.formatter.format(currentTimeInstant)

    /**
     * When getScheduleDaysBackward() is zero or more, hour and minute are zeroed, so the value
     * sits at the start of the day to the minute; seconds and milliseconds are kept.
     * onNowStartTime inherits this shift.
     */
    private val currentTimeMillis: Long
        get() {
            // The calendar is rounded first and only then shifted. A negative
            // Guardians.scheduleDaysBackward, such as -1, leaves the rounded current time as it
            // is. A value of 0 or more moves it back to hour 0, minute 0 of the same day.
            val calendar = roundCalendarToInterval(Calendar.getInstance())
            if (Guardians.scheduleDaysBackward >= 0) {
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
            }
            return calendar.timeInMillis
        }

    /**
     * Only an Authenticated status maps to AUTHENTICATED. Every other AuthenticationStatus maps to
     * UNAUTHENTICATED. The property returns a new lambda on each read, and callers invoke it
     * straight away.
     */
    private val authLevelBasedOn: (AuthenticationStatus) -> AuthLevel
        get() = { status ->
            when (status) {
                is Authenticated -> AuthLevel.AUTHENTICATED
                else -> AuthLevel.UNAUTHENTICATED
            }
        }

    /**
     * The returned container carries one auth level in both its layout params and its module
     * params. The module params always start at 0 with Guardians.getInitialLoadSizeShow() items.
     * Callers that copy container start and size inherit that first page.
     */
    private fun applyAuthenticationStatus(single: Single<LayoutType>): Single<ParamContainer> {
        return single
                .flatMap { layoutType ->
                    checkAuthenticationStatus()
                            .map { status ->
                                ParamContainer(
                                        layoutParams = createLayoutParamsBuilder(layoutType)
                                                .authLevel(authLevelBasedOn(status))
                                                .build(),
                                        layoutModuleParams = getLayoutModuleParams(authLevelBasedOn(status))
                                )
                            }
                            .onErrorReturn {
                                // If mapping the status raises an error, for example from a
                                // builder, both params are rebuilt as UNAUTHENTICATED instead of
                                // failing the Single. An error raised by this fallback itself
                                // still propagates.
                                ParamContainer(
                                        layoutParams = createLayoutParamsBuilder(layoutType)
                                                .authLevel(AuthLevel.UNAUTHENTICATED)
                                                .build(),
                                        layoutModuleParams = getLayoutModuleParams(AuthLevel.UNAUTHENTICATED)
                                )
                            }
                }
    }

    /**
     * Works in the device's default Calendar. If more than two hours remain before getMidnight of
     * the same date and forceNextDay is false, the result is the start plus two hours, so 14:30
     * gives 16:30. Otherwise the result moves to the next day with hour and minute set to 0.
     */
    fun calculateGuideEndTimeMs(timeMs: Long, forceNextDay: Boolean = false): Long {
        with(Calendar.getInstance()) {
            timeInMillis = timeMs
            if (remainingDayTime(timeMs) && !forceNextDay) {
                add(Calendar.HOUR, TWO_HOURS.toInt())
            } else {
                // Only the date, hour and minute change here. Seconds and milliseconds of timeMs
                // carry over into the returned value.
                add(Calendar.DATE, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
            }
            return timeInMillis
        }
    }

    /**
     * Subscription, and with it the upstream request, runs on the io scheduler. Results and errors
     * are delivered on the Android main thread, so any operator chained after this call also runs
     * there.
     */
    private fun <T> applySchedulers(single: Single<T>): Single<T> {
        return single
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The status is read once, when this method runs, not when the Single is subscribed. Inside
     * applyAuthenticationStatus that is when the layout type is emitted. In getLayoutByRoute and
     * similar methods it is at call time.
     */
    private fun checkAuthenticationStatus(): Single<AuthenticationStatus> {
        return Single.just(authenticationManager.lastKnownAuthenticationStatus)
    }

    /**
     * requireNotNull throws IllegalArgumentException for a null type. This builder does not set an
     * auth level, so every caller adds one before build.
     */
    private fun createLayoutParamsBuilder(type: LayoutType?): LayoutParams.Builder {
        return LayoutParams.Builder(requireNotNull(type))
                .defaultLanguage(geoStatusRepository.defaultLanguage)
                .country(geoStatusRepository.country)
                .distributionChannel(geoStatusRepository.distributionChannel)
                .displayProfile(geoStatusRepository.displayProfile)
    }

    /**
     * Mutates the module in place. Nothing happens when Guardians.supportedTiles is null, the
     * module is not a TileGroup, or its tiles are null. An empty supportedTiles list removes every
     * tile, and a tile whose type is absent from the list is removed.
     */
    private fun filterTiles(module: LayoutModule) {
        Guardians.supportedTiles?.let { supportedTiles ->
            if (module is TileGroup) {
                module.tiles?.retainAll { tile -> supportedTiles.contains(tile.type) }
            }
        }
    }

    /**
     * A negative endTimeMs, such as the default -1 in requestGuide, means there is no end time, so
     * the trimmed start is returned. Otherwise the full end string is used only when both strings
     * trim to the same value from MetadataUtil.trimHoursMinutes. When they differ, the trimmed
     * start is used.
     */
    private fun formatGuideEndTimeSameDay(startTime: String, endTimeMs: Long): String {
        val startTimeTrimmed = MetadataUtil.trimHoursMinutes(startTime)

        return if ((endTimeMs > -1)) {
            val endTime = DateFormatType.SCHEDULE.formatter.format(org.threeten.bp.DateTimeUtils.toInstant(Date(endTimeMs)))
            val endTimeTrimmed = MetadataUtil.trimHoursMinutes(endTime)
            val currentDay = startTimeTrimmed == endTimeTrimmed

            // This inner return leaves the function directly, so the outer if-expression value is
            // not used on this path.
            return if (currentDay) {
                endTime
            } else {
                startTimeTrimmed
            }
        } else {
            startTimeTrimmed
        }
    }

    /**
     * Default module params for the first page. Used by applyAuthenticationStatus,
     * getLayoutByRoute, requestLayoutByResource and requestTopShelf.
     */
    private fun getLayoutModuleParams(authLevel: AuthLevel): LayoutModuleParams {
        return LayoutModuleParams.Builder(authLevel)
                .start(0)
                .size(Guardians.getInitialLoadSizeShow())
                .build()
    }

    /**
     * Menu params carry geo fields and the fixed id "-1", but no start or size.
     */
    private fun getLayoutModuleParamsForMenu(authLevel: AuthLevel): LayoutModuleParams {
        return LayoutModuleParams.Builder(authLevel)
                .defaultLanguage(geoStatusRepository.defaultLanguage)
                .country(geoStatusRepository.country)
                .distributionChannel(geoStatusRepository.distributionChannel)
                .id("-1")
                .build()
    }

    /**
     * A COLLECTION container puts the id into collectionId, and every other type puts it into
     * showId. The auth level comes from the module params, which applyAuthenticationStatus keeps
     * equal to the layout params level.
     */
    private fun getLayoutParams(container: ParamContainer, id: String): LayoutParams {
        createLayoutParamsBuilder(container.layoutParams.type)
                .authLevel(container.layoutModuleParams.authLevel)
                .affiliateIds(geoStatusRepository.allAffiliateIds)
                .apply {
                    if ((LayoutType.COLLECTION == container.layoutParams.type)) {
                        collectionId(id)
                    } else {
                        showId(id)
                    }
                }
                .build().let {
                    return it
                }
    }

    /**
     * The defaults are evaluated on each call. The start is the rounded current time, without the
     * midnight shift that currentTimeMillis applies. When a caller passes affiliateId explicitly,
     * even as null, that value replaces the repository default.
     */
    private fun getLiveModuleParams(
            authLevel: AuthLevel,
            startTimeMs: Long = roundCalendarToInterval(Calendar.getInstance()).timeInMillis,
            affiliateId: String? = geoStatusRepository.affiliateId,
            affiliateIds: List<String> = geoStatusRepository.allAffiliateIds
    ): LayoutModuleParams {

        val startTime = org.threeten.bp.DateTimeUtils.toInstant(Date(startTimeMs)).let {
            DateFormatType.SCHEDULE.formatter.format(it)
        }
        // The end time is derived from startTimeMs, so the window always follows the start time
        // the caller passed.
        val endTime = calculateGuideEndTimeMs(startTimeMs).let {
            formatGuideEndTimeSameDay(startTime, it)
        }
        return LayoutModuleParams.Builder(authLevel)
                .affiliateId(affiliateId)
                .affiliateIds(affiliateIds)
                .startTime(startTime)
                .endTime(endTime)
                .build()
    }

    /**
     * The layout is addressed by URL rather than by LayoutType, and the status is read at call
     * time. Unlike the menu and resource requests, this one has no unauthenticated fallback:
     * errors reach the subscriber.
     */
    fun getLayoutByRoute(url: String): Single<Layout> {
        return checkAuthenticationStatus()
                .flatMap { status ->
                    LayoutParams.Builder(url)
                            .authLevel(authLevelBasedOn(status))
                            .defaultLanguage(geoStatusRepository.defaultLanguage)
                            .country(geoStatusRepository.country)
                            .distributionChannel(geoStatusRepository.distributionChannel)
                            .displayProfile(geoStatusRepository.displayProfile)
                            .build().let { params ->
                                getLayoutModuleParams(authLevelBasedOn(status))
                                        .let { moduleParams ->
                                            requestLayoutByParams(params, moduleParams)
                                        }
                            }
                }
                .let { applySchedulers(it) }
    }

    /**
     * retry(1) resubscribes once, so the first path makes up to two attempts. If both fail,
     * onErrorResumeNext repeats the request as UNAUTHENTICATED with its own retry, for up to four
     * attempts in all. This happens even when the status was already unauthenticated.
     */
    fun getMenuLayoutModuleParams(): Single<Menu> {
        return checkAuthenticationStatus()
                .flatMap { status ->
                    Pluto
                            .requestMenu(getLayoutModuleParamsForMenu(authLevelBasedOn(status)))
                            .retry(1)
                            .let { applySchedulers(it) }
                }
                .onErrorResumeNext {
                    Pluto
                            .requestMenu(getLayoutModuleParamsForMenu(AuthLevel.UNAUTHENTICATED))
                            .retry(1)
                            .let { applySchedulers(it) }
                }
    }

    /**
     * Start and size are copied from the container, so a search returns the first page of
     * Guardians.getInitialLoadSizeShow() items.
     */
    fun performQuery(query: String): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.SEARCH))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutModuleParams.authLevel)
                            .query(query)
                            .build()
                            .let { params ->
                                LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                        .start(container.layoutModuleParams.start)
                                        .size(container.layoutModuleParams.size)
                                        .build()
                                        .let { moduleParams ->
                                            requestLayoutByParams(params, moduleParams).let { return@flatMap applySchedulers(it) }
                                        }
                            }
                }
    }

    /**
     * The container params are sent unchanged, so the account page uses the default first-page
     * start and size.
     */
    open fun requestAccountPage(): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.ACCOUNT))
                .flatMap { container ->
                    requestLayoutByParams(container.layoutParams, container.layoutModuleParams).let { applySchedulers(it) }
                }
    }

    /**
     * The caller chooses the layout type. Everything else comes from the default container.
     */
    fun requestAuthConfirmation(layoutType: LayoutType): Single<Layout> {
        return applyAuthenticationStatus(Single.just(layoutType))
                .flatMap { container ->
                    requestLayoutByParams(container.layoutParams, container.layoutModuleParams).let { applySchedulers(it) }
                }
    }

    /**
     * The channel is keyed by brand.legacyId. Because affiliateId is passed by name, a null here
     * replaces the repository affiliate. requestLiveChannelLayout then sends "-1" for video player
     * modules. No schedulers are applied, so the result arrives on the thread where the request
     * completes.
     */
    fun requestChannelLayout(brand: Brand, affiliateId: String?, offset: String?, locale: String?): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.CHANNEL))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutParams.authLevel)
                            .channel(brand.legacyId)
                            .build()
                            .let { params ->
                                getLiveModuleParams(container.layoutParams.authLevel, affiliateId = affiliateId).apply {
                                    // These are set on the already built params object, so null
                                    // values overwrite whatever the builder produced.
                                    this.offset = offset
                                    this.locale = locale
                                }.let { moduleParams ->
                                    return@flatMap requestLiveChannelLayout(params, moduleParams)
                                }
                            }
                }
    }

    /**
     * Same first-page start and size as the container. The collection id is set before the auth
     * level, and the order does not matter for the builder.
     */
    fun requestCollectionDetails(collectionId: String): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.COLLECTION))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .collectionId(collectionId)
                            .authLevel(container.layoutParams.authLevel)
                            .build().let { params ->
                                LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                        .start(container.layoutModuleParams.start)
                                        .size(container.layoutModuleParams.size)
                                        .build().let { moduleParams ->
                                            requestLayoutByParams(params, moduleParams).let { return@flatMap applySchedulers(it) }
                                        }
                            }
                }
    }

    /**
     * Passes through getLayoutParams, so the id becomes a collectionId or a showId depending on
     * the type. The startTime comes from onNowStartTime and carries its midnight shift.
     */
    fun requestDetails(id: String, type: LayoutType): Single<Layout> {
        return applyAuthenticationStatus(Single.just(type))
                .flatMap { container ->
                    getLayoutParams(container, id).let { params ->
                        LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                .start(container.layoutModuleParams.start)
                                .size(container.layoutModuleParams.size)
                                .startTime(onNowStartTime)
                                .build().let { moduleParams ->
                                    return@flatMap requestLayoutByParams(params, moduleParams)
                                            .let { applySchedulers(it) }
                                }
                    }
                }
    }

    /**
     * playlistId is added only when it is non-null and non-empty. The page size comes from
     * Guardians.getContinuousPlaybackSize() rather than the initial load size.
     */
    fun requestEndCard(videoId: String, playlistId: String?): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.END_CARD))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutModuleParams.authLevel)
                            .videoId(videoId)
                            .apply { if (!playlistId.isNullOrEmpty()) playlistId(playlistId) }
                            .build().let { params ->
                                LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                        .start(container.layoutModuleParams.start)
                                        .size(Guardians.getContinuousPlaybackSize())
                                        .build().let { moduleParams ->
                                            return@flatMap requestLayoutByParams(params, moduleParams)
                                                    .let { applySchedulers(it) }
                                        }
                            }
                }
    }

    /**
     * Needs no authentication status or geo data. It only moves the Pluto call onto the io
     * scheduler and delivers on the main thread.
     */
    fun requestFreeText(resource: String): Single<FreeText> {
        return Pluto.requestFreeText(resource).let {
            return@let applySchedulers(it)
        }
    }

    /**
     * The default start is the unrounded current time. With the default end of -1, the end string
     * is the trimmed start. The result is returned without applySchedulers.
     */
    @Throws(UnsupportedEncodingException::class)
    fun requestGuide(
            moduleUrl: String,
            startTimeMs: Long = System.currentTimeMillis(),
            endTimeMs: Long = -1L
    ): Single<Guide> {
        // The same instant feeds both the start time and the offset key, so the two always
        // describe the same moment.
        val instant = org.threeten.bp.DateTimeUtils.toInstant(Date(startTimeMs))
        val startTime = DateFormatType.SCHEDULE.formatter.format(instant)
        val endTime = formatGuideEndTimeSameDay(startTime, endTimeMs)
        val offsetKey = DateFormatType.OFFSET.formatter.format(instant)

        return Pluto.requestGuide(
                moduleUrl,
                startTime,
                endTime,
                offsetKey,
                geoStatusRepository.allAffiliateIds
        )
    }

    /**
     * The caller sets the size. Both params carry all affiliate ids, and the module params also
     * get the local time offset from GeoStatusUtil and onNowStartTime.
     */
    open fun requestHomeMenuData(size: Int): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.HOME))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutParams.authLevel)
                            .affiliateIds(geoStatusRepository.allAffiliateIds)
                            .build()
                            .let { params ->
                                LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                        .affiliateIds(geoStatusRepository.allAffiliateIds)
                                        .offset(GeoStatusUtil.getLocalTime(geoStatusRepository))
                                        .start(container.layoutModuleParams.start)
                                        .size(size)
                                        .startTime(onNowStartTime)
                                        .build()
                                        .let { moduleParams ->
                                            requestLayoutByParams(params, moduleParams)
                                                    .let { applySchedulers(it) }
                                        }
                            }
                }
    }

    /**
     * Filtering happens in doOnSuccess before the layout reaches downstream operators, so every
     * caller sees tiles already pruned. A layout with null modules passes through untouched.
     */
    private fun requestLayoutByParams(
            layoutParams: LayoutParams,
            moduleParams: LayoutModuleParams
    ): Single<Layout> {
        return Pluto.requestLayout(layoutParams, moduleParams)
                .doOnSuccess { layout ->
                    layout.modules?.forEach {
                        filterTiles(it)
                    }
                }
    }

    /**
     * Uses the same unauthenticated fallback pattern as the menu request, but without retry. Any
     * error from the first request, including one delivered after the main-thread hop, triggers a
     * second request.
     */
    fun requestLayoutByResource(resource: String): Single<Layout> {
        return checkAuthenticationStatus()
                .flatMap { status ->
                    Pluto
                            .requestLayout(resource, getLayoutModuleParams(authLevelBasedOn(status)))
                            .doOnSuccess { layout ->
                                layout.modules?.forEach {
                                    filterTiles(it)
                                }
                            }
                            .let { applySchedulers(it) }
                }
                .onErrorResumeNext {
                    Pluto
                            .requestLayout(resource, getLayoutModuleParams(AuthLevel.UNAUTHENTICATED))
                            .doOnSuccess { layout ->
                                layout.modules?.forEach {
                                    filterTiles(it)
                                }
                            }
                            .let { applySchedulers(it) }
                }
    }

    /**
     * Modules are processed in order by concatMapSingle, so only one player request is in flight
     * at a time. Each updated layout is emitted, and lastOrError keeps the final one. A layout
     * with null or empty modules yields an empty stream, so the Single fails with
     * NoSuchElementException.
     */
    private fun requestLiveChannelLayout(
            layoutParams: LayoutParams,
            moduleParams: LayoutModuleParams
    ): Single<Layout> {

        // Video player modules are loaded and put back in place of the original module, keeping its resource
        return requestLayoutByParams(layoutParams, moduleParams)
                .flatMapObservable { layout ->
                    Observable.fromIterable(layout.modules ?: emptyList())
                            .concatMapSingle { module ->
                                val resource = module.resource
                                // Only video player modules with a non-blank resource are
                                // requested. A missing affiliate id in the params becomes "-1".
                                // Other modules pass through as they are.
                                if (module.type == LayoutModuleType.VIDEO_PLAYER && !resource.isNullOrBlank()) {
                                    Pluto.requestVideoPlayer(resource, module.id, moduleParams.affiliateId ?: "-1")
                                } else {
                                    Single.just<LayoutModule>(module)
                                }
                            }
                            .map { module ->
                                val index: Int = layout.modules?.indexOfFirst { item -> item.id == module.id }
                                        ?: return@map layout
                                module.resource = layout.modules?.get(index)?.resource
                                layout.modules?.set(index, module)
                                layout
                            }
                }
                .lastOrError()
    }

    /**
     * Unlike most requests here, the caller supplies start and size, and the module params also
     * carry the affiliate id and all geo fields.
     */
    fun requestLiveEventLayout(eventId: String,
                               start: Int,
                               size: Int
    ): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.EVENT))
                .flatMap { parameterContainer ->
                    createLayoutParamsBuilder(parameterContainer.layoutParams.type)
                            .authLevel(parameterContainer.layoutParams.authLevel)
                            .event(eventId)
                            .build()
                            .let { params ->
                                LayoutModuleParams.Builder(parameterContainer.layoutParams.authLevel)
                                        .start(start)
                                        .size(size)
                                        .affiliateId(geoStatusRepository.affiliateId)
                                        .defaultLanguage(geoStatusRepository.defaultLanguage)
                                        .country(geoStatusRepository.country)
                                        .distributionChannel(geoStatusRepository.distributionChannel)
                                        .displayProfile(geoStatusRepository.displayProfile)
                                        .build()
                                        .let { moduleParams ->
                                            return@flatMap requestLayoutByParams(params, moduleParams)
                                        }
                            }
                }
                .let { applySchedulers(it) }
    }

    /**
     * Uses the default live window starting now and the repository affiliate. No schedulers are
     * applied to this result.
     */
    fun requestLiveLayout(): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.LIVE))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutParams.authLevel)
                            .build().let { params ->
                                getLiveModuleParams(container.layoutParams.authLevel).let { moduleParams ->
                                    return@flatMap requestLiveChannelLayout(params, moduleParams)
                                }
                            }
                }
    }

    /**
     * The check runs after applySchedulers, so it executes on the main thread. A null or empty
     * module list turns into an error delivered to the subscriber.
     */
    fun requestReboarding(): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.REBOARDING))
                .flatMap { container ->
                    requestLayoutByParams(container.layoutParams, container.layoutModuleParams)
                            .let { applySchedulers(it) }
                            .map {
                                if (!it.modules.isNotNullOrEmpty()) {
                                    throw Throwable("Reboarding modules are null or empty.")
                                }
                                return@map it
                            }
                }
    }

    /**
     * The container params are sent unchanged, so the shows page uses the default first-page start
     * and size.
     */
    fun requestShows(): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.SHOWS))
                .flatMap { container ->
                    requestLayoutByParams(container.layoutParams, container.layoutModuleParams)
                            .let { applySchedulers(it) }
                }
    }

    /**
     * Needs no authentication status. Tiles are filtered in place, and the result is returned
     * without applySchedulers.
     */
    fun requestTileGroup(url: String, start: Int, size: Int): Single<TileGroup> {
        return Pluto.requestTileGroup(url, start, size)
                .doOnSuccess { tileGroup ->
                    filterTiles(tileGroup)
                }
    }

    /**
     * Rebuilds the same first-page module params the container already holds, using the layout
     * params auth level. No schedulers are applied.
     */
    fun requestTopShelf(): Single<Layout> {
        return applyAuthenticationStatus(Single.just(LayoutType.TOP_SHELF))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutParams.authLevel)
                            .build().let { params ->
                                getLayoutModuleParams(container.layoutParams.authLevel).let { moduleParams ->
                                    return@flatMap requestLayoutByParams(params, moduleParams)
                                }
                            }
                }
    }

    /**
     * Passes straight to Pluto with no auth, geo or scheduler handling.
     */
    fun requestVideoPlayer(moduleUrl: String, videoId: String, affiliateId: String): Single<VideoPlayer> {
        return Pluto.requestVideoPlayer(moduleUrl, videoId, affiliateId)
    }

    /**
     * Works in two stages: a VIDEO layout request, then a player request for the resource of the
     * last module. A missing resource, or a player without a video, becomes an error. Only the
     * player request gets its own applySchedulers.
     */
    fun requestVideoPlayer(videoId: String): Single<VideoPlayer> {
        return applyAuthenticationStatus(Single.just(LayoutType.VIDEO))
                .flatMap { container ->
                    createLayoutParamsBuilder(container.layoutParams.type)
                            .authLevel(container.layoutModuleParams.authLevel)
                            .videoId(videoId)
                            .build().let { params ->
                                LayoutModuleParams.Builder(container.layoutModuleParams.authLevel)
                                        .affiliateId(geoStatusRepository.affiliateId)
                                        .offset(GeoStatusUtil.getLocalTime(geoStatusRepository))
                                        .start(container.layoutModuleParams.start)
                                        .size(Guardians.getContinuousPlaybackSize())
                                        .build()
                                        .let { moduleParams ->
                                            requestLayoutByParams(params, moduleParams)
                                                    .let { applySchedulers(it) }
                                        }
                            }
                }
                .flatMap { layout ->
                    val resource = layout.modules
                            ?.lastOrNull()
                            ?.resource

                    if (resource != null) {
                        Pluto.requestVideoPlayer(resource)
                                .flatMap { videoPlayer ->
                                    if (videoPlayer.video == null) {
                                        Single.error<VideoPlayer>(Oops("Bad video request"))
                                    } else {
                                        Single.just(videoPlayer)
                                    }
                                }
                                .let { applySchedulers(it) }
                    } else {
                        Single.error<VideoPlayer>(Throwable("No video player resource"))
                    }
                }
    }

    /**
     * Whole hours since getMidnight of the same date are subtracted from 24, and toHours
     * truncates. If getMidnight gives 00:00, a time of 21:59 counts 21 hours, and 3 > 2 gives
     * true. A time of 22:00 counts 22 hours, and 2 > 2 gives false.
     */
    fun remainingDayTime(timeMs: Long):
            Boolean = 24 - TimeUnit.MILLISECONDS.toHours(
            Date(timeMs).time - getMidnight(Date(timeMs)).time
    ) > TWO_HOURS

    /**
     * Passes the resource straight to Pluto without auth or scheduler handling.
     */
    fun requestEventPlayerModule(resource: String):Single<EventPlayer>{
        return Pluto.requestEventPlayer(resource)
    }
}
